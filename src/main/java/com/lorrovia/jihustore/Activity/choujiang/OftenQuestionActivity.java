/*
 * Shows a frequently asked questions list in an animated expandable list, filled from one network
 * request issued when the screen is created. The reply is parsed into a bean whose model list
 * replaces the contents of the list the adapter was built on, and the adapter is then told to
 * redraw. Tapping the title bar back button closes the screen.
 */
package com.lorrovia.jihustore.Activity.choujiang;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.PBModel.BaoDetailBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.oftenquestion.OftenQuestionAdapter;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.views.AnimatedExpandableListView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OftenQuestionActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton im_titlebar_left;
    private RelativeLayout titlebar;
    private View apple_line;
    private AnimatedExpandableListView oftenquestion_explistview;
    private OftenQuestionAdapter adapter;
    /**
     * Shared between the adapter and the network callback; the callback changes it in place
     * instead of replacing it, so the adapter keeps reading the same instance.
     */
    private List<BaoDetailBean.BodyBean.ModelListBean> modeldetailList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oftenquestion);
        // Views are looked up before the request is issued and before the adapter is attached to
        // the list view found here.
        initView();
        initData();
        adapter = new OftenQuestionAdapter(this,modeldetailList);
        oftenquestion_explistview.setAdapter(adapter);
    }

    private void initData() {
        // Without a connection no request is sent, a toast asks the user to check the network, and
        // the list stays empty.
        if (Ap.isNetworkConnected()) {
            HashMap<String,String> map = new HashMap<>();

            // The filter values are fixed: brand 3 and category 6, with model and province left
            // empty; a helper converts the app's version name into the version string sent.
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("brandsId", "3");
            map.put("modleId", "");
            map.put("provinceId", "");
            map.put("categoryId", "6");
            map.put("appChannel",this.getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());

            // The whole map travels as one JSON string in the "data" form field. The request is
            // tagged with this activity and uses a constant cache key, so every launch shares one
            // cache entry under the default cache mode.
            OkHttpUtils.post(this.getString(R.string.jihustoreServiceUrl) + this.getString(R.string.baojia_detail))
                    .params("data", GsonUtils.toJson(map),new boolean[0])
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("postDetailData", s);
                            BaoDetailBean detailbean = GsonUtils.fromJson(s, BaoDetailBean.class);
                            // Cleared before the code check, so a failing or empty reply leaves
                            // the list empty rather than showing old rows.
                            modeldetailList.clear();
                            // Code "0" marks success; any other code shows the server's message as
                            // a toast. A successful reply with an empty model list shows a no-data
                            // toast instead.
                            if (detailbean.getCode().equals("0")) {
                                if (detailbean.getBody().getModelList().size() != 0) {
                                    modeldetailList.addAll(detailbean.getBody().getModelList());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    UIUtils.showToast("暂无数据");
                                }
                            } else {
                                UIUtils.showToast(detailbean.getMsg());
                            }
                            // Runs on every reply, so the view also refreshes when the list was
                            // only cleared.
                            adapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Errors go to the base callback only; the list is left as it was.
                            super.onError(call, response, e);
                        }
                    });
        } else {
            AppToast.show(this.getString(R.string.plzchecknet));
        }
    }

    /**
     * The title bar and divider are looked up, but only the back button gets a listener, which
     * sends its taps to onClick.
     */
    private void initView() {
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        apple_line = findViewById(R.id.apple_line);
        oftenquestion_explistview = (AnimatedExpandableListView) findViewById(R.id.oftenquestion_explistview);

        im_titlebar_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                // Closing the activity is the back button's only action.
                finish();
                break;
        }
    }

}
