/*
 * Receives the order id that LeyoUtil.getOrderId got back from the order server.
 */
package com.vellalia.callback;

/**
 * The order server's order id, or "" when it gave none.
 */
public interface OrderIdCallback {
    public void onResult(String orderId);
}
