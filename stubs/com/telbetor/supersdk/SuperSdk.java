package com.telbetor.supersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the SuperSdk sign-in and billing SDK; it reaches no service. It answers through
 * SuperSdkTestActivity.UnitySendMessage with {funcId, ret, data}: init 1/0, login 2/0 with a user
 * it makes, logout 3/0, exit 4/0, pay 5/2 (billing answers unpaid). submitRole keeps the role.
 */
public class SuperSdk {
    private static final String TAG = "SuperSdk";
    private static Activity sActivity;
    public static String submittedRole;

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        sActivity = activity;
    }

    public static Context getContext() {
        return sActivity;
    }

    public static void onStart() {
    }

    public static void onRestart() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
        sActivity = null;
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void native_sdk_init() {
        answer(1, 0, "");
    }

    public static void native_sdk_login(int type) {
        String userId = UUID.randomUUID().toString().substring(0, 8);
        answer(2, 0, "{\"userId\":\"" + userId + "\",\"token\":\"t_" + userId + "\"}");
    }

    public static void native_sdk_logout() {
        answer(3, 0, "");
    }

    public static void native_sdk_exit() {
        answer(4, 0, "");
    }

    public static void native_sdk_pay(String orderJson) {
        answer(5, 2, orderJson);
    }

    public static void native_sdk_submitRole(String roleJson, int type) {
        Log.i(TAG, "submitRole " + type + ": " + roleJson);
        submittedRole = roleJson;
    }

    private static void answer(int funcId, int ret, String data) {
        try {
            JSONObject message = new JSONObject();
            message.put("funcId", funcId);
            message.put("ret", ret);
            message.put("data", data);
            SuperSdkTestActivity.UnitySendMessage("SuperSdk", "OnSuperSdkCallback", message.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
