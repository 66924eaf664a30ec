/*
 * Checks that UnityPlayerActivity forwards lifecycle, focus, configuration, memory, key and touch
 * events to its UnityPlayer view in the order they occur. It also checks that exiting, either from
 * the back key or from NativeInf.onExit, sends onExitCallBack:ok to Unity and finishes the
 * activity. startGame and the game controller come from GameTestBase.
 */
package com.mellazo.xxdyfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.vellalia.sdk.GameTestBase;
import com.vellalia.sdk.NativeInf;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class UnityPlayerActivityTest extends GameTestBase {

    @Test
    public void unityPlayerGetsTheScreensEventsAndBackExits() {
        UnityPlayerActivity activity = startGame();
        // The player is the first child of the content view.
        UnityPlayer player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The channel SDK must have logged this init message under the UCGameSdk tag.
        assertTrue(ShadowLog.getLogsForTag("UCGameSdk").stream().anyMatch(item -> item.msg.equals("初始化成功")));
        activity.onWindowFocusChanged(true);
        activity.onConfigurationChanged(new Configuration());
        activity.onLowMemory();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        game.pause().stop();
        // start and resume come from startGame; the rest follow in the order of the calls above,
        // with key and touch events recorded as inject.
        assertEquals("[start, resume, windowFocusChanged:true, configurationChanged, lowMemory, inject:KeyEvent, "
                + "inject:MotionEvent, pause, stop]", player.events.toString());

        // A back key press alone must send the exit confirmation to Unity and finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("[onExitCallBack:ok]", UnityPlayer.messages.toString());
        assertTrue(activity.isFinishing());
        game.destroy();
        game = null;
        // Destroying the activity must make quit the player's last event.
        assertEquals("quit", player.events.get(player.events.size() - 1));
    }

    @Test
    public void exitFromUnityConfirmsAndFinishes() {
        UnityPlayerActivity activity = startGame();
        NativeInf.onExit();
        assertEquals("[onExitCallBack:ok]", UnityPlayer.messages.toString());
        assertTrue(activity.isFinishing());
    }
}
