/*
 * Screen where the user enters or edits a real name, an Alipay account and an ID card number and
 * submits them to the server. When started with a QueryAccountListBean under the "info" extra it
 * switches to edit mode and pre-fills the three fields; otherwise they start empty. Pressing
 * confirm runs checkInput, then bindAliAcc checks connectivity, shows the shared waiting dialog
 * and calls updataPic to post the form. A success code stores the CENTERSTATUE flag and chains
 * into requestCheckIsHaveZhifu, which asks whether a payment password exists, may open
 * ZhiFuMiMaActivity to set one, and closes this activity on every success, error or offline
 * outcome.
 */
package com.lorrovia.jihustore.Activity.me.caifu;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.HuiShouKaActivity;
import com.lorrovia.jihustore.Activity.me.ZhiFuMiMaActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.CropUtils;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.PermissionSetting;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.ImproveBean;
import com.lorrovia.jihustore.bean.IsHasPayPwdBean;
import com.lorrovia.jihustore.bean.QueryAccountListBean;
import com.lzy.okhttputils.callback.StringCallback;
import com.yanzhenjie.permission.Rationale;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ImproveInfo extends BaseActivity {
    public static final int RESULT_ALBUM = 2001;
    public static final int RESULT_CAPTURE = 2002;
    public static final String TAG = ImproveInfo.class.getName();
    /**
     * Each storage path extends the previous one, so for an external root of /storage/emulated/0
     * the capture folder becomes /storage/emulated/0/easymoney/Caches/Images/capture/, and
     * STROAGE_BASE is the Images folder one level up.
     */
    public static final String BASE_STROAGE_PATH = String.format("%1$s/easymoney/",
            Environment.getExternalStorageDirectory().getPath());
    public static final String CACHE_STROAGE_PATH = String.format("%1$sCaches/", ImproveInfo.BASE_STROAGE_PATH);
    public static final String CACHE_IMAGE_STROAGE_PATH = String.format("%1$sImages/", ImproveInfo.CACHE_STROAGE_PATH);
    public static final String STROAGE_CAPTURE = String.format("%1$scapture/", ImproveInfo.CACHE_IMAGE_STROAGE_PATH);
    public static final String STROAGE_BASE = ImproveInfo.CACHE_IMAGE_STROAGE_PATH;
    Button confirm_btn;
    EditText name_et;
    EditText acc_et;
    EditText icc_et;
    TextView acc_tv;
    ImageView wx_cb;
    ImageView ali_cb;
    ImageButton im_titlebar_left;
    RelativeLayout iden2_rl;
  private   TextView mMain_Title;
    private Rationale mRationale;
    private PermissionSetting mSetting;
    private Handler messageHandler;
    WaitingDialog waitingDialog;

    private String sfzzmpath="";
    private String sfzfmpath="";
    private String path="";
    private String whichPic="";
    private int whichAcc=1;
    private PopupWindow window;
    private QueryAccountListBean queryAccountListBean;
    AlertDialog alertDialog;
    private String basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getAbsolutePath();
    /**
     * Built once per instance from a random file name under the public Pictures directory, so each
     * new activity instance gets its own capture file URI.
     */
    private Uri cameraUri = Uri.fromFile(new File(CropUtils.getRandomFileName(basePath)));
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.improveinfo);
        // Created before any request can start, because updataPic and requestCheckIsHaveZhifu both
        // show and dismiss this same dialog.
        waitingDialog = new WaitingDialog(this);
        initView();
        // A non-null bean means an existing record is being edited; a null one leaves the form
        // empty in create mode.
        queryAccountListBean = (QueryAccountListBean) getIntent().getSerializableExtra("info");

        if (queryAccountListBean != null) {
           mMain_Title.setText("编辑支付宝");
           confirm_btn.setText("提交");
            name_et.setText(queryAccountListBean.getBody().getUserName());
            acc_et.setText(queryAccountListBean.getBody().getAlipay());

            icc_et.setText(queryAccountListBean.getBody().getIdCard());
            // Pre-filled values are drawn in the smaller text colour so they look different from
            // freshly typed input.
            name_et.setTextColor(getResources().getColor(R.color.small_text_colors));
            acc_et.setTextColor(getResources().getColor(R.color.small_text_colors));
            icc_et.setTextColor(getResources().getColor(R.color.small_text_colors));
            acc_et.setText(queryAccountListBean.getBody().getAlipay());
            icc_et.setText(queryAccountListBean.getBody().getIdCard());
            // Places each cursor at the end of its pre-filled text so editing appends rather than
            // inserting at the start.
            name_et.setSelection(queryAccountListBean.getBody().getUserName().length());
            acc_et.setSelection(queryAccountListBean.getBody().getAlipay().length());
            icc_et.setSelection(queryAccountListBean.getBody().getIdCard().length());
           // Keeps the ID card image URL of the record being edited.
           sfzzmpath =queryAccountListBean.getBody().getIdCardUrl();
        }
        initClick();
    }

    private void initClick() {
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs only when all three fields are non-empty; otherwise checkInput
                // has already shown a toast.
                if (checkInput())
                    bindAliAcc();

            }

        });


    }

    private void initView() {
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);

        im_titlebar_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title-bar back button closes the screen without submitting anything.
                finish();
            }
        });
        mMain_Title=findViewById(R.id.main_name);
        wx_cb = (ImageView) findViewById(R.id.wx_cb);
        ali_cb = (ImageView) findViewById(R.id.ali_cb);
        name_et = (EditText) findViewById(R.id.name_et);
        acc_tv = (TextView) findViewById(R.id.acc_tv);
        acc_et = (EditText) findViewById(R.id.acc_et);
        icc_et = (EditText) findViewById(R.id.icc_et);
        iden2_rl= (RelativeLayout) findViewById(R.id.iden2_rl);
    }






    private void updataPic(){
        // The endpoint is the service base URL resource followed by the upload path resource.
        String fileurl = getString(R.string.jihustoreServiceUrl) +getString(R.string.sfzinter_uploadpic);
        HashMap<String, String> map=new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("plat", "1");
        // Name and ID card are trimmed before sending, while the Alipay account is sent exactly as
        // typed.
        map.put("idCard", icc_et.getText().toString().trim());
        map.put("appType", "2");
        map.put("userName",name_et.getText().toString().trim());
        map.put("appChannel",getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        map.put("alipay",acc_et.getText().toString());
        OkhttpUtilnetwork.requestNetwork(fileurl, map , this, new StringCallback() {
            @Override
            public void onSuccess(String o, Call call, Response response) {
                // Dismissed first so every response branch leaves the dialog closed;
                // requestCheckIsHaveZhifu shows it again for its own request.
                waitingDialog.dismiss();
                LogUtil.e(TAG+"====", o + "===" + response.message());
                if (!TextUtils.isEmpty(o)) {
                    Gson gson = new Gson();
                    ImproveBean improveBean = gson.fromJson(o, ImproveBean.class);
                    if (improveBean.getCode().equals("0")) {
                        // Records in shared preferences that the info was submitted successfully.
                        SharePreferenceUtils.putBoolean(ImproveInfo.this, "CENTERSTATUE", true);
                        LogUtil.e(TAG, o);
                        // The pay-password check finishes this activity once it has answered.
                        requestCheckIsHaveZhifu();
                    } else {
                        // A non-zero code equal to Ap.TOKENERROR logs the user out via
                        // Ap.userKicked; any other failure code just shows the server's message
                        // and leaves the form open.
                        if (Integer.parseInt(improveBean.getCode())== Ap.TOKENERROR){
                            Ap.userKicked();
                        }else {
                            UIUtils.showToast(improveBean.getMsg());
                        }
                    }
                }else {
                    // An empty response body counts as failure and the screen stays open.
                    UIUtils.showToast("返回数据为空");
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network or HTTP error only the dialog closes, so the user can press confirm
                // again.
                waitingDialog.dismiss();
            }
        });

    }





    //--绑定支付宝

    private void bindAliAcc() {
            // Without connectivity nothing is sent and the waiting dialog is never shown.
            if (Ap.isNetworkConnected()){
                waitingDialog.show();
                updataPic();

            }else {
                AppToast.show(getString(R.string.plzchecknet));
            }
    }



    private boolean checkInput() {
        // Fields are checked in order name, account, ID card and only the first empty one is
        // reported; for example a filled name with an empty account shows the account toast and
        // returns false. Only zero length fails, so whitespace-only input passes.
        if (name_et.length() == 0) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (acc_et.length() == 0) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
        } else if (icc_et.length() == 0) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }




    /**
     * Builds a custom-layout dialog; with isNetwork true it shows both buttons and confirm opens
     * the network settings, otherwise only a single dismiss button is visible.
     */
    private void showMessageDialog(String content,final boolean isNetwork) {
        alertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, since AlertDialog installs
        // its own layout when first shown.
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);
        // These local buttons come from the dialog layout and shadow the activity's confirm_btn
        // field of the same name.
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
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
                    Ap.openNetworkConfig(ImproveInfo.this);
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


    //检测用户是否有支付密码
    private void requestCheckIsHaveZhifu() {
        // Offline, the check is skipped and the activity still closes, since the account binding
        // has already succeeded.
        if (UIUtils.isNetworkConnected()) {
            waitingDialog.show();
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + Constants.ISHASPAYPWD;
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // Unlike the upload request, appChannel is sent here as the fixed string "2".
            map.put("appChannel", "2");
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!StringUtils.isEmpty(s)) {
                        LogUtil.e(TAG, s);
                        Gson gson = new Gson();
                        IsHasPayPwdBean isHasPayPwdBean = gson.fromJson(s, IsHasPayPwdBean.class);
                        if (isHasPayPwdBean.getCode().equals("0")) {
                            //没有支付密码
                            if (isHasPayPwdBean.getBody().getIsHasPwd().equals("0")) {
                                // The flag from HuiShouKaActivity is forwarded so the password
                                // screen knows which flow opened it; both branches otherwise
                                // launch the same screen with the same title.
                                boolean fromHuiShouKa = getIntent().getBooleanExtra(HuiShouKaActivity.class.getName(), false);
                                if (fromHuiShouKa) {
                                    Intent intent = new Intent(ImproveInfo.this, ZhiFuMiMaActivity.class);
                                    intent.putExtra("title", "设置支付密码");
                                    intent.putExtra(HuiShouKaActivity.class.getName(), true);
                                    // The shared static UIUtils.exeBtn is set to "0" before the
                                    // password screen starts.
                                    UIUtils.exeBtn="0";
                                    startActivity(intent);
                                    ImproveInfo.this.finish();
                                } else {
                                    Intent intent = new Intent(ImproveInfo.this, ZhiFuMiMaActivity.class);
                                    intent.putExtra("title", "设置支付密码");
                                    UIUtils.exeBtn="0";
                                    startActivity(intent);
                                    ImproveInfo.this.finish();
                                }
                            } else {
                                ImproveInfo.this.finish();
                            }
                        }
                    }
                    // Reached after every success branch, including an empty body or a non-zero
                    // code, so the activity always closes once the check answers.
                    waitingDialog.dismiss();
                    ImproveInfo.this.finish();
                }


                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                    // A failed check also closes the activity instead of leaving the user on the
                    // completed form.
                    ImproveInfo.this.finish();
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
            waitingDialog.dismiss();
            ImproveInfo.this.finish();
        }
    }


}
