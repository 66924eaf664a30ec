package com.telbetor.supersdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SuperSdk SDK: an order to pay.
 */
public class SdkOrder {
    public String cpOrderId;
    public String goodsId;
    public String goodsName;
    public int count;
    public int price;
    public String callbackUrl;

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("cpOrderId", cpOrderId);
            json.put("goodsId", goodsId);
            json.put("goodsName", goodsName);
            json.put("count", count);
            json.put("price", price);
            json.put("callbackUrl", callbackUrl);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
