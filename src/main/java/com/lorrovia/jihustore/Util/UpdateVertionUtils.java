/*
 * Checks the server for a newer app version and, when one exists, shows an update dialog whose
 * button opens the returned package link. getCheckVersion posts the request parameters as one JSON
 * field, parses the reply into UpdataVersionBean and, for code "0", picks the compulsory or
 * optional dialog by isCompulsion. Both dialog builders compare local and server versions as
 * integers and show nothing unless the server's is larger. The activity given to the constructor
 * hosts the dialogs, resolves strings and launches the link, and in the compulsory case it is
 * finished once the dialog goes away.
 */
package com.lorrovia.jihustore.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.bean.UpdataVersionBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateVertionUtils {

    /**
     * Used for resource lookups, as the dialog owner, to start the download intent, and finished
     * after a compulsory dialog closes.
     */
    private Activity activity;

    public UpdateVertionUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检查版本更新
     */
    public void getCheckVersion() {
        // The URL ends with "?" but the parameters go in the POST body, as a single form field
        // "data" holding the map below serialized to JSON.
        final String versionReqUrl = activity.getString(R.string.jihustoreServiceUrl) + "getCurrentPackage.do?";
        final HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        // Uses the same getVersionNameZhuanhoutai conversion that the dialog methods apply before
        // comparing versions numerically.
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("appChannel", UIUtils.getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());

        Gson gson = new Gson();
        // tag(this) ties the request to this instance, and the fixed cacheKey makes every version
        // check share one cache entry.
        OkHttpUtils.post(versionReqUrl)
                .params("data", gson.toJson(map))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtil.e("===========", s);
                        // Empty bodies are only logged; any non-empty body is parsed, and a body
                        // that is not valid JSON is logged and ignored.
                        if (!s.equals("") && !TextUtils.isEmpty(s)) {
                            String s1 = versionReqUrl + "data=" + GsonUtils.toJson(map) + "出参" + s;
                            Gson json = new Gson();
                            UpdataVersionBean uvb;
                            try {
                                uvb = json.fromJson(s, UpdataVersionBean.class);
                            } catch (JsonParseException e) {
                                Log.e("getCurrentPackage", "返回数据解析失败", e);
                                return;
                            }
                            // Only code "0" leads anywhere; any other code is dropped without a
                            // message. isCompulsion "1" selects the dialog that finishes the
                            // activity on close, and any other value selects the dismissable one.
                            if (uvb.getCode().equals("0")) {
                                if (uvb.getBody().getIsCompulsion().equals("1")) {
                                    isQiangZhiUpdataVersion(uvb);
                                } else {//是否更新，点击立即更新，否则循环提示
                                    isUpdataVersion(uvb);
                                }
                            }
                        } else {
                            Log.e("getCurrentPackage", "返回数据为空");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures get only StringCallback's default handling, so no dialog or
                        // message is shown.
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * 是否更新，点击立即更新，否则循环提示
     *
     * @param uvb
     */
    private void isUpdataVersion(UpdataVersionBean uvb) {
        // Held in a final local so the click listener can read packagePath after this method
        // returns.
        final UpdataVersionBean.BodyBean contentBody = uvb.getBody();
        String versionName = UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName());
        String networkversionName = UIUtils.getVersionNameZhuanhoutai(uvb.getBody().getVersion());
        // Both names go through getVersionNameZhuanhoutai and are parsed as int. If that gives 12
        // locally and 13 from the server, 12 < 13 and the dialog opens; an equal or lower server
        // value shows nothing.
        if (Integer.valueOf(versionName) < Integer.valueOf(networkversionName)) {
            LogUtil.e("版本更新======", versionName + "===" + networkversionName);
            // Clears any pending what=0 messages on the shared UI handler before the dialog
            // appears.
            UIUtils.getHandler().removeMessages(0);
            View view = View.inflate(activity, R.layout.updata_qiangzhi_version_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
            Window alertDialogWindow = dialog.getWindow();
            // Touching outside does not close the dialog, but the back key still can, since
            // setCancelable is left unchanged.
            dialog.setCanceledOnTouchOutside(false);
            alertDialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
            // Set after show() so the custom view replaces the default alert layout that the
            // dialog builds when first shown.
            dialog.setContentView(view);
            // Width is applied once the window exists and is showing; the height is left as the
            // layout gives it.
            setDialogWith(dialog);

            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            ImageView iv_lijigengxin = (ImageView) view.findViewById(R.id.iv_lijigengxin);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

            initTishiContent(tv_content, uvb.getBody().getContents());
            iv_lijigengxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Equivalent to Intent.ACTION_VIEW; the system picks an app able to open the
                    // packagePath URI.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(contentBody.getPackagePath()));
                    activity.startActivity(intent);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the dialog; the next call to getCheckVersion shows it again if
                    // the server still reports a newer version.
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 动态改变dialog的大小
     *
     * @param dialog
     */
    private void setDialogWith(final AlertDialog dialog) {
        // Makes the dialog six sevenths of the display width, using integer arithmetic: a 1080 px
        // display gives 1080 * 6 / 7 = 925 (925.7 truncated).
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The WindowManager comes from UIUtils' context, not from the dialog's activity.
        WindowManager wm = (WindowManager) UIUtils.getContext().getSystemService(UIUtils.getContext().WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth();
        layoutParams.width = width * 6 / 7;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 温馨提示的内容
     *
     * @param tv_content
     */
    private void initTishiContent(TextView tv_content, String contents) {
        // The server's text is treated as HTML, so tags such as line breaks or bold are rendered
        // instead of shown literally.
        Spanned contentText = Html.fromHtml(contents);
        tv_content.setText(contentText);
    }

    /**
     * 是否强制更新
     *
     * @param uvb
     */
    private void isQiangZhiUpdataVersion(UpdataVersionBean uvb) {
        final UpdataVersionBean.BodyBean contentBody = uvb.getBody();
        String versionName = UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName());
        String networkversionName = UIUtils.getVersionNameZhuanhoutai(uvb.getBody().getVersion());
        // Same version gate as isUpdataVersion; equal or lower server versions leave the user in
        // the app.
        if (Integer.valueOf(versionName) < Integer.valueOf(networkversionName)) {
            LogUtil.e("版本更新======", versionName + "===" + networkversionName);
            UIUtils.getHandler().removeMessages(0);
            View view = View.inflate(activity, R.layout.updata_qiangzhi_version_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
            Window alertDialogWindow = dialog.getWindow();
            dialog.setCanceledOnTouchOutside(false);
            alertDialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
            dialog.setContentView(view);
            setDialogWith(dialog);

            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            ImageView iv_lijigengxin = (ImageView) view.findViewById(R.id.iv_lijigengxin);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

            initTishiContent(tv_content, uvb.getBody().getContents());
            iv_lijigengxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(contentBody.getPackagePath()));
                    activity.startActivity(intent);
                }
            });
            // The second button is relabelled "关闭" (close), since closing here ends the screen
            // instead of postponing the update.
            tv_cancel.setText("关闭");
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Runs on every dismissal, whether from the close button or the back key, so leaving
            // the dialog always shows the toast and finishes the activity. Tapping the update
            // button leaves the dialog open.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    UIUtils.showToast("请更新最新版本！");
                    activity.finish();
                }
            });
        }
    }

    /**
     * Renders HTML contents into the tv_updata_version_content view looked up in the given view.
     */
    private void initContent(View view, String contents) {
        TextView tv_updata_version_content = (TextView) view.findViewById(R.id.tv_updata_version_content);
        Spanned contentText = Html.fromHtml(contents);
        tv_updata_version_content.setText(contentText);
    }

}
