/*
 * Runs a two-step check before the password change screen: a server-issued image captcha, then an
 * SMS code sent to the stored phone number. On start it loads the image captcha and keeps its
 * verify key in mImageKey. Tapping the get-code text sends the phone number, that key and the
 * typed image answer; on success it starts a 60-second countdown driven by handler. The next
 * button posts the phone number and the typed SMS code, and on success opens ChangePass and closes
 * this screen. waitingDialog is shown for each captcha request and dismissed in each of its
 * callback branches.
 */
package com.lorrovia.jihustore.Activity.me.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.CodeBean;
import com.lorrovia.jihustore.PBModel.CodeImageBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.EventUtils;
import com.lorrovia.jihustore.Util.GlideCircleTransform;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.RequestYanZhengMa;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StatusBarUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.Util.YuCheng17777786825;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.ConfirmCheckCodeBean;
import com.lorrovia.jihustore.bean.SetImageKeyBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ChangePassAnQuanYanZhengActivity extends BaseActivity implements View.OnClickListener {
    private EditText imagecode_et;
    private ImageView imagecode_view;
    private TextView tv_3;
    private TextView tv_huoquyanzhengma;
    /**
     * Seconds left in the SMS countdown; handler reads and decrements it, and sets it back to 60
     * when the countdown ends.
     */
    private int time = 60;
    private String phoneNumber;
    private Button but_next;
    private Context context;
    /**
     * Key of the image captcha currently shown, sent as imageCodeKey by getCaptcha; it stays null
     * until an image request succeeds or setImageKey sets it.
     */
    private String mImageKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, setTitleCoclor());
        setContentView(R.layout.activity_changepassnaquan);
        // The matching unregistration happens in onDestroy.
        EventUtils.getDefault().regester(this);
        context = this;
        waitingDialog = new WaitingDialog(this);
        // initView must run before initData, which writes into tv_3, and waitingDialog must exist
        // before getImageCaptcha shows it.
        initView();
        initData();
        getImageCaptcha();
    }

    private void initData() {
        phoneNumber = AppPreferences.loadPhoneNo();
        if (StringUtils.isEmpty(phoneNumber)) {
            tv_3.setText("");
            UIUtils.showToast("手机号码为空");
        } else {
            // Masks the middle digits: characters at indices 0-2 and 7-10 are kept and indices 3-6
            // become xxxx, so the stored number needs at least 11 characters.
            String content = "请获取验证码到你的手机：" + phoneNumber.substring(0, 3) + "xxxx" + phoneNumber.substring(7, 11);
            tv_3.setText(content);
        }
    }

    private void initView() {


        ImageButton im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(this);

        imagecode_view = (ImageView) findViewById(R.id.imagecode_view);
        imagecode_et = (EditText) findViewById(R.id.imagecode_et);
        but_next = (Button) findViewById(R.id.but_next);
        imagecode_view.setOnClickListener(this);
        but_next.setOnClickListener(this);

        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_huoquyanzhengma = (TextView) findViewById(R.id.tv_huoquyanzhengma);
        tv_huoquyanzhengma.setOnClickListener(this);
        et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
    }

    private EditText et_yanzhengma;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;
            case R.id.imagecode_view:
                getImageCaptcha();
                break;
            case R.id.tv_huoquyanzhengma:
                // The SMS request carries the image answer, so it is only sent once that field has
                // text; the phone number is checked later in getCaptcha.
                if (StringUtils.isEmpty(imagecode_et.getText().toString())) {
                    UIUtils.showToast("你还没有输入结果!");
                    return;
                }
                getCaptcha();
                break;
            case R.id.but_next:
                next();
                break;

        }
    }

    private void next() {

        requestNetWorkNext();
    }

    private void requestNetWorkNext() {

        String url = getString(R.string.jihustoreServiceUrl) + Constants.CONFIRMCHECKCODE;
        HashMap<String ,String> map =new HashMap<>();
        map.put("mobile",phoneNumber);
        // The checks run SMS code first, then image code; the first empty field shows its toast
        // and stops the request. Only mobile and verifyCode go into the request body.
        if(!StringUtils.isEmpty(et_yanzhengma.getText().toString())){
            map.put("verifyCode", et_yanzhengma.getText().toString());
        }else{
            UIUtils.showToast("请输入验证码");
            return;
        }

        if(StringUtils.isEmpty(imagecode_et.getText().toString())){
            UIUtils.showToast("请先输入图形验证码");
            return;
        }

        // SampleOkhttpUtilnetwork parses the response into ConfirmCheckCodeBean; onSuccess opens
        // ChangePass and finishes, so going back from there does not return here. Both overrides
        // return true to the helper.
        new SampleOkhttpUtilnetwork<ConfirmCheckCodeBean>(this).requestNetwork(url, map, this, ConfirmCheckCodeBean.class, new SampleOkhttpUtilnetwork.SampleCallback<ConfirmCheckCodeBean>() {
            @Override
            public void onSuccess(String url, String result, ConfirmCheckCodeBean resultBean) {
                startActivity(new Intent(ChangePassAnQuanYanZhengActivity.this, ChangePass.class));
                finish();
            }

            @Override
            public boolean onErro(String url, Call call, Response response, Exception e) {
                return true;
            }

            @Override
            public boolean isShowToast(String chuCanRucan) {
                return true;
            }


        });

    }

    private void getImageCaptcha() {
        // Without a connection no request is made and only the check-network toast is shown.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));


            ((PostRequest) OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.register_imagecode))
                    .params("data", GsonUtils.toJson(map), new boolean[0])
                    .tag(this)//
                    .cacheKey("cacheKey")//
                    .cacheMode(CacheMode.DEFAULT))//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("CodeBean", s);
                            UIUtils.logE(getString(R.string.jihustoreServiceUrl) + getString(R.string.register_imagecode), map, s);
                            CodeImageBean codeImageBean = GsonUtils.fromJson(s, CodeImageBean.class);
                            // Code "0" means success: the image URL is loaded into imagecode_view
                            // with a centre crop and a circular transform, and its verify key
                            // replaces mImageKey for the next SMS request.
                            if (codeImageBean.getCode().equals("0")) {
                                Glide.with(getApplicationContext())
                                        .load(codeImageBean.getBody().getImagePath())
                                        .transform(new CenterCrop(context), new GlideCircleTransform
                                                (context))
                                        .into(imagecode_view);
                                mImageKey = codeImageBean.getBody().getVerifyKey();
                                waitingDialog.dismiss();
                            } else {
                                // On a non-zero code the image view, the dialog and the context
                                // are handed to RequestYanZhengMa before the server message is
                                // toasted.
                                new RequestYanZhengMa(imagecode_view).RequestYanZhengMaQueren(waitingDialog, context);
                                UIUtils.showToast(codeImageBean.getMsg());
                                waitingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            UIUtils.onErreShowToast(response);
                            // A failed request is handled the same way as a non-zero code, but
                            // with the error toast taken from the response.
                            new RequestYanZhengMa(imagecode_view).RequestYanZhengMaQueren(waitingDialog, context);
                            waitingDialog.dismiss();
                        }
                    });
        } else {
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    private void getCaptcha() {
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            final HashMap<String, String> map = new HashMap<>();
            // An empty stored number aborts here, after the dialog was shown, so it is dismissed
            // at once.
            if (StringUtils.isEmpty(phoneNumber)) {
                UIUtils.showToast("手机号码为空");
                waitingDialog.dismiss();
            } else {
                map.put("mobile", phoneNumber);
                map.put("verifyType", "1");
                map.put("appChannel", getString(R.string.appChannel));
                map.put("device", Ap.getIMEI());
                // mImageKey pairs the typed answer with the image that was shown; tapping
                // imagecode_view reloads the image and replaces this key.
                map.put("imageCodeKey", mImageKey);
                map.put("imageCodeValue", imagecode_et.getText().toString());

                map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils
                        .getStringVersionName()));
                Gson gson = new Gson();
                String s = gson.toJson(map);
                // value is used only for logging, here and in the success callback; the request
                // itself sends the map as the data parameter.
                final String value = getString(R.string.yzmServiceUrl) + getString(R.string.register_code) + "?data=" + s;
                LogUtil.e("register", value);
                ((PostRequest) OkHttpUtils.post(getString(R.string.yzmServiceUrl) + getString(R.string.register_code))
                        .params("data", GsonUtils.toJson(map), new boolean[0])
                        .tag(this)//
                        .cacheKey("cacheKey")//
                        .cacheMode(CacheMode.DEFAULT))//
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Gson gson = new Gson();
                                String chuCanRucan = value + "?data=" + gson.toJson(map) + "出参" + s;
                                UIUtils.logE(chuCanRucan);
                                CodeBean codeBean = GsonUtils.fromJson(s, CodeBean.class);
                                // On success the get-code text is made unclickable and the first
                                // tick is queued one second later; handler makes it clickable
                                // again when the countdown ends.
                                if (codeBean.getCode().equals("0")) {
                                    UIUtils.showToast("验证码发送成功");
                                    waitingDialog.dismiss();
                                    //倒计时60秒
                                    tv_huoquyanzhengma.setClickable(false);
                                    handler.sendEmptyMessageDelayed(0, 1000);
                                } else {
                                    UIUtils.showToast(codeBean.getMsg());
                                    waitingDialog.dismiss();
                                }

                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                UIUtils.onErreShowToast(response);
                                waitingDialog.dismiss();
                                // Both error helpers receive the same response after the dialog is
                                // closed.
                                UIUtils.requestNetWorkErro(response);
                            }


                        });
            }
        } else {
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    private WaitingDialog waitingDialog;

    /**
     * Countdown ticks on the main thread: each message shows the current time, decrements it and
     * queues the next tick one second later. Starting at 60, the label runs from 60S down to 0S
     * over 61 ticks; the next tick sees -1, restores the label text, clickability and time = 60,
     * and queues nothing more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time == -1) {
                tv_huoquyanzhengma.setText("获取验证码");
                // Drops any message still queued for this handler before the label becomes
                // clickable again.
                handler.removeCallbacksAndMessages(null);
                tv_huoquyanzhengma.setClickable(true);
                time = 60;
            } else {
                tv_huoquyanzhengma.setText(time + "S");
                time--;
                handler.sendEmptyMessageDelayed(0, 1000);
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.getDefault().unRegester(this);
        // Removes pending ticks so that none touches the views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * mImageKey can also be replaced here from a SetImageKeyBean, so getCaptcha sends whichever
     * key was set last.
     */
    @YuCheng17777786825
    public void setImageKey(SetImageKeyBean setImageKeyBean) {
        mImageKey = setImageKeyBean.getmImageKey();
    }
}
