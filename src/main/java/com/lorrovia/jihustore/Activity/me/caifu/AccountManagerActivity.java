/*
 * Shows the user's withdrawal account and its review status, and lets them set a payment password
 * or open the account editor. getAccount fetches the account from the server, stores its status in
 * shared preferences, and switches which labels, the edit link and the bind row are visible.
 * requestCheckIsHaveZhifu asks whether a payment password exists and, using that stored status,
 * decides whether the set-password button appears; that button in turn blocks the edit link.
 * Tapping edit opens a password dialog that sends a check once six characters are typed, and a
 * passing check opens ImproveInfo with the fetched account bean.
 */
package com.lorrovia.jihustore.Activity.me.caifu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.HuiShouKaActivity;
import com.lorrovia.jihustore.Activity.me.WangJiZhiFuMimaActivity;
import com.lorrovia.jihustore.Activity.me.ZhiFuMiMaActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.AESUtil;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.CheckPassBean;
import com.lorrovia.jihustore.bean.CheckPayPwdBean;
import com.lorrovia.jihustore.bean.IsHasPayPwdBean;
import com.lorrovia.jihustore.bean.QueryAccountListBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

//帐号管理
public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag under which the raw response bodies of the account and password-existence requests
     * are printed.
     */
    public final static String TAG=AccountManagerActivity.class.getName() ;
    private TextView text_account,status_yes,status_center,status_no,status_suoding,kefu_phone;
    private ImageButton im_titlebar_left ;
    private LinearLayout name_shenhe ,tv_bianji,Linear_band,ll_center;
    private Button btn_shezhizhifumima;
    private RelativeLayout Relative_audit,titlebar,relative_kefu;
    /**
     * Password dialog built by setDialog; requestCheckZhifuMiMa and the forgot-password click both
     * call it, and both can only run while that dialog exists, since its layout holds the field
     * and the link.
     */
    private AlertDialog alertDialog;
    private ImageView statue_center_iv,zzhifubao_iv;
    private boolean once ;
    /**
     * One progress dialog shared by every request in this screen; it is created in onCreate before
     * the first getAccount call, which shows it.
     */
    WaitingDialog waitingDialog;
    private Button konwe_btn;
    private PopupWindow popupWindow;
    private View apple_line;
    private EditText loginPass;
    /**
     * Last parsed account response, set on every non-empty reply whatever its code; it is passed
     * as the "info" extra to ImproveInfo after the payment password passes.
     */
    private QueryAccountListBean queryAccountListBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanghao);
        // Views must be bound before getAccount runs, because its callback changes their
        // visibility and text.
        initView();
        waitingDialog = new WaitingDialog(this);
        once = getIntent().getBooleanExtra("once",false);

        // Html.fromHtml renders the colored, underlined tail; a tap anywhere on kefu_phone goes to
        // the kefu_phone case in onClick, which opens the call dialog.
        String str = "注：若有疑问，可以联系蓝鲸服务 <font color='#EE2445'><u>客服</font></u>";
        kefu_phone.setText(Html.fromHtml(str));

        // onResume follows onCreate and calls getAccount again, so on first launch the account is
        // requested twice.
        getAccount();
    }

    //查询帐号信息
    private void getAccount() {
        if (Ap.isNetworkConnected()) {

            waitingDialog.show();

            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_getacount);
            HashMap<String, String> map = new HashMap<>();
            // Each request sends the login ticket, channel, device id and a converted version name
            // along with the endpoint-specific fields.
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel",getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    waitingDialog.dismiss();
                    LogUtil.e(TAG, s);

                    // An empty body dismisses the progress dialog and shows a toast, leaving every
                    // view as it was.
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        queryAccountListBean = gson.fromJson(s, QueryAccountListBean.class);
                        // Code "0" means success; any other code is parsed as an int and compared
                        // with Ap.TOKENERROR to log the user out, otherwise the server message is
                        // shown.
                        if (queryAccountListBean.getCode().equals("0")) {
                            String alipay = queryAccountListBean.getBody().getAlipay();
                            //帐号的审核状态
                            int astate = queryAccountListBean.getBody().getAlipayStatus();
                            // Stored under "alipayStatus", the key requestCheckIsHaveZhifu reads,
                            // where a missing value defaults to -1.
                            SharePreferenceUtils.putInt(UIUtils.getContext(), "alipayStatus", astate);
                            // The password check reads this status, so it runs again once the
                            // status is stored, whichever answer came first.
                            requestCheckIsHaveZhifu();
                            // Status 1 hides every status label and the account text and shows
                            // only the bind row.
                            if (astate==1) {
                                Linear_band.setVisibility(View.VISIBLE);
                                tv_bianji.setVisibility(View.GONE);
                                text_account.setVisibility(View.GONE);
                                status_center.setVisibility(View.GONE);
                                status_yes.setVisibility(View.GONE);
                                status_no.setVisibility(View.GONE);
                                status_suoding.setVisibility(View.GONE);

                            } else if (astate == -1) {//未完善
                                Linear_band.setVisibility(View.GONE);
                                text_account.setVisibility(View.VISIBLE);
                                tv_bianji.setVisibility(View.VISIBLE);
                                status_center.setVisibility(View.GONE);
                                status_yes.setVisibility(View.GONE);
                                status_no.setVisibility(View.VISIBLE);
                                status_suoding.setVisibility(View.GONE);
                            } else if (astate ==2 ){//审核中
                                // The "CENTERSTATUE" flag picks between two layouts for status 2;
                                // when true, the in-review notice block with konwe_btn is shown,
                                // and tapping konwe_btn clears the flag so later fetches take the
                                // else branch.
                                boolean state = SharePreferenceUtils.getBoolean(AccountManagerActivity.this, "CENTERSTATUE", false);
                                if (state){//正在修改 状态
                                    Linear_band.setVisibility(View.GONE);
                                    text_account.setVisibility(View.GONE);
                                    status_yes.setVisibility(View.GONE);
                                    status_no.setVisibility(View.GONE);
                                    tv_bianji.setVisibility(View.GONE);
                                    status_center.setVisibility(View.GONE);
                                    status_suoding.setVisibility(View.GONE);
                                    statue_center_iv.setVisibility(View.VISIBLE);
                                    ll_center.setVisibility(View.VISIBLE);
                                    konwe_btn.setVisibility(View.VISIBLE);
                                    zzhifubao_iv.setVisibility(View.GONE);
                                }else {
                                    status_center.setVisibility(View.VISIBLE);
                                    zzhifubao_iv.setVisibility(View.VISIBLE);
                                    tv_bianji.setVisibility(View.VISIBLE);
                                    Linear_band.setVisibility(View.GONE);
                                    text_account.setVisibility(View.VISIBLE);
                                    status_yes.setVisibility(View.GONE);
                                    status_no.setVisibility(View.GONE);
                                    status_suoding.setVisibility(View.GONE);
                                    statue_center_iv.setVisibility(View.GONE);
                                    ll_center.setVisibility(View.GONE);
                                    konwe_btn.setVisibility(View.GONE);
                                }
                            } else if (astate ==-2 ){
                                Linear_band.setVisibility(View.GONE);
                                text_account.setVisibility(View.VISIBLE);
                                status_center.setVisibility(View.GONE);
                                status_no.setVisibility(View.GONE);
                                tv_bianji.setVisibility(View.VISIBLE);
                                status_suoding.setVisibility(View.VISIBLE);
                            }else if (astate ==3 ){//已完善
                                Linear_band.setVisibility(View.GONE);
                                status_center.setVisibility(View.GONE);
                                text_account.setVisibility(View.VISIBLE);
                                status_no.setVisibility(View.GONE);
                                tv_bianji.setVisibility(View.VISIBLE);
                                status_yes.setVisibility(View.VISIBLE);
                                status_suoding.setVisibility(View.GONE);
                            }

                            // The account text is set for every status, including 1, where it
                            // stays hidden.
                            text_account.setText(alipay);
                        } else {
                            if (Integer.parseInt(queryAccountListBean.getCode()) == Ap.TOKENERROR) {
                                Ap.userKicked();
                            }else{
                                UIUtils.showToast(queryAccountListBean.getMsg());
                            }
                        }



                    } else {
                        UIUtils.showToast("返回数据为空");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // On a failed request only the progress dialog is dismissed; no toast is
                    // shown.
                    waitingDialog.dismiss();
                }
            });

        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Binds the layout's views and registers this activity as their click listener; titlebar and
     * Relative_audit are bound but get no listener here.
     */
    private void initView() {
        btn_shezhizhifumima = (Button) findViewById(R.id.btn_shezhizhifumima);
        btn_shezhizhifumima.setOnClickListener(this);

        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        Linear_band = (LinearLayout) findViewById(R.id.Linear_band);
        Linear_band.setOnClickListener(this);

        im_titlebar_left.setOnClickListener(this);
        text_account = (TextView) findViewById(R.id.text_account);
        status_yes = (TextView) findViewById(R.id.status_yes);
        status_center = (TextView) findViewById(R.id.status_center);
        status_no = (TextView) findViewById(R.id.status_no);
        status_suoding = (TextView) findViewById(R.id.status_suoding);
        name_shenhe = (LinearLayout) findViewById(R.id.name_shenhe);
        name_shenhe.setOnClickListener(this);
        tv_bianji = (LinearLayout) findViewById(R.id.tv_bianji);
        tv_bianji.setOnClickListener(this);
        Relative_audit = (RelativeLayout) findViewById(R.id.Relative_audit);
        kefu_phone = (TextView) findViewById(R.id.kefu_phone);
        kefu_phone.setOnClickListener(this);
        statue_center_iv = (ImageView) findViewById(R.id.statue_center_iv);
        statue_center_iv.setOnClickListener(this);
        ll_center = (LinearLayout) findViewById(R.id.ll_center);
        ll_center.setOnClickListener(this);
        konwe_btn = (Button) findViewById(R.id.konwe_btn);
        konwe_btn.setOnClickListener(this);
        zzhifubao_iv = (ImageView) findViewById(R.id.zzhifubao_iv);
        zzhifubao_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;
            case R.id.Linear_band:
                //修改绑定帐号
                boolean b = getIntent().getBooleanExtra(HuiShouKaActivity.class.getName(), false);
                if(b){
                    Intent intent = new Intent(this, ImproveInfo.class);
                    intent.putExtra(HuiShouKaActivity.class.getName(),true);
                    startActivity(intent);
                }else{
                    startActivity(new Intent(this, ImproveInfo.class));
                }
                break;
            case R.id.tv_bianji:
                // The set-password button is visible only when requestCheckIsHaveZhifu saw no
                // password and status 3, so in that case editing is blocked with a toast instead
                // of opening the password dialog.
                if (btn_shezhizhifumima.getVisibility()== View.VISIBLE){
                    UIUtils.showToast("请先设置提现密码");
                }else {
                    setDialog();
                }
                break;
            case R.id.kefu_phone:
                showCallDialog(getString(R.string.clientservice_phone2));
                break;
            case R.id.konwe_btn:
                // Clears the flag and applies the same visibility as the flag-false branch for
                // status 2, so the screen matches what the next fetch will draw.
                SharePreferenceUtils.putBoolean(this, "CENTERSTATUE", false);
                status_center.setVisibility(View.VISIBLE);
                zzhifubao_iv.setVisibility(View.VISIBLE);
                tv_bianji.setVisibility(View.VISIBLE);
                Linear_band.setVisibility(View.GONE);
                text_account.setVisibility(View.VISIBLE);
                status_yes.setVisibility(View.GONE);
                status_no.setVisibility(View.GONE);
                status_suoding.setVisibility(View.GONE);
                statue_center_iv.setVisibility(View.GONE);
                ll_center.setVisibility(View.GONE);
                konwe_btn.setVisibility(View.GONE);
                break;
            case R.id.btn_shezhizhifumima:
                //提现设置支付密码
                Intent intent = new Intent(this, ZhiFuMiMaActivity.class);
                intent.putExtra("title", "设置提现密码");
                intent.putExtra("zhifumima", "");
                intent.putExtra("text_tixianqian", "");
                // Sets the shared static UIUtils.exeBtn to "0" before launching the password
                // screen, with an empty password and pre-withdraw text as extras.
                UIUtils.exeBtn = "0";
                startActivity(intent);

                break;
            case R.id.tv_wangjizhifumima:
                //忘记支付密码
                alertDialog.cancel();
                hintKbTwo();
                Intent intentws = new Intent(this, WangJiZhiFuMimaActivity.class);
                startActivity(intentws);
                break;
        }
    }

    /**
     * Writes bgAlpha into the activity window's alpha attribute; for example, 0.5f makes the whole
     * window half transparent until 1.0f is set again.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Checks the login password by sending its Ap.md5 hash to the checkLoginPwd endpoint; if code
     * "0" comes back with isLogin "1", it opens ImproveInfo and finishes this screen. Without a
     * network it does nothing at all, not even a toast.
     */
    private void clearAcounntData(String passwoord) {
        if (Ap.isNetworkConnected()) {

            waitingDialog.show();

            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.checkLoginPwd);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("password", Ap.md5(passwoord));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    waitingDialog.dismiss();

                    // An empty body only dismisses the progress dialog; no message is shown.
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        CheckPassBean resumeBean = gson.fromJson(s, CheckPassBean.class);
                        if (resumeBean.getCode().equals("0")) {
                            if ("1".equals(resumeBean.getBody().getIsLogin())) {
                                startActivity(new Intent(AccountManagerActivity.this, ImproveInfo.class));

                                finish();

                            } else {
                                UIUtils.showToast("密码有误!请检查!");
                            }

                        } else {
                            UIUtils.showToast(resumeBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                    UIUtils.showToast("请求出错");
                }
            });

        }

    }

    /**
     * This local alertDialog hides the field of the same name, so the call dialog never replaces
     * the password dialog that other paths use.
     */
    private void showCallDialog(final String phoneno) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        // The window content is replaced after show(), because showing builds the dialog's default
        // layout, which would otherwise overwrite a view set earlier.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        final TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(phoneno);
        TextView head_tv = (TextView) window.findViewById(R.id.head_tv);
        head_tv.setText("确认拨打客服电话？");
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // The dialog closes before Ap.CallPhone is handed the number shown in content_tv.
                Ap.CallPhone(AccountManagerActivity.this, phoneno);
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getAccount();
        requestCheckIsHaveZhifu();

    }

    /**
     * Decides whether the set-password button shows and enables the edit link. With isHasPwd "0",
     * status 3 shows the button and enables editing, while status 1 or any other status hides it.
     * Any other isHasPwd hides the button and enables editing. A failed request or no network also
     * hides it.
     */
    private void requestCheckIsHaveZhifu() {
        if (UIUtils.isNetworkConnected()) {
            // The progress dialog is shared with getAccount, so whichever callback finishes first
            // hides it while the other request may still be running.
            waitingDialog.show();
            final String strUrlPath = getString(R.string.jihustoreServiceUrl) + Constants.ISHASPAYPWD;
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appChannel","2");
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!StringUtils.isEmpty(s)) {
                        LogUtil.e(TAG,s);
                        UIUtils.logE(strUrlPath,map,s);

                        Gson gson = new Gson();
                        IsHasPayPwdBean isHasPayPwdBean = gson.fromJson(s, IsHasPayPwdBean.class);
                        if (isHasPayPwdBean.getCode().equals("0")) {

                            if (isHasPayPwdBean.getBody().getIsHasPwd().equals("0")) {
                                // Reads the status getAccount stored; before any account response
                                // it falls back to -1, which hides the button.
                                int state = SharePreferenceUtils.getInt(UIUtils.getContext(), "alipayStatus", -1);

                                if (state == 1) {
                                    btn_shezhizhifumima.setVisibility(View.GONE);

                                } else if (state == 3) {
                                    btn_shezhizhifumima.setVisibility(View.VISIBLE);
                                    tv_bianji.setEnabled(true);

                                } else {
                                    btn_shezhizhifumima.setVisibility(View.GONE);
                                }

                            } else {
                                btn_shezhizhifumima.setVisibility(View.GONE);
                                tv_bianji.setEnabled(true);
                            }
                        }

                    }
                    // Dismissed on every successful callback, including an empty body or a
                    // non-zero code, where the views stay unchanged.
                    waitingDialog.dismiss();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    btn_shezhizhifumima.setVisibility(View.GONE);
                    waitingDialog.dismiss();
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
            btn_shezhizhifumima.setVisibility(View.GONE);
            waitingDialog.dismiss();
        }

    }

    /**
     * Inflates the password dialog content, attaches the six-character watcher to its field and
     * sends the forgot-password link's clicks to this activity's onClick.
     */
    private View initDialogView() {
        View dialogView = View.inflate(this, R.layout.pop_yanzhengcode, null);
        final EditText login_pass_et = (EditText) dialogView.findViewById(R.id.login_pass_et);
        miMaKuangLisitioner(login_pass_et);
        TextView tv_wangjizhifumima = (TextView) dialogView.findViewById(R.id.tv_wangjizhifumima);
        tv_wangjizhifumima.setOnClickListener(this);
        login_pass_et.requestFocus();
        dialogView.setFocusable(true);
        return dialogView;
    }

    private void miMaKuangLisitioner(final EditText login_pass_et) {
        login_pass_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


                // Fires whenever the new text is exactly 6 characters long, for example when
                // "12345" becomes "123456"; a seventh character does not fire it, but deleting
                // back from 7 to 6 fires it again.
                if (charSequence.length() == 6) {
                        hintKbTwo();
                        requestCheckZhifuMiMa(login_pass_et.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
    }

    /**
     * Builds a new password dialog on each call and stores it in the field, replacing the earlier
     * reference; show() comes before setContentView for the same reason as in showCallDialog.
     */
    private void setDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        //Dialog的显示
        Window alertDialogWindow = alertDialog.getWindow();
        alertDialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        alertDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//显示软键盘
        //控制键盘弹出
        alertDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams params = alertDialogWindow.getAttributes();
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        // Plain assignment leaves FLAG_DIM_BEHIND as the only window flag, so any flag set earlier
        // on this window is dropped.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        alertDialogWindow.setAttributes(params);
        alertDialog.setContentView(initDialogView());
    }

    /**
     * Sends the AESUtil.toMD5 hash of the typed password to checkPayPwd.do without first checking
     * for a network. Code "0" opens ImproveInfo with the account bean and closes the dialog.
     * Ap.TOKENERROR logs the user out and leaves the dialog alone. Any other code, an empty body
     * or an error shows a toast and closes it.
     */
    private void requestCheckZhifuMiMa(String password) {
        // Calling show() again keeps the already open dialog on screen while the check runs.
        alertDialog.show();
        String url = getString(R.string.jihustoreServiceUrl) + "checkPayPwd.do";
        final HashMap<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
        map.put("payPwd", AESUtil.toMD5(password));
        map.put("appChannel","2");
        OkhttpUtilnetwork.requestNetwork(url, map, mContext, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!StringUtils.isEmpty(s)) {

                    Gson gson = new Gson();
                    CheckPayPwdBean checkPayPwdBean = gson.fromJson(s, CheckPayPwdBean.class);
                    // The code is parsed to an int for every response, before the "0" check, since
                    // the token-error branch compares it as a number.
                    int code = Integer.parseInt(checkPayPwdBean.getCode());
                    if (checkPayPwdBean.getCode().equals("0")) {
                        //跳转设置提现账户
                        Intent intent = new Intent(AccountManagerActivity.this, ImproveInfo.class);
                        intent.putExtra("info",queryAccountListBean);
                        startActivity(intent);
                        alertDialog.dismiss();
                    } else if (code == Ap.TOKENERROR) {
                        Ap.userKicked();
                    } else {
                        String strcontent = "密码输入不正确";
                        UIUtils.showToast(strcontent);
                        alertDialog.dismiss();
                    }
                } else {
                    UIUtils.showToast("密码确认失败");
                    alertDialog.dismiss();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                UIUtils.showToast("网路错误");
                alertDialog.dismiss();
            }
        });
    }

}
