/*
 * Drives the login screen: two text fields restyle the login button as they change, a tap
 * validates both fields and posts them as one JSON-encoded form to the login endpoint, and the
 * reply either opens DongJieActivity or stores the returned profile in AppPreferences and moves on
 * to MainNewActivity. A WaitingDialog covers the request. A 13-second task posted on the shared
 * UIUtils handler shows a failure toast unless a reply, an error or onPause clears that handler
 * first. The isKick intent extra, read before super.onCreate, decides whether a notice dialog
 * appears at startup.
 */
package com.lorrovia.jihustore.Activity.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.RegProtocol;
import com.lorrovia.jihustore.Activity.login.dongjiezhanghao.DongJieActivity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.LoginBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.StatusBarUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.RongImTokenResponse;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

//登陆页面
public class LoginActivity extends BaseActivity {
    EditText username_et, pass_et;
    TextView forgotpass_ll;
    Button login_btn;
    TextView regist_ll;
    WaitingDialog waitingDialog;
    AlertDialog alertDialog;
    /**
     * Assigned in onCreate, so other code can reach the most recently created login screen through
     * this field.
     */
    public static LoginActivity instance = null;
    /**
     * Taken from the isKick intent extra in getParams_2; when true, onCreate shows the
     * R.string.logininfolose dialog with only a confirm button.
     */
    private boolean isKick = false;

