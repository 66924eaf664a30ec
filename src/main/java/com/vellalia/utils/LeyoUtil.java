/*
 * Registers an order with the order server. It copies the OrderIdInfo fields into a map, signs
 * them, and posts them to the order's own URL. Once the post is made, it answers through the
 * callback exactly once, from either the failure handler or the success handler.
 */
package com.vellalia.utils;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.vellalia.callback.OrderIdCallback;
import com.vellalia.sdk.MD5Util;
import com.vellalia.sdk.OrderIdInfo;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeyoUtil {
    private static final String TAG = "LeyoUtil";

    /**
     * Registers the order with the order server, signed with MD5Util.sign and the order's signKey,
     * and hands on the server's order id; a failure or refusal gives "".
     */
    public static void getOrderId(OrderIdInfo info, final OrderIdCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", info.getUserId());
        params.put("qd", info.getQd());
        params.put("serverId", info.getServerId());
        params.put("price", info.getPrice());
        params.put("productName", info.getProductName());
        params.put("time", info.getTime());
        params.put("orderId", info.getOrderId());
        params.put("payCode", info.getPayCode());
        // The signature covers the eight fields above and is added last, so sign is not part of
        // what it signs; orderUrl and signKey are never sent.
        params.put("sign", MD5Util.sign(params, info.getSignKey()));

        AsyncHttpClient client = new AsyncHttpClient();
        // Ten seconds, applied to both connecting and waiting for the reply.
        client.setTimeout(10 * 1000);
        client.post(info.getOrderUrl(), new RequestParams(params), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a network or HTTP error, the caller gets an empty id.
                Log.e(TAG, "getOrderId onFailure.........." + responseString);
                callback.onResult("");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, "getOrderId onSuccess.........." + responseString);
                String orderId = "";
                try {
                    // A missing orderId key gives an empty string, and unparsable text leaves the
                    // id empty as well.
                    orderId = new JSONObject(responseString).optString("orderId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(orderId);
            }
        });
    }
}
