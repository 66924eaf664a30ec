/*
 * The two answers PrivacyDialogUtil reports: refused, or accepted, which includes an earlier
 * acceptance it remembered.
 */
package com.vellalia.sdk.floatutils.listener;

public interface PrivacyListener {
    public void refused();
    public void accept();
}
