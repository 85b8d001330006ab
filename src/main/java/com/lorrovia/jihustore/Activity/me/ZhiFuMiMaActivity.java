/*
 * Drives a six-digit payment-password screen that runs in one of three modes chosen by the "title"
 * extra. In "输入提现密码" mode it checks the entered password with the server and, if it passes,
 * submits a withdrawal of the "money" extra and opens the success screen. In "设置提现密码" mode the
 * first entry relaunches this activity with "确认提现密码" and the entry carried in "zhifumima". In
 * confirm mode a matching second entry shows the finish button, which saves the password. All
 * dialogs share one AlertDialog field and mostly route their buttons back to onClick, where flags
 * decide which screen comes next.
 */
package com.lorrovia.jihustore.Activity.me;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.HuiShouKaActivity;
import com.lorrovia.jihustore.Activity.me.caifu.TiXian;
import com.lorrovia.jihustore.Activity.me.caifu.TiXianSuccessActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.AESUtil;
import com.lorrovia.jihustore.Util.ActivityCloseUtils;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.CheckPayPwdBean;
import com.lorrovia.jihustore.bean.FeiLvBean;
import com.lorrovia.jihustore.bean.SetPayPwdBean;
import com.lorrovia.jihustore.bean.TixianBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

//支付密码通用界面
public class ZhiFuMiMaActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_wangjimima;
    private EditText piv_password;
    /**
     * Title text from the intent; its exact value selects the mode, so any other string falls into
     * the non-withdrawal branches.
     */
    private String stringTitle;
    /**
     * The first entry passed from set mode; empty or absent means this screen is taking a first
     * entry or checking a withdrawal.
     */
    private String zhifumima;
    private TextView tv_title;
    /**
     * Holds whichever dialog was built last; each builder except TiXianDialog replaces it, and
     * onClick always dismisses the current one.
     */
    private AlertDialog dialog;
    private TextView tvContent;
    private TextView tvCancel;
    private Button btn_wancheng;
    /**
     * When true, the tv_cancel branch of onClick restarts password setup instead of leaving the
     * screen. It is set on a mismatch and cleared after a successful save.
     */
    private boolean isCongxinShezhi = false;
    private String exeBtn;
    private WaitingDialog waitingDialog;
    private String money;
    private TextView text_tixianqian;
    private TextView shouxufei;
    private String shouxufei0;
    /**
     * Withdrawal amount string from the intent, read as an integer and multiplied by 0.01 for
     * display. Both initView and the tax-rate callback use it.
     */
    private String tixianqian_1;
    /**
     * Rate returned by getTaxRate.do; the fee is amount × rate × 0.0001. It stays 0 if the
     * response has no body.
     */
    private int str_TaxTate = 0;
    private LinearLayout tixian_moent;
    /**
     * True when the caller passed the HuiShouKaActivity flag; giving up then opens that activity
     * instead of just finishing.
     */
    private boolean isStartHuishou;

    /**
     * The layout is set before any view lookup, and waitingDialog is created first because
     * getTaxTate shows it. getTaxTate starts before initView, but its callback writes into the fee
     * views and tixianqian_1 that initView prepares.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStartHuishou=getIntent().getBooleanExtra(HuiShouKaActivity.class.getName(),false);
        setContentView(R.layout.activity_zhifu);
        waitingDialog = new WaitingDialog(this);
        getTaxTate();
        initView();
        initData();
    }

    /**
     * Reads the mode extras and binds the views. The amount and fee rows, and the forgot-password
     * link, are shown only in withdrawal mode.
     */
    @SuppressLint("SetTextI18n")
    protected void initView() {
        stringTitle = getIntent().getStringExtra("title");
        zhifumima = getIntent().getStringExtra("zhifumima");
        exeBtn = getIntent().getStringExtra("exeBtn");
        money = getIntent().getStringExtra("money");
        tv_title = (TextView) findViewById(R.id.tv_title);
        text_tixianqian = (TextView) findViewById(R.id.text_qian);
        shouxufei = (TextView) findViewById(R.id.shouxufei);
        tixian_moent = (LinearLayout) findViewById(R.id.tixian_moent);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title asks whether to give up; the wording depends on whether this
                // is withdrawal entry or setup.
                if (stringTitle.equals("输入提现密码")) {
                    showBackDialog("是否放弃输入提现密码？");
                } else {
                    showBackDialog("是否放弃设置密码？");
                }
            }
        });
        tv_title.setText(stringTitle);
        //判断文本类型，确定是否显示忘记密码的UI
        tv_wangjimima = (TextView) findViewById(R.id.tv_wangjimima);
        // The emptiness check comes first, so a missing title lands in the else branch here
        // instead of failing.
        if (!StringUtils.isEmpty(stringTitle) && stringTitle.equals("输入提现密码")) {
            tv_wangjimima.setVisibility(View.VISIBLE);
            tixianqian_1 = getIntent().getStringExtra("text_tixianqian");
            tixian_moent.setVisibility(View.VISIBLE);
            shouxufei.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tixianqian_1)) {
                // tixianqian_1 is treated as a whole number scaled by 0.01, so "12345" is shown as
                // "￥123.45". A non-numeric string would throw NumberFormatException.
                text_tixianqian.setText("￥" + String.format("%.2f", Integer.valueOf(tixianqian_1) * 0.01));
            }
        } else {
            tv_wangjimima.setVisibility(View.GONE);
            tixian_moent.setVisibility(View.GONE);
            shouxufei.setVisibility(View.GONE);
        }

        tv_wangjimima.setOnClickListener(this);
        piv_password = (EditText) findViewById(R.id.piv_password);
        btn_wancheng = (Button) findViewById(R.id.btn_wancheng);
        btn_wancheng.setVisibility(View.GONE);
        // The keyboard is raised at once so the user can type into the hidden password field.
        showSoftInputFromWindow(this, piv_password);
    }

    /**
     * All mode logic runs from text changes: only a length of exactly 6 triggers anything, and
     * every other length hides the finish button again.
     */
    protected void initData() {
        piv_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 6) {
                    //隐藏软件盘
                    hintKbTwo();
                    //判断是否为空
                    if (StringUtils.isEmpty(zhifumima)) {
                        // An empty zhifumima means this is a first entry. Withdrawal mode verifies
                        // it with the server; any other mode carries it forward to a confirm
                        // screen.
                        if (stringTitle.equals("输入提现密码")) {
                            requestCheckZhifuMiMa(piv_password.getText().toString());
                        } else {
                            // The confirm step is a fresh instance of this activity. This one
                            // finishes, so Back from the confirm screen does not return to the
                            // first entry.
                            Intent intent = new Intent(ZhiFuMiMaActivity.this, ZhiFuMiMaActivity.class);
                            intent.putExtra("title", "确认提现密码");
                            intent.putExtra("zhifumima", piv_password.getText().toString());
                            // The HuiShouKaActivity flag is copied forward so the confirm screen
                            // knows where to go after saving or giving up.
                            boolean  b=getIntent().getBooleanExtra(HuiShouKaActivity.class.getName(),false);
                            if(b){
                                intent.putExtra(HuiShouKaActivity.class.getName(),true);
                            }
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // Second entry: a match in confirm mode reveals the finish button, and
                        // saving waits for that tap.
                        if (zhifumima.equals(piv_password.getText().toString())) {
                            if (stringTitle.equals("确认提现密码")) {
                                btn_wancheng.setVisibility(View.VISIBLE);
                                btn_wancheng.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requeNetworkSavePassWord(piv_password.getText().toString());
                                    }
                                });
                            } else {
                                btn_wancheng.setVisibility(View.GONE);
                            }
                        } else {
                            // On a mismatch, initDalog's own button clears the field and rebinds
                            // the title. The dialog text here is "确定", and isCongxinShezhi makes
                            // an onClick-routed tv_cancel restart setup.
                            initDalog("两次密码设置不一致");
                            tvCancel.setText("确定");
                            isCongxinShezhi = true;
                        }
                    }
                } else {
                    btn_wancheng.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    //提现--验证密码
    private void requestCheckZhifuMiMa(String password) {
        // Verifies the entered password before any withdrawal is sent. Only code 0 moves on to
        // requestMiMaQueRen, and code Ap.TOKENERROR logs the user out.
        String url = getString(R.string.jihustoreServiceUrl) + "checkPayPwd.do";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", AppPreferences.loadTicket());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
        // The server receives the value from AESUtil.toMD5, not the raw digits.
        // requeNetworkSavePassWord uses the same transform, so both sides match.
        map.put("payPwd", AESUtil.toMD5(password));
        map.put("appChannel", "2");
        OkhttpUtilnetwork.requestNetwork(url, map, mContext, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!StringUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    CheckPayPwdBean checkPayPwdBean = gson.fromJson(s, CheckPayPwdBean.class);
                    // The code string must parse as an int; a missing or non-numeric code throws
                    // here.
                    int code = Integer.parseInt(checkPayPwdBean.getCode());
                    if (code == 0) {
                        requestMiMaQueRen();
                    } else if (code == Ap.TOKENERROR) {
                        Ap.userKicked();
                    } else {
                        String strcontent = "密码输入不正确";
                        Spanned htmlcontent = Html.fromHtml(strcontent);
                        // The wrong-password dialog routes its button to onClick. isCongxinShezhi
                        // is false in this mode, so that button leaves for TiXian or
                        // HuiShouKaActivity.
                        showMiMaQueRenDialog(htmlcontent);
                    }
                } else {
                    UIUtils.showToast("密码确认失败");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                UIUtils.showToast("网路错误");
            }
        });

    }

    //提现 确认密码
    private void requestMiMaQueRen() {
        // Sends the withdrawal only when a network is present; otherwise the call does nothing and
        // the screen stays as it is.
        if (UIUtils.isNetworkConnected()) {
            waitingDialog.show();
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_tixian);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // money is sent as given and later parsed as an int, so it must be a whole-number
            // string.
            map.put("wealth", money);
            map.put("appChannel", "2");
            map.put("plat", "1");
            map.put("lat", null);
            map.put("lon", null);
            map.put("mac", null);
            map.put("device", null);
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        // The waiting dialog is dismissed only when the body is non-empty; an
                        // empty success body leaves it showing.
                        waitingDialog.dismiss();
                        Gson gson = new Gson();
                        TixianBean tixianBean = gson.fromJson(s, TixianBean.class);
                        int code = Integer.parseInt(tixianBean.getCode());
                        if (tixianBean.getCode().equals("0")) {
                            // The stored balance is reduced locally by the same amount. For
                            // example, 5000 stored minus money "2000" saves 3000.
                            int d = AppPreferences.loadWealth() - Integer.parseInt(money);
                            AppPreferences.saveWealth(d);
                            Intent tixinSucc = new Intent(ZhiFuMiMaActivity.this, TiXianSuccessActivity.class);
                            startActivity(tixinSucc);
                            finish();

                        } else if (code == Ap.TOKENERROR) {
                            Ap.userKicked();
                        } else if (code == 800004) {
                            TiXianDialog(tixianBean.getMsg());
                        } else if (code == 800001) {
                            TiXianDialog(tixianBean.getMsg());
                        } else if (code == 800002) {
                            TiXianDialog(tixianBean.getMsg());
                        } else if (code == 800000) {
                            TiXianDialog(tixianBean.getMsg());
                        } else if (code == 200001) {
                            TiXianDialog(tixianBean.getMsg());

                        } else {
                            // Any other non-zero code shows a toast and closes the screen.
                            UIUtils.showToast(tixianBean.getMsg());
                            finish();
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                    // Logs the response message if there is a response, otherwise the exception
                    // text. The screen then closes.
                    LogUtil.e("inter_tixianerro", response != null ? response.message() : String.valueOf(e));
                    UIUtils.onErreShowToast(response);
                    finish();
                }
            });
        }
    }

    /**
     * Builds the wrong-password dialog and stores its button in tvCancel. The button is routed to
     * onClick's tv_cancel branch.
     */
    private void showMiMaQueRenDialog(Spanned htmlcontent) {
        dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.zhifumima_item, null);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(htmlcontent);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        dialog.setContentView(view);
    }

    /**
     * Saves the confirmed password with setPayPwd.do, sending the same transformed value as both
     * payPwd and confirmPwd.
     */
    private void requeNetworkSavePassWord(String password) {
        String url = getString(R.string.jihustoreServiceUrl) + "setPayPwd.do";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", AppPreferences.loadTicket());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
        map.put("payPwd", AESUtil.toMD5(password));
        map.put("confirmPwd", AESUtil.toMD5(password));
        // UIUtils.exeBtn is a static value shared across screens. It is sent once and then
        // cleared, so later saves omit it unless a restart sets it to "0" again.
        if (!StringUtils.isEmpty(UIUtils.exeBtn)) {
            map.put("exeBtn", UIUtils.exeBtn);
            UIUtils.exeBtn = null;
        }
        map.put("appChannel", "2");
        OkhttpUtilnetwork.requestNetwork(url, map, mContext, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!StringUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    SetPayPwdBean updUserInfoBean = gson.fromJson(s, SetPayPwdBean.class);
                    int code = Integer.parseInt(updUserInfoBean.getCode());
                    // After a successful save, isCongxinShezhi is cleared and the dialog button is
                    // rerouted to onClick. Its tv_cancel branch then returns to HuiShouKaActivity
                    // or TiXian.
                    if (updUserInfoBean.getCode().equals("0")) {
                        isCongxinShezhi = false;
                        initDalog("提现密码设置成功");
                        tvCancel.setText("知道了");
                        tvCancel.setOnClickListener(ZhiFuMiMaActivity.this);
                        // Records status 3 under "alipayStatus" in shared preferences on success
                        // only.
                        SharePreferenceUtils.putInt(UIUtils.getContext(), "alipayStatus", 3);
                    } else if (code == Ap.TOKENERROR) {
                        Ap.userKicked();
                    } else {
                        initDalog("提现密码设置失败");
                        tvCancel.setText("知道了");
                        tvCancel.setOnClickListener(ZhiFuMiMaActivity.this);
                    }
                } else {
                    initDalog("提现密码设置失败");
                    tvCancel.setText("知道了");
                    tvCancel.setOnClickListener(ZhiFuMiMaActivity.this);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network error the button keeps initDalog's own listener: it clears the
                // field and rebinds the title rather than leaving the screen.
                initDalog("请检查网络连接是否正常");
                tvCancel.setText("知道了");
            }
        });
    }

    /**
     * Builds a one-button message dialog and stores its button in tvCancel, so callers can change
     * its text or listener after this returns.
     */
    public void initDalog(String dialogContents) {
        dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.zhifumima_item, null);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(dialogContents);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // The default button dismisses the dialog and clears the entry, so the TextWatcher sees an
        // empty field.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                piv_password.setText("");
                // After this, tapping the title no longer asks to give up. It restarts setup in
                // set mode with an empty zhifumima and exeBtn "0".
                tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ZhiFuMiMaActivity.this, ZhiFuMiMaActivity.class);
                        intent.putExtra("title", "设置提现密码");
                        intent.putExtra("zhifumima", "");
                        UIUtils.exeBtn = "0";
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
        dialog.setContentView(view);
    }

    //获取税率
    private void getTaxTate() {
        // Loads the fee rate and fills the fee and amount labels. It runs only when a network is
        // available, and waitingDialog stays up until a response arrives.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + "getTaxRate.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("----------------------------" + s);
                    if (!TextUtils.isEmpty(s)) {
                        waitingDialog.dismiss();
                        Gson gson = new Gson();
                        FeiLvBean feiLvBean = gson.fromJson(s, FeiLvBean.class);
                        // A null bean or body resets the rate to 0 and shows zero for both the fee
                        // and the amount.
                        if (feiLvBean != null && feiLvBean.getBody() != null) {
                            str_TaxTate = feiLvBean.getBody().getTaxTate();
                            if (!TextUtils.isEmpty(tixianqian_1)) {
                                // Example: tixianqian_1 "2500" and rate 50 give about 12.5, which
                                // "##.##" formats as "12.5".
                                shouxufei0 = Integer.valueOf(tixianqian_1) * str_TaxTate * 0.0001 + "";
                                NumberFormat nf = new DecimalFormat("##.##");
                                String str = nf.format(Double.parseDouble(shouxufei0));
                                // Pads the text to two decimals. "12.5" has the fraction ".5" of
                                // length 2, so a "0" is added to give "12.50". "60" has no dot and
                                // becomes "60.00", and "12.34" is kept as it is.
                                if (str.indexOf(".") != -1) {
                                    String shoufei2 = str.substring(str.indexOf("."));
                                    if (shoufei2.length() > 2) {
                                        shouxufei.setText("额外扣除¥ " + str + " 手续费");
                                    } else {
                                        shouxufei.setText("额外扣除¥ " + str + "0 手续费");
                                    }
                                } else if (str.indexOf(".") == -1) {
                                    shouxufei.setText("额外扣除¥ " + str + ".00 手续费");
                                } else {
                                    shouxufei.setText("额外扣除¥ " + str + " 手续费");
                                }

                            } else {
                                // With no amount extra the fee reads 0.
                                shouxufei.setText("额外扣除¥ " + 0 + " 手续费");
                            }
                            if (!TextUtils.isEmpty(tixianqian_1)) {
                                text_tixianqian.setText("￥" + String.format("%.2f", Integer.valueOf(tixianqian_1) * 0.01));
                            }
                        } else {
                            str_TaxTate = 0;
                            shouxufei.setText("额外扣除¥ " + 0 + " 手续费");
                            text_tixianqian.setText("￥" + str_TaxTate);
                        }
                    } else {
                        waitingDialog.dismiss();
                        TextUtils.isEmpty("请检查网络连接是否正常");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                }
            });
        }
    }


    /**
     * Shared handler for the forgot-password link, the message-dialog button and both back-dialog
     * buttons. What each button does depends on isCongxinShezhi and the HuiShouKaActivity flag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wangjimima: {
                Intent intent = new Intent(this, WangJiZhiFuMimaActivity.class);
                startActivity(intent);
                finish();
            }
            break;
            case R.id.tv_cancel: {
                // Normal exit after a message: go back to HuiShouKaActivity if flagged; otherwise
                // close any open TiXian, start a new one and finish.
                if (!isCongxinShezhi) {
                    dialog.dismiss();
                    boolean  b=getIntent().getBooleanExtra(HuiShouKaActivity.class.getName(),false);
                    if(b){
                        Intent intent=new Intent(this,HuiShouKaActivity.class);
                        startActivity(intent);
                        // The HuiShouKaActivity path returns here without calling finish.
                        return;
                    }
                    ActivityCloseUtils.getDefault().ActivityClose(TiXian.class);
                    startActivity(new Intent(this, TiXian.class));
                    finish();
                    dialog.dismiss();
                } else {
                    // Restart path: a new set-mode screen with an empty first entry and exeBtn
                    // "0", and this one finishes.
                    Intent intent = new Intent(this, ZhiFuMiMaActivity.class);
                    intent.putExtra("title", "设置提现密码");
                    intent.putExtra("zhifumima", "");
                    UIUtils.exeBtn = "0";
                    startActivity(intent);
                    finish();
                }
            }
            break;
            case R.id.tv_dialogcancel:
                dialog.dismiss();
                break;
            // The give-up button in showBackDialog: it opens HuiShouKaActivity when flagged,
            // otherwise closes this screen.
            case R.id.tv_fangqi:
                if(isStartHuishou){
                    Intent intent=new Intent(this,HuiShouKaActivity.class);
                    startActivity(intent);
                }else{
                    finish();
                }

                break;
            default:
                break;
        }


    }

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK. It is consumed here, so Back always asks before
     * leaving, whatever the mode.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (stringTitle.equals("输入提现密码")) {
                showBackDialog("是否放弃输入提现密码？");
            } else {
                showBackDialog("是否放弃设置密码？");
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // Shows the give-up dialog only in confirm or set mode with a first entry present; in
        // every other case the screen just finishes.
        if ((!StringUtils.isEmpty(zhifumima) && stringTitle.equals("确认提现密码")) ||
                (!StringUtils.isEmpty(zhifumima) && stringTitle.equals("设置提现密码"))) {
            if (stringTitle.equals("输入提现密码")) {
                showBackDialog("是否放弃输入提现密码？");
            } else {
                showBackDialog("是否放弃设置密码？");
            }
        } else {
            finish();
        }

    }


    /**
     * Shows a server message in a dialog 80% of the screen wide; for example, a 1080-pixel-wide
     * display gives 864. It reuses the existing dialog when one is present.
     */
    private void TiXianDialog(String str) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).create();
        }
        WindowManager.LayoutParams layoutParams;
        Window window = dialog.getWindow();
        layoutParams = window.getAttributes();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        // Width is applied after show(), using the display width in pixels.
        layoutParams.width = width * 80 / 100;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.tixian_dialog, null);
        TextView tixian_dialog_text = (TextView) view.findViewById(R.id.tixian_dialog_text);
        tixian_dialog_text.setText(str);
        TextView text_zhidaole = (TextView) view.findViewById(R.id.text_zhidaole);
        // The button closes any existing TiXian, starts a new one and finishes this screen.
        text_zhidaole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCloseUtils.getDefault().ActivityClose(TiXian.class);
                startActivity(new Intent(ZhiFuMiMaActivity.this, TiXian.class));
                finish();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
    }

    /**
     * Builds the give-up dialog. Both of its buttons are routed to onClick by id: tv_fangqi leaves
     * and tv_dialogcancel only dismisses.
     */
    private void showBackDialog(String  str_msg) {
        dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.showbackdialog_item, null);
        TextView tv_fqpsd = (TextView) view.findViewById(R.id.tv_fqpsd);
        tv_fqpsd.setText(str_msg);
        TextView tv_fangqi = (TextView) view.findViewById(R.id.tv_fangqi);
        TextView tv_dialogcancel = (TextView) view.findViewById(R.id.tv_dialogcancel);
        tv_fangqi.setOnClickListener(this);
        tv_dialogcancel.setOnClickListener(this);
        dialog.setContentView(view);
    }

}
