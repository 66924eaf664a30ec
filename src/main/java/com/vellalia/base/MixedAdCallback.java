/*
 * Reward video ad events passed through AdNetwork.showRewardVideo: start, load, error, completion
 * and click.
 */
package com.vellalia.base;

public interface MixedAdCallback {
    public void videoStart();
    public void videoLoad();
    public void videoError(String error);
    public void videoComplete();
    public void videoClick();
}
