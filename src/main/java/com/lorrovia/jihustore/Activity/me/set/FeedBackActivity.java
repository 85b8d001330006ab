/*
 * Collects free-text feedback with a live "n/ 200" counter and posts it, with the stored token and
 * app details, to the feedback endpoint. Intent extras are read before the layout is set. The
 * confirm button rejects empty text; otherwise submitFeedBack shows waitingDialog and sends the
 * request. A response with code "0" shows a thank-you toast and closes the screen; otherwise the
 * server message or an error toast is shown.
 */
package com.lorrovia.jihustore.Activity.me.set;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.ResumeBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class FeedBackActivity extends BaseActivity {

    ImageButton im_titlebar_left;
    TextView title_tv;
    TextView hope_tv;
    EditText et;
    TextView confirm_btn;

    WaitingDialog waitingDialog;

    AlertDialog alertDialog;

    /**
     * These flags are set from intent extras in getParams_2; valueid is read only when isValue is
     * true and defaults to 0.
     */
    private boolean isHope = false;
    private boolean isValue = false;
    private int valueid;

    final int maxNum = 200;
    private TextView id_editor_detail_font_count;
    private Handler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate; it only reads the launching intent, which getIntent
        // already returns at this point.
        getParams_2();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        waitingDialog = new WaitingDialog(this);

        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv = (TextView) findViewById(R.id.title_tv);
        hope_tv = (TextView) findViewById(R.id.hope_tv);
        et = (EditText) findViewById(R.id.et);
        id_editor_detail_font_count = (TextView) findViewById(R.id.id_editor_detail_font_count);
        et.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            // Runs after every edit: the label shows the current length, so 37 characters gives
            // "37/ 200", and a toast appears after each edit that leaves 200 or more characters.
            public void afterTextChanged(Editable s) {
                id_editor_detail_font_count.setText(s.length() + "/ 200");
                if (et
                        .length() >= 200) {
                    Toast t = Toast.makeText(FeedBackActivity.this,
                            "已达到最大输入字", Toast.LENGTH_SHORT);

                    t.show();
                }
            }
        });
        // Both conditions set the same hint and prompt, so the prompt is shown unless isHope is
        // false and isValue is true.
        if (isHope) {
            et.setHint("在此输入...");
            hope_tv.setText("请提出您宝贵的体验建议，我们将不断优化您的体验");
            hope_tv.setVisibility(View.VISIBLE);
        }
        if (!isValue) {
            et.setHint("在此输入...");
            hope_tv.setText("请提出您宝贵的体验建议，我们将不断优化您的体验");
            hope_tv.setVisibility(View.VISIBLE);
        }

        confirm_btn = (TextView) findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length text is rejected here; text made only of whitespace passes this
                // check.
                if (et.length() == 0) {
                    AppToast.show("请填写内容");
                    return;
                }
                submitFeedBack();
            }
        });
        // messageHandler is bound to the main looper, so its handleMessage runs on the UI thread.
        Looper looper = Looper.getMainLooper();
        messageHandler = new MessageHandler(looper);
    }

    private void submitFeedBack() {
        // Without a connection only a toast is shown and the dialog is never opened.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appType", "2");
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("content", et.getText().toString());

            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_submitfeedback), map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // The dialog is dismissed before parsing, so it closes on every outcome of a
                    // completed call, including an empty body.
                    waitingDialog.dismiss();
                    if (!TextUtils.isEmpty(s)) {
                        ResumeBean resumeBean = GsonUtils.fromJson(s, ResumeBean.class);
                        // Only code "0" counts as accepted; the screen then finishes, and any
                        // other code shows the server message and keeps the typed text.
                        if (resumeBean.getCode().equals("0")) {
                            AppToast.show("提交成功! 感谢您的反馈。");
                            finish();
                        } else {
                            UIUtils.showToast(resumeBean.getMsg());
                        }
                    } else {
                        UIUtils.showToast("服务器异常");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);

                    UIUtils.onErreShowToast(response);
                    // On a failed request the error toast comes from the response, and the screen
                    // stays open so the text can be sent again.
                    waitingDialog.dismiss();

                }

            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Builds a custom dialog by replacing the content of an AlertDialog's window. With isNetwork
     * true, the cancel button is visible and confirm closes the dialog, then opens network
     * settings through Ap.openNetworkConfig; otherwise only the confirm button is shown and it
     * just closes the dialog.
     */
    private void showMessageDialog(String content, final boolean isNetwork) {
        alertDialog = new AlertDialog.Builder(this).create();
        // The window content is replaced only after show(), and the layout's views are then found
        // through that window rather than the activity.
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);

        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);

        TextView confirm_btn = (TextView) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        if (isNetwork) {
            cancle_btn.setVisibility(View.VISIBLE);
            confirm_btn.setText("设置网络");
        } else {
            cancle_btn.setVisibility(View.GONE);
            confirm_btn.setText("确认");
        }

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetwork) {
                    alertDialog.dismiss();
                    Ap.openNetworkConfig(FeedBackActivity.this);
                } else {
                    alertDialog.dismiss();
                }
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private void getParams_2() {
        // Both flags default to false when the extras are absent.
        isHope = getIntent().getBooleanExtra("isHope", false);
        isValue = getIntent().getBooleanExtra("isValue", false);
        if (isValue) {
            valueid = getIntent().getIntExtra("id", 0);
        }

    }

    /**
     * Handles messages on the looper it is given: what 9 shows a no-data toast and any other value
     * is ignored.
     */
    class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    UIUtils.showToast("暂无数据");
                    break;
                default:
                    break;
            }
        }
    }

}
