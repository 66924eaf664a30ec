/*
 * Hosts the game: a UnityPlayer view fills the activity and receives its lifecycle, memory,
 * configuration, focus, touch and key events. QdSdk gets the same lifecycle calls, plus new
 * intents and activity results. For most lifecycle calls the player is driven after the
 * framework's super call and QdSdk after both, but on destroy the player quits before super runs.
 */
package com.mellazo.xxdyfz;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.vellalia.sdk.NativeInf;
import com.vellalia.sdk.QdSdk;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
	{
	    /**
	     * Created in onCreate and set as the whole content view; every override below assumes it
	     * exists.
	     */
	    protected UnityPlayer       mUnityPlayer;
	                
        private Activity mActivity;

		@Override 
		protected void onCreate(Bundle savedInstanceState) 
		{
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
            mActivity=this;
			mUnityPlayer = new UnityPlayer(this); 
		    setContentView(mUnityPlayer); 
		    mUnityPlayer.requestFocus(); 
            QdSdk.getInstance().onCreate(mActivity);
		}	
		
		@Override 
		protected void onNewIntent(Intent intent) 
		{ 
			// Keep the latest intent available through getIntent().
			setIntent(intent);
            QdSdk.getInstance().onNewIntent(intent);
		}

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            QdSdk.getInstance().onActivityResult(requestCode,resultCode,data);
        }


        @Override protected void onDestroy ()
		{
		    mUnityPlayer.quit();
		    super.onDestroy();
            QdSdk.getInstance().onDestroy();
		}
		
		@Override protected void onPause()
		{
		    super.onPause();
		    mUnityPlayer.pause();
            QdSdk.getInstance().onPause();
		}
		
		@Override protected void onResume()
		{
		    super.onResume();
		    mUnityPlayer.resume();
            QdSdk.getInstance().onResume();
		}

		@Override
        protected void onStart() {
            super.onStart();
            mUnityPlayer.start();
            QdSdk.getInstance().onStart();
        }

        @Override
        protected void onRestart() {
            super.onRestart();
            QdSdk.getInstance().onRestart();
        }

        @Override
		protected void onStop() {
			super.onStop();
			mUnityPlayer.stop();
            QdSdk.getInstance().onStop();
		}
		
		@Override public void onLowMemory()
		{
		    super.onLowMemory();
		    mUnityPlayer.lowMemory();
		}

        @Override
        public void onTrimMemory(int level) {
            super.onTrimMemory(level);
            // Only the running-critical trim level is passed on as low memory; milder levels reach
            // just the framework.
            if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
		            mUnityPlayer.lowMemory();
		}

		@Override public void onConfigurationChanged(Configuration newConfig)
		{ 
			super.onConfigurationChanged(newConfig);
			mUnityPlayer.configurationChanged(newConfig);
		}

		@Override public void onWindowFocusChanged(boolean hasFocus)
		{ 
			super.onWindowFocusChanged(hasFocus);
			mUnityPlayer.windowFocusChanged(hasFocus);
		}
		
		@Override public boolean dispatchKeyEvent(KeyEvent event)
		{ 
			// Only ACTION_MULTIPLE events go straight to the player here; other key events take
			// the normal path into onKeyDown and onKeyUp.
			if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
					return mUnityPlayer.injectEvent(event);
			return super.dispatchKeyEvent(event);
		}

		/**
		 * Every key-up is handed to the player, and its result tells the framework whether the
		 * event was consumed.
		 */
		@Override public boolean onKeyUp(int keyCode, KeyEvent event)	{ return mUnityPlayer.injectEvent(event); }
		@Override public boolean onKeyDown(int keyCode, KeyEvent event)
        {
            // Back calls NativeInf.onExit, and because onKeyDown runs on the UI thread,
            // runOnUiThread runs it at once. Key-downs are then left to the default Activity
            // handling rather than injected into the player.
            if (keyCode==KeyEvent.KEYCODE_BACK){
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NativeInf.onExit();
                    }
                });
            }
            return super.onKeyDown(keyCode, event);
        }

		/**
		 * Touch and generic motion events go to the player, whose return value decides whether
		 * they count as handled.
		 */
		@Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
		@Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

	}
