/*
 * Receives the make-up order list that QdSdkBase.getBuDanList parses from the server.
 */
package com.vellalia.callback;

import java.util.ArrayList;

/**
 * Make-up orders: a list of JSONObject, each with orderId and payCode.
 */
public interface LcaoBuDanCallback {
    public void onBuDan(ArrayList list);
}