    @Override
    protected boolean getZhuangtailan() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setZhuangtainLantongminag(true);
        // Reads isKick from the launching intent; getIntent already works before super.onCreate,
        // and the value must be set before the check at the end of this method.
        getParams_2();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        // Here setTitleCoclor always returns R.color.denglutitlebar, so the -1 guard only matters
        // for a subclass that overrides it; otherwise the status bar takes that color.
        if (setTitleCoclor() != -1) {
            StatusBarUtils.setWindowStatusBarColor(this, setTitleCoclor());
        }
        instance = this;
        waitingDialog = new WaitingDialog(this);
        tv_fuwutiaokuan = (TextView) findViewById(R.id.tv_fuwutiaokuan);
        tv_fuwutiaokuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RegProtocol receives the storeregister extra, whose value is the Chinese text
                // for "registration agreement".
                startActivity(new Intent(LoginActivity.this, RegProtocol.class).putExtra("storeregister", "注册协议"));
            }
        });
        username_et = (EditText) findViewById(R.id.username_et);
        pass_et = (EditText) findViewById(R.id.pass_et);
        // Watchers are attached before any text is entered, so every later edit in either field
        // restyles the button.
        setEditTextChanged();
        forgotpass_ll = (TextView) findViewById(R.id.forgotpass_ll);
        login_btn = (Button) findViewById(R.id.login_btn);
        regist_ll = (TextView) findViewById(R.id.regist_ll);
        forgotpass_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are cleared and this screen finishes, so ForgotPass replaces it
                // instead of stacking above it.
                username_et.setText("");
                pass_et.setText("");
                startActivity(new Intent(LoginActivity.this,
                        ForgotPass.class));
                finish();
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKbTwo();
                // CheckInput shakes the first empty field and stops here; only when both fields
                // hold text does toLogin run.
                if (CheckInput()) {
                    toLogin();
                }
            }
        });
        regist_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the forgot-password path, this screen is not finished, so returning from
                // RegisterActivity lands back here with empty fields.
                username_et.setText("");
                pass_et.setText("");
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        // Shown after setContentView so the dialog opens over the finished login layout.
        if (isKick) {
            showMessageDialog(getString(R.string.logininfolose), false);
        }
        final Looper l = Looper.getMainLooper();
        // Bound to the main looper, so MessageHandler.handleMessage always runs on the UI thread
        // and may open dialogs.
        messageHandler = new MessageHandler(l);
    }

    /**
     * 限制登录按钮是否可点击
     */
    private void setEditTextChanged() {
        // Only onTextChanged does work; each keystroke in either field calls isClickable to
        // restyle the button.
        username_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isClickable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pass_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isClickable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void isClickable() {
        // The button turns active when at least one field holds text: user name "a" with an empty
        // password makes it clickable, and only both fields empty greys it out. CheckInput still
        // rejects the half-filled case on tap.
        if (!StringUtils.isEmpty(username_et.getText().toString()) || !StringUtils.isEmpty(pass_et.getText().toString())) {
            login_btn.setBackgroundResource(R.drawable.btn_login_new_bg);
            login_btn.setTextColor(getResources().getColor(R.color.white));
            login_btn.setClickable(true);
        } else {
            login_btn.setTextColor(getResources().getColor(R.color.color1));
            login_btn.setBackgroundResource(R.drawable.btn_login_hui_new_bg);
            login_btn.setClickable(false);
        }
    }


    @Override
    public int setTitleCoclor() {
        return R.color.denglutitlebar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so results for requests made through it
        // reach that library.
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    private TextView tv_fuwutiaokuan;

    @Override
    public void onPause() {
        // Clears every pending callback on the shared UIUtils handler, including the 13-second
        // failure toast from toLogin, so it cannot fire once the screen is in the background;
        // anything else queued on that handler goes too.
        UIUtils.getHandler().removeCallbacksAndMessages(null);
        waitingDialog.dismiss();

        super.onPause();
    }

    /**
     * 登录
     */
    private void toLogin() {
        // Offline: no request is made, and the dialog offers a shortcut to network settings.
        if (Ap.isNetworkConnected()) {
            // Dismissing before showing means a repeated tap reuses the one WaitingDialog from
            // onCreate.
            waitingDialog.dismiss();
            waitingDialog.show();
            // Timeout fallback: if no callback clears the shared handler within 13000 ms, the
            // dialog closes and a network-failure toast appears. The request itself is not
            // cancelled, so a late reply is still handled.
            UIUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitingDialog.dismiss();
                    UIUtils.showToast("登陆失败,请检查网络环境");
                }
            }, 13000);
            // All values go into one map, which GsonUtils serialises into the single data
            // parameter of the POST; several keys are sent with no value.
            final HashMap<String, String> map = new HashMap<>();
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("mobile", username_et.getText().toString());
            // The password is sent after passing through Ap.md5, not as typed.
            map.put("password", Ap.md5(pass_et.getText().toString()));
            map.put("plat", "1");
            // Adds the JPush registration ID of this install to the request.
            map.put("push", JPushInterface.getRegistrationID(this));
            map.put("im", "");
            map.put("lat", "");
            map.put("lon", "");
            map.put("mac", "");
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            ((PostRequest) OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.login))
                    .params("data", GsonUtils.toJson(map), new boolean[0])
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
            ).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    UIUtils.getHandler().removeCallbacksAndMessages(null); // the answer came: no failure toast
                    waitingDialog.dismiss();
                    // Only code "0" continues into the state check; any other code shows the
                    // reply's msg text as a toast.
                    LoginBean loginBean = GsonUtils.fromJson(s, LoginBean.class);
                    if (loginBean.getCode().equals("0")) {
                        //打印后台网路链接地址
                        UIUtils.logE(getString(R.string.jihustoreServiceUrl) + getString(R.string.login), map, s);
                        // State -2 diverts to DongJieActivity without saving any profile data or
                        // finishing, and clears both fields so a return here starts blank.
                        if (loginBean.getBody().getState() == -2) {
                            Intent DJintent = new Intent(LoginActivity.this, DongJieActivity.class);
                            startActivity(DJintent);
                            username_et.setText("");
                            pass_et.setText("");
                        } else {
                            //保存用户信息
                            LoginBean.BodyBean bodyBean = loginBean.getBody();
                            // Every profile field in the body is written to AppPreferences before
                            // the login flag; getState is stored twice, as user state and as store
                            // state.
                            AppPreferences.savePhoneNo(bodyBean.getPhone());
                            AppPreferences.saveTicket(bodyBean.getToken());
                            AppPreferences.saveUserId(bodyBean.getUserId());
                            AppPreferences.saveUserName(bodyBean.getName());
                            AppPreferences.saveUserSex(bodyBean.getGender());
                            AppPreferences.saveAvatar(bodyBean.getPic());
                            AppPreferences.saveUserState(bodyBean.getState());
                            AppPreferences.saveProvince(bodyBean.getPname());
                            AppPreferences.saveProvinceid(bodyBean.getPid());
                            AppPreferences.saveCity(bodyBean.getCname());
                            AppPreferences.saveCityid(bodyBean.getCid());
                            AppPreferences.saveSTORESState(bodyBean.getState());
                            AppPreferences.saveAreaid(bodyBean.getAid());
                            AppPreferences.saveStoreName(bodyBean.getSname());
                            AppPreferences.saveStoreID(bodyBean.getSid());
                            AppPreferences.saveWealth(bodyBean.getWealth());
                            AppPreferences.saveUserType(bodyBean.getRole());
                            AppPreferences.saveUserLevel(bodyBean.getLevel());
                            AppPreferences.saveInviteCode(bodyBean.getIcode());
                            AppPreferences.saveUser_Acc(bodyBean.getTcode());
                            //用户已登录
                            AppPreferences.saveUserIsLogin(true);

                            // MainNewActivity starts and this screen finishes, so pressing back on
                            // the main screen does not return to login.
                            startActivity(new Intent(LoginActivity.this,
                                    MainNewActivity.class));
                            UIUtils.showToast("登录成功");
                            finish();
                        }
                    } else {
                        // Server-side rejection: the reply's msg text is shown unchanged.
                        UIUtils.showToast(loginBean.getMsg());
                        waitingDialog.dismiss();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // A network or HTTP failure also cancels the pending timeout toast, so only
                    // this message appears.
                    UIUtils.getHandler().removeCallbacksAndMessages(null);
                    waitingDialog.dismiss();
                    UIUtils.showToast("操作频繁，请稍后重试");
                }
            });
        } else {
            waitingDialog.dismiss();
            showMessageDialog(getString(R.string.plzchecknet), true);
        }
    }


    private Handler messageHandler;

    /**
     * 输入框判空
     */
    private boolean inputEmpty() {
        // True when either field is empty: the same test CheckInput makes, but without the shake
        // feedback.
        return username_et.length() == 0 || pass_et.length() == 0;
    }

    /**
     * 输入框判空并提示
     */
    private boolean CheckInput() {
        // The user name is checked first, so when both fields are empty only username_et shakes.
        if (username_et.length() == 0) {
            Ap.startShake(username_et);
            return false;

        } else if (pass_et.length() == 0) {
            Ap.startShake(pass_et);
            return false;
        }
        return true;
    }

    /**
     * 弹出messageDialog
     */
    private void showMessageDialog(String content, final boolean isNetwork) {
        // show() runs before getWindow().setContentView because an AlertDialog builds its own
        // content when first shown; replacing it afterwards keeps the custom layout. The
        // transparent background leaves only that layout visible.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        // isNetwork picks the variant: two buttons with a network-settings action, or a single
        // confirm button that only closes the dialog.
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
                    // The dialog closes first, then Ap.openNetworkConfig takes the user away from
                    // this screen.
                    Ap.openNetworkConfig(LoginActivity.this);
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

    private int PASSCANSEE = 0;

    /**
     * 获取参数
     */
    private void getParams_2() {
        // A missing extra defaults to false, so a plain launch shows no notice.
        isKick = getIntent().getBooleanExtra("isKick", false);
    }

    /**
     * 获取融云令牌
     * 完成后跳转主页面
     */
    private void getRongMiToken(LoginBean.BodyBean bodyBean) {
        // Second request made with an existing login body: it posts the userId, name and pic, and
        // on success saves the returned token before opening MainNewActivity.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            final HashMap<String, String> map = new HashMap<>();
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("userId", "" + bodyBean.getUserId());
            map.put("userName", bodyBean.getName());
            map.put("logoUrl", bodyBean.getPic());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            ((PostRequest) OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + "getRongyunToken.do")
                    .params("data", GsonUtils.toJson(map), new boolean[0])
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
            ).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    RongImTokenResponse rongImTokenResponse = GsonUtils.fromJson(s, RongImTokenResponse.class);
                    // The token is stored through AppPreferences.saveRongImToken before
                    // MainNewActivity starts.
                    String token = rongImTokenResponse.getBody().getRongYunToken();
                    AppPreferences.saveRongImToken(token);
                    startActivity(new Intent(LoginActivity.this,
                            MainNewActivity.class));
                    UIUtils.showToast("登录成功");

                    finish();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);

                    // Failure still opens MainNewActivity with the same success toast, but no
                    // token is saved.
                    startActivity(new Intent(LoginActivity.this,
                            MainNewActivity.class));
                    UIUtils.showToast("登录成功");
                }
            });
        } else {
            waitingDialog.dismiss();
            showMessageDialog(getString(R.string.plzchecknet), true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 显示加载
     */
    private void showLoading() {
        // Recreates the dialog if it is missing and skips show when it is already visible;
        // dismissLoading mirrors the same null and isShowing checks.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
        }
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    /**
     * 消除加载
     */
    private void dismissLoading() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Receives only messages sent to messageHandler, which onCreate binds to the main looper.
     */
    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A message with what 9 shows the R.string.backdataerror notice with a single
                // confirm button; all other codes are ignored.
                case 9:
                    showMessageDialog(getString(R.string.backdataerror), false);
                    break;
                default:
                    break;
            }
        }
    }
}
