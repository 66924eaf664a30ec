/*
 * Adapts the game's QdSdkBase contract to UCGameSdk. onCreate registers an event receiver and
 * starts SDK init, and the receiver's annotated handlers then drive the rest by setting isInit,
 * storing the session id and calling back into the game. Login takes two hops: the SDK's login
 * event supplies a session id, which loginSign posts to a server URL from mJSONObject to get the
 * accountId that getUid later returns. Payment also takes two hops: pay stores the order,
 * getOrderPay asks a server for a sign, and ucPay hands the order and sign to the SDK. The pay and
 * exit callbacks are kept in fields and fired only from receiver events, so pay and onExit must
 * run before those events arrive.
 */
package com.vellalia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.vellalia.callback.LcaoExitCallback;
import com.vellalia.callback.LcaoPayCallback;
import com.vellalia.callback.QdLoginCallback;
import com.vellalia.callback.UserAgeCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QdSdk extends QdSdkBase {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    private static volatile QdSdk instance;
    /**
     * Set only by the receiver's init success and failure events; qdLogin checks it before calling
     * the SDK login.
     */
    private boolean isInit;

    public static QdSdk getInstance() {
        if (instance == null)
            synchronized (QdSdk.class) {
                if (instance == null)
                    instance = new QdSdk();
            }
        return instance;
    }

    QdLoginCallback mQdLoginCallback;
    private String mOrderId;
    private String mPayCode;
    private String mProductName;
    private int mPrice;
    /**
     * Static and replaced on every pay call; read by the event 8 handler, which relies on pay
     * having set it.
     */
    private static LcaoPayCallback payCallback;
    private static LcaoExitCallback callback;
    private UserAgeCallback mUserAgeCallback;
    private boolean isPay;
    private SDKParams mSdkParams;
    /**
     * These start as empty strings rather than null. tokenId is filled by the login event and
     * accountId by loginSign, and getUid falls back to the base class while accountId is still
     * empty.
     */
    private String tokenId = "";
    private String accountId = "";

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // The receiver is registered before initUC, so the asynchronous init success or failure
        // event has a listener when it fires.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        initUC();
    }

    private void initUC() {
        try {
            ParamInfo gameParams = new ParamInfo();
            // getInt throws if gameId is missing or not numeric; the catch then only logs, initSdk
            // is never reached and isInit stays false.
            int gameId = mJSONObject.getInt("gameId");
            Log.e("UCGameSdk", "gameId: " + gameId);
            gameParams.setGameId(gameId);
            gameParams.setOrientation(UCOrientation.PORTRAIT);
            mSdkParams = new SDKParams();
            mSdkParams.put("gameParams", gameParams);
            // initSdk reports its result later through the receiver's event 1 or 2 handler, not
            // through a return value.
            UCGameSdk.defaultSdk().initSdk(mActivity, mSdkParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void qdLogin(QdLoginCallback qdLoginCallback) {
        this.mQdLoginCallback = qdLoginCallback;
        try {
            // Until event 1 has set isInit, the callback is answered at once with an empty id and
            // init is retried, so the game has to call qdLogin again to reach the SDK login.
            if (!isInit) {
                this.mQdLoginCallback.onLoginSucc("");
                initUC();
                return;
            }
            // The login result arrives later through the receiver's event 4 or 5 handler.
            UCGameSdk.defaultSdk().login(mActivity, mSdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pay(String orderId, String payCode, String productName, int price, String serverId, String index, LcaoPayCallback callback) {
        QdSdk.payCallback = callback;
        isPay = true;
        this.mOrderId = orderId;
        this.mPayCode = payCode;
        this.mProductName = productName;
        // Integer division turns the amount into whole units and drops any remainder: a price of
        // 650 gives mPrice 6, which is sent to the server and the SDK as "6.00".
        mPrice = price / 100;
        // The order fields above must be set before this asynchronous request, because its
        // response handler reads them later in ucPay.
        getOrderPay();
    }

    /**
     * uc支付
     */
    private void ucPay(String sign) {
        // The amount string, order id and accountId repeat the values sent in getOrderPay, so the
        // SDK gets the same values that were sent when the sign was requested.
        Map customInfoMap = new HashMap();//自定义参数
        customInfoMap.put("amount", mPrice + ".00");//订单金额信息
        customInfoMap.put("notifyUrl", mJSONObject.optString("notify_url"));//服务器回调地址
        customInfoMap.put("cpOrderId", mOrderId);//游戏订单号
        customInfoMap.put("accountId", accountId);//UC账号id

        SDKParams sdkParams = new SDKParams();
        Map<String, Object> payinfo = new HashMap<String, Object>();
        payinfo.putAll(customInfoMap);

        // The raw map is copied through a typed map so that its entries go into SDKParams with
        // String keys.
        sdkParams.putAll(payinfo);
        sdkParams.put("sign", sign);
        try {
            UCGameSdk.defaultSdk().pay(mActivity, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("UCGameSdk", "Exception:" + e.toString());
        }
    }

    /**
     * 从服务器获取支付签名
     */
    private void getOrderPay() {
        AsyncHttpClient client = new AsyncHttpClient();
        TextHttpResponseHandler textHttpResponseHandler = new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("UCGameSdk", "getOrderPay onFailure.........." + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("UCGameSdk", "getOrderPay onSuccess.........." + responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);

                    // getString throws if sign is absent, which lands in the catch. An empty sign
                    // skips payment. In both cases payCallback is not called from here.
                    String sign = jsonObject.getString("sign");
                    Log.e("UCGameSdk", "getOrderPay onSuccess sign.........." + sign);
                    if (!sign.isEmpty())
                        ucPay(sign);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("UCGameSdk", "getOrderPay Exception.........." + e.getMessage());
                }
            }
        };
        RequestParams param = new RequestParams();
        // accountId is still empty here unless loginSign has already succeeded.
        param.put("price", mPrice + ".00");
        param.put("accountId", accountId);
        param.put("orderid", mOrderId);
        client.setTimeout(10 * 1000);
        // Failures are only logged in the handler above, so the pay flow stops without telling the
        // game.
        client.post(mJSONObject.optString("get_order_url"), param, textHttpResponseHandler);
    }

    /**
     * 服务器校验登录并获取accountId
     */
    private void loginSign() {
        AsyncHttpClient client = new AsyncHttpClient();
        TextHttpResponseHandler textHttpResponseHandler = new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("UCGameSdk", "loginSign onFailure.........." + responseString);
                // Every outcome in loginSign reaches onLoginSucc, and an empty string marks
                // failure.
                if (mQdLoginCallback != null) {
                    mQdLoginCallback.onLoginSucc("");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("UCGameSdk", "loginSign onSuccess.........." + responseString);
                if (!"".equals(responseString)) {
                    try {
                        // Expects a top-level object with a data object that holds accountId; any
                        // missing key lands in the catch below.
                        JSONObject jsonObject = new JSONObject(responseString).getJSONObject("data");
                        accountId = jsonObject.getString("accountId");
                        Log.e("UCGameSdk", "loginSign accountId.........." + accountId);
                        if (mQdLoginCallback != null) {
                            mQdLoginCallback.onLoginSucc(accountId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("UCGameSdk", "loginSign Exception.........." + e.getMessage());
                        if (mQdLoginCallback != null) {
                            mQdLoginCallback.onLoginSucc("");
                        }
                    }
                } else {
                    if (mQdLoginCallback != null) {
                        mQdLoginCallback.onLoginSucc("");
                    }
                }
            }
        };
        RequestParams param = new RequestParams();
        // The SDK session id stored by the event 4 handler is sent as usersid for the server-side
        // login check.
        param.put("usersid", tokenId);
        client.setTimeout(10 * 1000);
        client.post(mJSONObject.optString("login_sign_url"), param, textHttpResponseHandler);
    }

    @Override
    public String getUid() {
        // Returns the server-issued accountId once loginSign has set it, and otherwise the base
        // class's uid.
        if (!TextUtils.isEmpty(accountId))
            return accountId;
        return super.getUid();
    }

    LcaoExitCallback mExitCallback;

    @Override
    public void onExit(LcaoExitCallback exitCallback) {
        // Without an activity the exit request is dropped and exitCallback is not stored.
        if (mActivity == null) {
            return;
        }
        try {
            this.mExitCallback = exitCallback;
            // The outcome comes back through event 15 (confirm) or 16 (cancel); only a confirm
            // calls mExitCallback and finishes the activity.
            UCGameSdk.defaultSdk().exit(mActivity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver stops getting SDK events.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }

    private SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            //SDK初始化成功
            Log.e("UCGameSdk", "初始化成功");
            isInit = true;
        }

        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            //SDK初始化失败
            Log.e("UCGameSdk", "初始化失败");
            isInit = false;
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            //sid为登录用户session id
            Log.e("UCGameSdk", "登录成功............" + sid);
            // The session id is stored before loginSign runs, because loginSign reads tokenId when
            // it builds its request.
            tokenId = sid;
            loginSign();
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String data) {
            //登录失败
            Log.e("UCGameSdk", "登录失败");
            if (mQdLoginCallback != null) {
                mQdLoginCallback.onLoginSucc("");
            }
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo info) {
            if (info != null) {
                // Only logged; order creation is not reported to the game.
                String dataStr = info.getOrderAmount() + "," + info.getOrderId() + "," + info.getPayWay();
                Log.e("UCGameSdk", "下单成功.........." + dataStr);
            }
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo info) {
            String dataStr = "";
            if (info != null) {
                dataStr = info.getOrderAmount() + "," + info.getOrderId() + "," + info.getPayWay();
            }
            Log.e("UCGameSdk", "支付界面关闭.........." + dataStr);
            // Reports paySuccess with the stored order id and pay code each time the pay screen
            // closes, whatever the info holds.
            payCallback.paySuccess(mOrderId, mPayCode);
        }

        @Subscribe(event = 15)
        private void onExit(String data) {
            // mExitCallback is set by onExit; the game's callback runs before the activity is
            // finished.
            mExitCallback.Exit();
            Log.e("UCGameSdk", "确认退出:" + data);
            if (mActivity != null) {
                mActivity.finish();
            }
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String data) {
            //不退出
            Log.e("UCGameSdk", "取消退出:" + data);
        }
    };

    @Override
    public void getUerAge(UserAgeCallback userAgeCallback) {
        // Answers synchronously with 0 and keeps the callback in mUserAgeCallback.
        this.mUserAgeCallback = userAgeCallback;
        this.mUserAgeCallback.getUerAge(0);
    }

    /**
     * Same shape as getUerAge but reports 20.
     */
    public void getUserAge(UserAgeCallback userAgeCallback) {
        this.mUserAgeCallback = userAgeCallback;
        this.mUserAgeCallback.getUerAge(20);
    }

    public void openWebviewUrl(String url) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            // The URL is passed under the extra key "type"; nothing starts while mActivity is
            // null.
            intent.putExtra("type", url);
            mActivity.startActivity(intent);
        }
    }
}
