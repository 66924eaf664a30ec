/*
 * Handed to QdSdkBase.qdLogin to receive the outcome of the channel login.
 */
package com.vellalia.callback;

/**
 * Result of a channel login: the account id, or "" when the login failed.
 */
public interface QdLoginCallback {
    public void onLoginSucc(String userId);
}
