/*
 * Runs a password-reset screen for a mobile number. When it is created it loads an image captcha,
 * and the key that comes back is kept in mImageKey. A verification-code request then sends that
 * key along with the typed image code. The reset request later sends the key again with the new
 * password, which is MD5-hashed. Every input shares one TextWatcher that restyles the confirm
 * button, and a 60-second CountDownTimer locks the code button after a send succeeds. A successful
 * reset saves the returned profile to AppPreferences and goes back to LoginActivity.
 */
package com.lorrovia.jihustore.Activity.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.CodeBean;
import com.lorrovia.jihustore.PBModel.CodeImageBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.EventUtils;
import com.lorrovia.jihustore.Util.GlideCircleTransform;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.RequestYanZhengMa;
import com.lorrovia.jihustore.Util.StatusBarUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.Util.YanzhengmaInterface;
import com.lorrovia.jihustore.Util.YuCheng17777786825;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.application.CenterToast;
import com.lorrovia.jihustore.bean.FogotBean;
import com.lorrovia.jihustore.bean.SetImageKeyBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is its own TextWatcher for all five inputs, and it implements YanzhengmaInterface
 * so that other objects can start its code countdown through startTimings.
 */
public class ForgotPass extends BaseActivity implements YanzhengmaInterface,TextWatcher{
    EditText username_et,pass_et,pass2_et,captcha_et;
    Button getcaptcha_btn,confirm_btn;
    EditText imagecode_iv;
    ImageView imagecode_view;
    /**
     * Set to 1 the first time the code button passes its phone check, whether or not the request
     * then succeeds; the confirm handler refuses to submit while it is still 0.
     */
    private int isGetCaptcha=0;
    private int PASSCANSEE=0;
    private int CONFIRMPASSCANSEE=0;
    /**
     * Holds the image-captcha key. It is written by getImageCaptcha on success and by the
     * setImageKey event, and read by both getCaptcha and setNewPass, so the last writer wins.
     */
    private String mImageKey,mImageValue;
    /**
     * A fresh TimeCount is created on each startTiming call; the field only keeps the most recent
     * one.
     */
    private TimeCount time;
    private Handler messageHandler;
    WaitingDialog waitingDialog;
    /**
     * Reassigned on every showMessageDialog call; the button listeners dismiss whatever dialog
     * this field holds when they are clicked.
     */
    AlertDialog alertDialog;       //新建一个alertDialog 对象,
    ImageView eye_iv,confirm_eye_iv;
    ImageView im_titlebar_left;

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the event bus stops delivering setImageKey to
        // a destroyed activity.
        super.onDestroy();
        EventUtils.getDefault().unRegester(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any request starts, so a key update sent during the first image-captcha
        // load can still reach setImageKey.
        EventUtils.getDefault().regester(this);
        setContentView(R.layout.activity_forgotpass);
        // The colour is applied only when the override does not return -1; this class always
        // returns R.color.denglutitlebar, so the status bar is always tinted.
        if (setTitleCoclor()!=-1){
            StatusBarUtils.setWindowStatusBarColor(ForgotPass.this, setTitleCoclor());
        }
        waitingDialog=new WaitingDialog(ForgotPass.this);
        im_titlebar_left= (ImageView) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back arrow does not simply finish; it starts LoginActivity
                // explicitly and then closes this screen, the same as the hardware back key.
                startActivity(new Intent(ForgotPass.this,LoginActivity.class));
                finish();
            }
        });
        username_et= (EditText) findViewById(R.id.username_et);
        captcha_et= (EditText) findViewById(R.id.captcha_et);
        pass_et= (EditText) findViewById(R.id.pass_et);
        pass2_et= (EditText) findViewById(R.id.pass2_et);
        getcaptcha_btn= (Button) findViewById(R.id.getcaptcha_btn);
        confirm_btn=(Button) findViewById(R.id.reg_btn);
        imagecode_iv= (EditText) findViewById(R.id.imagecode_iv);
        imagecode_view= (ImageView) findViewById(R.id.imagecode_view);
        // Tapping the captcha image requests a new one, which also replaces mImageKey.
        imagecode_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageCaptcha();
            }
        });
        getcaptcha_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone number is checked here. The image code field can be empty and the
                // request is still sent with whatever it contains.
                if (getCaptchaCheckInput()){
                    isGetCaptcha=1;
                    getCaptcha();
                }
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: the two passwords must match, then checkEditText
                // must pass, then a code must have been requested, then the length must be at
                // least 6. For example, "abc12" typed twice after requesting a code reaches the
                // length dialog, because it has 5 characters.
                if (pass_et.getText().toString().equals(pass2_et.getText().toString()))  {
                    if (checkEditText(pass_et.getText().toString())){
                        if (isGetCaptcha==0){
                            showMessageDialog("您还未获取验证码。",false);
                        }else if(pass_et.getText().toString().length()<6){
                            showMessageDialog("密码由至少6位字符组成，区分大小写(不能包含空格)",false);
                        }else {
                            setNewPass();
                        }
                    }
                }else {
                   // The mismatch message is a toast, while the later failures use the modal
                   // message dialog.
                   UIUtils.showToast("两次密码输入不一致");
                }

            }
        });
        // All five fields share one watcher, so any keystroke in any of them re-evaluates the
        // confirm button through isClickable.
        username_et.addTextChangedListener(this);
        captcha_et.addTextChangedListener(this);
        pass_et.addTextChangedListener(this);
        pass2_et.addTextChangedListener(this);
        imagecode_iv.addTextChangedListener(this);
        // Bound explicitly to the main looper so handleMessage runs on the UI thread and may show
        // toasts.
        Looper looper=Looper.getMainLooper();
        messageHandler=new MessageHandler(looper);
        // Loaded right away so that mImageKey normally exists before the user asks for a
        // verification code.
        getImageCaptcha();
        // Wires the title-bar right icon, which opens ZhuYiShiXiangActivity on top of this screen
        // without finishing it.
        initView();
    }

    private void initView() {
        ImageView im_titlebar_right = (ImageView) findViewById(R.id.im_titlebar_right);
        im_titlebar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgotPass.this, ZhuYiShiXiangActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public int setTitleCoclor() {
        return R.color.denglutitlebar;
    }
    /**
     * Handles messages posted to messageHandler on the main thread.
     */
    class MessageHandler extends Handler{

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 9 has a reaction, a toast; every other message is ignored.
            switch (msg.what){
                case 9:
                    UIUtils.showToast("暂无数据");
                    break;
            }
        }
    }
    @Override
    public void startTimings() {
        startTiming();
    }
    /**
     * 文本编辑框内容监听--》
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Only this callback reacts; the before/after callbacks are empty, so the button state is
     * recomputed once per edit.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isClickable();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * The button is greyed and made non-clickable only when all five fields are empty at once.
     * Typing even one character in any field, such as only the phone number, restores the active
     * style and makes it clickable.
     */
    private void isClickable() {
        if (StringUtils.isEmpty(username_et.getText().toString())
                && StringUtils.isEmpty(pass_et.getText().toString())
                && StringUtils.isEmpty(captcha_et.getText().toString())
                && StringUtils.isEmpty(imagecode_iv.getText().toString())
                && StringUtils.isEmpty(pass2_et.getText().toString())){
            // getColor(int) on Resources resolves the colour resource to an ARGB value for
            // setTextColor.
            confirm_btn.setTextColor(ForgotPass.this.getResources().getColor(R.color.color1));
            confirm_btn.setBackgroundResource(R.drawable.btn_login_hui_new_bg);
            confirm_btn.setClickable(false);
        }else {
            confirm_btn.setBackgroundResource(R.drawable.btn_login_new_bg);
            confirm_btn.setTextColor(ForgotPass.this.getResources().getColor(R.color.white));
            confirm_btn.setClickable(true);
        }
    }
    /**
     * Requests a new image captcha and shows it in imagecode_view. The waiting dialog is dismissed
     * on every outcome.
     */
    private void getImageCaptcha(){
        // When offline, no request is made: the dialog is dismissed, even though it may never have
        // been shown, and a toast asks the user to check the network.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            String url = null;
            PostRequest postRequest = null;
                url = getString(R.string.jihustoreServiceUrl) + getString(R.string.register_imagecode);
                // The whole map is serialized to JSON and sent as a single "data" form field. The
                // request is tagged with this activity and uses the fixed cache key with
                // CacheMode.DEFAULT.
                postRequest = OkHttpUtils.post(url)
                        .params("data", GsonUtils.toJson(map), new boolean[0])
                        .tag(this)
                        .cacheKey("cacheKey")
                        .cacheMode(CacheMode.DEFAULT);
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("CodeBean", s);
                        UIUtils.logE(getString(R.string.jihustoreServiceUrl) + getString(R.string.register_imagecode),map,s);
                        CodeImageBean codeImageBean = GsonUtils.fromJson(s, CodeImageBean.class);
                        // A response code of "0" means success; any other code falls back to
                        // RequestYanZhengMa and shows the server's message.
                        if (codeImageBean.getCode().equals("0")) {
                            // Glide is given the application context rather than the activity. The
                            // image is centre-cropped first and then passed through
                            // GlideCircleTransform.
                            Glide.with(ForgotPass.this.getApplicationContext()).load(codeImageBean.getBody().getImagePath())
                                    .transform(new CenterCrop(ForgotPass.this),
                                            new GlideCircleTransform(ForgotPass.this))
                                    .into(imagecode_view);
                            // The key is saved only on success; on failure the previous key,
                            // possibly null, stays in place.
                            mImageKey = codeImageBean.getBody().getVerifyKey();
                            waitingDialog.dismiss();
                        }else {
                            // On a non-zero code, the image view and the waiting dialog are handed
                            // to RequestYanZhengMa so it can run its own captcha handling.
                            new RequestYanZhengMa(imagecode_view).RequestYanZhengMaQueren(waitingDialog,ForgotPass.this);
                            UIUtils.showToast(codeImageBean.getMsg());
                            waitingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network errors use the same RequestYanZhengMa fallback as a non-zero
                        // response code.
                        new RequestYanZhengMa(imagecode_view).RequestYanZhengMaQueren(waitingDialog,ForgotPass.this);
                        waitingDialog.dismiss();
                        UIUtils.showToast("网络请求失败");
                    }
                });
        }else {
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));
        }
    }
    /**
     * Submits the reset. It is reached only from the confirm handler, after its password and
     * code-request checks have passed.
     */
    private void setNewPass(){
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("version",UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("mobile", username_et.getText().toString());
            map.put("verifyCode", captcha_et.getText().toString());
            // Both passwords go through Ap.md5 before sending, so the map never holds the typed
            // plaintext.
            map.put("password", Ap.md5(pass_et.getText().toString()));
            map.put("confirmPwd", Ap.md5(pass2_et.getText().toString()));
            // Pairs the image-captcha key with the typed value, in the same way getCaptcha does.
            map.put("imageCodeKey", mImageKey);
            map.put("imageCodeValue", imagecode_iv.getText().toString());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            String url = getString(R.string.jihustoreServiceUrl)+getString(R.string.inter_setnewpass);
            // Unlike the two captcha calls, this request goes through
            // OkhttpUtilnetwork.requestNetwork, which receives the URL, the raw map and this
            // activity.
            OkhttpUtilnetwork.requestNetwork(url, map, ForgotPass.this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Dismissed first so the dialog closes whether the body is empty, a failure
                    // code or a success.
                    waitingDialog.dismiss();
                    // An empty body is treated as a server data error and is never parsed.
                    if(!TextUtils.isEmpty(s)){
                        FogotBean fogotBean = GsonUtils.fromJson(s, FogotBean.class);
                        if (fogotBean.getCode().equals("0")) {
                            FogotBean.BodyBean body = fogotBean.getBody();
                            // A successful reset returns a full session, and every field is saved,
                            // starting with the token as the ticket, before the user is sent back
                            // to the login screen.
                            AppPreferences.saveTicket(body.getToken());
                            AppPreferences.saveUserId(body.getUserId());
                            AppPreferences.saveUserName(body.getName());
                            AppPreferences.saveUserSex(body.getGender());
                            AppPreferences.saveAvatar(body.getPic());
                            AppPreferences.saveUserState(body.getState());
                            AppPreferences.savePhoneNo(body.getPhone());
                            AppPreferences.saveProvince(body.getPname());
                            AppPreferences.saveProvinceid(body.getPid());
                            AppPreferences.saveCity(body.getCname());
                            AppPreferences.saveCityid(body.getCid());
                            AppPreferences.saveAreaid(body.getAid());
                            AppPreferences.saveStoreName(body.getSname());
                            AppPreferences.saveStoreID(body.getSid());
                            AppPreferences.saveWealth(body.getWealth());
                                CenterToast.show("新密码设置成功");
                            // LoginActivity is started and this activity finished, so back
                            // navigation does not return to the reset form.
                            startActivity(new Intent(ForgotPass.this,LoginActivity.class));
                            finish();
                        } else {
                            UIUtils.showToast(fogotBean.getMsg());
                        }
                    }else
                        UIUtils.showToast("服务器数据异常");
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                    UIUtils.showToast("网络请求错误");
                }
            });


        }else {
            // When offline, the message dialog is shown in network mode, which gives the user a
            // settings button and a cancel button.
            showMessageDialog(getString(R.string.plzchecknet),true);
        }
    }
    /**
     * Validates the fields in screen order and stops at the first failure, shaking that field. It
     * returns true only when every field is filled, the phone has at least 11 characters and both
     * passwords match; for example, a 7-character phone shows a toast, shakes the field and
     * returns false.
     */
    private boolean getCheckInput() {

        boolean isNull = false;
        if (username_et.length() == 0) {
            Ap.startShake(username_et);
        } else if (username_et.length() < 11) {
            AppToast.show(getString(R.string.plzinputrightphoneno));
            Ap.startShake(username_et);
        }else if (imagecode_iv.length() == 0) {
            Ap.startShake(imagecode_iv);
        }
        else if (captcha_et.length() == 0) {
            Ap.startShake(captcha_et);
        }
        else if (pass_et.length() == 0) {
            Ap.startShake(pass_et);
        }
        else if (pass2_et.length() == 0) {
            Ap.startShake(pass2_et);
        }
        else if(!pass_et.getText().toString().equals(pass2_et.getText().toString())){
            AppToast.show("两次输入的密码不相同");
        }
        else {
            isNull = true;
        }
        return isNull;
    }
    /**
     * Requests a verification code for the typed mobile number with verifyType "1". It goes to
     * yzmServiceUrl instead of jihustoreServiceUrl, and its body is built the same way as the
     * image-captcha request.
     */
    private void getCaptcha() {
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", username_et.getText().toString());
            map.put("verifyType", "1");
            map.put("appChannel", getString(R.string.appChannel));
            map.put("imageCodeKey", mImageKey);
            map.put("imageCodeValue", imagecode_iv.getText().toString());
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            String url = null;
            PostRequest postRequest = null;
                url = getString(R.string.yzmServiceUrl) + getString(R.string.register_code);
                postRequest = OkHttpUtils.post(url)
                        .params("data", GsonUtils.toJson(map), new boolean[0])
                        .tag(this)
                        .cacheKey("cacheKey")
                        .cacheMode(CacheMode.DEFAULT);
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("CodeBean", s);
                        UIUtils.logE(getString(R.string.yzmServiceUrl) + getString(R.string.register_code),map,s);
                        waitingDialog.dismiss();

                        CodeBean codeBean = GsonUtils.fromJson(s,CodeBean.class);
                        if (codeBean.getCode().equals("0")) {
                            UIUtils.showToast("验证码发送成功");
                            // The countdown starts only when the server reports code "0", so a
                            // rejected request leaves the button usable right away.
                            startTiming();
                            waitingDialog.dismiss();
                        }else {
                            UIUtils.showToast(codeBean.getMsg());
                            waitingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        waitingDialog.dismiss();
                        // On a network error, the raw response is passed to
                        // UIUtils.requestNetWorkErro for reporting.
                        UIUtils.requestNetWorkErro(response);
                    }
                });
        }else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }
    /**
     * Checks only the phone field: an empty field shakes, fewer than 11 characters shows a toast
     * and shakes, and anything else returns true. The check counts characters, not digits, so any
     * 11-character entry passes.
     */
    private boolean getCaptchaCheckInput() {
        boolean isNull = false;
        if (username_et.length() == 0) {
            Ap.startShake(username_et);
        } else if (username_et.length() < 11) {
            AppToast.show(getString(R.string.plzinputrightphoneno));
            Ap.startShake(username_et);
        }
        else {
            isNull = true;
        }
        return isNull;
    }
    /**
     * 定时器控制发送验证码按钮
     */
    private void startTiming(){
        // Locked before the timer starts, so there is no moment between starting the timer and its
        // first tick when the button can be clicked twice.
        getcaptcha_btn.setEnabled(false);
        getcaptcha_btn.setClickable(false);
        // 60000 ms in total with a tick every 1000 ms. The label uses integer division, so 59400
        // ms remaining shows "59秒".
        time = new TimeCount(60000, 1000);
        time.start();
    }
    /**
     * 是否为空
     * @return
     */
    private boolean inputEmpty() {
        // Returns true if any of the phone, password, code or confirm fields is empty; the
        // image-code field is not part of this test.
        return username_et.length() == 0 ||pass_et.length() == 0 ||captcha_et.length() == 0 ||
                pass2_et.length() == 0 ;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works like the title-bar arrow, opening LoginActivity and finishing, and the key
        // event is then passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            startActivity(new Intent(ForgotPass.this,LoginActivity.class));
            ForgotPass.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drives the label and lock state of the code button while the countdown runs.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores the original label and unlocks the button when the countdown ends.
            getcaptcha_btn.setText("获取验证码");
            getcaptcha_btn.setEnabled(true);
            getcaptcha_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The lock is set again on every tick, so the button stays disabled for the whole
            // countdown.
            getcaptcha_btn.setEnabled(false);
            getcaptcha_btn.setClickable(false);
            getcaptcha_btn.setText((millisUntilFinished / 1000) + "秒");
        }
    }

    /**
     * Shows a custom-layout message dialog. With isNetwork true it offers a network-settings
     * button plus cancel; otherwise it shows a single confirm button.
     */
    private void showMessageDialog(String content, final boolean isNetwork) {
        // show() is called before the window is customised, because the layout is set on the
        // window of the dialog once it is showing.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        // A transparent window background lets the messagedialog layout draw its own frame.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        // 设置窗口的内容页面,messagedialog.xml文件中定义view内容
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);

        // 确认按钮:网络提示时打开网络设置,否则关闭对话框
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        if (isNetwork){
            cancle_btn.setVisibility(View.VISIBLE);
            confirm_btn.setText("设置网络");
        }else {
            cancle_btn.setVisibility(View.GONE);
            confirm_btn.setText("确认");
        }
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isNetwork){
                    alertDialog.dismiss();
                    // The dialog is dismissed before the network settings open, so it does not
                    // reappear when the user returns.
                    Ap.openNetworkConfig(ForgotPass.this);
                }else
                    alertDialog.dismiss();

            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
    }

    /**
     * 接收图片验证码key更新事件
     * @param setImageKeyBean
     */
    @YuCheng17777786825
    public void setImageKey(SetImageKeyBean setImageKeyBean){
        // Event callback registered through EventUtils in onCreate. The key it stores replaces the
        // one from getImageCaptcha, so the next code or reset request sends it.
        mImageKey = setImageKeyBean.getmImageKey();
    }
}
