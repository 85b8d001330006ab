/*
 * Shows a modal dialog that lists the refused permissions and hands the user's choice to the
 * AndPermission SettingService. The positive button opens the app's settings page through execute,
 * and the negative one reports the refusal through cancel.
 */
package com.lorrovia.jihustore.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * 权限被永久拒绝时，提示用户到系统设置中打开。
 */
public class PermissionSetting {

    private final Context mContext;

    public PermissionSetting(Context context) {
        // Must be able to host a dialog, such as an Activity.
        this.mContext = context;
    }

    /** Names the refused permissions and offers to open this app's page in the system settings. */
    public void showSetting(final List<String> permissions) {
        // Permission.transformText turns the permission strings into display names for the
        // message.
        List<String> names = Permission.transformText(mContext, permissions);
        String message = "以下权限已被禁止，请到设置中打开：\n\n" + TextUtils.join("\n", names);
        final SettingService settingService = AndPermission.permissionSetting(mContext);
        // Not cancelable, so back and outside taps do not close it; one of the two buttons must be
        // pressed.
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingService.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingService.cancel();
                    }
                })
                .show();
    }
}
