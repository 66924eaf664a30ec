/*
 * Shows the privacy dialog or skips it, remembering acceptance in SPUtil under isAcceptPrivacy.
 */
package com.vellalia.sdk.floatutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.mellazo.xxdyfz.R;
import com.vellalia.sdk.floatutils.listener.PrivacyListener;
import com.vellalia.sdk.floatutils.utils.SPUtil;

/**
 * The privacy agreement dialog. Once accepted, later calls accept at once unless isShow asks for
 * the dialog again.
 */
public class PrivacyDialogUtil {
    private static final String KEY_ACCEPTED = "isAcceptPrivacy";

    public static void showPrivacyDialog(final Activity activity, boolean isShow, final PrivacyListener listener) {
        // Example: if the user accepted before and isShow is false, accept runs at once with no
        // dialog; if isShow is true, the dialog shows even after acceptance.
        if (!isShow && SPUtil.getBooleanSP(activity, KEY_ACCEPTED)) {
            listener.accept();
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).create();
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.show();
        // The layout is set on the window after show, and the buttons below are looked up in this
        // layout.
        dialog.getWindow().setContentView(R.layout.leyo_privacy_user_agreement);
        dialog.findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SPUtil.setBooleanSP(activity, KEY_ACCEPTED, true);
                listener.accept();
            }
        });
        dialog.findViewById(R.id.btn_refused).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Refusal is not stored, so the next call shows the dialog again.
                listener.refused();
            }
        });
    }
}
