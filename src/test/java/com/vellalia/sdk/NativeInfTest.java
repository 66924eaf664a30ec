/*
 * The tests call NativeInf's static entry points as the game's scripts would. They check the
 * answers that reach UnityPlayer.messages as "method:payload" strings, the intents the activity
 * started, the vibrator shadow or the entries received by the local log server. Most tests start
 * the game first; loginBeforeInitAnswersEmpty deliberately does not.
 */
package com.vellalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;

import com.mellazo.xxdyfz.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NativeInfTest extends GameTestBase {

    @Test
    public void appInfoComesFromDeviceAndSettings() throws Exception {
        startGame();
        NativeInf.getAppInfo();
        // The callback prefix is cut off by its length so that the rest parses as JSON. Before any
        // login, uid is the ANDROID_ID set in GameTestBase.
        JSONObject info = new JSONObject(awaitMessage(1).substring("onGetAppInfoCallBack:".length()));
        assertEquals("a1b2c3", info.getString("uid"));
        assertEquals("uc", info.getString("qd"));
        assertEquals("1.0", info.getString("ver"));
        assertEquals("1", info.getString("code"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.VERSION.RELEASE, info.getString("sysVersion"));
    }

    @Test
    public void loginGivesTheServersAccountId() throws Exception {
        startGame();
        NativeInf.doQdLogin();
        String accountId = awaitMessage(1).substring("onQdLoginCallBack:".length());
        // The expected form is "uc" plus 12 hex digits, which is what the server's /login_sign
        // makes from the first 12 hex characters of the MD5 of the session id. The id is passed as
        // the assert message so a failure shows it.
        assertTrue(accountId, accountId.matches("uc[0-9a-f]{12}"));
        NativeInf.getAppInfo();
        // After login, uid switches from the ANDROID_ID to the server's account id.
        assertEquals(accountId, new JSONObject(awaitMessage(2).substring("onGetAppInfoCallBack:".length())).getString("uid"));
    }

    @Test
    public void loginBeforeInitAnswersEmpty() throws Exception {
        // No startGame here, so there is no activity. The login still answers, with an empty
        // payload.
        NativeInf.doQdLogin();
        assertEquals("onQdLoginCallBack:", awaitMessage(1));
    }

    @Test
    public void userAgeAndLoginMessagesReachUnity() throws Exception {
        startGame();
        NativeInf.onUserAge();
        NativeInf.setUserAge(16);
        NativeInf.qdCalcelLogin();
        NativeInf.qdSwitchUser("u1");
        // The list is checked without await, so these four answers must be sent synchronously.
        // onUserAge gives 20 before any age is set, and setUserAge(16) is echoed as 16.
        assertEquals("[ongetUserAgeCallBack:20, ongetUserAgeCallBack:16, qdCalcelLogin:, qdSwitchUser:u1]",
                UnityPlayer.messages.toString());
    }

    @Test
    public void adsReportTheirEndings() throws Exception {
        startGame();
        NativeInf.showInterstitialAd("INTER_1");
        NativeInf.showFullAd();
        NativeInf.showFullAd("FULLSCREENVIDEO_AD_2");
        NativeInf.showVideoAd("REWARD_1");
        NativeInf.showVideoAd("");
        // The three interstitial and full-screen calls give only two messages, so one of them
        // reports no ending. The empty video id gives the text "Faild", which is matched exactly.
        assertEquals("[onFullAdCallback:finished, onFullAdCallback:finished, onRewardsVideoAdCallback:finished, "
                + "onRewardsVideoAdCallback:Faild]", UnityPlayer.messages.toString());
    }

    @Test
    public void webPageOpensInWebViewActivity() {
        UnityPlayerActivity activity = startGame();
        NativeInf.openWebviewUrl("http://127.0.0.1:18520/page");
        // The intent the game started is used to build WebViewActivity. This checks that the URL
        // travels through the intent into the page's WebView.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:18520/page", shadowOf((android.webkit.WebView) page.findViewById(
                com.mellazo.xxdyfz.R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void joinQQGroupViewsTheGroupLink() {
        UnityPlayerActivity activity = startGame();
        NativeInf.joinQQGroup("abc123");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The group key appears percent-encoded as "k=abc123" at the end of the data URI. Checking
        // only the suffix keeps the test independent of the rest of the link.
        assertTrue(intent.getDataString(), intent.getDataString().endsWith("k%3Dabc123"));
    }

    @Test
    public void shakeVibrates() {
        UnityPlayerActivity activity = startGame();
        NativeInf.shake("300");
        // The string "300" must be parsed into a vibration of 300 ms. The shadow records the
        // length of the last vibration.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void logsReachTheLogServer() throws Exception {
        startGame();
        NativeInf.sendLogToAliyun("level 3 done");
        NativeInf.onUMEvent("buy_click");
        NativeInf.onYWEnterGame("s7", "Neo");
        NativeInf.onGamePause();
        // Each of the four calls should post one entry to /log. They arrive asynchronously, so the
        // test waits for all four.
        await(() -> GameServer.logs.size() >= 4);
        String logs = GameServer.logs.toString();
        // Each entry is a form map whose toString shows key=value. Searching the joined string
        // makes the checks independent of the order of arrival.
        assertTrue(logs, logs.contains("content=level 3 done"));
        assertTrue(logs, logs.contains("event=buy_click"));
        assertTrue(logs, logs.contains("serverId=s7") && logs.contains("nick=Neo"));
        assertTrue(logs, logs.contains("type=pause"));
    }
}
