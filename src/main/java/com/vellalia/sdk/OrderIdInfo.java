/*
 * Plain holder for the fields of an order. LeyoUtil.getOrderId sends eight of them as post
 * parameters and uses the other two to build the request itself. All values are strings, passed on
 * exactly as they were set, with no checks.
 */
package com.vellalia.sdk;

/**
 * An order to register with the order server before paying.
 */
public class OrderIdInfo {
    /**
     * Address that LeyoUtil.getOrderId posts to; it is not sent as a parameter.
     */
    private String orderUrl;
    /**
     * Key handed to MD5Util.sign along with the other fields; the key itself is never sent.
     */
    private String signKey;
    private String userId;
    private String qd;
    private String serverId;
    private String price;
    private String productName;
    /**
     * Sent as given; no format is imposed here.
     */
    private String time;
    private String orderId;
    private String payCode;

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQd() {
        return qd;
    }

    public void setQd(String qd) {
        this.qd = qd;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
