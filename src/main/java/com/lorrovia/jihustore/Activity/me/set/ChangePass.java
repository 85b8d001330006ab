/*
 * Lets a signed-in user change their password: the confirm button checks the two fields locally,
 * then changePass posts the stored ticket, channel, device, version and both password values to
 * the update-password endpoint and reacts to the JSON reply in its callback. The alertDialog field
 * holds whichever dialog was built last, and isShowmima masks or reveals both fields together.
 * onCreate must bind oldpass_et, newpass_et and confirm_btn before any click handler can use them.
 */
package com.lorrovia.jihustore.Activity.me.set;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.login.LoginActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StatusBarUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.application.CenterToast;
import com.lorrovia.jihustore.application.MyActivityManager;
import com.lorrovia.jihustore.bean.ChangePwBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registered as the click listener only for ll_isshowmima; the back and confirm buttons use their
 * own anonymous listeners.
 */
public class  ChangePass extends BaseActivity implements View.OnClickListener {


    ImageButton im_titlebar_left;
    EditText oldpass_et;
    EditText newpass_et;
    Button confirm_btn;
    private Handler messageHandler;
    AlertDialog alertDialog;

    WaitingDialog waitingDialog;
    private LinearLayout ll_isshowmima;
    private ImageView iv_isshowmima;
    /**
     * True while both fields are masked, so the first tap on ll_isshowmima reveals the text and
     * sets this to false.
     */
    private boolean isShowmima = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        StatusBarUtils.setWindowStatusBarColor(ChangePass.this, setTitleCoclor());
        setContentView(R.layout.changepass);
        waitingDialog = new WaitingDialog(this);

