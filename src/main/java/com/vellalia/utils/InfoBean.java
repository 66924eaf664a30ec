/*
 * Static holder for a single order id shared across the process; each set replaces the last one.
 */
package com.vellalia.utils;

/**
 * The game's order id of the payment in progress.
 */
public class InfoBean {
    private static String orderId;

    public static void setOrderId(String orderId) {
        InfoBean.orderId = orderId;
    }
}
