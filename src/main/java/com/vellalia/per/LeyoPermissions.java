/*
 * Requests runtime permissions in two steps that share the static sCallback. request first checks
 * the current state, and if every permission is already granted it reports at once without opening
 * any screen. Otherwise it stores the callback and starts RequestActivity with the names in an
 * extra. That screen asks the system, then on the answer finishes, takes the stored callback and
 * runs check again, now reporting both the granted and the denied lists. Only one request can wait
 * at a time, because a second request overwrites sCallback.
 */
package com.vellalia.per;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system for permissions. The request runs in RequestActivity, which receives the
 * system's answer and reports it to the OnPermission given to request.
 */
public class LeyoPermissions {
    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * Callback of the request waiting on RequestActivity; request sets it, and
     * onRequestPermissionsResult clears it when it reads it.
     */
    private static OnPermission sCallback;

    private final Activity mActivity;
    /**
     * Empty until permission is called; a request with no names reports nothing, because check
     * finds no granted or denied entries and returns true.
     */
    private String[] mPermissions = new String[0];

    private LeyoPermissions(Activity activity) {
        mActivity = activity;
    }

    public static LeyoPermissions with(Activity activity) {
        return new LeyoPermissions(activity);
    }

    public LeyoPermissions permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request(OnPermission callback) {
        if (check(mActivity, mPermissions, callback, false)) {
            return;
        }
        // Kept in a static because a callback cannot travel in the Intent; RequestActivity reads
        // it back from here.
        sCallback = callback;
        Intent intent = new Intent(mActivity, RequestActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, mPermissions);
        mActivity.startActivity(intent);
    }

    public static boolean isHasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports granted and denied permissions. Before the system was asked (asked false) it reports
     * only when all are granted, and returns whether it did.
     */
    private static boolean check(Activity activity, String[] permissions, OnPermission callback, boolean asked) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        boolean never = false;
        for (String permission : permissions) {
            if (isHasPermission(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // A denied permission with no rationale offered sets never. For example, after
                // asking, if the first permission is granted and the second is denied with no
                // rationale, the callback gets hasPermission([first], false) and then
                // noPermission([second], true).
                never |= !activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        // Before asking, any denial means the system must be asked, so nothing is reported and
        // request goes on to start RequestActivity.
        if (!asked && !denied.isEmpty()) {
            return false;
        }
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.noPermission(denied, never);
        }
        return true;
    }

    /**
     * Transparent screen that holds the system request and finishes on its answer.
     */
    public static class RequestActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The names come from the extra that request put in the intent; request code 1 is not
            // checked again in the result.
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The answer is re-read through checkSelfPermission inside check, not taken from
            // grantResults.
            finish();
            OnPermission callback = sCallback;
            // Cleared before use so that a repeated result cannot report twice; with no stored
            // callback, nothing is reported.
            sCallback = null;
            if (callback != null) {
                check(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), callback, true);
            }
        }
    }
}
