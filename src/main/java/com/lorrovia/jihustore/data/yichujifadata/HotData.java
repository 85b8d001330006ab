/*
 * Builds a hot-list section with a heading and a vertically stacked list. initView sets up the
 * views and a waiting dialog. initData sets the heading and posts a request that includes the
 * count, and onSuccess fills the list from the parsed body. The dialog is shown before each
 * request. It is dismissed after a null or successful parse, after a failure message and after a
 * network error.
 */
package com.lorrovia.jihustore.data.yichujifadata;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.FullyLinearLayoutManager;
import com.lorrovia.jihustore.adapter.yichujifa.HotAdapter;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.HotCardBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HotData {
    private Activity mContext;
    public View rootView;
    private RecyclerView hot_recyclerview;
    private HotAdapter hotadapter;
    private TextView hot_name;
    private int type = 7;
    private static Handler messageHandler;
    WaitingDialog waitingDialog;
    private List<HotCardBean.BodyBean> list;

    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    }

    public HotData(Activity activity) {
        mContext = activity;
        Looper looper = Looper.getMainLooper();
        // messageHandler is static, so each new instance replaces the handler shared by all
        // instances. It is bound to the main looper.
        messageHandler = new MessageHandler(looper);
        if (rootView == null) {
            rootView = UIUtils.inflate(R.layout.jichujifa_hot);
        }
        initView();
    }

    private void initView() {
        waitingDialog=new WaitingDialog(mContext);
        list = new ArrayList<>();
        hot_recyclerview = (RecyclerView) rootView.findViewById(R.id.hot_recyclerview);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext, FullyLinearLayoutManager.VERTICAL, false);
        hot_recyclerview.setLayoutManager(linearLayoutManager);
        hot_recyclerview.setNestedScrollingEnabled(false);
        hot_name = (TextView) rootView.findViewById(R.id.hot_name);

    }

    /**
     * The heading is set to a fixed text and title is not read. The type argument shadows the type
     * field (7) and is sent as the count parameter, so 7 gives count=7.
     */
    public void initData(String title, int type) {
        hot_name.setText("金融频道");
        getData(type);
    }

    private void getData(int type) {
        // With no network the method returns without showing the dialog or telling the user.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("token",AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
            map.put("count", String.valueOf(type));
            map.put("appChannel", UIUtils.getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            OkhttpUtilnetwork.requestNetwork(UIUtils.getString(R.string.jihustoreServiceUrl) + UIUtils.getString(R.string.hotcard), map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    HotCardBean hotCardBean = GsonUtils.fromJson(s, HotCardBean.class);
                    // A null bean only dismisses the dialog.
                    if (hotCardBean == null) {
                        waitingDialog.dismiss();
                    } else if (hotCardBean.getCode().equals("0")) {
                        waitingDialog.dismiss();
                        // The body is appended to list and also handed to a new adapter. list
                        // keeps growing across calls, while the adapter shows only this response.
                        List<HotCardBean.BodyBean> body = hotCardBean.getBody();
                        list.addAll(body);
                        hotadapter = new HotAdapter(mContext, body);
                        hot_recyclerview.setAdapter(hotadapter);
                        hotadapter.notifyDataSetChanged();
                    } else if(Integer.valueOf(hotCardBean.getCode()) == Ap.TOKENERROR){
                        Ap.userKicked();
                    }else{
                        UIUtils.showToast("热门" + hotCardBean.getMsg());
                        waitingDialog.dismiss();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // The toast shows the section name followed by the exception's message.
                    UIUtils.showToast("热门" + e.getMessage());
                    waitingDialog.dismiss();
                }
            });
        }


    }
}
