/*
 * Runs the app on Robolectric from a plain main method. The first argument picks the screen:
 * "sdktest" opens SuperSdkTestActivity, and anything else opens SplashActivity. main stores that
 * choice in the screen system property, runs the single start test through JUnitCore, prints any
 * failure traces, and exits with 0 on success or 1 otherwise. The test starts GameServer, fixes
 * the device id, launches the chosen screen and prints its visible text, then prints the latest
 * dialog if one is showing.
 */
package com.mellazo.xxdyfz;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbetor.supersdk.SuperSdkTestActivity;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start. Robolectric is the Android host here, and this does only the host's part: it
 * gives the device an ANDROID_ID, starts the game server stand-in, launches SplashActivity (the
 * manifest's launcher) or, given "sdktest", SuperSdkTestActivity, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // Passed through a system property because JUnit creates the test class itself and gives
        // it no arguments.
        System.setProperty("screen", args.length > 0 ? args[0] : "launcher");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        GameServer.start();
        // Fixed ANDROID_ID, so QdSdkBase.getUid sends a1b2c3 as the uid.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Activity activity;
        if ("sdktest".equals(System.getProperty("screen"))) {
            activity = Robolectric.buildActivity(SuperSdkTestActivity.class).setup().get();
        } else {
            activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        // Dialogs are not part of the activity's view tree, so the latest shown dialog is printed
        // separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static void print(View view, String indent) {
        // An invisible view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses print their text; each level of nesting adds two
        // spaces of indent.
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
