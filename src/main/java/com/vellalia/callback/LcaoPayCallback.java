/*
 * Outcome of a channel payment: success with order and pay code, failure message, or cancel.
 */
package com.vellalia.callback;

public interface LcaoPayCallback {
    public void paySuccess(String orderId, String payCode);
    public void payFaild(String errMsg);
    public void payCancel();
}
