/*
 * Clicks through SuperSdkTestActivity's buttons and checks the toast each click produces. The
 * first button toggles login and logout, the second exits, and the third pays. A Unity message
 * sent to OnSuperSdkCallback must show its data as a toast.
 */
package com.telbetor.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuperSdkTestActivityTest {

    private static String clickAndToast(Button button) {
        button.performClick();
        // Toasts are posted, so idling the main looper lets them show before the latest text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void buttonsDriveTheSdkAfterInit() {
        SuperSdkTestActivity activity = Robolectric.buildActivity(SuperSdkTestActivity.class).setup().get();
        // The buttons sit in the first child of the content view: 0 is login/logout, 1 is exit, 2
        // is pay.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Button login = (Button) buttons.getChildAt(0);

        assertTrue(clickAndToast(login).startsWith("Sdk Login成功:{\"userId\""));
        assertEquals("SDK Logout", login.getText().toString());
        // Login must also submit a role with this id; on failure, the assertion message shows the
        // submitted text.
        assertTrue(SuperSdk.submittedRole, SuperSdk.submittedRole.contains("\"roleId\":\"50015\""));
        assertEquals("Sdk Logout成功", clickAndToast(login));
        assertEquals("SDK Login", login.getText().toString());
        assertEquals("Sdk Exit成功", clickAndToast((Button) buttons.getChildAt(1)));
        assertEquals("Sdk Pay取消", clickAndToast((Button) buttons.getChildAt(2)));

        // A successful callback carrying the data hello must end in a toast that reads hello.
        SuperSdkTestActivity.UnitySendMessage("SuperSdk", "OnSuperSdkCallback", "{\"funcId\":7,\"ret\":0,\"data\":\"hello\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
