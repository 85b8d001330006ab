/*
 * Shows the user's wealth summary and routes to balance, pending-review, account-binding and
 * withdrawal screens. onCreate fires two independent requests: the user-info request and the
 * wealth-account request, whose responses may arrive in either order and touch separate views.
 * When the user-info reply reports role 2 or 3, it chains a third request that decides whether the
 * withdrawal row stays visible. The wealth reply fills the text views and caches the balance
 * strings that the row click handlers forward. The isMain flag, read from the launching intent,
 * makes both the title-bar back arrow and the hardware back key reopen MainActivity before
 * finishing.
 */
package com.lorrovia.jihustore.Activity.me.caifu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.RegProtocol;
import com.lorrovia.jihustore.Activity.main.MainActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.ISTiJiaoOpenBean;
import com.lorrovia.jihustore.bean.InterRefreshuserinfoBean;
import com.lorrovia.jihustore.bean.QueryUserWealthBeanNew;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class NewMyWealthActivity extends BaseActivity {

    private ImageView im_titlebar_left;
    /**
     * Read from the "isMain" intent extra by getParams_2; when true, leaving this screen starts
     * MainActivity first, otherwise finish() only returns to the caller.
     */
    private boolean isMain = false;
    private TextView text_geren_edu, text_zhye_zhanghuyue, text_dsh_daishenheshu;
    private Button help_tv;
    private RelativeLayout relative_zhanghuyue,relative_daishenhe,relative_bangding,relative_tixian;
    private View view_huixian;

    /**
     * Wealth and temp-wealth values as text, set only after a successful wealth reply; until then
     * they are null and the balance and pending-review screens receive a null extra.
     */
    private String zhanghuyue_str;
    private String daishenheyue_str;

    private InterRefreshuserinfoBean interRefreshuserinfoBean;
    /**
     * Role from the user-info reply; only 2 and 3 trigger the withdrawal-open check.
     */
    private int roldId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setZhuangtainLantongminag(false);
        // Reads isMain from the intent before super.onCreate, so the flag is ready before any
        // click or key event can reach the handlers.
        getParams_2();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_wealth);

        // Publishes this instance in a static UIUtils field so other code can reach the live
        // screen; onDestroy clears it again.
        UIUtils.mywealth = this;

        initView();
        // Both requests start together and run asynchronously; neither waits for the other.
        refreshUserInfo();
        refreshWealthInfo();
    }


    private void initView() {
        im_titlebar_left = (ImageView) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(listener);

        help_tv= (Button) findViewById(R.id.help_tv);
        help_tv.setOnClickListener(listener);

        text_geren_edu = (TextView) findViewById(R.id.text_geren_edu);

        relative_zhanghuyue= (RelativeLayout) findViewById(R.id.relative_zhanghuyue);
        relative_zhanghuyue.setOnClickListener(listener);

        text_zhye_zhanghuyue = (TextView) findViewById(R.id.text_zhye_zhanghuyue);

        relative_daishenhe= (RelativeLayout) findViewById(R.id.relative_daishenhe);
        relative_daishenhe.setOnClickListener(listener);

        text_dsh_daishenheshu = (TextView) findViewById(R.id.text_dsh_daishenheshu);

        relative_bangding= (RelativeLayout) findViewById(R.id.relative_bangdingtixian);
        relative_bangding.setOnClickListener(listener);

        //普通用户隐藏提现
        relative_tixian= (RelativeLayout) findViewById(R.id.relative_tixian);
        relative_tixian.setOnClickListener(listener);

        view_huixian=findViewById(R.id.view_huixian);
    }


    /**
     * One shared listener handles every clickable view registered in initView, dispatching on the
     * view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                /**
                 * 左上菜单
                 */
                case R.id.im_titlebar_left:
                    // With isMain true, MainActivity is started before this activity finishes, so
                    // the user lands on the main screen rather than on whatever was below.
                    if (isMain == true) {
                        startActivity(new Intent(NewMyWealthActivity.this, MainActivity.class));
                    }
                    finish();
                    break;

                case R.id.help_tv:
                    startActivity(new Intent(NewMyWealthActivity.this, RegProtocol.class).putExtra("storeregister","帮助"));
                    break;

                case R.id.relative_zhanghuyue:
                    // The balance screen is opened only with a connection; offline, a toast is
                    // shown and nothing is started.
                    if (Ap.isNetworkConnected()) {
                        Intent zhanghuyue = new Intent(NewMyWealthActivity.this, AccountBalanceActivity.class);
                        zhanghuyue.putExtra("zhanghuyue_str", zhanghuyue_str);
                        startActivity(zhanghuyue);
                    } else {
                        UIUtils.showToast("网络异常请检查网络设置");
                    }
                        break;

                case R.id.relative_daishenhe:
                    if (Ap.isNetworkConnected()) {
                        Intent daishenghe=new Intent(NewMyWealthActivity.this,DaiShengHeCaiFuActivity.class);
                        daishenghe.putExtra("daishenheyue_str",daishenheyue_str);
                        startActivity(daishenghe);
                    } else {
                        UIUtils.showToast("网络异常请检查网络设置");
                    }
                    break;

                case R.id.relative_bangdingtixian:
                    // Opened for a result with request code 1 and the "once" extra set to true.
                    startActivityForResult(new Intent(NewMyWealthActivity.this,
                            AccountManagerActivity.class).putExtra("once", true),1);
                    break;

                case R.id.relative_tixian:
                    // Unlike the two rows above, the withdrawal screen opens without a network
                    // check.
                    Intent intent=new Intent(NewMyWealthActivity.this,TiXian.class);
                    startActivity(intent);
                    break;

            }
        }
    };


    /**
     * 验证用户登陆状态
     *
     */
    private void refreshUserInfo() {
        // Offline, nothing is requested and no message is shown, so the withdrawal row keeps its
        // layout visibility.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_refreshuserinfo);
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // An empty body is ignored; a non-numeric code would make Integer.parseInt
                    // throw inside the callback.
                    if (!TextUtils.isEmpty(s)) {
                        UIUtils.logE(strUrlPath, map, s);
                        Gson gson = new Gson();
                        interRefreshuserinfoBean = gson.fromJson(s, InterRefreshuserinfoBean.class);
                        int code = Integer.parseInt(interRefreshuserinfoBean.getCode());
                        if (code == 0) {
                            roldId = interRefreshuserinfoBean.getBody().getRole();
                            // 角色 2 和 3 显示提现入口
                            if (roldId == 2 || roldId == 3) {
                                relative_tixian.setVisibility(View.VISIBLE);
                                view_huixian.setVisibility(View.VISIBLE);
                                refreshTiJiaoButton();
                            }
                        } else if (code == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Failures only reach the base callback; the screen stays as it was.
                    super.onError(call, response, e);
                }
            });
        }
    }

    private void refreshTiJiaoButton() {
        if (Ap.isNetworkConnected()) {
            // Same common parameters as the other requests, plus flatType "2".
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + "isOpenWithdrawCash.do";
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("flatType","2");
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        UIUtils.logE(strUrlPath, map, s);
                        Gson gson = new Gson();
                        ISTiJiaoOpenBean isTiJiaoOpenBean = gson.fromJson(s, ISTiJiaoOpenBean.class);
                        // The code is compared as the string "0"; isOpen 1 shows the withdrawal
                        // row and its divider, any other value hides both.
                        if (isTiJiaoOpenBean.getCode().equals("0")) {
                            if (isTiJiaoOpenBean.getBody().getIsOpen()==1){
                                relative_tixian.setVisibility(View.VISIBLE);
                                view_huixian.setVisibility(View.VISIBLE);
                                relative_tixian.setVisibility(View.VISIBLE);
                                view_huixian.setVisibility(View.VISIBLE);
                            }else {
                                //没开启时此按钮会隐藏
                                relative_tixian.setVisibility(View.GONE);
                                view_huixian.setVisibility(View.GONE);
                            }
                        } else {
                            // For non-zero codes Integer.valueOf parses the code and the result is
                            // unboxed for the comparison; a non-numeric code throws here.
                            if (Integer.valueOf(isTiJiaoOpenBean.getCode()) == Ap.TOKENERROR) {
                                Ap.userKicked();
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }
    }


    private void refreshWealthInfo() {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + "queryUserWealthAccountInfo.do";
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        UIUtils.logE(strUrlPath, map, s);
                        LogUtil.e("queryUserWealth======", s + "");

                        Gson gson = new Gson();
                        if (!s.equals("") && !TextUtils.isEmpty(s)) {
                            // Gson maps the whole reply; a body missing from a successful reply
                            // would fail at the getters below.
                            QueryUserWealthBeanNew queryUserWealth = gson.fromJson(s,QueryUserWealthBeanNew.class);
                            if ("0".equals(queryUserWealth.getCode())) {
                                // The wealth value is also stored in AppPreferences as text, so
                                // other screens can read the last known balance.
                                AppPreferences.saveUserWealth(queryUserWealth.getBody().getWealth()+ "");
                                text_geren_edu.setText(queryUserWealth.getBody().getDayWithdraw()+"");
                                // Values are shown with the 财富 suffix, e.g. wealth 120 becomes
                                // "120财富", while zhanghuyue_str keeps the bare "120" for the
                                // balance screen.
                                text_zhye_zhanghuyue.setText(queryUserWealth.getBody().getWealth()+"财富");
                                text_dsh_daishenheshu.setText(queryUserWealth.getBody().getTempWealth()+"财富");

                                zhanghuyue_str=queryUserWealth.getBody().getWealth()+"";
                                daishenheyue_str=queryUserWealth.getBody().getTempWealth()+"";

                            } else if (Integer.parseInt(queryUserWealth.getCode())== Ap.TOKENERROR) {
                                Ap.userKicked();
                            }
                        } else {
                            LogUtil.e("mainmenu", "返回数据为空");
                        }
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// The back key mirrors the title-bar arrow: MainActivity first when isMain is set,
			// then finish.
			case KeyEvent.KEYCODE_BACK:
			if (isMain == true) {
					startActivity(new Intent(NewMyWealthActivity.this, MainActivity.class));
				}
				finish();
		}
		// Every key, including back after the branch above, is still passed to the base
		// implementation.
		return super.onKeyDown(keyCode, event);
	}



    @Override
    protected void onDestroy() {
        // Clearing the static reference before teardown stops UIUtils from pointing at a destroyed
        // activity.
        UIUtils.mywealth=null;
        super.onDestroy();
    }



	private void getParams_2() {
        // Defaults to false when the extra is absent, so a plain launch simply returns to the
        // caller on back.
        isMain = getIntent().getBooleanExtra("isMain", false);
	}
}
