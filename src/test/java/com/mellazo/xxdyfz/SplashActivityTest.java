/*
 * Drives SplashActivity's start-up under Robolectric through the privacy dialog, a two-second
 * wait, the PermissionReqDialog explanation, the LeyoPermissions request screen and finally the
 * start of UnityPlayerActivity. The helpers chain in that order, and each one advances the main
 * looper so that posted work runs. The tests check that the game opens whether permissions are
 * granted, denied, or the explanation is refused. They also check that a later launch asks nothing
 * after a refusal, that closing the splash early prevents the explanation, and that each
 * explanation type shows only its own row.
 */
package com.mellazo.xxdyfz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.vellalia.per.LeyoPermissions;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Both permissions the explanation covers, in the order the system request must list them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private SplashActivity splash;

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper before the caller checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches, accepts the privacy dialog and waits the 2 s. */
    private void launchAndAccept() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        click(privacy, R.id.btn_accept);
        // No explanation appears right after acceptance; it only comes after the wait.
        assertNull(PermissionReqDialog.mAlertDialog);
        // Advances the looper's clock by the two-second delay, so the explanation appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Accepts the explanation; gives the screen that asks the system, with the system's request made. */
    private LeyoPermissions.RequestActivity acceptExplanation() {
        Dialog explanation = PermissionReqDialog.mAlertDialog;
        assertEquals(View.VISIBLE, explanation.findViewById(R.id.ll_phone).getVisibility());
        assertEquals(View.VISIBLE, explanation.findViewById(R.id.ll_storage).getVisibility());
        click(explanation, R.id.btn_accept);
        // Accepting starts an intent for the request screen; building that screen from the intent
        // replays what LeyoPermissions.request set up.
        Intent request = shadowOf(splash).getNextStartedActivity();
        LeyoPermissions.RequestActivity asker = Robolectric.buildActivity(LeyoPermissions.RequestActivity.class, request).setup().get();
        // The request screen must ask for exactly the two permissions, in this order.
        assertArrayEquals(PERMISSIONS, shadowOf(asker).getLastRequestedPermission().requestedPermissions);
        return asker;
    }

    private void assertGameStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        // The next started activity must be the game, and the splash must be finishing.
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentThenGrantedPermissionsOpenTheGame() {
        launchAndAccept();
        LeyoPermissions.RequestActivity asker = acceptExplanation();
        // Permissions are granted in the shadow first, because the result handler re-reads the
        // real state instead of using the result array.
        shadowOf(asker.getApplication()).grantPermissions(PERMISSIONS);
        asker.onRequestPermissionsResult(1, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(asker.isFinishing());
        assertGameStarted();
    }

    @Test
    public void deniedPermissionsStillOpenTheGame() {
        launchAndAccept();
        LeyoPermissions.RequestActivity asker = acceptExplanation();
        // Nothing is granted here, so the callback receives only noPermission, and the game must
        // still open.
        asker.onRequestPermissionsResult(1, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertGameStarted();
    }

    @Test
    public void refusedExplanationOpensTheGameAndALaterLaunchAsksNothing() {
        launchAndAccept();
        // Refusing the explanation skips the system request entirely.
        click(PermissionReqDialog.mAlertDialog, R.id.btn_refused);
        assertGameStarted();

        // Counts the dialogs shown so far. After the relaunch and the wait the count must stay the
        // same, so neither the privacy dialog nor the explanation appears again.
        int shown = ShadowDialog.getShownDialogs().size();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertGameStarted();
    }

    @Test
    public void closingTheSplashDuringTheWaitShowsNoExplanation() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        click(ShadowDialog.getLatestDialog(), R.id.btn_accept);
        // Finished and destroyed before the two seconds pass, so the delayed explanation must
        // never appear.
        controller.get().finish();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(PermissionReqDialog.mAlertDialog);
    }

    @Test
    public void explanationTypeShowsOnlyItsRow() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Type 1 must show only the phone row and type 2 only the storage row; each is opened with
        // a null listener, and its refuse click must still run.
        PermissionReqDialog.showDialog(splash, 1, null);
        Dialog phoneOnly = PermissionReqDialog.mAlertDialog;
        assertEquals(View.VISIBLE, phoneOnly.findViewById(R.id.ll_phone).getVisibility());
        assertEquals(View.GONE, phoneOnly.findViewById(R.id.ll_storage).getVisibility());
        click(phoneOnly, R.id.btn_refused);
        PermissionReqDialog.showDialog(splash, 2, null);
        Dialog storageOnly = PermissionReqDialog.mAlertDialog;
        assertEquals(View.GONE, storageOnly.findViewById(R.id.ll_phone).getVisibility());
        assertEquals(View.VISIBLE, storageOnly.findViewById(R.id.ll_storage).getVisibility());
        click(storageOnly, R.id.btn_refused);
    }
}
