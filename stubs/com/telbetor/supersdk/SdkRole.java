package com.telbetor.supersdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SuperSdk SDK: the player's role in the game.
 */
public class SdkRole {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String roleVipLevel;
    public String roleBalance;
    public String rolePartyName;
    public String serverId;
    public String serverName;

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("roleId", roleId);
            json.put("roleName", roleName);
            json.put("roleLevel", roleLevel);
            json.put("roleVipLevel", roleVipLevel);
            json.put("roleBalance", roleBalance);
            json.put("rolePartyName", rolePartyName);
            json.put("serverId", serverId);
            json.put("serverName", serverName);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
