/*
 * Shows the message tab of the main screen and switches between a no-store prompt and a contacts
 * icon depending on whether the user is passed. The starting state comes from the "ispassed"
 * shared preference read in initView. After that, the host activity drives the state through
 * onClickRedioButton, which also re-fetches user info and stores the returned role and store id in
 * AppPreferences. onCreateView must run before onClickRedioButton, because that method uses the
 * views and the Rect set up there.
 */
package com.lorrovia.jihustore.fragments.mainfragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.baojia.bean.QueryMyStores;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.Activity.me.store.StoreRegisterActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.ExitGroupSuccessMessage;
import com.lorrovia.jihustore.bean.InterRefreshuserinfoBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述:消息fragment
 */
@SuppressLint("ValidFragment")
public class XiaoXiFragment extends MainBaseFragment {
    private View im_titlebar_left;
    private ImageView iv_contacts;
    private View tv_create;
    private View layout_no_store;
    /**
     * Holds the last value handed in by onClickRedioButton; the views are switched from this
     * value, not from the preference.
     */
    boolean isPassed = false;
    private List<QueryMyStores.BodyBean.StoreUerListBean> storeUerList;
    private boolean isDebug;
    private WaitingDialog waitingDialog;
    private View root_view;
    /**
     * Created once in onCreateView and kept when the view is recreated; onClickRedioButton fills
     * it only while it is still empty.
     */
    private Rect rect;

    /**
     * The host activity goes to the base class; onClickRedioButton later reads it back as
     * mActivity and casts it to MainNewActivity.
     */
    public XiaoXiFragment(MainNewActivity mainNewActivity) {
        super(mainNewActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root view gets no layout params from a container; the
        // root is kept in root_view and returned.
        root_view = LayoutInflater.from(getActivity()).inflate(R.layout.xiaoxi_chart_layout, null);
        if (rect == null) rect = new Rect();
        initView(root_view);
        return root_view;
    }

    private void initView(View views) {
        im_titlebar_left = views.findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(listener);
        iv_contacts = (ImageView) views.findViewById(R.id.iv_contacts);
        iv_contacts.setOnClickListener(listener);
        layout_no_store = views.findViewById(R.id.layout_no_store);
        tv_create = views.findViewById(R.id.tv_create);
        tv_create.setOnClickListener(listener);
        // Defaults to false, so when nothing is stored the no-store layout is shown and the
        // contacts icon hidden until a passed state is stored or pushed in.
        boolean ispa = SharePreferenceUtils.getBoolean(getActivity(), "ispassed", false);
        if (ispa) {
            layout_no_store.setVisibility(View.GONE);
            iv_contacts.setVisibility(View.VISIBLE);
        } else {
            layout_no_store.setVisibility(View.VISIBLE);
            iv_contacts.setVisibility(View.GONE);
        }


    }

    /**
     * Creates the WaitingDialog on first use and reuses it after that; dismissLoading checks both
     * null and isShowing, so it can be called when no dialog was ever shown.
     */
    private void showLoading() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getActivity());
        }
        waitingDialog.show();
    }

    private void dismissLoading() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }


    public void onEventMainThread(ExitGroupSuccessMessage exitGroupSuccessMessage) {


    }

    @Override
    public void onClickRedioButton(boolean b) {
        ((MainNewActivity) mActivity).isshowhi(true);
        // The request runs through a callback, so the visibility change below does not wait for
        // the reply or depend on it.
        refreshInfo();
        isPassed = b;

        if (isPassed) {
            layout_no_store.setVisibility(View.GONE);
            iv_contacts.setVisibility(View.VISIBLE);
            // A new Rect is all zeros and so counts as empty; after set(2, 2, 8, 9) it is 6 wide
            // and 7 high, so only the first passed call sets it and later calls leave it
            // unchanged.
            if (rect.isEmpty()) {
                rect.set(2, 2, 8, 9);
            }
        } else {
            layout_no_store.setVisibility(View.VISIBLE);
            iv_contacts.setVisibility(View.GONE);
        }
    }

    private void refreshInfo() {
        // When offline this does nothing: no request is sent and no stored value changes.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_refreshuserinfo);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        InterRefreshuserinfoBean interRefreshuserinfoBean = gson.fromJson(s, InterRefreshuserinfoBean.class);
                        // The code field arrives as a string; a non-numeric value makes parseInt
                        // throw inside the callback.
                        int code = Integer.parseInt(interRefreshuserinfoBean.getCode());
                        // Code 0 stores the role as the user type and the sid as the store id,
                        // TOKENERROR logs the user out through Ap.userKicked, and any other code
                        // is ignored.
                        if (code == 0) {
                            int role = interRefreshuserinfoBean.getBody().getRole();
                            AppPreferences.saveUserType(role);
                            int storeId = interRefreshuserinfoBean.getBody().getSid();
                            AppPreferences.saveStoreID(storeId);
                        } else if (code == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }
                    }
                }


                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // refreshInfo never shows the dialog itself, so this only closes one opened
                    // elsewhere through the shared waitingDialog field.
                    if (waitingDialog != null && waitingDialog.isShowing())  //dismiss 进度框
                    {
                        waitingDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 点击监听
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only tv_create opens a screen; im_titlebar_left and iv_contacts share this listener
            // but fall through the switch with no action.
            switch (v.getId()) {
                case R.id.tv_create://创建
                    Intent intent_create = new Intent(getActivity(), StoreRegisterActivity.class);
                    startActivity(intent_create);
                    break;
            }
        }
    };

}
