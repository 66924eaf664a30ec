/*
 * Drives a test screen for SuperSdk: four buttons built in code, lifecycle calls forwarded to the
 * SDK, and an init request at startup. SDK results come back through the static UnitySendMessage
 * as a JSON string, which is parsed on the UI thread and dispatched by funcId to
 * OnSuperSdkCallback. A successful init wires the buttons. Login state lives in btnSDKLogin's tag,
 * null when logged out and an empty string when logged in, and the login and logout results flip
 * it. Results are reported through log, which writes to logcat and shows a toast.
 */
package com.telbetor.supersdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetTextI18n")
public class SuperSdkTestActivity extends Activity {
    /**
     * Filled in by createView, and given listeners only after a successful init result.
     */
    private Button btnSDKLogin;
    private Button btnSDKExit;
    private Button btnSDKPay;
    private Button btnToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view, and with it the button fields, is built before the SDK is started and
        // initialised, so the fields exist before any init result reaches OnSuperSdkCallback.
        setContentView(createView());
        SuperSdk.onCreate(this, savedInstanceState);
        SuperSdk.native_sdk_init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SuperSdk.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SuperSdk.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SuperSdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SuperSdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SuperSdk.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SuperSdk.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuperSdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SuperSdk.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Expects funcArgs as JSON with int funcId, int ret and string data; for example
     * {"funcId":2,"ret":0,"data":"x"} becomes OnSuperSdkCallback(2, 0, "x"). The SDK context must
     * be this activity, and when it is null the message is dropped.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String funcArgs) {
        final SuperSdkTestActivity activity = (SuperSdkTestActivity)SuperSdk.getContext();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A missing or mistyped field throws JSONException, which is only printed, so
                    // that result never reaches OnSuperSdkCallback.
                    try {
                        JSONObject objMsg = new JSONObject(funcArgs);
                        int funcId = objMsg.getInt("funcId");
                        int ret = objMsg.getInt("ret");
                        String data = objMsg.getString("data");
                        activity.OnSuperSdkCallback(funcId, ret, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // funcId: 1 init, 2 login, 3 logout, 4 exit, 5 pay, 7 message; ret: 0 ok, 1 not implemented, 2 cancelled
    protected void OnSuperSdkCallback(int funcId, int ret, String data) {
        // A funcId without a case, such as 6, is ignored.
        switch (funcId){
            case 1:
                // Listeners are attached only on a successful init; until then, or after a failed
                // init, the buttons do nothing.
                if (ret == 0){
                    btnSDKLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null tag means logged out, so a click logs in; any tag means
                            // logged in, so a click logs out.
                            if (btnSDKLogin.getTag() == null){
                                SuperSdk.native_sdk_login(0);
                            } else {
                                SuperSdk.native_sdk_logout();
                            }
                        }
                    });
                    btnSDKExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SuperSdk.native_sdk_exit();
                        }
                    });
                    btnSDKPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A fixed sample order, serialised by SdkOrder.toJson and passed to
                            // the SDK; its result comes back as funcId 5.
                            SdkOrder order = new SdkOrder();
                            order.cpOrderId = "100101001010010";
                            order.goodsId = "1";  //包月礼包
                            order.goodsName = "月卡礼包";
                            order.count = 1;
                            order.price = 300;
                            order.callbackUrl = "";

                            SuperSdk.native_sdk_pay(order.toJson());
                        }
                    });
                    btnToolbar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                } else {
                    log("Sdk Init失败:" + data, true);
                }
                break;
            case 2:
                if (ret == 0){
                    btnSDKLogin.setText("SDK Logout");
                    // Any non-null tag marks the logged-in state that the login button's listener
                    // checks.
                    btnSDKLogin.setTag("");
                    log("Sdk Login成功:" + data, true);
                    // After a successful login, a fixed sample role is submitted to the SDK.
                    SdkRole role = new SdkRole();
                    role.roleId = "50015";
                    role.roleName = "齐天大圣";
                    role.roleLevel = "35";
                    role.roleVipLevel = "8";
                    role.roleBalance = "200";
                    role.rolePartyName = "化神海";
                    role.serverId = "1";
                    role.serverName = "天水国";
                    SuperSdk.native_sdk_submitRole(role.toJson(), 1);
                } else {
                    log("Sdk Login失败:" + data, true);
                }
                break;
            case 3:
                if (ret == 0){
                    btnSDKLogin.setText("SDK Login");
                    // Clearing the tag returns the login button to the state createView set.
                    btnSDKLogin.setTag(null);
                    log("Sdk Logout成功", true);
                } else {
                    log("Sdk Logout失败:" + data, true);
                }
                break;
            case 5:
                if (ret == 0){
                    log("Sdk Pay成功" + data, true);
                } else if (ret == 1) {
                    log("Sdk Pay未实现", true);
                } else if (ret == 2) {
                    log("Sdk Pay取消", true);
                } else {
                    // Any ret other than 0, 1 or 2 lands here with its data, and the exit case
                    // below follows the same rule.
                    log("Sdk Pay失败:" + data, true);
                }
                break;
            case 4:
                if (ret == 0){
                    log("Sdk Exit成功", true);
                } else if (ret == 1) {
                    log("Sdk Exit未实现", true);
                } else if (ret == 2) {
                    log("Sdk Exit取消", true);
                } else {
                    log("Sdk Exit失败:" + data, true);
                }
                break;
            case 7:
                Toast.makeText(this, data, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Builds a full-screen vertical LinearLayout with its children centred, holding four
     * full-width buttons in the order login, exit, pay, toolbar.
     */
    private ViewGroup createView(){
        LinearLayout layoutMain = new LinearLayout(this);
        layoutMain.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        layoutMain.setOrientation(LinearLayout.VERTICAL);
        layoutMain.setGravity(Gravity.CENTER);

        btnSDKLogin = new Button(this);
        btnSDKLogin.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btnSDKLogin.setText("SDK Login");
        btnSDKLogin.setTag(null);
        layoutMain.addView(btnSDKLogin);

        btnSDKExit = new Button(this);
        btnSDKExit.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btnSDKExit.setText("SDK Exit");
        layoutMain.addView(btnSDKExit);

        btnSDKPay = new Button(this);
        btnSDKPay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btnSDKPay.setText("SDK Pay");
        layoutMain.addView(btnSDKPay);

        btnToolbar = new Button(this);
        btnToolbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btnToolbar.setText("SDK ToolBar(Show)");
        layoutMain.addView(btnToolbar);

        return layoutMain;
    }

    private static void log(Object msg, boolean isShowToast){
        // Concatenation turns any object, even null, into text for both logcat and the toast.
        String data = msg + "";
        Log.d("SuperSDK_Test", data);
        if (isShowToast){
            // The toast uses SuperSdk.getContext() because this method is static and has no
            // activity of its own.
            Toast.makeText(SuperSdk.getContext(), data, Toast.LENGTH_LONG).show();
        }
    }
}
