/*
 * Base for channel SDK adapters. onCreate must run first: it reads the qdsdk.json asset into
 * mJSONObject and copies its qd and server_url into the LeyoInfo singleton. Later server calls
 * look up their address in the same object by key (budan_url, deliver_url, log_url), and every one
 * of them sends uid and qd through userParams. Subclasses supply login, payment, exit and age, and
 * may override the empty lifecycle hooks. Ad calls go straight to AdNetwork with the host
 * activity.
 */
package com.vellalia.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import com.vellalia.base.InterAdCallback;
import com.vellalia.base.MixedAdCallback;
import com.vellalia.callback.LcaoBuDanCallback;
import com.vellalia.callback.LcaoExitCallback;
import com.vellalia.callback.LcaoPayCallback;
import com.vellalia.callback.QdLoginCallback;
import com.vellalia.callback.UserAgeCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import adnetwork.AdNetwork;
import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every channel SDK shares: the settings file, app info, the game server's make-up orders
 * and logs, QQ group, shake and ads. The channel logs in, pays, exits and tells the user's age.
 */
public abstract class QdSdkBase {
    private static final String TAG = "QdSdkBase";
    private static final String SETTINGS_FILE = "qdsdk.json";

    /**
     * Host activity from onCreate, used for the device id, package info, system services and
     * starting intents.
     */
    protected Activity mActivity;
    /**
     * Parsed settings; stays null if the asset could not be read or parsed, and post reads it on
     * every call.
     */
    protected JSONObject mJSONObject;

    public void onCreate(Activity activity) {
        mActivity = activity;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(SETTINGS_FILE), "UTF-8"));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, which JSON parsing does not need.
                text.append(line);
            }
            reader.close();
            mJSONObject = new JSONObject(text.toString());
            // optString gives an empty string for a missing key rather than throwing, so an absent
            // field still lets the rest load.
            LeyoInfo.getInstance().setQd(mJSONObject.optString("qd"));
            LeyoInfo.getInstance().setServerUrl(mJSONObject.optString("server_url"));
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + SETTINGS_FILE, e);
        }
    }

    public abstract void qdLogin(QdLoginCallback qdLoginCallback);

    public abstract void pay(String orderId, String payCode, String productName, int price, String serverId, String index, LcaoPayCallback callback);

    public void pay(String orderId, String payCode, String productName, int price, LcaoPayCallback callback) {
        // Shorthand for the full pay with serverId "1" and an empty index.
        pay(orderId, payCode, productName, price, "1", "", callback);
    }

    public abstract void onExit(LcaoExitCallback exitCallback);

    public abstract void getUerAge(UserAgeCallback userAgeCallback);

    public String getUid() {
        // The device's ANDROID_ID from secure settings; it is sent as uid on every server call.
        return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getQd() {
        return LeyoInfo.getInstance().getQd();
    }

    public String getServerUrl() {
        return LeyoInfo.getInstance().getServerUrl();
    }

    public String getVersionName() {
        try {
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package not being found gives an empty name.
            return "";
        }
    }

    public int getVersionCode() {
        try {
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Same lookup as above; a failure gives 0.
            return 0;
        }
    }

    /**
     * Empty hooks for subclasses to override with their channel's handling of these activity
     * events.
     */
    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * This user's paid orders that the game has not yet delivered.
     */
    public void getBuDanList(final LcaoBuDanCallback callback) {
        // Posts uid and qd to budan_url; on failure the callback is not called at all.
        post("budan_url", userParams(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e(TAG, "getBuDanList onFailure.........." + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Expects {"data":[...]}. A missing data array or a non-object entry throws
                    // JSONException, which is logged, and then the callback is not called. An
                    // empty array gives an empty list.
                    JSONArray data = new JSONObject(responseString).getJSONArray("data");
                    ArrayList<JSONObject> list = new ArrayList<JSONObject>();
                    for (int i = 0; i < data.length(); i++) {
                        list.add(data.getJSONObject(i));
                    }
                    callback.onBuDan(list);
                } catch (JSONException e) {
                    Log.e(TAG, "getBuDanList.........." + responseString, e);
                }
            }
        });
    }

    /**
     * Reports to deliver_url that the make-up order budanId was delivered, sending it as orderId
     * beside uid and qd.
     */
    public void onDeliverComplete(String budanId) {
        RequestParams params = userParams();
        params.put("orderId", budanId);
        post("deliver_url", params, logHandler("onDeliverComplete"));
    }

    public void sendLogToAliyun(String logText) {
        // Posts to log_url with type "log" and the text under "content".
        sendLog("log", "content", logText);
    }

    public void onEvent(String event) {
        // Same endpoint, with type "event" and the name under "event".
        sendLog("event", "event", event);
    }

    public void enterGame(String serverId, String nickName) {
        // Kept in LeyoInfo so that onGamePause can report this server later.
        LeyoInfo.getInstance().setServerId(serverId);
        RequestParams params = userParams();
        params.put("type", "enterGame");
        params.put("serverId", serverId);
        params.put("nick", nickName);
        post("log_url", params, logHandler("enterGame"));
    }

    public void onGamePause() {
        // Reports whatever serverId LeyoInfo holds at this moment, which is the one set by the
        // last enterGame.
        sendLog("pause", "serverId", LeyoInfo.getInstance().getServerId());
    }

    public void joinQQGroup(String groupKey) {
        // groupKey is appended, unencoded, to the end of an address that is already encoded.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupKey));
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "joinQQGroup: QQ is not installed");
        }
    }

    public void shake(String shakeString) {
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // shakeString is a duration in milliseconds; text that is not a whole number throws
        // NumberFormatException here.
        vibrator.vibrate(Long.parseLong(shakeString));
    }

    public void showInterAd(String id, InterAdCallback callback) {
        // The ad calls pass the callback straight to AdNetwork, which reports ad events to it.
        AdNetwork.showInterstitial(mActivity, id, callback);
    }

    public void showFullScreenVideoAd(String name, InterAdCallback callback) {
        AdNetwork.showFullScreen(mActivity, name, callback);
    }

    public void showVideoAd(String id, MixedAdCallback callback) {
        AdNetwork.showRewardVideo(mActivity, id, callback);
    }

    /**
     * Common fields of every server call: the device id as uid and the channel qd.
     */
    private RequestParams userParams() {
        RequestParams params = new RequestParams();
        params.put("uid", getUid());
        params.put("qd", getQd());
        return params;
    }

    /**
     * Builds the common params plus type and one key/value pair, posts them to log_url and logs
     * the reply under the type; for example, onEvent("start") sends uid, qd, type=event and
     * event=start.
     */
    private void sendLog(String type, String key, String value) {
        RequestParams params = userParams();
        params.put("type", type);
        params.put(key, value);
        post("log_url", params, logHandler(type));
    }

    /**
     * Only logs the outcome; callers get no result back.
     */
    private TextHttpResponseHandler logHandler(final String what) {
        return new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e(TAG, what + " onFailure.........." + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, what + " onSuccess.........." + responseString);
            }
        };
    }

    /**
     * Creates a new client for each call with a 10 000 ms timeout. The address is looked up in the
     * settings by key, and a missing key yields an empty address. mJSONObject must already have
     * been set by onCreate.
     */
    private void post(String urlKey, RequestParams params, TextHttpResponseHandler handler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10 * 1000);
        client.post(mJSONObject.optString(urlKey), params, handler);
    }
}
