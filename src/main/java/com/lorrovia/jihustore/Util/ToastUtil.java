/*
 * Shows a short toast; from a background thread, go through UIUtils.showToast instead.
 */
package com.lorrovia.jihustore.Util;

import android.widget.Toast;

import com.lorrovia.jihustore.application.Ap;

public class ToastUtil {

    public static void showToast(String text) {
        Toast.makeText(Ap.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
