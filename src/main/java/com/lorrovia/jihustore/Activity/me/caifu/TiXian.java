/*
 * Withdrawal screen: the user types an amount of wealth, sees its yuan value and the fee, and on
 * confirm is routed to password entry, password setup or account binding depending on the server's
 * answer. onCreate wires the views and then fetches the fee rate from getTaxRate.do; the response
 * sets str_TaxTate, which the text watcher uses to recompute the fee on each edit. Confirming runs
 * checkInput, clears pending handler callbacks and asks the pay-password endpoint whether a
 * password and a withdrawal account exist. Each request posts a timeout runnable on the shared
 * handler, which checks whether a response body was stored and otherwise toasts a network hint;
 * onDestroy removes those runnables. Dialogs live in fields: customDialog for progress, dialog for
 * the setup prompts and mMsgdialog for notices.
 */
package com.lorrovia.jihustore.Activity.me.caifu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.me.ZhiFuMiMaActivity;
import com.lorrovia.jihustore.Activity.me.store.CompleteStoreActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.FeiLvBean;
import com.lorrovia.jihustore.bean.InterRefreshuserinfoBean;
import com.lorrovia.jihustore.bean.IsHasPayPwdBean;
import com.lorrovia.jihustore.bean.QueryAccountListBean;
import com.lorrovia.jihustore.bean.TixianBean;
import com.lorrovia.jihustore.bean.queryWithdrawCashRuleBean;
import com.lorrovia.jihustore.tixiandialog.CustomDialog;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The View.OnClickListener part serves the cancel button of showBackDialog and the tv_cancel_msg
 * and tv_go_on ids through the switch in onClick(View).
 */