        // initView runs before the password fields are found, which works because it only wires
        // ll_isshowmima; those fields are read only once that view is tapped.
        initView();

        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oldpass_et = (EditText) findViewById(R.id.oldpass_et);
        newpass_et = (EditText) findViewById(R.id.newpass_et);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must hold the same text: isXiangDeng shows a mismatch toast
                // otherwise and only then defers to checkEditText, so changePass runs only when
                // both checks pass. For example "abc" and "abd" stop here with the toast.
                if (isXiangDeng(oldpass_et.getText().toString(), newpass_et.getText().toString())) {
                    //本地判断 是否相等 如果相等 接下来 上传服务器  进行 反馈 服务器中msg 内容
                    changePass();
                }
            }
        });
        // These watchers have empty bodies, so typing triggers no validation and no button
        // restyling.
        oldpass_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newpass_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // 助手消息处理器
        Looper looper = Looper.getMainLooper();
        // Bound to the main looper, so handleMessage runs on the UI thread where toasts can be
        // shown.
        messageHandler = new MessageHandler(looper);
    }

    private void initView() {
        ll_isshowmima = (LinearLayout) findViewById(R.id.ll_isshowmima);
        iv_isshowmima = (ImageView) findViewById(R.id.iv_isshowmima);
        ll_isshowmima.setOnClickListener(this);
    }

    /**
     * Returns true when either field is empty; one filled field is not enough to return false.
     */
    private boolean inputEmpty() {
        if (oldpass_et.length() == 0 || newpass_et.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Only restyles the button, white text on red or deep grey on grey; it does not call
     * setEnabled, so clicks still reach the listener in either style.
     */
    private void setBtnEnable(boolean isEnable) {
        if (isEnable) {
            confirm_btn.setTextColor(getResources().getColor(R.color.white));
            confirm_btn.setBackgroundResource(R.drawable.button_circle_red);
        } else {
            confirm_btn.setTextColor(getResources().getColor(R.color.deep_grey));
            confirm_btn.setBackgroundResource(R.drawable.button_circle_grey);
        }
    }

    @Override
    public void onClick(View v) {
        // Only ll_isshowmima is routed here; any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.ll_isshowmima:
                isShowmima();
                break;
        }
    }

    private void isShowmima() {
        // Both fields switch together so they always share one masking state, and the icon follows
        // that state.
        if (isShowmima) {

            oldpass_et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            newpass_et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_isshowmima.setImageResource(R.drawable.gender_checked);

        } else {

            oldpass_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newpass_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_isshowmima.setImageResource(R.drawable.gender_unchecked);

        }
        // Puts the caret at the end of each field after the input type change, so typing continues
        // after the last character.
        oldpass_et.setSelection(oldpass_et.getText().toString().length());
        newpass_et.setSelection(newpass_et.getText().toString().length());
        isShowmima = !isShowmima;
    }

    private void changePass() {
        // With no connection nothing is sent and a check-network toast appears; the dismiss in
        // that branch acts on a dialog this call never showed.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<String, String>();
            // The request carries the stored ticket plus, for each password field, the string
            // Ap.md5 returns for its text rather than the text itself.
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("oldPwd", Ap.md5(oldpass_et.getText().toString()));
            map.put("newPwd", Ap.md5(newpass_et.getText().toString()));
            // The URL is the jihustoreServiceUrl string resource joined with Constants.UPDPWD, and
            // the reply arrives in the StringCallback below.
            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + Constants.UPDPWD, map, this, new StringCallback() {
                @Override
                public void onSuccess(String result, Call call, Response response) {
                    // The waiting dialog is closed first, so it goes away whatever the reply
                    // holds.
                    waitingDialog.dismiss();
                    if (!TextUtils.isEmpty(result)) {
                        ChangePwBean changePwBean = GsonUtils.fromJson(result, ChangePwBean.class);

                        // A code of "0" means success: a centred toast shows and the screen
                        // closes; any other code shows the server's msg text and keeps the screen
                        // open for another try.
                        if (changePwBean.getCode().equals("0")) {

                            CenterToast.show("密码修改成功！");
                            finish();

                        } else {
                            UIUtils.showToast(changePwBean.getMsg());
                        }
                    } else {
                        // An empty body is treated as a server data error and is not parsed.
                        UIUtils.showToast("服务器数据异常");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // The response is first handed to UIUtils.onErreShowToast and a generic
                    // network-error toast follows, so the user may see two messages.
                    UIUtils.onErreShowToast(response);
                    waitingDialog.dismiss();
                    UIUtils.showToast("网络请求错误");
                }
            });
        } else {
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Shakes the first empty field, old before new, and returns true only when both hold text; for
     * example, with both empty only oldpass_et shakes.
     */
    private boolean CheckInput() {
        boolean result = false;
        if (oldpass_et.length() == 0) {
            Ap.startShake(oldpass_et);
        } else if (newpass_et.length() == 0) {
            Ap.startShake(newpass_et);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 展示密码修改成功的对话框，提醒用户重新登录
     */
    private void showSuccessDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        // Not cancelable and with cancel hidden below, so the confirm button is the only way out.
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The transparent background and the messagedialog layout are applied after show(), so the
        // custom layout replaces the default dialog content.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(getString(R.string.confirm_passchangesuccess));
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        cancle_btn.setVisibility(View.GONE);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Clears the stored user, closes every activity MyActivityManager tracks, then
                // opens LoginActivity so the user must sign in again with the new password.
                AppPreferences.eraseUser();
                MyActivityManager mam = MyActivityManager.getInstance();
                mam.finishAllActivity();
                startActivity(new Intent(ChangePass.this, LoginActivity.class));
                finish();
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
    }

    /**
     * 显示一个消息对话框，如果isNetwork为true 则是打开系统的网络设置界面，否则就是让对话框消失
     */
    private void showMessageDialog(String content, final boolean isNetwork) {
        // Overwrites the shared alertDialog field; unlike showSuccessDialog this dialog stays
        // cancelable.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        // With isNetwork true the confirm button becomes a network settings shortcut and cancel is
        // offered; otherwise confirm only closes the dialog.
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
                    Ap.openNetworkConfig(ChangePass.this);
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

    //判断两次密码是否相等
    private boolean isXiangDeng(String oldPass, String newPass) {
        // Unequal strings return false after the toast; checkEditText decides the result only when
        // both strings match.
        boolean result = false;
        if (oldPass.equals(newPass)) {
            result = checkEditText(oldPass);
        } else {
            UIUtils.showToast("您两次输入的密码不一致");
        }
        return result;
    }

    // 助手消息处理器
    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only what == 9 is handled, showing a no-data toast; any other message is
                // ignored.
                case 9:
                    UIUtils.showToast("暂无数据");
                    break;
            }
        }
    }
}
