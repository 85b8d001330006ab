/*
 * Lists the user's collected goods: onCreate sets up the title bar and a vertical RecyclerView
 * with a ShengGouMainAdapter over the shared list, then initData asks queryCollects.do once for
 * the collection. The reply fills that same list in place and notifies the adapter, so the adapter
 * must keep the list reference it was given. Without a network connection only a toast appears and
 * the list stays empty.
 */
package com.lorrovia.jihustore.purchase.mycollect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.shenggou.ShengGouDetailsBean;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.shenggoumainfragemnt.ShengGouMainAdapter;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的收藏: the goods the user has collected, shown as the shopping tab shows goods.
 */
public class MYCollectActivity extends BaseActivity {
    /**
     * Owned here and shared with the adapter; it is only appended to, never replaced.
     */
    private final List<ShengGouDetailsBean.BodyBean.DataBean> list = new ArrayList<>();
    private ShengGouMainAdapter adapter;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_goods_list_layout);
        ((TextView) findViewById(R.id.title_text)).setText("我的收藏");
        findViewById(R.id.im_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Made visible only after a successful reply that leaves the list empty.
        empty = (TextView) findViewById(R.id.text_empty);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShengGouMainAdapter(this, list);
        rv.setAdapter(adapter);
        initData();
    }

    private void initData() {
        // No connection: returns before building the request.
        if (!Ap.isNetworkConnected()) {
            AppToast.show(getString(R.string.plzchecknet));
            return;
        }
        // Request parameters: the saved ticket as token, the app channel, the device IMEI and the
        // version name as converted by UIUtils.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("appChannel", getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        OkhttpUtilnetwork.requestNetwork(getString(R.string.TaoBaoURL) + "/taobao/queryCollects.do", map, this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ShengGouDetailsBean bean = GsonUtils.fromJson(s, ShengGouDetailsBean.class);
                // Code Ap.TOKENERROR hands over to Ap.userKicked, code "0" appends the goods, and
                // any other code shows the server's message.
                if (Integer.parseInt(bean.getCode()) == Ap.TOKENERROR) {
                    Ap.userKicked();
                } else if ("0".equals(bean.getCode())) {
                    // addAll appends, so another call of initData would add the goods a second
                    // time rather than replace them.
                    list.addAll(bean.getBody().getData());
                    adapter.notifyDataSetChanged();
                    // The empty text shows only when the list, after appending, holds no goods.
                    empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    UIUtils.showToast(bean.getMsg());
                }
            }
        });
    }
}
