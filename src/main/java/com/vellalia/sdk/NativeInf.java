/*
 * Static bridge between a Unity game and the channel SDK: the game calls these static methods,
 * which log their arguments and forward them to the QdSdk singleton. Results go back through
 * callUnityFunc as a Unity method name plus a string payload. Shared static callback objects for
 * payment, exit and budan lists turn SDK results into those payloads, either plain strings or JSON
 * text. Payment runs in two stages: the order details are first sent through LeyoUtil.getOrderId,
 * and only the order id that it returns is used to start QdSdk.pay. The ad methods pass a new
 * callback for each call, and those callbacks report only some outcomes.
 */
package com.vellalia.sdk;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.vellalia.base.InterAdCallback;
import com.vellalia.base.MixedAdCallback;
import com.vellalia.callback.LcaoBuDanCallback;
import com.vellalia.callback.LcaoExitCallback;
import com.vellalia.callback.LcaoPayCallback;
import com.vellalia.callback.OrderIdCallback;
import com.vellalia.callback.QdLoginCallback;
import com.vellalia.callback.UserAgeCallback;
import com.vellalia.utils.InfoBean;
import com.vellalia.utils.LeyoUtil;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeInf {
    
	private static String TAG = "system.out";
	
	/**
	 * Flattens the budan list into "orderId,payCode" pairs joined by ';', e.g. two entries give
	 * "A1,p1;A2,p2". A null list sends nothing. A missing key throws JSONException, which drops
	 * the whole message, because the send happens after the loop.
	 */
	static LcaoBuDanCallback budanCallback  = new LcaoBuDanCallback()
	{
		@Override
		public void onBuDan(ArrayList list) {
			if (list != null) {
				try {
					StringBuilder sb = new StringBuilder();
					String orderId;
					String payCode;
					int len = list.size();
					for (int i = 0; i < len; i++) {
						// Each list element must be a JSONObject; any other type fails the cast.
						JSONObject object = (JSONObject) list.get(i);
						orderId = object.getString("orderId");
						payCode = object.getString("payCode");

						// The separator is written only before the second and later entries, so
						// there is no trailing ';'.
						if (i > 0) {
							sb.append(";");
						}
						sb.append(orderId).append(",").append(payCode);

					}
					Log.i(TAG, "budanCallback.............." + sb.toString());
					callUnityFunc("onBudanCallback", sb.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		
		}
	};
	
	/**
	 * Every payment outcome goes to the same Unity method, onPayCallback. Success carries orderId
	 * and payCode, while failure and cancel carry only errMsg, so the keys present tell them
	 * apart.
	 */
	static LcaoPayCallback payCallback  = new LcaoPayCallback()
	{
		@Override
		public void paySuccess(String orderId,String payCode)
		{
			try {
				JSONObject root = new JSONObject();
				root.put("orderId", orderId);
				root.put("payCode", payCode);
				
				
				callUnityFunc("onPayCallback", root.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		@Override
		public void payFaild(String errMsg)
		{
			try {
				JSONObject root = new JSONObject();
				root.put("errMsg", errMsg);
				
				callUnityFunc("onPayCallback", root.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		@Override
		public void payCancel()
		{
			try {
				JSONObject root = new JSONObject();
				// A cancel is reported in the same shape as a failure, with a fixed message.
				root.put("errMsg", "支付取消");
				
				callUnityFunc("onPayCallback", root.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	};
	
	/**
	 * Only a confirmed exit reaches Unity, sending "ok"; Cancel sends nothing.
	 */
	static LcaoExitCallback exitCallback  = new LcaoExitCallback()
	{		
		@Override
		public void Exit() {
			System.out.println("Exiting!");
			callUnityFunc("onExitCallBack", "ok");
		}		
		public void Cancel() {

		}
	};
	
	/**
	 * Sends uid, qd, version name, version code (as a string), device model, brand and OS release
	 * as one JSON object to onGetAppInfoCallBack.
	 */
	public static void getAppInfo()
	{
		try {
			JSONObject root = new JSONObject();
			root.put("uid", QdSdk.getInstance().getUid());
			root.put("qd", QdSdk.getInstance().getQd());
			root.put("ver", QdSdk.getInstance().getVersionName());
			root.put("code", QdSdk.getInstance().getVersionCode()+"");
			root.put("model", Build.MODEL);
			root.put("brand", Build.BRAND);
			root.put("sysVersion", Build.VERSION.RELEASE);
			Log.i(TAG, "getAppInfo.............." + root);
			callUnityFunc("onGetAppInfoCallBack",root.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	public static  void sendLogToAliyun(String logText) {
		QdSdk.getInstance().sendLogToAliyun(logText);

	}
	
	public static void joinQQGroup(String groupKey) {
		Log.i(TAG, "joinQQGroup.............." + groupKey);
		QdSdk.getInstance().joinQQGroup(groupKey);
	}
	
	public static void shake(String shakeString) {
		Log.i(TAG, "shake.............." + shakeString);
		QdSdk.getInstance().shake(shakeString);
	}
	
	public static void doQdLogin()
	{
		Log.i(TAG, "doQdLogin..............");
		// The callback handles only success and passes the user id through unchanged.
		QdSdk.getInstance().qdLogin(new QdLoginCallback() {	
			@Override
			public void onLoginSucc(String userId) {
				Log.i(TAG, "doQdLogin userId.............." + userId);
				callUnityFunc("onQdLoginCallBack", userId);
			}
		});
	}
	
	public static void setUserAge(int age)
	{
		// Reports the given age through the same Unity method that onUserAge's SDK callback uses,
		// without asking the SDK.
		callUnityFunc("ongetUserAgeCallBack", age+"");
	}
	
	public  static void  onUserAge() {
		
		
		QdSdk.getInstance().getUserAge(new UserAgeCallback() {	
			@Override
			public void getUerAge(int age) {
				Log.i(TAG, "onUserAge age.............." + age);
				callUnityFunc("ongetUserAgeCallBack", age+"");
			}		
		});    


	}

	//进入游戏
		public  static void  onYWEnterGame(String serverId, String nickName) {
			Log.i(TAG, "onYWEnterGame sid.........." + serverId);
			Log.i(TAG, "onYWEnterGame nick.........." + nickName);
			QdSdk.getInstance().enterGame(serverId, nickName);

		}
		
		
		
		/**
		 * Tells Unity only; no SDK call is made.
		 */
		public static void qdCalcelLogin()
		{
			Log.i(TAG, "qdCalcelLogin..........");
			callUnityFunc("qdCalcelLogin", "");
		}
		
		public static void qdSwitchUser(String userId)
		{
			Log.i(TAG, "qdSwitchUser uid.........." + userId);
			callUnityFunc("qdSwitchUser", userId);
		}
		
		
		public static void onGamePause()
		{
			QdSdk.getInstance().onGamePause();
		}
		public static void openWebviewUrl(String url)
		{
			Log.i(TAG, "------->>>>>>>>openWebviewUrl........... " + url);
			QdSdk.getInstance().openWebviewUrl(url);
		}

		//退出游戏
		public static void onExit() {
			QdSdk.getInstance().onExit(exitCallback);
		}
		
		
	
		
	//调用支付时，调用该方法
		public static void pay(String orderId, final String _payCode, final String _productName,
				final String _price, final String _serverId, final String _index) {
			// Records the caller's order id in InfoBean, builds an OrderIdInfo from the SDK's URL,
			// uid and qd plus the arguments, and has LeyoUtil.getOrderId resolve it. The actual
			// payment starts only inside that callback.
			Log.i(TAG, "pay _orderId.............." + orderId);
			Log.i(TAG, "pay _payCode.............." + _payCode);
			Log.i(TAG, "pay _productName.............." + _productName);
			Log.i(TAG, "pay _price.............." + _price);
			Log.i(TAG, "pay _serverId.............." + _serverId);
			Log.i(TAG, "pay _index.............." + _index);

			// 得到订单号
			InfoBean.setOrderId(orderId);

			OrderIdInfo info = new OrderIdInfo();
			info.setOrderUrl(QdSdk.getInstance().getServerUrl());

			info.setSignKey("YOUR_SIGN_KEY");
			info.setUserId(QdSdk.getInstance().getUid());
			info.setQd(QdSdk.getInstance().getQd());
			info.setServerId(_serverId);
			info.setPrice(_price);
			info.setProductName(_productName);
			// The time is in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
			info.setTime((System.currentTimeMillis() / 1000) + "");
			info.setOrderId(orderId);
			info.setPayCode(_payCode);
			LeyoUtil.getOrderId(info, new OrderIdCallback() {
				
				@Override
				public void onResult(String orderId) {
					// The orderId parameter here shadows the caller's, so the id handed to
					// QdSdk.pay is the one returned by getOrderId. A null or empty id fails the
					// payment through payCallback instead.
					if (!TextUtils.isEmpty(orderId)) {
						
						// _price must be a whole-number string such as "600"; "6.00" makes
						// Integer.valueOf throw NumberFormatException.
						QdSdk.getInstance().pay(orderId, _payCode, _productName,
								Integer.valueOf(_price), _serverId, _index, payCallback);

					} else {
						payCallback.payFaild("订单号不能为空!");
					}
					
				}
			});
		}

		//支付，服务器ID固定为1
		public static void pay(String orderId, final String _payCode, final String _productName, final String _price) {
			// Same two-stage flow as the six-argument pay, but the server id is always "1" and the
			// shorter QdSdk.pay overload is used, without server id or index.
			Log.i(TAG, "pay _orderId.............." + orderId);
			Log.i(TAG, "pay _payCode.............." + _payCode);
			Log.i(TAG, "pay _productName.............." + _productName);
			Log.i(TAG, "pay _price.............." + _price);
			
			//得到订单号
			
			
			
			InfoBean.setOrderId(orderId);
			
			OrderIdInfo info = new OrderIdInfo();
			info.setOrderUrl(QdSdk.getInstance().getServerUrl());

			info.setSignKey("YOUR_SIGN_KEY");
			info.setUserId(QdSdk.getInstance().getUid());
			info.setQd(QdSdk.getInstance().getQd());
			info.setServerId("1");
			info.setPrice(_price);
			info.setProductName(_productName);
			info.setTime((System.currentTimeMillis() / 1000) + "");
			info.setOrderId(orderId);
			info.setPayCode(_payCode);
			LeyoUtil.getOrderId(info, new OrderIdCallback() {
				
				@Override
				public void onResult(String orderId) {
					if (!TextUtils.isEmpty(orderId)) {
						// Integer.valueOf(_price) has the same whole-number requirement here.
						QdSdk.getInstance().pay(orderId, _payCode, _productName,
								Integer.valueOf(_price), payCallback);
						

					} else {
						payCallback.payFaild("订单号不能为空!");
					}

				}
			});
		}
		
		//补单列表前端调用接口
		public static void getBudanList() {
			Log.i(TAG, "getBudanList..............");
			// The shared budanCallback turns the returned list into one onBudanCallback message.
			QdSdk.getInstance().getBuDanList(budanCallback);

		}
		
		//补单发货确认
		public  static void  onDeliverComplete(String budanId) {
			Log.i(TAG, "onDeliverComplete.............." + budanId);
			QdSdk.getInstance().onDeliverComplete(budanId);

		}

		//显示插屏广告
		public static void showInterstitialAd(String id)
		{
			// All three callbacks are empty, so no result of an interstitial reaches Unity.
			System.out.println("call java showInterstitialAd:"+id);
			
			QdSdk.getInstance().showInterAd(id, new InterAdCallback() {

				public void onSkip() {
					
				}

				public void onClose() {
					
				}

				public void onClick() {
					
				}
			});
		}
		
		public static void showFullAd()
		{
			System.out.println("call java showFullAd:");
			// Uses the fixed ad name "FULLSCREENVIDEO_AD_1". A skip sends "skip" and a close sends
			// "finished" to onFullAdCallback, while clicks report nothing.
			QdSdk.getInstance().showFullScreenVideoAd("FULLSCREENVIDEO_AD_1",new InterAdCallback() {

				public void onSkip() {
					System.out.println("showFullAd onSkip..................");
					callUnityFunc("onFullAdCallback", "skip");
				}

				public void onClose() {
					System.out.println("showFullAd onClose..................");
					callUnityFunc("onFullAdCallback", "finished");
				}

				public void onClick() {
					
				}
			});
		}
		
		public static void showFullAd(String name)
		{
			System.out.println("call java showFullAd:");
			// Same reporting as the no-argument version, but the ad name comes from the caller.
			QdSdk.getInstance().showFullScreenVideoAd(name,new InterAdCallback() {

				public void onSkip() {
					System.out.println("showFullAd onSkip..................");
					callUnityFunc("onFullAdCallback", "skip");
				}

				public void onClose() {
					System.out.println("showFullAd onClose..................");
					callUnityFunc("onFullAdCallback", "finished");
				}

				public void onClick() {
					
				}
			});
		}

		//显示激励视频广告
		public static void showVideoAd(String id)
		{
			System.out.println("call java showVideoAd:"+id);
			// Only an error ("Faild") or completion ("finished") is sent to
			// onRewardsVideoAdCallback; start, load and click are silent.
			QdSdk.getInstance().showVideoAd(id,new MixedAdCallback() {
				public void videoStart() {
					
				}
				public void videoLoad() {
					
				}
				public void videoError(String error) {
					System.out.println("showVideoAd playFaild.................."+error);
					callUnityFunc("onRewardsVideoAdCallback", "Faild");
				}
				public void videoComplete() {
					System.out.println("showVideoAd playFinished..................");
					callUnityFunc("onRewardsVideoAdCallback", "finished");
				}
				public void videoClick() {
					
				}
			});
		}		
		

		
		public static void onUMEvent(String event)
		{
			System.out.println("NativeInf,  onUMEvent: event.............." + event);
			// The event name is passed to QdSdk.onEvent unchanged.
			QdSdk.getInstance().onEvent(event);
			
		}
		
		public void initMobAd(){

		}
	 public static void callUnityFunc(String methodName, String message) {
	        // Every message goes to one fixed Unity game object name; methodName picks the method
	        // on it, and the payload is always a string.
	        UnityPlayer.UnitySendMessage("FUCKYOU", methodName, message);
	    }
	 

	    public static void getVideoRemainShowTimes(final String id) {
	    }

}
