/*
 * Runs the forgotten-payment-password flow: the user enters a phone number, an image captcha, an
 * SMS code and an ID card number, and a code "0" reply opens ZhiFuMiMaActivity to set a new
 * password. initView fetches the image captcha, and its key in getImageVerifyCodeBean must exist
 * before the SMS request or the final request can be sent; tapping the image fetches a new one. A
 * successful SMS send starts a 60-second TimeCount that keeps the send link disabled. The class
 * also holds photo capture, album and upload code, driven by a storage permission request and
 * onActivityResult, which stores the uploaded URL in qiuniuUrl.
 */
package com.lorrovia.jihustore.Activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.CodeBean;
import com.lorrovia.jihustore.PBModel.CodeImageBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.CropUtils;
import com.lorrovia.jihustore.Util.DefaultRationale;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.ImageFilePath;
import com.lorrovia.jihustore.Util.ImageUploadUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.PermissionSetting;
import com.lorrovia.jihustore.Util.RequestYanZhengMa;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.Util.YanzhengmaInterface;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.ForgetPayPwdBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//忘记支付密码
public class WangJiZhiFuMimaActivity extends Activity implements View.OnClickListener, YanzhengmaInterface {

    private EditText edit_yanzhengma;
    private TextView tv_getyanzhengma;
    private EditText edit_input_phone_no;
    /**
     * Replaced with a new timer on each successful SMS send; its callbacks rewrite and re-enable
     * tv_getyanzhengma.
     */
    private TimeCount time;
    /**
     * Stays null until the image captcha request succeeds. getCaptcha and requeNextNetWork
     * fetch the captcha again instead of sending while it is missing.
     */
    private CodeImageBean getImageVerifyCodeBean;
    private EditText edit_result;
    private ImageView miv;
    private WaitingDialog waitingDialog;
    private EditText edit_input_iccid_no;
    private Button btn_next;

    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private Uri mCutUri;
    /**
     * Built once when the class loads, from the external storage path at that moment.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp file
    private static final int CROP_PICTURE = 2;
    private String qiuniuUrl;
    private String path = "";
    private String TAG = WangJiZhiFuMimaActivity.class.getName();
    private Rationale mRationale;
    private PermissionSetting mSetting;
    private static final int REQUEST_PICK2 = 2;  //请求相册
    private ArrayList<String> selectedPicture2 = new ArrayList<>();
    private String basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    /**
     * Chosen once per activity instance under the public Pictures folder; the camera is pointed at
     * it, and onActivityResult reads the image path back from it.
     */
    private Uri cameraUri = Uri.fromFile(new File(CropUtils.getRandomFileName(basePath)));
    /**
     * Read by the granted callback in requestPermission: true starts the camera, false leaves
     * picking to openAlbumActivity.
     */
    private boolean captureRequested = false;
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    ImageButton im_titlebar_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wangjizhifumima);
        initView();

        // initData must run after initView, because it sets listeners on btn_next and
        // tv_getyanzhengma, which are null until initView binds them.
        initData();
    }

    /**
     * Besides binding the views, this starts the first image-captcha request, so the captcha
     * appears without any user action.
     */
    protected void initView() {
        im_titlebar_left=(ImageButton)findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        waitingDialog = new WaitingDialog(this);
        edit_input_phone_no = (EditText) findViewById(R.id.edit_input_phone_no);//输入手机号
        edit_result = (EditText) findViewById(R.id.edit_result);//图片验证码
        miv = (ImageView) findViewById(R.id.miv);//图片验证码
        edit_yanzhengma = (EditText) findViewById(R.id.edit_yanzhengma);//短信验证码输入框
        tv_getyanzhengma = (TextView) findViewById(R.id.tv_getyanzhengma);
        edit_input_iccid_no = (EditText) findViewById(R.id.edit_input_iccid_no);//输入身份证号
        btn_next = (Button) findViewById(R.id.btn_next);
        UIUtils.setEditTextInhibitInputSpeChat(edit_input_iccid_no);
        requeNetWork();

    }

    protected void initData() {
        btn_next.setOnClickListener(this);
        tv_getyanzhengma.setOnClickListener(this);
    }




    /**
     * Sending an SMS code requires only a typed image captcha; the next step runs only when
     * getCaptchaCheckInput passes every field check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getyanzhengma:
                if (edit_result.getText().toString().length() == 0) {
                    UIUtils.showToast("请输入图片验证码");
                } else {
                    getCaptcha();
                }
                break;
            case R.id.btn_next://下一步
                boolean getCaptchaCheckInput = getCaptchaCheckInput();
                if (getCaptchaCheckInput) {
                    requeNextNetWork();
                }
                break;
        }

    }


    /**
     * Builds a popup with camera, album and cancel buttons; each button dismisses the popup after
     * its action.
     */
    private void showPopwindow() {
        // 利用layoutInflater获得View
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popwindowlayout, null);

        // 创建PopupWindow对象
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);

        // 设置此参数获得焦点，否则无法点击
        pop.setFocusable(true);


        // 设置背景是半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 0xb0000000 is ARGB with alpha 0xb0 (176 of 255) over black, which gives the dark
        // translucent background.
        pop.setBackgroundDrawable(dw);
        // 设置popWindow的显示和消失动画
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        Button capture_btn = (Button) view.findViewById(R.id.capture_btn);
        capture_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳到相机页面截取头像
                openCaptureActivity();
                pop.dismiss();
            }
        });
        Button album_btn = (Button) view.findViewById(R.id.album_btn);
        album_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlbumActivity();
                pop.dismiss();
            }
        });
        Button quxiao_btn = (Button) view.findViewById(R.id.cancel_btn);
        quxiao_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });
    }

    /**
     * The permission request is asynchronous, so the camera is started only once it is granted.
     */
    public void openCaptureActivity() {
        //申请相册权限
        captureRequested = true;
        initPermission();
    }

    /**
     * Clears captureRequested so that a later permission grant does not open the camera; the album
     * picker starts at once, without waiting for the grant result.
     */
    public void openAlbumActivity() {
        //申请相册权限
        captureRequested = false;
        initPermission();
        CropUtils.startAlbum(this);//选择相册
    }

    private void initDialogView(View view) {
        Button album_btn = (Button) view.findViewById(R.id.album_btn);
        Button capture_btn = (Button) view.findViewById(R.id.capture_btn);
        Button quxiao_btn = (Button) view.findViewById(R.id.cancel_btn);
        album_btn.setOnClickListener(this);
        capture_btn.setOnClickListener(this);
        quxiao_btn.setOnClickListener(this);

    }

    /**
     * CropUtils turns the result into a bitmap. A non-null bitmap means the image is at cameraUri,
     * and its file path is then uploaded through compress; a null bitmap uploads nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = CropUtils.onActivityResult(requestCode, resultCode, data, cameraUri, WangJiZhiFuMimaActivity.this);
        if (bitmap != null) {
            path = ImageFilePath.getPath(this, cameraUri);
            compress(path);
        }
    }


    /**
     * Uploads the file at srcPath through ImageUploadUtil when online. The waiting dialog stays up
     * until the listener delivers the remote URL, which showPic stores in qiuniuUrl.
     */
    public void compress(final String srcPath) {
        if (UIUtils.isNetworkConnected()) {
            waitingDialog.show();
            new ImageUploadUtil().uploadImage(this, srcPath, new ImageUploadUtil.UploadImageListener() {
                @Override
                public void onUpdateImageUrl(String url) {
                    waitingDialog.dismiss();
                    showPic(srcPath, url);
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.plzchecknet), Toast.LENGTH_SHORT).show();
        }

    }

    private void showPic(String path, String qiniuUrl) {
        this.qiuniuUrl = qiniuUrl;

    }

    //获取图片验证码
    private void requeNetWork() {

        // Sends the app version and appChannel "2". On code "0" Glide loads body.imagePath into
        // miv, and a tap on miv repeats this request to get a fresh image.
        String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.register_imagecode);
        HashMap<String, String> map = new HashMap<>();
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
        map.put("appChannel", "2");
        OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!StringUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    // Assigned before the code check, so a failed reply also replaces any earlier
                    // bean; an empty body leaves the previous bean in place.
                    getImageVerifyCodeBean = gson.fromJson(s, CodeImageBean.class);
                    if (getImageVerifyCodeBean.getCode().equals("0")) {
                        Glide.with(WangJiZhiFuMimaActivity.this).load(getImageVerifyCodeBean.getBody().getImagePath()).into(miv);
                        miv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requeNetWork();
                            }
                        });
                    } else {
                        // A non-zero code and a request error both hand miv and the waiting dialog
                        // to RequestYanZhengMa.
                        new RequestYanZhengMa(miv).RequestYanZhengMaQueren(waitingDialog, WangJiZhiFuMimaActivity.this);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                new RequestYanZhengMa(miv).RequestYanZhengMaQueren(waitingDialog, WangJiZhiFuMimaActivity.this);
            }
        });
    }

    //获取验证码
    private void getCaptcha() {
        // Without a captcha key, the tap only starts a new image fetch, and the user must tap
        // again to send the SMS request.
        if (getImageVerifyCodeBean == null || getImageVerifyCodeBean.getBody() == null) {
            requeNetWork();
            return;
        }
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", edit_input_phone_no.getText().toString());
            map.put("verifyType", "1");
            map.put("appChannel", "2");
            // The key from the image response is sent together with the user's typed answer in the
            // same request.
            map.put("imageCodeKey", getImageVerifyCodeBean.getBody().getVerifyKey());
            map.put("imageCodeValue", edit_result.getText().toString());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // The whole map is serialized to JSON and sent as the single "data" form parameter.
            OkHttpUtils.post(getString(R.string.yzmServiceUrl) + getString(R.string.register_code))
                    .params("data", GsonUtils.toJson(map), new boolean[0])
                    .tag(this)// 请求的 tag, 主要用于取消对应的请求
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("CodeBean", s);
                            waitingDialog.dismiss();
                            CodeBean codeBean = GsonUtils.fromJson(s, CodeBean.class);
                            // Only code "0" shows the success toast and starts the countdown; any
                            // other code just closes the dialog, with no message.
                            if (codeBean.getCode().equals("0")) {
                                UIUtils.showToast("验证码发送成功");
                                startTiming();
                                waitingDialog.dismiss();
                            } else {
                                waitingDialog.dismiss();

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            UIUtils.requestNetWorkErro(response);
                            waitingDialog.dismiss();
                        }
                    });
        } else {
            // Offline, the dialog is dismissed and a check-network toast is shown, and no request
            // is made.
            waitingDialog.dismiss();
            UIUtils.showToast(getString(R.string.plzchecknet));
        }
    }

    /**
     * 60000 ms with 1000 ms ticks. Each tick shows the whole seconds left by integer division, so
     * 45500 ms left shows "45秒". The link stays disabled until onFinish.
     */
    private void startTiming() {
        tv_getyanzhengma.setEnabled(false);
        tv_getyanzhengma.setClickable(false);
        time = new TimeCount(60000, 1000);//倒计时
        time.start();
    }

    /**
     * Lets code that holds this activity as a YanzhengmaInterface start the same countdown that a
     * successful send starts.
     */
    @Override
    public void startTimings() {
        startTiming();
    }

    //下一步之前的验证
    private boolean getCaptchaCheckInput() {
        // Checks run in order and stop at the first failure, each with a toast. The phone entry
        // must be at least 11 characters and start with "1", so a 10-character entry fails even if
        // it starts with "1". The image-captcha check shows a toast without a shake.
        boolean bool = false;
        if (edit_input_phone_no.length() == 0) {
            Ap.startShake(edit_input_phone_no);
            //手机号错误
            UIUtils.showToast(getString(R.string.plzinputrightphoneno));
        } else {
            if (edit_input_phone_no.length() < 11 || !edit_input_phone_no.getText().toString().startsWith("1")) {
                UIUtils.showToast(getString(R.string.plzinputrightphoneno));
                Ap.startShake(edit_input_phone_no);
            } else {
                if (edit_result.getText().toString().length() == 0) {
                    UIUtils.showToast("请输入图片验证码");
                } else if (edit_yanzhengma.getText().toString().length() == 0) {
                    UIUtils.showToast("请输短信验证码!");
                    Ap.startShake(edit_yanzhengma);
                } else if (edit_input_iccid_no.length() < 18) {
                    UIUtils.showToast("请输入身份证号!");
                    Ap.startShake(edit_input_iccid_no);
                } else {
                    bool = true;
                }
            }
        }
        return bool;
    }


    /**
     * 找回支付密码的网络请求
     */
    private void requeNextNetWork() {
        // Same guard as in getCaptcha: without a captcha key, it fetches a new image instead of
        // sending.
        if (getImageVerifyCodeBean == null || getImageVerifyCodeBean.getBody() == null) {
            requeNetWork();
            return;
        }
        // When offline, this does nothing: no dialog, no request and no toast.
        if (Ap.isNetworkConnected()) {
            String url = getString(R.string.jihustoreServiceUrl) + "forgetPayPwd.do";
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            // The saved login ticket is sent as "token"; a token-error reply is handled further
            // down by Ap.userKicked.
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appChannel", "2");
            map.put("mobile", edit_input_phone_no.getText().toString().trim());
            map.put("verifyCode",edit_yanzhengma.getText().toString().trim());
            map.put("idCard",edit_input_iccid_no.getText().toString().trim());
            map.put("imageCodeKey", getImageVerifyCodeBean.getBody().getVerifyKey());
            map.put("imageCodeValue", edit_result.getText().toString());
            OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!StringUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        ForgetPayPwdBean forgetPayPwdBean = gson.fromJson(s, ForgetPayPwdBean.class);
                        // On success, the static UIUtils.exeBtn is set to "1" before the next
                        // screen starts, and finish() removes this screen from the back stack.
                        if (forgetPayPwdBean.getCode().equals("0")) {
                            Intent intent=new Intent(WangJiZhiFuMimaActivity.this,ZhiFuMiMaActivity.class);
                            intent.putExtra("title","设置支付密码");
                            intent.putExtra("text_tixianqian","");
                            UIUtils.exeBtn="1";
                            startActivity(intent);
                            finish();
                        } else if (forgetPayPwdBean.getCode().equals("100002")) {
                            startActivity(new Intent(WangJiZhiFuMimaActivity.this, WuQuanXianActivity.class).putExtra("message",getString(R.string.zhifubao_buuyizhi_message)).putExtra("btnname",getString(R.string.lianxi_kefu)));
                        } else {//除了0的其他错误
                            // Every other code is parsed as an integer and compared with
                            // Ap.TOKENERROR: a match logs the user out, any other value shows the
                            // server message.
                            if (Integer.parseInt(forgetPayPwdBean.getCode()) ==Ap.TOKENERROR) {
                                Ap.userKicked();
                            }else {
                                UIUtils.showToast(forgetPayPwdBean.getMsg());
                            }
                        }
                    }
                    // This runs for every success response, including an empty body. The onError
                    // path below dismisses the dialog too.
                    waitingDialog.dismiss();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    UIUtils.onErreShowToast(response);
                    waitingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Creates a new rationale and settings helper on each call, then requests the whole storage
     * permission group.
     */
    private void initPermission() {
        mRationale = new DefaultRationale();
        mSetting = new PermissionSetting(this);
        requestPermission(Permission.Group.STORAGE);
    }

    /**
     * The granted callback opens the camera only for a capture request. The denied callback opens
     * the settings prompt only when AndPermission reports the permissions as always denied.
     */
    private void requestPermission(String... permissions) {
        AndPermission.with(this)
                .permission(permissions)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (captureRequested) {
                            CropUtils.startCamera(WangJiZhiFuMimaActivity.this, cameraUri);
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(WangJiZhiFuMimaActivity.this, permissions)) {
                            mSetting.showSetting(permissions);
                        }
                    }
                }).start();
    }


    /**
     * An inner class, so its callbacks can reach tv_getyanzhengma directly; each instance updates
     * that link for its whole run.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔

        }

        @Override
        public void onFinish() {//计时完毕时触发

            // Restores the original label and makes the link clickable again, so another SMS code
            // can be requested.
            tv_getyanzhengma.setText("获取验证码");

            tv_getyanzhengma.setEnabled(true);
            tv_getyanzhengma.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            // Disabled again on every tick, so the link stays inactive for the whole countdown.
            tv_getyanzhengma.setEnabled(false);
            tv_getyanzhengma.setClickable(false);
            tv_getyanzhengma.setText(millisUntilFinished / 1000 + "秒");

        }
    }
}
