/*
 * The user's answer to a channel's exit prompt: exit or cancel.
 */
package com.vellalia.callback;

public interface LcaoExitCallback {
    public void Exit();
    public void Cancel();
}
