/*
 * Builds a new Toast from the centertoast layout on every call, writes the message into its
 * content_tv view and centers it vertically, so repeated calls queue separate toasts instead of
 * replacing one.
 */
package com.lorrovia.jihustore.application;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrovia.jihustore.R;

public class CenterToast {

    /**
     * Static and overwritten on each call, so it points only at the latest toast's text view.
     */
    private static TextView mTextView;//内容

    public static void show(String message) {
        View toastRoot = LayoutInflater.from(Ap.getContext()).inflate(R.layout.centertoast, null);
        mTextView = (TextView) toastRoot.findViewById(R.id.content_tv);
        mTextView.setText(message);
        Toast toastStart = new Toast(Ap.getContext());
        //获取屏幕高度
        WindowManager wm = (WindowManager) Ap.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getHeight();
        toastStart.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastStart.setDuration(500);
        toastStart.setView(toastRoot);
        toastStart.show();
    }
}
