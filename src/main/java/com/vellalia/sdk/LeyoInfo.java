/*
 * Holds one set of SDK settings (signing keys, client version, qd, user and server ids, server
 * URL, debug flag) in a lazily created shared instance reached through getInstance. Callers fill
 * it with the setters and read it back with the getters.
 */
package com.vellalia.sdk;

public class LeyoInfo
{

    private String md5Key;
    private String clientVer;
    private String qd;
    private String userId;
    private String serverId;
    private String serverUrl;
    private String teaKey;
    private boolean debug;

    public LeyoInfo()
    {
        super();
    }
    /**
     * Volatile, so a thread that sees a non-null reference also sees the fully built object, which
     * the unlocked first check in getInstance depends on.
     */
    private  static volatile LeyoInfo instance = null;
    public  static LeyoInfo getInstance() {
        // Double-checked locking: the unlocked test skips the lock once the instance exists, and
        // the lock is taken on QdSdkBase.class rather than on this class.
        if (instance == null) {
            // 加锁子线程不能同时通过
            synchronized (QdSdkBase.class) {
                // Checked again under the lock, because a second thread may have created the
                // instance while this one waited.
                if (instance == null)
                    instance = new LeyoInfo();
             }
            }
        return instance;
    }
    // 服务器分配的ID
    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
    public String getClientVer() {
        return clientVer;
    }

    public void setClientVer(String clientVer) {
        this.clientVer = clientVer;
    }

    public String getQd() {
        return qd;
    }

    public void setQd(String qd) {
        this.qd = qd;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
    
    public String getMd5Key() {
        return md5Key;
    }

    public void setMd5Key(String md5Key) {
        this.md5Key = md5Key;
    }

    public String getTeaKey() {
        return teaKey;
    }

    public void setTeaKey(String teaKey) {
        this.teaKey = teaKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public String toString()
    {
        // Prints every field, including both keys, in declaration order except that teaKey and
        // serverUrl are moved ahead of clientVer.
        return "LeyoInfo [md5Key=" + md5Key + ", teaKey=" + teaKey + ", serverUrl=" + serverUrl + ", clientVer=" + clientVer + ", qd=" + qd + ", userId=" + userId + ", serverId=" + serverId + ", debug=" + debug + "]";
    }
    
    
}