public class TiXian extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initView on the main thread; carries the timeout runnables from getTaxTate and
     * requestCheckIsHaveZhifu, and is cleared on confirm and in onDestroy.
     */
    private Handler handler;
    private ImageButton im_titlebar_left;
    private EditText money_et;
    private TextView money_tv;
    private TextView max_tv;
    private TextView text_lv;
    private TextView text_shouxufei;
    private Button confirm_btn;
    /**
     * Mirrors whether money_et holds focus, as reported by its focus listener.
     */
    private boolean IsHasFocus;
    private InterRefreshuserinfoBean interRefreshuserinfoBean;
    private AlertDialog alertDialog;
    private AlertDialog dialog;
    private LinearLayout feilv;
    /**
     * Progress dialog; getTaxTate and requestCheckIsHaveZhifu each build a new one, while TiXian()
     * and getAccount() show whichever instance was built last.
     */
    CustomDialog customDialog;

    /**
     * Created lazily and shared by showMsgDialog2 and TiXianDialog, so each call swaps in a new
     * content view on the same dialog.
     */
    private AlertDialog mMsgdialog;
    /**
     * Value 0 to 3 picked in the tv_go_on branch and sent as the completeType extra; 3 opens the
     * store screen instead.
     */
    private int mCompletetype = 0;
    /**
     * Starts true and is not reassigned in this class, so the tv_cancel_msg branch sets
     * mCompletetype to 1 each time.
     */
    private boolean isRuo = true;
    /**
     * Its IsBindingIdCard and IsBindingStroe flags ("0" meaning unbound) decide mCompletetype in
     * the tv_go_on branch.
     */
    private queryWithdrawCashRuleBean queryUserWealthBean;
    /**
     * Integer rate from getTaxRate.do; it stays 0 until a successful response, so fees show 0.00
     * before then.
     */
    private int str_TaxTate = 0;//手续费费率
    private int roldId;
    /**
     * Raw response bodies of the rate and pay-password requests; the timeout runnables test them
     * for emptiness to tell whether the server answered.
     */
    String ss_taxtate, checkzhifu;
    /**
     * Unformatted fee string produced by str_money before it is rounded for display.
     */
    private String shouxufei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tixian);
        // Registered here and removed in onDestroy, so the shared list holds only live instances.
        UIUtils.tixianActivitys.add(this);
        // Must run first: onClick and getTaxTate use money_et, confirm_btn and handler, which
        // initView assigns.
        initView();
        onClick();
        getTaxTate();
    }

    private void onClick() {
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // checkInput shows its own dialog or toast on failure, so nothing else happens on
                // a false result.
                if (checkInput()) {
                    // Drops the pending rate timeout before the password check posts its own, so a
                    // stale network toast cannot appear during the check.
                    handler.removeCallbacksAndMessages(null);
                    requestCheckIsHaveZhifu();
                }
            }
        });

        money_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                IsHasFocus = hasFocus;
            }
        });

    }

    private void initView() {
        // Created before getTaxTate posts its timeout to it.
        handler = new Handler();
        im_titlebar_left = ((ImageButton) findViewById(R.id.im_titlebar_left));
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        money_et = ((EditText) findViewById(R.id.money_et));
        money_tv = ((TextView) findViewById(R.id.money_tv));
        max_tv = ((TextView) findViewById(R.id.max_tv));
        text_lv = (TextView) findViewById(R.id.text_lv);
        confirm_btn = ((Button) findViewById(R.id.confirm_btn));
        text_shouxufei = (TextView) findViewById(R.id.text_shouxufei);
        feilv = (LinearLayout) findViewById(R.id.feilv);

        // Each edit runs setMoney for the yuan label in onTextChanged and str_money for the fee in
        // afterTextChanged.
        money_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setMoney();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // 回调 afterTextChanged
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void afterTextChanged(Editable s) {
                String moneynumber = money_et.getText().toString().trim();
                // A lone "0" leaves the fee label unchanged; any other text, including the empty
                // string after deleting everything, goes to str_money, which prints 0.00 for
                // empty.
                if (moneynumber.length() == 1) {
                    if (moneynumber.equals("0")) {
                    } else {
                        str_money(moneynumber);
                    }
                } else {
                    str_money(moneynumber);

                }

            }

        });

    }

    /**
     * Computes the fee from the amount and str_TaxTate and shows it with exactly two decimals.
     */
    private void str_money(String moneynumber) {
        if (!TextUtils.isEmpty(moneynumber)) {
            // Fee shown in yuan is amount × str_TaxTate / 10000: the amount is in wealth, 100 to a
            // yuan (setMoney), and the rate a percentage; e.g. 300 with rate 50 gives 1.5, "1.50".
            shouxufei = "" + Double.parseDouble(moneynumber) * str_TaxTate * 0.0001;
            // "##.##" rounds to two decimals and drops trailing zeros, so 1000 at rate 5 gives
            // 0.5, formatted "0.5".
            NumberFormat nf = new DecimalFormat("##.##");
            String str = nf.format(Double.parseDouble(shouxufei));
            // Pads the formatted value back to two decimals: ".5" has length 2 and becomes "0.50",
            // ".25" has length 3 and stays, and a whole "3" becomes "3.00".
            if (str.indexOf(".") != -1) {
                String shoufei2 = str.substring(str.indexOf("."));
                if (shoufei2.length() > 2) {
                    text_shouxufei.setText(str);
                } else {
                    text_shouxufei.setText(str + "0");
                }
            } else if (str.indexOf(".") == -1) {
                text_shouxufei.setText(str + ".00");
            } else {
                text_shouxufei.setText(str);
            }
        } else {
            text_shouxufei.setText("0.00");
        }
    }

    /**
     * 根据输入框的文本信息设置相应的提现金额文本信息
     */
    private void setMoney() {
        try {
            if (0 != money_et.length()) {
                if ("0".equals(money_et.getText().toString().trim())) {
                    money_tv.setText("0元");
                } else {
                    String str = String.valueOf(Math.round((Integer.parseInt(money_et.getText().toString().trim()) / 100)));
                    money_tv.setText(str + "元");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测输入的内容:
     * 1:提现金额不为空
     * 2:提现金额!>提现账户总金额
     * 3:提现金额!=0
     * 4:提现金额为100的倍数
     */
    private boolean checkInput() {
        if (money_et.length() == 0) {
            TiXianDialog("请输入提现金额");
            return false;
        }

        // Compares against the balance stored by AppPreferences.loadWealth(), the same value
        // onResume displays.
        if (Double.parseDouble(money_et.getText().toString()) > Double
                .parseDouble(AppPreferences.loadWealth() + "")) {
            TiXianDialog("提现金额不能超过账户当前余额！");
            return false;
        }

        // Runs before the suffix test, so input such as "00", which ends in "00", is still
        // rejected here.
        if (Double.parseDouble(money_et.getText().toString()) == 0) {
            TiXianDialog("提现金额必须大于0元！");
            return false;
        }
        // A string suffix test for multiples of 100: "2300" passes, "2350" fails.
        if (!money_et.getText().toString().endsWith("00")) {
            Toast.makeText(this, "提现金额必须为100的倍数！", Toast.LENGTH_SHORT).show();
            return false;

        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the field fires the text watcher, which resets the fee label to 0.00; the yuan
        // label is set explicitly because setMoney skips empty text.
        money_et.setText("");
        money_tv.setText("0元");
        // The balance is reloaded on every resume, so returning from the password screen shows the
        // current value with the highlighted amount rendered through Html.fromHtml.
        String str = "当前账户财富余额 <font color=\'#FDDF44\'>" + AppPreferences.loadWealth() + "</font>&nbsp;，提现的时候请输入100的整数倍";
        Spanned html = Html.fromHtml(str);
        max_tv.setText(html);
    }

    //获取后台抽成比例
    private void getTaxTate() {
        // Posted before the connectivity check, so it also fires when offline; staxtatehandler
        // guards against customDialog being null because the dialog is created only when
        // connected.
        handler.postDelayed(new staxtatehandler(), 10000);
        if (Ap.isNetworkConnected()) {
            customDialog = new CustomDialog(this,
                    R.style.tixianCustomDialog);
            customDialog.show();
            final String strUrlPath = getString(R.string.jihustoreServiceUrl) + "getTaxRate.do";

            // Request parameters: login token, app channel, device id and the converted version
            // name.
            final HashMap<String, String> map = new HashMap();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new com.lzy.okhttputils.callback.StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("----------------------------" + s);
                    if (!TextUtils.isEmpty(s)) {
                        // Stored before parsing so the 10-second runnable sees that a response
                        // arrived.
                        ss_taxtate = s;
                        setTaxTate(s);
                    } else {
                        TextUtils.isEmpty("请检查网络连接是否正常");
                    }
                }
            });
        }
    }

    //解析并显示抽成比例
    private void setTaxTate(String StrTaxTate) {
        // The progress dialog closes before parsing, whatever code the server returns.
        customDialog.dismiss();
        Gson gson = new Gson();
        FeiLvBean feiLvBean = gson.fromJson(StrTaxTate, FeiLvBean.class);
        // Code "0" updates the rate, TOKENERROR logs the user out through Ap.userKicked(), and any
        // other code keeps the previous rate.
        int code = Integer.parseInt(feiLvBean.getCode());
        if (feiLvBean.getCode().equals("0")) {
            if (TextUtils.isEmpty("" + feiLvBean.getBody().getTaxTate()) ||
                    (null == "" + feiLvBean.getBody().getTaxTate()) ||
                    "".equals("" + feiLvBean.getBody().getTaxTate())) {
                str_TaxTate = 0;

                text_lv.setText("(手续费费率" + str_TaxTate + ")");
            } else {
                //抽成比例接口
                str_TaxTate = feiLvBean.getBody().getTaxTate();

                // The label shows the rate as a percentage, the one str_money applies to the
                // amount in yuan.
                text_lv.setText("(手续费费率" + feiLvBean.getBody().getTaxTate() + "%)");
            }
        } else if (code == Ap.TOKENERROR) {
            Ap.userKicked();
        }
    }

    /**
     * Runs 10 seconds after getTaxTate: with no stored body it closes the progress dialog and
     * toasts a network hint; otherwise it closes the dialog and clears all handler callbacks.
     */
    class staxtatehandler implements Runnable {
        @Override
        public void run() {
            if (TextUtils.isEmpty(ss_taxtate)) {
                if (customDialog != null) customDialog.dismiss();
                UIUtils.showToast("请检查网络连接是否正常");
            } else {
                customDialog.dismiss();
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Same timeout logic as staxtatehandler, but for the pay-password check, keyed on checkzhifu
     * and posted with a 5-second delay.
     */
    class staxtatehandler2 implements Runnable {
        @Override
        public void run() {
            if (TextUtils.isEmpty(checkzhifu)) {
                if (customDialog != null) customDialog.dismiss();
                UIUtils.showToast("请检查网络连接是否正常");
            } else {
                customDialog.dismiss();
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * *检测是否已经设置支付密码
     **/
    private void requestCheckIsHaveZhifu() {
        // Posted before the connectivity check, so when offline the plzchecknet toast appears at
        // once and the runnable's network toast follows after 5 seconds.
        handler.postDelayed(new staxtatehandler2(), 5000);
        if (UIUtils.isNetworkConnected()) {
            customDialog = new CustomDialog(this,
                    R.style.tixianCustomDialog);
            customDialog.show();
            final String strUrlPath = getString(R.string.jihustoreServiceUrl) + Constants.ISHASPAYPWD;
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // Here appChannel is the literal "2", while the other requests read it from resources.
            map.put("appChannel", "2");
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new com.lzy.okhttputils.callback.StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    customDialog.dismiss();
                    LogUtil.e("======TianXian======", Constants.ISHASPAYPWD + s);
                    // Stored before parsing so staxtatehandler2 treats the request as answered.
                    checkzhifu = s;
                    if (!StringUtils.isEmpty(s)) {
                        UIUtils.logE(strUrlPath, map, s);
                        Gson gson = new Gson();
                        IsHasPayPwdBean isHasPayPwdBean = gson.fromJson(s, IsHasPayPwdBean.class);
                        int code = Integer.parseInt(isHasPayPwdBean.getCode());
                        if (isHasPayPwdBean.getCode().equals("0")) {
                            // Routing: both flags "1" opens password entry. An unbound account
                            // ("0") is reported before a missing password, so showBackDialog runs
                            // only when the account flag is not "0". Other flag combinations do
                            // nothing.
                            if (isHasPayPwdBean.getBody().getIsHasPwd().equals("1") && isHasPayPwdBean.getBody().getIsHasAcount().equals("1")) {
                                //提现密码设置过了直接跳转到输入密码界面
                                Intent intent = new Intent(TiXian.this, ZhiFuMiMaActivity.class);
                                intent.putExtra("title", "输入提现密码");
                                intent.putExtra("zhifumima", "");
                                // Both extras carry the raw wealth amount typed by the user, not
                                // the yuan label.
                                intent.putExtra("money", money_et.getText().toString());
                                intent.putExtra("text_tixianqian", money_et.getText().toString());
                                startActivity(intent);
                            } else if (isHasPayPwdBean.getBody().getIsHasAcount().equals("0")) {
                                //未绑定提现账号，请去绑定
                                showBackDialog2("还没有绑定提现账号");
                            } else if (isHasPayPwdBean.getBody().getIsHasPwd().equals("0")) {
                                //未设置提现密码，请去设置
                                showBackDialog("还没有设置提现密码");
                            }
                        } else if (code == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Prompt offering to set a withdrawal password; its cancel button is handled by this
     * activity's onClick through the tv_dialogcancel case, which dismisses the dialog field.
     */
    private void showBackDialog(String str) {
        dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // setContentView comes after show() because AlertDialog installs its own layout when it is
        // first shown, which would replace a view set earlier.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.showbackdialog_item, null);
        //获取控件对象
        TextView tv_fangqi = (TextView) view.findViewById(R.id.tv_fangqi);
        TextView tv_dialogcancel = (TextView) view.findViewById(R.id.tv_dialogcancel);
        TextView tv_fqpsd = (TextView) view.findViewById(R.id.tv_fqpsd);
        tv_fqpsd.setText(str);
        tv_fangqi.setText("马上设置");
        tv_dialogcancel.setTextColor(getResources().getColor(R.color.text_blue));
        tv_fangqi.setTextColor(getResources().getColor(R.color.text_blue));
        tv_fangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TiXian.this, ZhiFuMiMaActivity.class);
                intent.putExtra("title", "设置提现密码");
                intent.putExtra("zhifumima", "");//传空
                // Unlike the direct password-entry path, this passes the yuan label text, such as
                // "2元".
                intent.putExtra("text_tixianqian", money_tv.getText().toString());
                UIUtils.exeBtn = "0";
                startActivity(intent);
                dialog.dismiss();
            }
        });

        tv_dialogcancel.setOnClickListener(this);
        //设置布局文件
        dialog.setContentView(view);
    }

    /**
     * Same layout as showBackDialog, but the action opens ImproveInfo with request code 1 to bind
     * a withdrawal account, and cancel dismisses inline.
     */
    private void showBackDialog2(String str) {
        dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.showbackdialog_item, null);
        //获取控件对象
        TextView tv_fangqi = (TextView) view.findViewById(R.id.tv_fangqi);
        TextView tv_dialogcancel = (TextView) view.findViewById(R.id.tv_dialogcancel);
        TextView tv_fqpsd = (TextView) view.findViewById(R.id.tv_fqpsd);
        tv_fqpsd.setText(str);
        tv_fangqi.setText("马上设置");
        tv_dialogcancel.setTextColor(getResources().getColor(R.color.text_blue));
        tv_fangqi.setTextColor(getResources().getColor(R.color.text_blue));
        tv_fangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(TiXian.this, ImproveInfo.class), 1);
                dialog.dismiss();
            }
        });

        tv_dialogcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //设置布局文件
        dialog.setContentView(view);
    }

    /**
     * Dispatches clicks registered with this activity as listener; each case dismisses its own
     * dialog field before acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialogcancel:
                dialog.dismiss();
                break;
            case R.id.tv_cancel_msg:
                mMsgdialog.dismiss();
                // Because isRuo stays true, this branch opens password entry with the raw amount
                // and the yuan label.
                if (isRuo) {
                    mCompletetype = 1;
                }
                if (mCompletetype == 1) {
                    Intent intent = new Intent(this, ZhiFuMiMaActivity.class);
                    intent.putExtra("title", "输入提现密码");
                    intent.putExtra("zhifumima", "");
                    intent.putExtra("money", money_et.getText().toString());
                    intent.putExtra("text_tixianqian", money_tv.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.tv_go_on:

                mMsgdialog.dismiss();
                // A store state of -2 stops here with a toast before any screen opens.
                if (AppPreferences.loadSTORESState() == -2) {
                    UIUtils.showToast("该店铺被冻结，不可以完善资料");
                    return;
                }

                // From type 1, both flags "0" gives 0, only the ID card unbound gives 2, and only
                // the store unbound gives 3; with both bound it stays 1. For example, IdCard "1"
                // and Store "0" give 3, which opens CompleteStoreActivity.
                if (mCompletetype == 1) {
                    if ("0".equals(queryUserWealthBean.getBody().getIsBindingIdCard()) && "0".equals(queryUserWealthBean.getBody().getIsBindingStroe())) {
                        mCompletetype = 0;
                    } else if ("0".equals(queryUserWealthBean.getBody().getIsBindingIdCard())) {
                        mCompletetype = 2;
                    } else if ("0".equals(queryUserWealthBean.getBody().getIsBindingStroe())) {
                        mCompletetype = 3;
                    }
                }
                if (mCompletetype == 3) {
                    Intent intent = new Intent(this, CompleteStoreActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(this, CompleteInfoActivity.class);
                intent.putExtra("completeType", mCompletetype);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * Two-button notice on the shared mMsgdialog: the right button, labelled rightMsg, opens
     * ImproveInfo with request code 1, and the left one only dismisses.
     */
    private void showMsgDialog2(String conent, String rightMsg) {

        if (mMsgdialog == null) {
            mMsgdialog = new AlertDialog.Builder(this).create();
        }
        mMsgdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mMsgdialog.show();
        mMsgdialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.showmsgdialog_item, null);
        //获取控件对象
        TextView tv_fangqi = (TextView) view.findViewById(R.id.tv_go_on);
        TextView tv_dialogcancel2 = (TextView) view.findViewById(R.id.tv_cancel_msg);

        TextView tv_fqpsd = (TextView) view.findViewById(R.id.tv_fqpsd);
        tv_fqpsd.setText(conent);
        tv_fangqi.setText(rightMsg);

        tv_fangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(TiXian.this, ImproveInfo.class), 1);
                mMsgdialog.dismiss();
            }
        });

        tv_dialogcancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgdialog.dismiss();
            }
        });
        //设置布局文件
        mMsgdialog.setContentView(view);
    }


    /**
     * Single-button notice on the shared mMsgdialog, used by checkInput; text_zhidaole dismisses
     * it.
     */
    private void TiXianDialog(String str) {
        if (mMsgdialog == null) {
            mMsgdialog = new AlertDialog.Builder(this).create();
        }
        mMsgdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mMsgdialog.show();
        mMsgdialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.tixian_dialog, null);
        //获取控件对象
        TextView tixian_dialog_text = (TextView) view.findViewById(R.id.tixian_dialog_text);
        tixian_dialog_text.setText(str);
        TextView text_zhidaole = (TextView) view.findViewById(R.id.text_zhidaole);

        text_zhidaole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgdialog.dismiss();
            }
        });
        //设置布局文件
        mMsgdialog.setContentView(view);
    }

    /**
     * Submits the withdrawal; success toasts and finishes the activity, and any other code toasts
     * the server's message.
     */
    private void TiXian() {
        if (Ap.isNetworkConnected()) {
            customDialog.show();
            final String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_tixian);
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // Integer.parseInt normalises the typed amount, so "0300" is sent as "300".
            map.put("wealth", "" + Integer.parseInt(money_et.getText().toString()));
            map.put("plat", "1");
            // These keys are put with null values; how they are encoded is up to
            // OkhttpUtilnetwork.
            map.put("lat", null);
            map.put("lon", null);
            map.put("mac", null);
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new com.lzy.okhttputils.callback.StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        UIUtils.logE(strUrlPath, map, s);
                        customDialog.dismiss();
                        Gson gson = new Gson();
                        TixianBean tixianBean = gson.fromJson(s, TixianBean.class);
                        if (tixianBean.getCode().equals("0")) {
                            UIUtils.showToast("提现成功");
                            finish();
                        } else {
                            UIUtils.showToast(tixianBean.getMsg());

                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    customDialog.dismiss();
                    LogUtil.e("inter_tixianerro", response.message());
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Handler bound to the Looper passed in; message what 9 shows a no-data toast, and other codes
     * are ignored.
     */
    class MessageHandler extends Handler {
        public MessageHandler(Looper myLooper) {
            super(myLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    UIUtils.showToast("暂无数据");

                    break;

            }
        }
    }

    /**
     * 请求是否提现接口获取账户
     */
    private void getAccount() {
        if (Ap.isNetworkConnected()) {
            customDialog.show();
            final String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_getacount);
            final HashMap<String, String> map = new HashMap();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new com.lzy.okhttputils.callback.StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    customDialog.dismiss();
                    LogUtil.e("======TianXian======", getString(R.string.inter_getacount) + s);
                    if (!TextUtils.isEmpty(s)) {
                        UIUtils.logE(strUrlPath, map, s);
                        Gson gson = new Gson();
                        QueryAccountListBean queryAccountListBean = gson.fromJson(s, QueryAccountListBean.class);
                        if (queryAccountListBean.getCode().equals("0")) {
                            int astate = queryAccountListBean.getBody().getAlipayStatus();
                            if (astate == 1) {
                                showMsgDialog2("还没有绑定支付宝", "马上绑定");//未绑定提现帐号
                            } else if (astate == -1) {
                                UIUtils.showToast("提现账号申核未通过");
                            } else if (astate == 2) {
                                UIUtils.showToast("提现账号审核中");
                            } else if (astate == -2) {
                                UIUtils.showToast("提现账号已冻结");
                            } else if (astate == 3) {
                                //绑定了支付宝关联界面
                                requestCheckIsHaveZhifu();
                            }
                        } else {
                            // Non-zero codes log the user out on TOKENERROR and otherwise show the
                            // server's message.
                            if (Integer.parseInt(queryAccountListBean.getCode()) == Ap.TOKENERROR) {
                                Ap.userKicked();
                            } else {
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
                    UIUtils.showToast(response.message());
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }


    @Override
    protected void onDestroy() {
        UIUtils.tixianActivitys.remove(this);
        // Removes pending timeout runnables so they cannot touch dialogs or toast after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
