package adnetwork;

import android.app.Activity;
import android.util.Log;

import com.vellalia.base.InterAdCallback;
import com.vellalia.base.MixedAdCallback;

/**
 * Stand-in for the ad network: it shows no ad and reaches no ad server. Each ad is shown and
 * watched through at once: interstitial and full-screen ads report closed, a rewarded video
 * started then completed. An empty id has no ad: it is an error (the interstitial callbacks have
 * none to report, so they hear nothing).
 */
public class AdNetwork {
    private static final String TAG = "AdNetwork";

    public static void showInterstitial(Activity activity, String id, InterAdCallback callback) {
        show(id, callback);
    }

    public static void showFullScreen(Activity activity, String id, InterAdCallback callback) {
        show(id, callback);
    }

    public static void showRewardVideo(Activity activity, String id, MixedAdCallback callback) {
        if (id == null || id.isEmpty()) {
            Log.e(TAG, "no ad for an empty id");
            callback.videoError("no ad for an empty id");
            return;
        }
        Log.i(TAG, "rewarded video " + id);
        callback.videoLoad();
        callback.videoStart();
        callback.videoComplete();
    }

    private static void show(String id, InterAdCallback callback) {
        if (id == null || id.isEmpty()) {
            Log.e(TAG, "no ad for an empty id");
            return;
        }
        Log.i(TAG, "ad " + id + " shown and closed");
        callback.onClose();
    }
}
