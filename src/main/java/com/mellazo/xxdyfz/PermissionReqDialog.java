/*
 * Shows a single modal permission-request dialog and reports the user's button choice to a
 * PermissonReqCallback. The dialog lives in a static field shared by every call, so while one is
 * showing, further calls return at once. Each button dismisses it and clears the field before
 * calling the callback, which lets the next call build a new dialog. The back key and outside
 * touches cannot close it, so a button press is the only way out.
 */
package com.mellazo.xxdyfz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class PermissionReqDialog {
    public static AlertDialog mAlertDialog;

    public static void showDialog(final Activity activity,int type,final PermissonReqCallback callback){
        if(mAlertDialog!=null && mAlertDialog.isShowing()){//防止多次弹出
            return;
        }
        // setContentView comes after show(), because show() is what builds the alert's own
        // content; the views looked up below come from dialog_permission_req.
        mAlertDialog = new AlertDialog.Builder(activity,R.style.dialog).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mAlertDialog.getWindow().setContentView(R.layout.dialog_permission_req);
        mAlertDialog.setCanceledOnTouchOutside(false);
        //允许弹窗使用软键盘
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 拦截返回键，不关闭弹窗
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consuming back here keeps it from cancelling the dialog; other keys get normal
                // handling.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
        
        LinearLayout phone = mAlertDialog.findViewById(R.id.ll_phone);
        LinearLayout storage = mAlertDialog.findViewById(R.id.ll_storage);
        
        // Type 1 shows only the phone row and 2 only the storage row; any other value, such as the
        // 0 that SplashActivity passes, leaves both as the layout sets them.
        if (type == 1) {
            phone.setVisibility(View.VISIBLE);
            storage.setVisibility(View.GONE);
        } else if (type == 2) {
            phone.setVisibility(View.GONE);
            storage.setVisibility(View.VISIBLE);
        }
        
        Button btn_refused = mAlertDialog.findViewById(R.id.btn_refused);
        btn_refused.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                mAlertDialog = null;
                if(callback!=null){
                    callback.refused();
                }
            }
        });
        Button btn_accept = mAlertDialog.findViewById(R.id.btn_accept);
        btn_accept.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                mAlertDialog = null;
                if(callback!=null){
                    callback.accept();
                }
            }
        });

    }

}
