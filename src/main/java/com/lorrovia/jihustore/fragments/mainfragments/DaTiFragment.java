/*
 * Shows a tab with three image buttons: one opens NewKeJuDaHuiActivity, one opens ShoppingActivity
 * when Ap.isNetworkConnected() returns true, and one only shows a toast. When the host calls
 * onClickRedioButton, the fragment calls isshowhi(false) on MainNewActivity and then sends the
 * stored ticket, channel, device and version to the user-info endpoint. A reply with code 0 saves
 * the user's role and store id to AppPreferences. The code Ap.TOKENERROR hands over to
 * Ap.userKicked().
 */
package com.lorrovia.jihustore.fragments.mainfragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.dati.NewKeJuDaHuiActivity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.InterRefreshuserinfoBean;
import com.lorrovia.jihustore.shopping.ShoppingActivity;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 答题及其他
 */
@SuppressLint("ValidFragment")
public class DaTiFragment extends MainBaseFragment implements View.OnClickListener {

    private ImageView iv_dati;
    private ImageView iv_choujiang;
    private ImageView iv_shangcheng;

    @SuppressLint("ValidFragment")
    public DaTiFragment(MainNewActivity mainNewActivity) {
        super(mainNewActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = UIUtils.inflate(R.layout.fragment_dati);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up once the layout exists, and all three buttons route to this
        // fragment's onClick.
        iv_dati = (ImageView) view.findViewById(R.id.iv_dati);
        iv_choujiang = (ImageView) view.findViewById(R.id.iv_choujiang);
        iv_shangcheng = (ImageView) view.findViewById(R.id.iv_shangcheng);

        iv_dati.setOnClickListener(this);
        iv_choujiang.setOnClickListener(this);
        iv_shangcheng.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dati://答题
                Intent dati_intent = new Intent(mActivity, NewKeJuDaHuiActivity.class);
                startActivity(dati_intent);
                break;
            case R.id.iv_shangcheng://商城
                // Only the shop button depends on the connection; the iv_dati button opens its
                // screen regardless.
                if (Ap.isNetworkConnected()) {
                    Intent shangcheng_intent = new Intent(mActivity, ShoppingActivity.class);
                    startActivity(shangcheng_intent);
                } else {
                    UIUtils.showToast("网络连接中断，请检查网络连接");
                }
                break;
            case R.id.iv_choujiang://抽奖
                // No screen is opened for this button; it only shows a toast.
                UIUtils.showToast("敬请期待");
                break;
        }
    }

    /**
     * The isopen flag is not read; the cast holds because the constructor accepts only a
     * MainNewActivity.
     */
    @Override
    public void onClickRedioButton(boolean isopen) {
        ((MainNewActivity) mActivity).isshowhi(false);
        refreshInfo();
    }

    //刷新用户类型和店铺ID
    private void refreshInfo() {
        // When offline, nothing is sent and nothing is shown.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_refreshuserinfo);
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AppPreferences.loadTicket());
            params.put("appChannel", getString(R.string.appChannel));
            params.put("device", Ap.getIMEI());
            params.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, params, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        InterRefreshuserinfoBean inter_refreshuserinfo = gson.fromJson(s, InterRefreshuserinfoBean.class);
                        // The code arrives as a string; a value that is not a whole number makes
                        // parseInt throw NumberFormatException.
                        int code = Integer.parseInt(inter_refreshuserinfo.getCode());
                        // Code 0 saves the role and store id, and Ap.TOKENERROR leads to
                        // Ap.userKicked(); any other code changes nothing and shows nothing.
                        if (code == 0) {
                            int role = inter_refreshuserinfo.getBody().getRole();
                            AppPreferences.saveUserType(role);
                            int sid = inter_refreshuserinfo.getBody().getSid();
                            AppPreferences.saveStoreID(sid);
                        } else if (code == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    UIUtils.onErreShowToast(response);
                }
            });
        }
    }
}
