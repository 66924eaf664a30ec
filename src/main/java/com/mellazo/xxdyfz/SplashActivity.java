/*
 * Runs the launch sequence before the game: a privacy dialog, then on first run a
 * permission-explanation dialog and a system permission request, then a switch to
 * UnityPlayerActivity. Each step is posted as a message to mHandler, whose handleMessage turns
 * REQ_PERMISSION, SDK_INIT and PERMISSION_REQ_DIALOG into the next action on the main thread.
 * Refusing privacy ends the process, while the permission paths lead to SDK_INIT, which closes
 * this screen and opens the game.
 */
package com.mellazo.xxdyfz;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.vellalia.per.LeyoPermissions;
import com.vellalia.per.OnPermission;
import com.vellalia.sdk.floatutils.PrivacyDialogUtil;
import com.vellalia.sdk.floatutils.listener.PrivacyListener;
import com.vellalia.sdk.floatutils.utils.SPUtil;

import java.util.List;

@SuppressLint("HandlerLeak")
public class SplashActivity extends Activity {
    private Activity mActivity;

    private final int REQ_PERMISSION=0;
    private final int SDK_INIT=1;
    private final int PERMISSION_REQ_DIALOG=2;
    private boolean isHasStoragePer;
    private boolean isHasPhonePer;

    /**
     * Created on the main thread along with the activity, so its messages, including the delayed
     * one from onCreate, are handled there.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQ_PERMISSION:
                    requsetPermission();
                    break;

                case SDK_INIT:
                    // finish() only schedules this screen's close, so the startActivity call after
                    // it still runs.
                    finish();
                    startActivity(new Intent(mActivity, UnityPlayerActivity.class));
                    break;

                case PERMISSION_REQ_DIALOG:
                    showPermissionReqDialog();
                    break;

                default:
                    break;
            }
        }
    };

    //渠道号
    private String qd="4399";

    /**
     * Accept goes on to the system permission request; refusing skips it and opens the game.
     */
    private PermissonReqCallback mPermissonReqCallback=new PermissonReqCallback(){

        @Override
        public void accept() {
            mHandler.sendEmptyMessage(REQ_PERMISSION);
        }

        @Override
        public void refused(){
            mHandler.sendEmptyMessage(SDK_INIT);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_splash);
        PrivacyDialogUtil.showPrivacyDialog(mActivity,false,new PrivacyListener() { 
            @Override
            public void refused() {
                SplashActivity.this.finish();
                System.exit(0);
            }

            @Override
            public void accept() {
                mHandler.sendEmptyMessageDelayed(PERMISSION_REQ_DIALOG, 2000);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // A closed splash drops what is still waiting, such as the 2 s wait's dialog.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showPermissionReqDialog(){
        // These two checks only ever set the fields to true, never back to false, and neither
        // result changes which branch runs below.
        if(LeyoPermissions.isHasPermission(mActivity,Manifest.permission.READ_PHONE_STATE)){
            isHasPhonePer=true;
        }
        if(LeyoPermissions.isHasPermission(mActivity,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            isHasStoragePer=true;
        }

        // The flag is stored before the dialog is shown, so the dialog appears once per stored
        // preferences: any later launch, whatever the earlier choice, goes straight to SDK_INIT.
        if(!SPUtil.getBooleanSP(mActivity,"isShowPerDialog")){
            SPUtil.setBooleanSP(mActivity,"isShowPerDialog",true);
            PermissionReqDialog.showDialog(mActivity,0,mPermissonReqCallback);
        }else{
            mHandler.sendEmptyMessage(SDK_INIT);
        }


    }

    private void requsetPermission() {
        // Requests phone-state and external-storage permission together; a full grant or a denial
        // report leads to SDK_INIT.
        LeyoPermissions.with(mActivity)
                .permission(Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> grantedPermission, boolean isAll) {
                        // Only a grant that covers both permissions opens the game from this
                        // callback.
                        if (isAll) {
                            mHandler.sendEmptyMessage(SDK_INIT);
                        }
                    }

                    @Override
                    public void noPermission(List<String> noPermissions, boolean never) {
                        mHandler.sendEmptyMessage(SDK_INIT);
                    }
                });
    }   


}
