/*
 * Callbacks for an interstitial or full-screen ad: skipped, closed or clicked.
 */
package com.vellalia.base;

public interface InterAdCallback {
    public void onSkip();
    public void onClose();
    public void onClick();
}
