/*
 * Runs a screen where the user fills two IMEI fields and one MEID field, then posts all three
 * values to the server. A field can be typed, filled from ScanActivity, or filled by photographing
 * a label with CameraActivity and running OCR on the saved image. IsNum records which kind of
 * launch is pending, and onActivityResult uses it to choose how to read the returned Intent. OCR
 * text goes through initBDORC, which keeps candidate strings in arr_1 or arr_2; setImeiValue_1 and
 * setImeiValue_Bean then copy them into empty fields through edit_str. A 10-second callback on
 * handler shows a retry dialog when nothing was filled; each new capture or scan, and onDestroy,
 * cancels it first.
 */
package com.lorrovia.jihustore.Activity.dianjiang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.example.bdocrui.idcardquality.RecognizeService;
import com.example.bdocrui.idcardquality.camera.CameraActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.dianjiang.ocr.FileUtil;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore.SDHJMoreActivity_New;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.IMEIBean;
import com.lorrovia.jihustore.bean.ImeiSuccessBean;
import com.lorrovia.jihustore.bean.ResponseBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class NEWIMEIEditActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = NEWIMEIEditActivity.class.getSimpleName();
    /**
     * Created in onCreate and replaced by a new instance each time an OCR capture starts; subMit
     * shows whichever instance is current, and the OCR result paths dismiss it.
     */
    private WaitingDialog waitingDialog;
    private EditText imei_et1;
    private EditText imei_et2;
    private EditText imei_meid;

    private String str;

    private ImageButton im_titlebar_left;
    private Button im_titlebar_more;
    private ImageView image_sao1;
    private ImageView image_sao2;
    private ImageView image_sao3;

    private Button mSubmitBtn;
    private Button btn_getIMEI;
    /**
     * Holds the most recent dialog built by showBackDialog or showBackDialog_error; the
     * tv_dialogcancel and tv_fangqi cases in onClick dismiss it through this field.
     */
    private AlertDialog dialog;
    private ImageView empty_1;
    private ImageView empty_2;
    private ImageView empty_3;
    private Button empty_all;
    /**
     * Each watcher sets only its own flag, but every watcher tests all three fields, so a flag is
     * true when at least one field had text the last time that flag's field changed. Submit is
     * allowed when any of the three is true.
     */
    private boolean isBotton;
    private boolean isBotton2;
    private boolean isBotton3;
    /**
     * Request code for the camera capture whose saved image is sent to OCR.
     */
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    /**
     * Request codes for scans into the second IMEI field and the MEID field; the first field uses
     * the inherited Activity.RESULT_FIRST_USER, whose value is 1.
     */
    public static final int RESULT_FIRST_USER2 = 2;
    public static final int RESULT_FIRST_USER3 = 3;
    /**
     * Set to true only by the token callback in initAccessTokenWithAkSk; checkTokenStatus reads it
     * before any camera launch.
     */
    private boolean hasGotToken = false;

    /**
     * The list order is the field index used everywhere else: 0 is imei_et1, 1 is imei_et2, 2 is
     * imei_meid. ImeiSuccessBean.getImeiId and the positions in setImeiValue_1 both index into it.
     */
    ArrayList<EditText> edit_str = new ArrayList<>();
    ArrayList<String> str_arr = new ArrayList<>();
    /**
     * Candidates from labels where the value sits on the line after an "ME" line; cleared at the
     * start of each parse and written into fields by position.
     */
    ArrayList<String> arr_1 = new ArrayList<>();
    /**
     * Candidates tagged with a target field index; setImeiValue_Bean empties this list after each
     * write.
     */
    ArrayList<ImeiSuccessBean> arr_2 = new ArrayList<>();

    /**
     * Set just before a capture or scan is launched and read in onActivityResult; with any value
     * other than 1 or 2, onActivityResult ignores the returned data.
     */
    private int IsNum = 1;//1,ct识别imei，2,扫一扫

    /**
     * Carries only the 10-second fallback posted in onActivityResult, so
     * removeCallbacksAndMessages(null) on it cancels that check.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dianjiang_detail_imeinew_edit);
        // 进入页面时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Starts the asynchronous OCR token request. Until its success callback runs, hasGotToken
        // stays false, and pressing the recognise button finishes the activity.
        initAccessTokenWithAkSk();
        initView();
        handler = new Handler();
        // These adds must come after initView, because the fields are null until findViewById
        // runs. The add order fixes the index mapping used by edit_str.
        edit_str.add(imei_et1);
        edit_str.add(imei_et2);
        edit_str.add(imei_meid);
        waitingDialog = new WaitingDialog(this);
    }

    /**
     * Looks up every view and wires the listeners. Most clicks, including the buttons of the
     * clear-confirm dialog, come back to this activity's onClick.
     */
    private void initView() {

        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialogs are dismissed before finish so neither stays attached to the
                // finishing window.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (waitingDialog != null && waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }
                finish();
            }
        });
        im_titlebar_more = (Button) findViewById(R.id.im_titlebar_more);
        im_titlebar_more.setOnClickListener(this);
        imei_et1 = (EditText) findViewById(R.id.imei_et1);
        imei_et2 = (EditText) findViewById(R.id.imei_et2);
        imei_meid = (EditText) findViewById(R.id.imei_meid);
        mSubmitBtn = (Button) findViewById(R.id.submit_btn);
        btn_getIMEI = (Button) findViewById(R.id.btn_getIMEI);

        empty_1 = (ImageView) findViewById(R.id.empty_1);
        empty_2 = (ImageView) findViewById(R.id.empty_2);
        empty_3 = (ImageView) findViewById(R.id.empty_3);

        empty_all = (Button) findViewById(R.id.empty_all);

        image_sao1 = (ImageView) findViewById(R.id.image_sao1);
        image_sao2 = (ImageView) findViewById(R.id.image_sao2);
        image_sao3 = (ImageView) findViewById(R.id.image_sao3);

        image_sao1.setOnClickListener(this);
        image_sao2.setOnClickListener(this);
        image_sao3.setOnClickListener(this);
        btn_getIMEI.setOnClickListener(this);

        mSubmitBtn.setOnClickListener(this);
        empty_1.setOnClickListener(this);
        empty_2.setOnClickListener(this);
        empty_3.setOnClickListener(this);
        empty_all.setOnClickListener(this);
        // All three watchers work the same way: after any edit to its own field, each recomputes
        // whether all three fields are empty and stores the answer in its own flag.
        imei_et1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (TextUtils.isEmpty(imei_et1.getText().toString()) && TextUtils.isEmpty(imei_meid.getText()
                        .toString()) && TextUtils.isEmpty(imei_et2.getText()
                        .toString())) {
                    isBotton = false;
                } else {
                    isBotton = true;
                }
            }
        });
        imei_et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(imei_et1.getText().toString()) && TextUtils.isEmpty(imei_meid.getText()
                        .toString()) && TextUtils.isEmpty(imei_et2.getText()
                        .toString())) {
                    isBotton2 = false;
                } else {
                    isBotton2 = true;
                }
            }
        });
        imei_meid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(imei_et1.getText().toString()) && TextUtils.isEmpty(imei_meid.getText()
                        .toString()) && TextUtils.isEmpty(imei_et2.getText()
                        .toString())) {
                    isBotton3 = false;
                } else {
                    isBotton3 = true;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        Intent intentgetimeo;
        switch (view.getId()) {
            case R.id.submit_btn:
                // When no flag is set, the toast names the first empty field, checked in the order
                // IMEI1, IMEI2, MEID.
                if (isBotton || isBotton3 || isBotton2) {
                    subMit();
                } else {
                    if (TextUtils.isEmpty(imei_et1.getText().toString())) {
                        Toast.makeText(this, "IMEI号不能为空", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(imei_et2.getText().toString())) {
                        Toast.makeText(this, "IMEI号不能为空", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(imei_meid.getText().toString())) {
                        Toast.makeText(this, "MEID号不能为空", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.im_titlebar_more:
                Intent intentmore = new Intent(this, SDHJMoreActivity_New.class);
                startActivity(intentmore);
                break;
            // Each scan button sets IsNum to 2 and cancels any pending OCR fallback so a late
            // retry dialog cannot appear over the scan result. The request code decides the
            // target: RESULT_FIRST_USER fills imei_et1, RESULT_FIRST_USER2 fills imei_et2 and
            // RESULT_FIRST_USER3 fills imei_meid.
            case R.id.image_sao1:
                IsNum = 2;
                handler.removeCallbacksAndMessages(null);
                intent = new Intent(this, ScanActivity.class);
                intent.putExtra("num", RESULT_FIRST_USER);
                startActivityForResult(intent, RESULT_FIRST_USER);
                break;
            case R.id.empty_1:
                imei_et1.setText("");
                break;
            case R.id.image_sao2:
                IsNum = 2;
                handler.removeCallbacksAndMessages(null);
                intent = new Intent(this, ScanActivity.class);
                intent.putExtra("num", RESULT_FIRST_USER);
                startActivityForResult(intent, RESULT_FIRST_USER2);
                break;
            case R.id.empty_2:
                imei_et2.setText("");
                break;
            case R.id.image_sao3:
                IsNum = 2;
                handler.removeCallbacksAndMessages(null);
                intent = new Intent(this, ScanActivity.class);
                intent.putExtra("num", RESULT_FIRST_USER);
                startActivityForResult(intent, RESULT_FIRST_USER3);
                break;
            case R.id.empty_3:
                imei_meid.setText("");
                break;
            case R.id.empty_all:
                // The confirm dialog is shown only when at least one field has text; its two
                // buttons are handled by the tv_dialogcancel and tv_fangqi cases below.
                if (TextUtils.isEmpty(imei_et1.getText().toString()) && TextUtils.isEmpty(imei_et2.getText()
                        .toString()) && TextUtils.isEmpty(imei_meid.getText()
                        .toString())) {
                    UIUtils.showToast("没有需要清空的内容!");
                } else {
                    showBackDialog("是否清空以上信息？");
                }
                break;
            case R.id.btn_getIMEI:
                // Needs both a network connection and an OCR token. checkTokenStatus has already
                // finished the activity when it returns false, so the early return only stops the
                // rest of this case.
                if (Ap.isNetworkConnected()) {
                    if (!checkTokenStatus()) {
                        return;
                    }
                    IsNum = 1;
                    // removeAll with the list itself empties it.
                    str_arr.removeAll(str_arr);
                    handler.removeCallbacksAndMessages(null);
                    str_arr.add(imei_et1.getText().toString());
                    str_arr.add(imei_et1.getText().toString());
                    str_arr.add(imei_meid.getText().toString());
                    intentgetimeo = new Intent(this, CameraActivity.class);
                    // The camera writes the photo to this path. onActivityResult later reads the
                    // same FileUtil.getSaveFile path, so both sides must keep resolving to one
                    // file.
                    intentgetimeo.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intentgetimeo.putExtra("contentType", "general");
                    startActivityForResult(intentgetimeo, REQUEST_CODE_ACCURATE_BASIC);
                    //启动载载动画
                    waitingDialog = new WaitingDialog(NEWIMEIEditActivity.this);
                    waitingDialog.show();
                } else {
                    UIUtils.showToast("请检查网络设置!");
                }
                break;
            // Confirming the clear also drops queued OCR candidates and cancels the pending
            // fallback, so neither can refill or flag the fields afterwards.
            case R.id.tv_dialogcancel:  //确认清空
                dialog.dismiss();
                imei_et1.setText("");
                imei_et2.setText("");
                imei_meid.setText("");
                arr_2.removeAll(arr_2);
                handler.removeCallbacksAndMessages(null);
                break;
            case R.id.tv_fangqi:  //放弃清空
                dialog.dismiss();
                handler.removeCallbacksAndMessages(null);
                break;
            default:
                break;

        }
    }

    /**
     * Builds the "recognition failed, retry?" dialog. Its retry button repeats the camera launch
     * from the btn_getIMEI case but leaves IsNum unchanged, so the result is treated as OCR only
     * while IsNum is still 1. It also creates a new waiting dialog without showing it.
     */
    private void showBackDialog_error(String str_msg) {
        dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is shown before setContentView so the custom layout replaces the content
        // AlertDialog installs when first shown; the same order is used in showBackDialog.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.showbackdialog_item_main_eerror, null);
        TextView tv_fqpsd = (TextView) view.findViewById(R.id.tv_fqpsd);
        tv_fqpsd.setText(str_msg);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_shibie = (TextView) view.findViewById(R.id.tv_shibie);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_shibie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Ap.isNetworkConnected()) {
                    if (!checkTokenStatus()) {
                        return;
                    }
                    str_arr.removeAll(str_arr);
                    handler.removeCallbacksAndMessages(null);
                    Intent intentgetimeo = new Intent(NEWIMEIEditActivity.this, CameraActivity.class);
                    intentgetimeo.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intentgetimeo.putExtra("contentType", "general");
                    startActivityForResult(intentgetimeo, REQUEST_CODE_ACCURATE_BASIC);
                    dialog.dismiss();
                    waitingDialog = new WaitingDialog(NEWIMEIEditActivity.this);
                } else {
                    UIUtils.showToast("请检查网络设置!");
                }
            }
        });
        dialog.setContentView(view);
    }

    /**
     * Confirm dialog for clearing all fields. Its buttons use this activity as listener, so their
     * handling lives in the tv_dialogcancel and tv_fangqi cases of onClick.
     */
    private void showBackDialog(String str_msg) {
        dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.showbackdialog_item_main, null);
        TextView tv_fqpsd = (TextView) view.findViewById(R.id.tv_fqpsd);
        tv_fqpsd.setText(str_msg);
        TextView tv_fangqi = (TextView) view.findViewById(R.id.tv_fangqi);
        TextView tv_dialogcancel = (TextView) view.findViewById(R.id.tv_dialogcancel);
        tv_fangqi.setOnClickListener(this);
        tv_dialogcancel.setOnClickListener(this);
        dialog.setContentView(view);
    }

    /**
     * Posts the three trimmed field values, the stored ticket, the app channel, the device id and
     * a version string, serialised together as one JSON string in the form parameter "data".
     * Without a network connection only a toast is shown and nothing is sent.
     */
    private void subMit() {
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", AppPreferences.loadTicket());
            hashMap.put("mobileImel", imei_et1.getText().toString().trim());
            hashMap.put("mobileImel2", imei_et2.getText().toString().trim());
            hashMap.put("meId", imei_meid.getText().toString().trim());
            hashMap.put("appChannel", getString(R.string.appChannel));
            hashMap.put("device", Ap.getIMEI());
            hashMap.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            PostRequest postRequest = OkHttpUtils.post(getString(R.string.datiServiceUrl) + "newBandingMobileImel.do").params
                    ("data", GsonUtils.toJson(hashMap)).tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("CodeBean", s);
                    waitingDialog.dismiss();
                    // A code of "0" means success. A code equal to Ap.TOKENERROR hands control to
                    // Ap.userKicked, and any other code shows the server's message.
                    ResponseBean codeBean = (ResponseBean) GsonUtils.fromJson(s, ResponseBean.class);
                    if (codeBean.getCode().equals("0")) {
                        UIUtils.showToast("提交IMEI号成功");
                        // After a successful submit the fields and queued OCR candidates are
                        // cleared, so returning to this screen starts empty.
                        Intent intent = new Intent(NEWIMEIEditActivity.this, IMEISuccessActivity.class);
                        startActivity(intent);
                        imei_et1.setText("");
                        imei_et2.setText("");
                        imei_meid.setText("");
                        arr_2.removeAll(arr_2);
                    } else if (Integer.valueOf(codeBean.getCode()) == Ap.TOKENERROR) {
                        Ap.userKicked();
                    } else {
                        UIUtils.showToast(codeBean.getMsg());
                        waitingDialog.dismiss();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                    UIUtils.showToast("网络错误");
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Every branch first needs a network connection; without one only a toast appears and the
     * result is dropped. A null Intent, as from a cancelled camera or scan, just closes both
     * dialogs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Ap.isNetworkConnected()) {
            if (data == null) {
                if (waitingDialog != null && waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
            } else if (IsNum == 1) {
                //1.扫描二维码和图片成功但是没有数据,或者10s以后没有数据
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(imei_et1.getText().toString().trim()) && TextUtils.isEmpty(imei_et2.getText().toString().trim()) && TextUtils.isEmpty(imei_meid.getText().toString().trim())) {
                            imeiDia();
                        }
                    }
                }, 10000);
                //通用识别
                if (requestCode == REQUEST_CODE_ACCURATE_BASIC && resultCode == Activity.RESULT_OK) {
                    try {
                        if (requestCode == REQUEST_CODE_ACCURATE_BASIC && resultCode == Activity.RESULT_OK) {
                            // Recognition runs on the file the camera saved, and the raw JSON text
                            // reaches initBDORC through the listener.
                            RecognizeService.recAccurateBasic(FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                                    new RecognizeService.ServiceListener() {
                                        @Override
                                        public void onResult(String result) {
                                            initBDORC(result);
                                        }
                                    });
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (waitingDialog != null && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                            showBackDialog_error("识别失败，是否重新识别?");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (IsNum == 2) {
                // For scans the "imei" extra is written first. When the ZXing parse of the same
                // Intent has non-null contents, those replace it and the cursor moves to the end
                // of the text.
                switch (requestCode) {
                    case RESULT_FIRST_USER:
                        if (requestCode == RESULT_FIRST_USER) {
                            String s1 = data.getStringExtra("imei");
                            imei_et1.setText(s1);
                            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
                            if (result.getContents() != null) {
                                imei_et1.setText(result.getContents());
                                imei_et1.setSelection(result.getContents().length());
                            }
                        }
                        break;
                    case RESULT_FIRST_USER2:
                        if (requestCode == RESULT_FIRST_USER2) {
                            String s2 = data.getStringExtra("imei");
                            imei_et2.setText(s2);
                            IntentResult result2 = IntentIntegrator.parseActivityResult(resultCode, data);
                            if (result2.getContents() != null) {
                                imei_et2.setText(result2.getContents());
                                imei_et2.setSelection(result2.getContents().length());
                            }
                        }
                        break;
                    case RESULT_FIRST_USER3:
                        if (requestCode == RESULT_FIRST_USER3) {
                            String s3 = data.getStringExtra("imei");
                            imei_meid.setText(s3);
                            IntentResult result3 = IntentIntegrator.parseActivityResult(resultCode, data);
                            if (result3.getContents() != null) {
                                imei_meid.setText(result3.getContents());
                                imei_meid.setSelection(result3.getContents().length());
                            }
                        }
                        break;
                }
            }
        } else {
            UIUtils.showToast("请检查网络设置!");
        }


    }


    /**
     * @param str 待检查的字符串
     * @return true:只包含字母或数字
     * false:含有中文或其他符号
     */
    public boolean isLetterDigitOrChinese(String str) {
        String regex = "^[a-z0-9A-Z]+$";
        return str.matches(regex);
    }

    /**
     * Parses the OCR JSON and fills empty fields from it. Lines containing Chinese characters are
     * dropped first. isImeiBeanType_2 then picks a two-line layout, where a value follows an "ME"
     * line, or a one-line layout, where label and value share a line. If all fields are still
     * empty afterwards, a looser pass keeps any long number found near a label. Any exception, a
     * missing "words_result" key or an empty array shows the retry dialog when all fields are
     * empty.
     */
    private void initBDORC(String result) {

        System.out.println("识别result----------" + result);
        if (!(TextUtils.isEmpty(result))) {
            try {

                JSONObject jso_1 = new JSONObject(result);
                JSONArray jsa_1 = jso_1.getJSONArray("words_result");

                // An empty recognition list cancels the 10-second fallback and shows the retry
                // dialog at once, but only if the user has not filled any field meanwhile.
                if (jsa_1 == null || jsa_1.length() <= 0) {
                    System.out.println("-------------------------4444444444444444");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }

                    if (TextUtils.isEmpty(imei_et1.getText().toString().trim()) && TextUtils.isEmpty(imei_et2.getText().toString().trim()) && TextUtils.isEmpty(imei_meid.getText().toString().trim())) {
                        showBackDialog_error("识别失败，是否重新识别?");
                        handler.removeCallbacksAndMessages(null);
                    }

                } else {

                    arr_1.removeAll(arr_1);

                    // The same JSON is read again into IMEIBean so that lines can be removed and
                    // indexed as objects.
                    IMEIBean imeiBean = GsonUtils.fromJson2(result, IMEIBean.class);
                    for (int i = 0; i < imeiBean.getWords_result().size(); i++) {

                        // remove(i--) steps the index back so the element that slides into
                        // position i is also checked.
                        if (isContainChinese(imeiBean.getWords_result().get(i).getWords())) {
                            /****移除中文****/
                            imeiBean.getWords_result().remove(i--);
                        }
                    }

                    // Two-line layout, chosen when some line has no "ME" and is shorter than 7
                    // characters. For each line containing "ME", the next line is the value; it is
                    // cut at the first "/", and when it starts with a known label and is longer
                    // than 14 characters only its last 14 are kept. For example,
                    // "MEID:A1000012345678 / X" becomes "MEID:A1000012345678", which becomes
                    // "A1000012345678".
                    if (isImeiBeanType_2(imeiBean)) {
                        System.out.println("-------------------------111111111111111111111111");
                        for (int i = 0; i < imeiBean.getWords_result().size(); i++) {
                            int index_a_1 = imeiBean.getWords_result().get(i).getWords().indexOf("ME");
                            if (index_a_1 != -1) {
                                if ((i + 1) < imeiBean.getWords_result().size()) {
                                    String index_a_1_str = imeiBean.getWords_result().get(i + 1).getWords().trim();
                                    int index_a_2 = index_a_1_str.indexOf("/");
                                    if (index_a_2 != -1) {

                                        index_a_1_str = index_a_1_str.substring(0, index_a_2).trim();
                                    }

                                    if (isContainNumber(index_a_1_str)) {
                                        if (startsWith_1(index_a_1_str) || startsWith_2(index_a_1_str) || startsWith_3(index_a_1_str)) {
                                            if (index_a_1_str.length() > 14) {
                                                index_a_1_str = index_a_1_str.substring(index_a_1_str.length() - 14);
                                            }
                                        }
                                        arr_1.add(index_a_1_str.trim());
                                        // Called after every candidate is added, so fields fill in
                                        // list order: the first candidate goes to IMEI1, the
                                        // second to IMEI2, the third to MEID, and each skips a
                                        // field that already has text.
                                        setImeiValue_1(arr_1);
                                    }

                                }
                            }

                        }
                    } else {
                        System.out.println("-------------------------22222222222222222222222");
                        // One-line layout: each line is read as "label:value", and a "." is
                        // treated as a colon, so "IMEI.123" reads like "IMEI:123".
                        for (int i = 0; i < imeiBean.getWords_result().size(); i++) {
                            String yyy_1 = imeiBean.getWords_result().get(i).getWords().trim();

                            if (yyy_1.contains(".")) {

                                yyy_1 = yyy_1.replace(".", ":").trim();
                            }

                            // With no colon, indexOf gives -1, so index_2 is 0 and yyy_tail is the
                            // whole trimmed line.
                            int index_2 = yyy_1.indexOf(":") + 1;
                            if (index_2 != -1) {
                                // 冒号之后的内容
                                String yyy_tail = yyy_1.substring(index_2).trim();

                                // A line goes on only if it contains a label fragment, contains a
                                // digit, and contains "ME" or "D".
                                if (booleanImeil_1(yyy_1) || booleanImei_2(yyy_1) || booleanImei_3(yyy_1)) {
                                    if (isContainNumber(yyy_1)) {
                                        if ((yyy_1.indexOf("ME") != -1)
                                                || yyy_1.indexOf("D") != -1
                                                ) {
                                            // Characters 1 to 4 are read directly, so a line
                                            // shorter than five characters throws here, and the
                                            // outer catch ends the whole parse.
                                            String yyy_3 = String.valueOf(yyy_1.charAt(1));
                                            String yyy_4 = String.valueOf(yyy_1.charAt(2));
                                            String yyy_5 = String.valueOf(yyy_1.charAt(3));
                                            String yyy_6 = String.valueOf(yyy_1.charAt(4));
                                            String yyy_7 = String.valueOf(yyy_1.charAt(1));
                                            String yyy_8 = String.valueOf(yyy_1.charAt(2));
                                            String yyy_9 = String.valueOf(yyy_1.charAt(3));
                                            String yyy_10 = String.valueOf(yyy_1.charAt(1));
                                            String yyy_11 = String.valueOf(yyy_1.charAt(2));
                                            String yyy_12 = String.valueOf(yyy_1.charAt(3));

                                            boolean azzz_1 = yyy_3.equals("2");
                                            boolean azzz_2 = yyy_4.equals("2");
                                            boolean azzz_3 = yyy_5.equals("2");
                                            boolean azzz_10 = yyy_6.equals("2");
                                            boolean azzz_4 = yyy_7.equals("D");
                                            boolean azzz_5 = yyy_8.equals("D");
                                            boolean azzz_6 = yyy_9.equals("D");
                                            boolean azzz_7 = yyy_10.equals("1");
                                            boolean azzz_8 = yyy_11.equals("1");
                                            boolean azzz_9 = yyy_12.equals("1");

                                            // A line is treated as IMEI1 when it starts with "ME",
                                            // none of characters 1 to 3 is '2' or 'D', and some
                                            // '1' among them is not followed by '2'. Example
                                            // "ME1:123456789012345": character 2 is '1' and
                                            // character 3 is ':', so the test passes, startsWith_1
                                            // matches "ME1", and the 15-character tail is kept
                                            // with field index 0.
                                            if (yyy_1.startsWith("ME")
                                                    && !(azzz_1 || azzz_2 || azzz_3 || azzz_4 || azzz_5 || azzz_6)
                                                    && ((azzz_7 && !azzz_2) || (azzz_8 && !azzz_3) || (azzz_9 && !azzz_10))) {
                                                /**
                                                 * ME1
                                                 */
                                                if (startsWith_1(yyy_1)) {

                                                    // At least 15 characters after the colon are needed,
                                                    // and only the last 15 are kept.
                                                    if(yyy_tail.length() >= 15){
                                                        yyy_tail = yyy_tail.substring(yyy_tail.length() - 15);

                                                        ImeiSuccessBean imeis = new ImeiSuccessBean();
                                                        imeis.setImeiStr(yyy_tail);
                                                        imeis.setImeiId(0);
                                                        arr_2.add(imeis);
                                                    }

                                                }

                                            }else if (azzz_4 || azzz_5 || azzz_6) {
                                                /**
                                                 * MED
                                                 */
                                                if (startsWith_3(yyy_1)) {

                                                    // MEID branch, taken when any of characters 1 to 3
                                                    // is 'D'. Example "MEID:A1000012345678": character 3
                                                    // is 'D', startsWith_3 matches "MEID", and the
                                                    // 14-character tail goes to field index 2.
                                                    if(yyy_tail.length() >= 14){//末尾判断
                                                        yyy_tail = yyy_tail.substring(yyy_tail.length() - 14);

                                                        ImeiSuccessBean imeis = new ImeiSuccessBean();
                                                        imeis.setImeiStr(yyy_tail);
                                                        imeis.setImeiId(2);
                                                        arr_2.add(imeis);
                                                    }

                                                }
                                            } else {
                                                /**
                                                 * ME12
                                                 */
                                                if (startsWith_2(yyy_1)) {

                                                    // IMEI2 branch, for example "ME12:123456789012345",
                                                    // where character 3 is '2'. Unlike the other
                                                    // branches, the last 15 characters are taken from
                                                    // the whole line, not from the tail, so a short line
                                                    // can bring label text along.
                                                    if(yyy_1.length() >= 15) {//末尾取15

                                                        if(startsWith_2(yyy_1)){
                                                            ImeiSuccessBean imeis = new ImeiSuccessBean();
                                                            imeis.setImeiStr(yyy_1.substring(yyy_1.length() - 15));
                                                            imeis.setImeiId(1);
                                                            String str = yyy_1.substring(yyy_1.length() - 14);//末尾取14
                                                            arr_2.add(imeis);
                                                        }

                                                    }

                                                }

                                            }
                                        }

                                    }

                                }

                                // Runs once per line, and each call writes the queued candidates
                                // and then empties arr_2, so earlier lines claim empty fields
                                // first.
                                setImeiValue_Bean(arr_2);
                            }
                        }
                    }

                /**
                 * 最后条件
                 */

                    if (TextUtils.isEmpty(imei_et1.getText().toString().trim()) && TextUtils.isEmpty(imei_et2.getText().toString().trim()) && TextUtils.isEmpty(imei_meid.getText().toString().trim())) {
                        System.out.println("-------------------------33333333333333333333");
                        // Last-chance pass over all remaining lines. A line longer than 15
                        // characters contributes its last 15 only if they start with '8'; a line
                        // of exactly 15 characters contributes its last 14. Every candidate here
                        // targets IMEI1 only.
                        for (int i = 0; i < imeiBean.getWords_result().size(); i++) {

                            String yyy_2 = imeiBean.getWords_result().get(i).getWords().trim();

                            if (booleanImeil_1(yyy_2) || booleanImei_2(yyy_2) || booleanImei_3(yyy_2)) {

                                if (yyy_2.length() > 15) {

                                    String yyy_3 = yyy_2.substring(yyy_2.length() - 15);
                                    String yyy_4 = yyy_3.substring(0, 1);

                                    if ("8".equals(yyy_4)) {

                                        ImeiSuccessBean imeis = new ImeiSuccessBean();
                                        imeis.setImeiStr(yyy_3);
                                        imeis.setImeiId(0);
                                        arr_2.add(imeis);
                                    }
                                } else if (yyy_2.length() > 14) {
                                    yyy_2 = yyy_2.substring(yyy_2.length() - 14);

                                    ImeiSuccessBean imeis = new ImeiSuccessBean();
                                    imeis.setImeiStr(yyy_2);
                                    imeis.setImeiId(0);
                                    arr_2.add(imeis);

                                }
                            }

                        }
                        setImeiValue_Bean(arr_2);
                    } else {

                        // Reached when an earlier pass filled at least one field; the dialogs are
                        // closed and the entered values are kept.
                        System.out.println("-------------------------4444444444444444");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (waitingDialog != null && waitingDialog.isShowing()) {
                            waitingDialog.dismiss();
                        }
                        if (TextUtils.isEmpty(imei_et1.getText().toString().trim()) && TextUtils.isEmpty(imei_et2.getText().toString().trim()) && TextUtils.isEmpty(imei_meid.getText().toString().trim())) {
                            showBackDialog_error("识别失败，是否重新识别?");
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                    System.out.println("-------------------------出来了33333333333333333333");


                }


            } catch (Exception e) {
                // Any exception in parsing, including index errors on short lines, ends here. When
                // all fields are still empty, the pending fallback is cancelled so the retry
                // dialog is not shown a second time.
                e.printStackTrace();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (waitingDialog != null && waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }
                if (TextUtils.isEmpty(imei_et1.getText().toString().trim()) && TextUtils.isEmpty(imei_et2.getText().toString().trim()) && TextUtils.isEmpty(imei_meid.getText().toString().trim())) {
                    handler.removeCallbacksAndMessages(null);
                    showBackDialog_error("识别失败，是否重新识别?");
                }
            }

        } else {
            // An empty or null OCR result is treated like a failed recognition.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
            }
            if (TextUtils.isEmpty(imei_et1.getText().toString().trim()) && TextUtils.isEmpty(imei_et2.getText().toString().trim()) && TextUtils.isEmpty(imei_meid.getText().toString().trim())) {
                handler.removeCallbacksAndMessages(null);
                showBackDialog_error("识别失败，是否重新识别?");
            }
        }
    }

    /**
     * Counts lines without "ME" that are shorter than 7 characters and is true only when there are
     * at least two such lines.
     */
    private boolean isImeiBeanType(IMEIBean imeiBean) {
        int index_aa = 0;
        for (int i = 0; i < imeiBean.getWords_result().size(); i++) {
            if (-1 == imeiBean.getWords_result().get(i).getWords().indexOf("ME")) {
                if (imeiBean.getWords_result().get(i).getWords().length() < 7) {
                    index_aa++;
                }
            }
        }

        return index_aa > 1;
    }

    /**
     * Returns true at the first line that lacks "ME" and is shorter than 7 characters. For
     * example, a label line "Model" is enough to choose the two-line layout.
     */
    private boolean isImeiBeanType_2(IMEIBean imeiBean) {
        for (int i = 0; i < imeiBean.getWords_result().size(); i++) {
            if (-1 == imeiBean.getWords_result().get(i).getWords().indexOf("ME")) {
                if (imeiBean.getWords_result().get(i).getWords().length() < 7) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 是否以IMEI1的常见识别结果开头
     */
    private boolean startsWith_1(String s) {
        return s.startsWith("IMEI1") || (s.startsWith("ME11")) || (s.startsWith("ME11:"))
                || (s.startsWith("ME1")) || (s.startsWith("IMEI")) || (s.startsWith("IMEI:")) || (s.startsWith("MEl1:"))
                || (s.startsWith("IME11:")) || (s.startsWith("ME1:")) || (s.startsWith("MME11:"))
                || (s.startsWith("MME11")) || (s.startsWith("IME1:")) || (s.startsWith("MEn"))
                || (s.startsWith("ME|:")) || (s.startsWith("IME1")) || s.startsWith("IMEIT")
                || (s.startsWith("IMEi")) || (s.startsWith("MEE"))
                || (s.startsWith("IME")) || (s.startsWith("1ME11:"))
                || (s.startsWith("1ME11")) || (s.startsWith("IMEI")) || (s.startsWith("IMEI."))
                || (s.startsWith("IMEI:")) || (s.startsWith("lEn"));
    }

    /**
     * Since "ME" is one of the fragments, this is true for any string containing "ME", and
     * otherwise only for one containing "lEn".
     */
    private boolean booleanImeil_1(String s) {
        return s.indexOf("IMEI1") != -1 || (s.indexOf("ME11") != -1) || (s.indexOf("ME11:") != -1)
                || (s.indexOf("ME1") != -1) || (s.indexOf("IME11:") != -1)
                || (s.indexOf("ME1:") != -1) || (s.indexOf("MME11:") != -1)
                || (s.indexOf("MME11") != -1) || (s.indexOf("IME1:") != -1)
                || (s.indexOf("MEn") != -1) || (s.indexOf("IME1") != -1)
                || s.indexOf("IMEIT") != -1 || (s.indexOf("IMEi") != -1)
                || (s.indexOf("IME") != -1) ||
                (s.indexOf("ME:") != -1) || (s.indexOf("ME") != -1) || (s.indexOf("ME|:") != -1) || (s.indexOf("1ME11:") != -1)
                || (s.indexOf("1ME11") != -1) || (s.indexOf("IMEI") != -1)
                || (s.indexOf("IMEI.") != -1)
                || (s.indexOf("IMEI:") != -1) || (s.indexOf("iME1") != -1) || (s.indexOf("iME1:") != -1)
                || (s.indexOf("lEn") != -1);
    }

    /**
     * 是否以IMEI2的常见识别结果开头
     */
    private boolean startsWith_2(String s) {
        return (s.startsWith("ME12")) || (s.startsWith("IME12:")) || s.startsWith("IME12")
                || (s.startsWith("IME2")) || (s.startsWith("IME2:")) ||

                (s.startsWith("ME12.")) || (s.startsWith("ME2.")) || (s.startsWith("ME2"))
                || (s.startsWith("MEZ:")) || (s.startsWith("MEZ")) || (s.startsWith("ME2")) || (s.startsWith("iME2"))
                || s.startsWith("E12:") ||
                (s.startsWith("ME2:")) || (s.startsWith("iME2:")) || (s.startsWith("ME|2:")) || (s.startsWith("ME12:")) ||
                (s.startsWith("2:"));
    }

    /**
     * True for any string containing "ME12", "ME2", "MEZ", "ME|2:" or "2:", so any value with a
     * colon after a 2 also counts.
     */
    private boolean booleanImei_2(String s) {
        return s.indexOf("ME12") != -1 || (s.indexOf("IME12:") != -1) || (s.indexOf("IME12") != -1)
                || (s.indexOf("IME2") != -1) || (s.indexOf("IME2:") != -1) ||

                (s.indexOf("ME12.") != -1) || (s.indexOf("ME2.") != -1) || (s.indexOf("ME2") != -1)
                || (s.indexOf("iME2") != -1) || (s.indexOf("iME2:") != -1) || (s.indexOf("MEZ:") != -1)
                || (s.indexOf("MEZ") != -1) ||
                (s.indexOf("ME2") != -1) || s.indexOf("ME2:") != -1 || (s.indexOf("ME|2:") != -1) ||
                (s.indexOf("ME12:") != -1) || (s.indexOf("2:") != -1);
    }

    /**
     * 是否以MEID的常见识别结果开头
     */
    private boolean startsWith_3(String s) {
        return s.startsWith("D:") || s.startsWith("D") || s.startsWith("MED") || s.startsWith("MEID") || (s.startsWith("MEID.")) ||
                (s.startsWith("ED")) || (s.startsWith("ME1D:")) || s.startsWith("ME1D") || s.startsWith("MED:")
                || s.startsWith(" MEID ") || s.startsWith(" MEID") || s.startsWith(" MEP") || s.startsWith(" MEP:")
                || s.startsWith("  MED") || s.startsWith("MEID:");
    }

    /**
     * Since "D" is one of the fragments, this is true for any string containing an uppercase "D",
     * and otherwise only for one containing " MEP".
     */
    private boolean booleanImei_3(String s) {
        return s.indexOf("D:") != -1 || s.indexOf("D") != -1 || s.indexOf("MED") != -1
                || s.indexOf("MEID") != -1 || (s.indexOf("MEID.") != -1) ||
                (s.indexOf("ED") != -1) || (s.indexOf("ME1D:") != -1) || s.indexOf("ME1D") != -1 || s.indexOf("MED:") != -1
                || s.indexOf(" MEID ") != -1 || s.indexOf(" MEID") != -1 || s.indexOf(" MEP") != -1 || s.indexOf(" MEP:") != -1
                || s.indexOf("  MED") != -1 || s.indexOf("MEID:") != -1;
    }

    /**
     * 判断字符串中 是否包含 数字
     */
    public static boolean isContainNumber(String company) {
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(company);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * Posts to the shared handler from UIUtils, not this activity's handler, so
     * removeCallbacksAndMessages on handler and onDestroy do not cancel this 10-second callback.
     */
    private void initStartImeiTime() {
        UIUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(imei_et1.getText().toString()) && TextUtils.isEmpty(imei_et2.getText()
                        .toString()) && TextUtils.isEmpty(imei_meid.getText()
                        .toString())) {
                    showBackDialog_error("识别失败，是否重新识别?");
                }
                if (waitingDialog != null && waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 10 * 1000);
    }

    /**
     * Writes each bean into the field at its imeiId, but only when that field is empty, so the
     * first candidate for a field wins. Values of 11 characters or fewer are skipped, and a
     * leading ASCII or full-width colon is dropped; for example, bean id 1 with "：12345678901234"
     * puts 14 digits into imei_et2.
     */
    private void setImeiValue_Bean(ArrayList<ImeiSuccessBean> imei_value) {

        for (int i = 0; i < imei_value.size(); i++) {
            if (StringUtils.isEmpty(edit_str.get(imei_value.get(i).getImeiId()).getText().toString().trim())) {

                if (imei_value.get(i).getImeiStr().length() > 11) {
                    String str = imei_value.get(i).getImeiStr();
                    String firstChar = str.substring(0, 1);
                    if (firstChar.equals(":") || firstChar.equals("：")) {
                        edit_str.get(imei_value.get(i).getImeiId()).setText(str.substring(1, str.length()));
                    } else {
                        edit_str.get(imei_value.get(i).getImeiId()).setText(imei_value.get(i).getImeiStr());
                    }

                }
            }
        }

        // The caller's arr_2 itself is emptied here, so candidates never carry over into the next
        // line or the next parse.
        imei_value.clear();
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The cursor is moved to the end of IMEI1 only when that field has text, because
        // setSelection needs a position inside the text.
        if (!TextUtils.isEmpty(imei_et1.getText().toString())) {
            imei_et1.setSelection(imei_et1.getText().toString().length());
        }
    }

    /**
     * 识别失败弹出对话框
     */
    private void imeiDia() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (TextUtils.isEmpty(imei_et1.getText().toString().trim()) && TextUtils.isEmpty(imei_et2.getText().toString().trim()) && TextUtils.isEmpty(imei_meid.getText().toString().trim())) {
            showBackDialog_error("识别失败，是否重新识别?");
        }

    }

    /**
     * Places candidates by list position, so entry 0 goes to IMEI1, entry 1 to IMEI2 and entry 2
     * to MEID; a field that already has text, or a trimmed value of 12 characters or fewer, is
     * left alone.
     */
    private void setImeiValue_1(ArrayList<String> imei_value) {

        for (int i = 0; i < imei_value.size(); i++) {
            if (StringUtils.isEmpty(edit_str.get(i).getText().toString().trim())) {
                if (imei_value.get(i).trim().length() > 12) {
                    edit_str.get(i).setText(imei_value.get(i).trim());
                }
            }
        }

        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(imei_et1.getText().toString())) {
            imei_et1.setSelection(imei_et1.getText().toString().length());
        }
        // An empty candidate list closes the dialogs and offers a retry.
        if (imei_value != null) {
            if (imei_value.size() == 0) {
                if (waitingDialog != null && waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showBackDialog_error("识别失败，是否重新识别?");
            }
        }

    }

    /**
     * Fills empty fields in argument order, with no length check, unlike the two list-based
     * setters.
     */
    private void setImeiValue(String... imei_value) {

        for (int i = 0; i < imei_value.length; i++) {
            if (StringUtils.isEmpty(edit_str.get(i).getText().toString().trim())) {
                edit_str.get(i).setText(imei_value[i]);
            }
        }
    }

    /**
     * Uses a 1-based field number: 1 clears IMEI1, 2 clears IMEI2, 3 clears MEID, and any other
     * number changes nothing.
     */
    private void deteltImei(int imei_int) {
        for (int i = 1; i < edit_str.size() + 1; i++) {
            if (imei_int == i) {
                edit_str.get(i - 1).setText("");
            }
        }
    }

    /**
     * Matches one character in the basic CJK ideograph range; full-width punctuation such as "："
     * is outside it, so such lines survive the filter in initBDORC.
     */
    public static boolean isContainChinese(String str) {

        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);

        return m.find();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the OCR singleton and drops the pending 10-second check so it cannot run
        // against a destroyed screen.
        OCR.getInstance().release();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Has a side effect: when no token has arrived yet, it shows a toast and finishes the activity
     * before returning false, so callers only need to return.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(this, "获取失败，请重试!", Toast.LENGTH_LONG).show();
            finish();
        }
        return hasGotToken;
    }

    private void initAccessTokenWithAkSk() {
        // Token request with the key pair passed as the last two arguments. On success only the
        // flag is set; the token value is not used here. An error shows a toast and closes the
        // screen, since recognition cannot work without a token.
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                Toast.makeText(NEWIMEIEditActivity.this, "网络异常，请重试！", Toast.LENGTH_LONG).show();
                finish();
            }
        }, getApplicationContext(),
                "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }


}
