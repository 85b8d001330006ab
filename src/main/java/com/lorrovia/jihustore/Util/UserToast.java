/*
 * Provides two static UI helpers: a centered short toast and a modal two-button prompt. The toast
 * is kept in a static field and reused, so each call swaps its text instead of queuing a new
 * toast. The prompt reports the tapped button through TiShiInterface and then closes itself.
 */
package com.lorrovia.jihustore.Util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.views.MyDialog;

/**
 * Toast 控制
 */
public class UserToast {
    /**
     * Created from the context of the first successful call and reused for all later messages.
     */
    private static Toast mToast = null;
    private static Toast imageToast = null;
    public UserToast() {
    }
    public static void toSetToast(Context context, String ss) {
        // A null context or empty text returns without showing anything and leaves the cached
        // toast as it was.
        if (context == null||TextUtils.isEmpty(ss)){
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(context, ss, Toast.LENGTH_SHORT);
        }else {
            mToast.setText(ss);
        }
        // Gravity is set on every call, so a reused toast stays centered.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * Returns the inflated view so callers can change its texts. Cancel calls downOnClick and
     * confirm calls upOnClick, each before dismissing, so the callback runs while the dialog is
     * still showing.
     */
    public static View showTiShiDialog(final Context context,final TiShiInterface tishiInterface) {
        final MyDialog ad = new MyDialog(context, R.style.dialog_guize);
        final View v = View.inflate(context, R.layout.view_dialog_tishi, null);
        TextView tv_quxiao = (TextView) v.findViewById(R.id.tv_quxiao);
        TextView tv_QueDing = (TextView) v.findViewById(R.id.tv_QueDing);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                tishiInterface.downOnClick();
                ad.dismiss();
            }
        });
        tv_QueDing.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                tishiInterface.upOnClick();
                ad.dismiss();
            }
        });

        ad.getWindow().setBackgroundDrawableResource(R.drawable.pipei_dialog_shape);//背景
        ad.setContentView(v);
        ad.show();
        WindowManager.LayoutParams p = ad.getWindow().getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // 90% of the screen width with wrapped height; a 1080 px wide screen gives 972 px. These
        // attributes are applied after show() so they take effect on the live window.
        p.width = (int) (displayWidth * 0.90);
        p.height= WindowManager.LayoutParams.WRAP_CONTENT;
        // Neither an outside touch nor the back key closes the dialog, so it ends only through one
        // of its two buttons.
        ad.setCanceledOnTouchOutside(false);
        ad.setCancelable(false);
        ad.getWindow().setAttributes(p);
        return v;
    }

    public interface TiShiInterface {
        void upOnClick();
        void downOnClick();
    }
}
