/*
 * Runs phone-number registration: it loads an image captcha, requests an SMS code, and then
 * submits the account before handing off to MainNewActivity. onCreate wires the views and the
 * listeners, then calls getImageCaptcha(), whose verifyKey is stored in mImageKey. That key,
 * together with the typed image code, is sent with both the SMS-code request and the register
 * request. The get-code button passes through getCaptchaCheckInput() and getCaptcha(), whose
 * success starts a 60-second TimeCount on the button. The register button runs several checks
 * before toRegist(), which writes the returned profile into AppPreferences. A waiting dialog is
 * shown around every request and dismissed in each callback branch.
 */
package com.lorrovia.jihustore.Activity.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.RegProtocol;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.CodeBean;
import com.lorrovia.jihustore.PBModel.CodeImageBean;
import com.lorrovia.jihustore.PBModel.RegisterBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.EventUtils;
import com.lorrovia.jihustore.Util.GlideCircleTransform;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.LogUtil;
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
import com.lorrovia.jihustore.bean.SetImageKeyBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements YanzhengmaInterface, TextWatcher {
    /**
     * Set to the activity in onCreate; it is also used as the Context passed to Glide's CenterCrop
     * and GlideCircleTransform when the captcha image loads.
     */
    public static RegisterActivity instance = null;
    EditText username_et;//手机号
    EditText captcha_et;//验证码
    EditText pass_et;//密码
    TextView  agreement_tv;//注册协议
    Button getcaptcha_btn;//获取验证码
    Button confirm_btn;//注册按钮
    ImageView eye_iv;

    /**
     * Becomes 1 once the get-code button passes getCaptchaCheckInput(), before the request's
     * result is known. The register click refuses with a dialog while it is still 0; nothing in
     * this class sets it back to 0.
     */
    private int isGetCaptcha=0;
    private int PASSCANSEE=0;
    WaitingDialog waitingDialog;
    private LinearLayout agreement_linear;
    ImageView agreement_iv;
    /**
     * Starts true to match the checked box, so the agreement counts as accepted until the user
     * taps agreement_rel; getCheckInput() rejects registration while it is false.
     */
    private boolean isAgree=true;
    private RelativeLayout agreement_rel;
    EditText imagecode_iv;
    ImageView imagecode_view;
    /**
     * Key of the current image captcha, filled from verifyKey by getImageCaptcha() or replaced by
     * setImageKey(). It is sent as imageCodeKey so the server can pair it with the code the user
     * typed into imagecode_iv.
     */
    private String mImageKey;
    private String mImageValue;
    /**
     * Holds the most recent dialog from showMessageDialog so that the button listeners built there
     * can dismiss it.
     */
    AlertDialog alertDialog;

    //注销事件订阅
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the regester call in onCreate, so the activity stops being an EventUtils
        // subscriber once it is destroyed.
        EventUtils.getDefault().unRegester(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtils.getDefault().regester(this);//注册事件订阅
        setContentView(R.layout.activity_register);
        // setTitleCoclor() here always returns a color resource id rather than -1, so the status
        // bar color is always applied.
        if(setTitleCoclor()!=-1){
            StatusBarUtils.setWindowStatusBarColor(this, setTitleCoclor());
        }
        instance=this;
        waitingDialog=new WaitingDialog(this);
        im_titlebar_left= (ImageView) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
        username_et = (EditText) findViewById(R.id.username_et);
        captcha_et = (EditText) findViewById(R.id.captcha_et);
        pass_et = (EditText) findViewById(R.id.pass_et);
        getcaptcha_btn = (Button) findViewById(R.id.getcaptcha_btn);
        confirm_btn = (Button) findViewById(R.id.reg_btn);
        // initView() only wires the right title-bar button to ZhuYiShiXiangActivity.
        initView();
        agreement_tv= (TextView) findViewById(R.id.agreement_tv);
        LinearLayout layout = (LinearLayout) findViewById(R.id.agreement_linear);
        agreement_iv= (ImageView) findViewById(R.id.agreement_image);
        imagecode_iv= (EditText) findViewById(R.id.imagecode_iv);
        // The activity itself is the TextWatcher for all four inputs, so any edit in phone, SMS
        // code, password or image code re-runs isClickable().
        username_et.addTextChangedListener(this);
        captcha_et.addTextChangedListener(this);
        pass_et.addTextChangedListener(this);
        imagecode_iv.addTextChangedListener(this);
        imagecode_view= (ImageView) findViewById(R.id.imagecode_view);
        agreement_rel= (RelativeLayout) findViewById(R.id.agreement_iv);
        /**
         * 注册协议
         */
        agreement_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Opens RegProtocol with the extra "storeregister" set to the title text "registration
            // agreement".
            startActivity(new Intent(RegisterActivity.this, RegProtocol.class).putExtra("storeregister", "注册协议"));

            }
        });
        /**
         * 刷新验证码
         */
        imagecode_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the captcha image requests a new one, which also replaces mImageKey with
                // the new verifyKey.
                getImageCaptcha();
            }
        });
        /**
         * 是否同意协议
         */
        agreement_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the agreement flag and swaps the checkbox drawable so the icon always
                // matches isAgree.
                if (isAgree) {
                    isAgree = false;
                    agreement_iv.setImageResource(R.drawable.cb_nocheck);
                } else {
                    isAgree = true;
                    agreement_iv.setImageResource(R.drawable.cb_checked);

                }
            }
        });
        /**
         * 获取验证码
         */
        getcaptcha_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getCaptchaCheckInput()){
                    // The flag is set before getCaptcha() runs, so a failed or offline request
                    // still lets the register click proceed past the "no code yet" dialog.
                    isGetCaptcha=1;
                    getCaptcha();
                }

            }
        });
        /**
         * 注册按钮
         */
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When UIUtils.CheckMoNiJi() returns true the click does nothing; otherwise the
                // checks run in order: checkEditText on the password, then whether a code was
                // requested, then getCheckInput(), then the length rule.
                if(UIUtils.CheckMoNiJi()){
                }else{
                    if(checkEditText(pass_et.getText().toString())){
                        if(isGetCaptcha==0){
                            showMessageDialog("您还未获取验证码。",false);
                        }else if(getCheckInput()){
                            // Example: a 5-character password such as "abc12" passes
                            // getCheckInput() but is stopped here with the at-least-6-characters
                            // dialog; "abc123" continues to hide the keyboard and register.
                            if(pass_et.getText().toString().length()<6){
                                showMessageDialog("密码由至少6位字符组成，区分大小写(不能包含空格)",false);
                            }else{
                                hintKbTwo();
                                toRegist();
                            }
                        }

                    }
                }
            }
        });
        username_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        captcha_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pass_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs once at startup so an image captcha and its key exist before the user asks for an
        // SMS code.
        getImageCaptcha();

        // Html.fromHtml renders the font tag, so the agreement name appears in the accent color
        // inside the plain sentence.
        agreement_tv.setText(Html.fromHtml("同意并遵守<font color='#FF7C4F'> 示例平台注册协议 </font>用户隐私政策"));
    }


    /**
     * 初始化VIEW
     */
    private void initView() {
        // 右边的按钮跳转到注意事项
        ImageView im_titlebar_right = (ImageView)findViewById(R.id.im_titlebar_right);
        im_titlebar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, ZhuYiShiXiangActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    public int setTitleCoclor() {
        return R.color.denglutitlebar;
    }


    /**
     * 注册请求
     */
    private void toRegist() {

        // With no network the request is skipped; the dialog is dismissed anyway and a
        // check-network toast is shown.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            // The fields are collected in a map and sent as a single JSON string under the form
            // parameter "data". The unused fields are sent as empty strings.
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("mobile", username_et.getText().toString());
            map.put("verifyCode", captcha_et.getText().toString());
            map.put("plat", "1");
            // Only the MD5 of the password from Ap.md5 is sent, never the raw text.
            map.put("password", Ap.md5(pass_et.getText().toString()));
            map.put("userName", "");
            map.put("appChannel",getString(R.string.appChannel));
            map.put("device",Ap.getIMEI());
            map.put("push", JPushInterface.getRegistrationID(this));
            map.put("im","");
            map.put("lat","");
            map.put("lon","");
            map.put("mac","");
            // Uses the same key and typed image code that the SMS-code request sent.
            map.put("imageCodeKey",mImageKey);
            map.put("imageCodeValue",imagecode_iv.getText().toString());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + this.getString(R.string.register))
                    .params("data",  GsonUtils.toJson(map),new boolean[0]).tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            String value = RegisterActivity.this.getString(R.string.jihustoreServiceUrl) + RegisterActivity.this.getString(R.string.register);
                            UIUtils.logE(value,map,s);
                            waitingDialog.dismiss();
                            RegisterBean registerBean = GsonUtils.fromJson(s, RegisterBean.class);
                            // Code "0" means success. Every profile field in the body is then
                            // persisted, the typed phone number is saved, and the user is marked
                            // logged in before leaving this screen.
                            if(registerBean.getCode().equals("0")){
                                RegisterBean.BodyBean body = registerBean.getBody();
                                AppPreferences.saveTicket(body.getToken());
                                AppPreferences.saveUserId(body.getUserId());
                                AppPreferences.saveUserName(body.getName());
                                AppPreferences.saveUserSex(body.getGender());
                                AppPreferences.saveAvatar(body.getPic());
                                AppPreferences.saveUserState(body.getState());
                                AppPreferences.savePhoneNo(username_et.getText().toString());
                                AppPreferences.saveProvince(body.getPname());
                                AppPreferences.saveProvinceid(body.getPid());
                                AppPreferences.saveCity(body.getCname());
                                AppPreferences.saveCityid(body.getCid());
                                AppPreferences.saveAreaid(body.getAid());
                                AppPreferences.saveStoreName(body.getSname());
                                AppPreferences.saveStoreID(body.getSid());
                                AppPreferences.saveWealth(body.getWealth());
                                AppPreferences.saveInviteCode(body.getIcode());
                                AppPreferences.saveUser_Acc(body.getTcode());
                                AppPreferences.saveUserIsLogin(true);
                                // LoginActivity is closed through its static instance when one
                                // exists, so that going back from the main screen does not return
                                // to login.
                                if (LoginActivity.instance!=null){
                                    LoginActivity.instance.finish();
                                }
                                CenterToast.show("注册成功");
                                // Success shows two toasts, one for registration and one for
                                // login, and then opens MainNewActivity.
                                startActivity(new Intent(RegisterActivity.this, MainNewActivity.class));
                                UIUtils.showToast("登录成功");
                                waitingDialog.dismiss();
                            }else {
                                // Any other code shows the server's msg text and leaves the form
                                // as it was, so the user can correct it and retry.
                                UIUtils.showToast(registerBean.getMsg());
                                waitingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // On a transport failure the response goes to UIUtils.onErreShowToast,
                            // and then a generic "network request failed" toast is shown.
                            UIUtils.onErreShowToast(response);
                            waitingDialog.dismiss();
                            UIUtils.showToast("网络请求失败");

                        }
                    });
        }else{
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));

        }

    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {

        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("mobile", username_et.getText().toString());
            // verifyType "0" is sent for this registration code request. The phone number, image
            // key and typed image code are sent with it.
            map.put("verifyType", "0");
            map.put("appChannel",getString(R.string.appChannel));
            map.put("device",Ap.getIMEI());
            map.put("imageCodeKey",mImageKey);
            map.put("imageCodeValue",imagecode_iv.getText().toString());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            Gson gson = new Gson();
            String json = gson.toJson(map);
            // This URL string with the query appended is built only for the log line below; the
            // actual request posts the JSON as the "data" parameter.
            final String value = getString(R.string.yzmServiceUrl) + this.getString(R.string.register_code)+"?data="+json;
            LogUtil.e("register",value);
            OkHttpUtils.post(getString(R.string.yzmServiceUrl) + this.getString(R.string.register_code))
                    .params("data",  GsonUtils.toJson(map),new boolean[0]).tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gson = new Gson();
                            String json = gson.toJson(map);
                            String string= value+"?data="+json+"出参"+s;
                            UIUtils.logE(string);

                            CodeBean codeBean = GsonUtils.fromJson(s, CodeBean.class);
                            // Only a "0" code starts the resend countdown; any other result shows
                            // the server message and leaves the button usable right away.
                            if(codeBean.getCode().equals("0")){
                                UIUtils.showToast("验证码发送成功");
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
                            UIUtils.onErreShowToast(response);
                            waitingDialog.dismiss();
                            // After the error toast, the response is also passed to
                            // UIUtils.requestNetWorkErro.
                            UIUtils.requestNetWorkErro(response);
                        }
                    });
        }else{
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));
        }

    }

    /**
     * 获取图形验证码
     */
    private void getImageCaptcha() {

        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            // The image captcha request sends only channel, device and version, because the server
            // issues a new key with each image.
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("appChannel",getString(R.string.appChannel));
            map.put("device",Ap.getIMEI());

            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) +  this.getString(R.string.register_imagecode))
                    .params("data",  GsonUtils.toJson(map),new boolean[0]).tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("CodeBean",s);
                            String value = RegisterActivity.this.getString(R.string.jihustoreServiceUrl) + RegisterActivity.this.getString(R.string.register_imagecode);
                            UIUtils.logE(value,map,s);
                            CodeImageBean codeImageBean = GsonUtils.fromJson(s, CodeImageBean.class);
                            if(codeImageBean.getCode().equals("0")){
                                // The image path is loaded through Glide with a center crop
                                // followed by GlideCircleTransform. The verifyKey from the same
                                // response then becomes mImageKey, so the image shown and the key
                                // sent stay paired.
                                Glide.with(getApplicationContext()).load(codeImageBean.getBody().getImagePath()).transform(new CenterCrop(instance), new GlideCircleTransform(instance)).into(imagecode_view);
                                mImageKey=codeImageBean.getBody().getVerifyKey();
                                waitingDialog.dismiss();
                            }else {
                                // Both a non-"0" code and a transport error hand imagecode_view,
                                // the waiting dialog and this activity as YanzhengmaInterface to
                                // RequestYanZhengMa.RequestYanZhengMaQueren.
                                new RequestYanZhengMa(imagecode_view).RequestYanZhengMaQueren(waitingDialog,RegisterActivity.this);
                                UIUtils.showToast(codeImageBean.getMsg());
                                waitingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            UIUtils.onErreShowToast(response);
                            new RequestYanZhengMa(imagecode_view).RequestYanZhengMaQueren(waitingDialog,RegisterActivity.this);
                            waitingDialog.dismiss();

                        }
                    });
        }else{
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));
        }

    }

    /**
     * Checks the fields in a fixed order and returns false at the first failure, usually shaking
     * the field and showing a toast. The order is: phone empty, phone shorter than 11, SMS code
     * empty (shake only, no toast), password empty, image code empty, agreement not accepted.
     */
    private boolean getCheckInput() {
        if (username_et.length() == 0) {
            Ap.startShake(username_et);
            UIUtils.showToast("手机号不能为空");
            return false;
        }else if(username_et.length()<11){
            AppToast.show(getString(R.string.plzinputrightphoneno));
            Ap.startShake(username_et);
            return false;
        }
        else if (captcha_et.length() == 0) {
            Ap.startShake(captcha_et);
            return false;
        }
        else if (pass_et.length() == 0) {
            UIUtils.showToast("密码不能为空");
            Ap.startShake(pass_et);
            return false;
        }else if(imagecode_iv.getText().length()==0){
            UIUtils.showToast("图形验证码不能为空");
            Ap.startShake(imagecode_iv);
            return false;
        }else if(!isAgree){
            AppToast.show(getString(R.string.needagreement));
            return false;
        }

        return true;
    }

    /**
     * Gate for requesting an SMS code. The phone must be non-empty, at least 11 characters, and
     * start with "1". For example, "13800000000" passes, while "23800000000" or "1380000" shake
     * the field and show the invalid-number toast.
     */
    private boolean getCaptchaCheckInput() {
        if (username_et.length() == 0) {
            Ap.startShake(username_et);
            return false;
        }else if(username_et.length()<11
                ||
                !username_et.getText().toString().startsWith("1")
                ){
            AppToast.show(getString(R.string.plzinputrightphoneno));
            Ap.startShake(username_et);
            return false;
        }else{
            return true;
        }

    }

    /**
     * The button is disabled before the timer starts, so it cannot be pressed again in the gap
     * before the first tick.
     */
    private void startTiming() {

        getcaptcha_btn.setEnabled(false);
        getcaptcha_btn.setClickable(false);
        // 60000 ms total with a tick every 1000 ms, which gives a countdown of about 60 seconds
        // shown on the button.
        time = new TimeCount(60000, 1000);
        time.start();
    }
    private TimeCount time;
    /**
     * YanzhengmaInterface callback; it starts the same 60-second resend lock as a successful
     * getCaptcha().
     */
    @Override
    public void startTimings() {
        startTiming();
    }

    ImageView im_titlebar_left;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-evaluates the register button on every text change in any of the four fields this
        // watcher is attached to.
        isClickable();

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //修改注册点击状态：全部输入为空时不可点击
    private void isClickable() {
        // The button is greyed and unclickable only when all four fields are empty. Example:
        // typing just the phone number makes the button orange and clickable, and field-level
        // checks happen later on click.
        if((StringUtils.isEmpty(username_et.getText().toString()))
                &&(StringUtils.isEmpty(pass_et.getText().toString()))
                &&(StringUtils.isEmpty(captcha_et.getText().toString()))
                &&(StringUtils.isEmpty(imagecode_iv.getText().toString())))
        {

            confirm_btn.setTextColor(getResources().getColor(R.color.color1));
            confirm_btn.setBackgroundResource(R.drawable.btn_login_hui_new_bg);
            confirm_btn.setClickable(false);
        }
        else
        {
            confirm_btn.setBackgroundResource(R.drawable.btn_login_new_bg);
            confirm_btn.setTextColor(getResources().getColor(R.color.white));
            confirm_btn.setClickable(true);
        }
    }


    /**
     * Countdown that keeps getcaptcha_btn disabled while it runs and restores the label and
     * clickability in onFinish.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getcaptcha_btn.setText("获取验证码");
            getcaptcha_btn.setEnabled(true);
            getcaptcha_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the button locked even if something re-enabled it
            // while the countdown runs.
            getcaptcha_btn.setEnabled(false);
            getcaptcha_btn.setClickable(false);
            // Integer division truncates the remaining time. Example: a tick at 59400 ms shows
            // "59秒" (59 seconds), and one at 800 ms would show "0秒".
            getcaptcha_btn.setText(millisUntilFinished / 1000 + "秒");
        }
    }
    /**
     * @return 是否为空输入
     */
    private boolean inputEmpty() {//如果有一个控件输入为空，则返回true
        // Returns true if any of phone, password or SMS code is empty; the image code field is not
        // part of this test.
        if ((username_et.length() == 0)||(pass_et.length() == 0)||(captcha_et.length() == 0)) {
            return true;
        }else{
            return false;
        }
    }
    /**
     * 弹窗  isNetwork是否为网络弹窗
     */
    private void showMessageDialog(String content, final boolean isNetwork) {

        // The dialog is shown before its window's content is replaced, so the custom messagedialog
        // layout goes in after AlertDialog has installed its own. The transparent background lets
        // the layout's own shape show.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = ((TextView) window.findViewById(R.id.content_tv));
        content_tv.setText(content);
        Button confirm_btn = ((Button) window.findViewById(R.id.confirm_btn));
        Button cancle_btn = ((Button) window.findViewById(R.id.cancle_btn));
        // With isNetwork true the dialog offers cancel plus a network-settings button. Otherwise
        // only a single confirm button is shown and it simply closes the dialog.
        if (isNetwork) {
            cancle_btn.setVisibility(View.VISIBLE);
            confirm_btn.setText("设置网络");
        }else {
            cancle_btn.setVisibility(View.GONE);
            confirm_btn.setText("确认");
        }
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetwork) {
                    alertDialog.dismiss();
                    // The dialog is dismissed before network settings open, so it is no longer
                    // showing when the user returns.
                    Ap.openNetworkConfig(RegisterActivity.this);
                }
                else {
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





    /**
     * 显示loading框
     */
    private void showLoading() {
        // Creates the waiting dialog lazily in case it does not exist yet, then shows it.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
        }
        waitingDialog.show();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击了返回按钮。
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            // Back finishes the activity and then still passes the event on to super.onKeyDown.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 设置图形信息
     * @param setImageKey
     */
    @YuCheng17777786825
    public void setImageKey(SetImageKeyBean setImageKey) {
        // Replaces the image captcha key used by later SMS-code and register requests. The image
        // shown in imagecode_view is not changed here.
        this.mImageKey = setImageKey.getmImageKey();
    }
}
