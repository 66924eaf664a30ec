/*
 * Each test gets a fresh SDK state before it runs. resetSdk starts the shared local server (later
 * calls return at once), empties the static QdSdk field and the static message and log lists, and
 * fixes the device id. startGame takes UnityPlayerActivity through Robolectric's full setup
 * lifecycle, and closeGame tears it down again after the test. await and awaitMessage let tests
 * wait for answers that arrive on other threads.
 */
package com.vellalia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.mellazo.xxdyfz.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs each test on a new QdSdk with the game server stand-in up, as the launcher would leave it,
 * on a device whose ANDROID_ID is a1b2c3.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<UnityPlayerActivity> game;

    @Before
    public void resetSdk() throws Exception {
        GameServer.start();
        // The field is cleared through reflection so that no QdSdk built in an earlier test
        // survives. If the field is renamed, getDeclaredField throws NoSuchFieldException and
        // every test fails in setup.
        Field instance = QdSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Both lists are static and outlive a test. Clearing them makes message counts start at
        // one in each test.
        UnityPlayer.messages.clear();
        GameServer.logs.clear();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    }

    @After
    public void closeGame() {
        if (game != null) {
            // Pause, stop and destroy, in that order, walk the activity back down the lifecycle
            // that setup() took it up.
            game.pause().stop().destroy();
        }
    }

    protected UnityPlayerActivity startGame() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        return game.get();
    }

    /** Runs the main looper, as the app's answers from the servers arrive there, until done. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 500 rounds of 10 ms each. The sleep lets network threads deliver,
        // and idle runs what they posted to the main looper. On timeout it returns without
        // failing, so the caller's assertion reports the problem.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until Unity has the given number of messages and returns the last. */
    protected static String awaitMessage(final int count) throws InterruptedException {
        await(() -> UnityPlayer.messages.size() >= count);
        // count is 1-based. If the wait timed out with fewer messages, get throws
        // IndexOutOfBoundsException.
        return UnityPlayer.messages.get(count - 1);
    }
}
