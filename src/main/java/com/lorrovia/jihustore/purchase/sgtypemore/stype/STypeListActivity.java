/*
 * Shows one category's goods in a two-column grid, loaded page by page from a server endpoint.
 * onCreate reads the category id and name from the launching Intent, builds the views, then
 * requests page 1. Pull-to-refresh resets the shared page counter to 1 and pull-up raises it; both
 * call the same request method. When a response arrives, that counter decides whether the
 * adapter's list is replaced or appended, and which PullToRefreshLayout finish call ends the
 * gesture. The sort and coupon controls in the header recolor labels, swap arrow images and flip
 * flags; they do not change the request.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.stype;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.ToastUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.shenggou.ShengGouDetailsBean;
import com.lorrovia.jihustore.customView.GridSpacingItemDecoration;
import com.lorrovia.jihustore.pulltorefreshandload.PullToRefreshLayout;
import com.lorrovia.jihustore.pulltorefreshandload.PullableRecyclerView;
import com.lorrovia.jihustore.purchase.sseach.seatch.SeatchMainActivity;
import com.lorrovia.jihustore.purchase.width.S_SwitchView;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds the view references, the paging state and the adapter that the network callbacks update.
 */
public class STypeListActivity extends BaseActivity {

    private TextView text_moren;
    private TextView text_xiaoliang;
    private TextView text_jiage;
    private LinearLayout lin_jiage;
    private TextView text_quan;
    private LinearLayout lin_youquan;
    private TextView title_text;

    private S_SwitchView s_switch;
    private ImageButton im_titlebar_left;
    private ImageButton im_titlebar_right;
    private PullToRefreshLayout ptrl;

    private PullableRecyclerView rv;
    private STypeListAdapter adapter;

    /**
     * Comes from the Intent extra and may be null there; onCreate turns null or empty into "0"
     * before the first request.
     */
    private String categoryId;//要请求的那个分类的数据
    private String categoryName;
    /**
     * Page number, starting at 1 and sent with each request. The callbacks read it when the
     * response comes back to choose between the refresh and load-more branches.
     */
    private int page = 1;
    /**
     * Sent as the page size. It is also compared with the returned count to detect the last page:
     * with 10 requested and 4 returned, the 4 are appended and the no-more-data toast is shown.
     */
    private int size = 10;
    private STypeListAdapter sTypeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_typelist_layout);

        categoryId = getIntent().getStringExtra("categoryId");
        categoryName = getIntent().getStringExtra("categoryName");

        // Views must exist before initData, because its callbacks use rv and ptrl.
        ininView();

        if (TextUtils.isEmpty(categoryId)) {
            categoryId = "0";
        }
        initData(categoryId);

    }


    /**
     * Posts the channel, device, version, token, paging and category fields to
     * queryCategoryGoods.do. The outcome goes only to the callback; the method returns at once.
     */
    private void initData(String categoryId) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap();
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // The stored ticket goes out as the token; a response code equal to Ap.TOKENERROR
            // leads to Ap.userKicked below.
            map.put("token", AppPreferences.loadTicket());
            map.put("page", page + "");
            map.put("size", size + "");
            map.put("categoryId", categoryId);

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, STypeListActivity.this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println(s);
                    // The code field is parsed with Integer.parseInt, so a null or non-numeric
                    // code throws NumberFormatException here.
                    ShengGouDetailsBean employeeListResponse = GsonUtils.fromJson(s, ShengGouDetailsBean.class);
                    ShengGouDetailsBean.BodyBean body = employeeListResponse.getBody();
                    // The token check runs before the body is looked at, so an expired session
                    // never touches the list.
                    if (Integer.parseInt(employeeListResponse.getCode()) == Ap.TOKENERROR) {
                        Ap.userKicked();
                    } else {
                        if (body != null) {
                            List<ShengGouDetailsBean.BodyBean.DataBean> employeeList = body.getData();
                            if (employeeList != null) {
                                // Page 1 means refresh: the adapter is created on first load,
                                // otherwise its list is replaced.
                                if (page == 1) {
                                    //刷新
                                    if (adapter == null) {
                                        adapter = new STypeListAdapter(STypeListActivity.this, employeeList);
                                        rv.setAdapter(adapter);
                                    } else {
                                        //先清空，在添加
                                        if (adapter.getmList() != null) {
                                            adapter.getmList().clear();
                                        }
                                        adapter.getmList().addAll(employeeList);
                                        rv.setAdapter(adapter);
                                    }
                                    // The 0 passed here marks success; onError passes 1 for the
                                    // same gesture.
                                    ptrl.refreshFinish(0);
                                } else {
                                    // The load-more branch normally extends the adapter that a
                                    // page-1 response created. If page 1 failed, it creates the
                                    // adapter here.
                                    if (employeeList != null && !employeeList.isEmpty()) {
                                        //加载更多
                                        if (adapter == null) {
                                            adapter = new STypeListAdapter(STypeListActivity.this, employeeList);
                                            rv.setAdapter(adapter);
                                        } else {
                                            adapter.getmList().addAll(employeeList);
                                            adapter.notifyDataSetChanged();
                                        }
                                        if (employeeList.size() < size) {
                                            Toast.makeText(STypeListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    // An empty page appends nothing and still shows the toast. The
                                    // load-more gesture is finished either way.
                                    if (employeeList.isEmpty()) {
                                        Toast.makeText(STypeListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    }
                                    ptrl.loadmoreFinish(0);

                                }

                            }
                        } else {

                            // With no body, the pull gesture is still closed, chosen by the same
                            // page test as the data branch.
                            if (page == 1) {
                                //刷新
                                ptrl.refreshFinish(0);

                            } else {

                                //加载更多
                                ptrl.loadmoreFinish(0);

                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Failures are routed by page too: refresh failure when page is 1, otherwise
                    // load-more failure.
                    if (page == 1) {
                        //刷新
                        ptrl.refreshFinish(1);
                        Toast.makeText(STypeListActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                    } else {
                        //加载更多
                        ptrl.loadmoreFinish(1);
                        Toast.makeText(STypeListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        } else {
            // With no connection, only this toast is shown and no request is sent.
            UIUtils.showToast("网络异常，请检查网络");
        }
    }


    private void ininView() {
        // The title uses categoryName when present, otherwise the fixed fallback text.
        title_text = (TextView) findViewById(R.id.title_text);
        if (!TextUtils.isEmpty(categoryName)) {
            title_text.setText(categoryName);
        } else {
            title_text.setText("商品列表");
        }

        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_right = (ImageButton) findViewById(R.id.im_titlebar_right);

        // The right title button opens the search screen; the left one closes this screen.
        im_titlebar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent seatch_intent = new Intent(STypeListActivity.this, SeatchMainActivity.class);
                startActivity(seatch_intent);
            }
        });

        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        text_moren = (TextView) findViewById(R.id.text_moren);
        text_xiaoliang = (TextView) findViewById(R.id.text_xiaoliang);
        text_jiage = (TextView) findViewById(R.id.text_jiage);
        lin_jiage = (LinearLayout) findViewById(R.id.lin_jiage);
        text_quan = (TextView) findViewById(R.id.text_quan);
        lin_youquan = (LinearLayout) findViewById(R.id.lin_youquan);
        s_switch = (S_SwitchView) findViewById(R.id.s_switch);
        // These four image fields are declared at the end of the class together with their toggle
        // flags.
        jiage_image = (ImageView) findViewById(R.id.jiage_image);
        jiage_image2 = (ImageView) findViewById(R.id.jiage_image2);
        switch_3 = (ImageView) findViewById(R.id.switch_3);
        switch_4 = (ImageView) findViewById(R.id.switch_4);

        // Each header control marks itself selected by setting its label to #FFFFFF and the other
        // three to #FFC680. The same four calls are repeated in every listener below.
        text_moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_moren.setTextColor(Color.parseColor("#FFFFFF"));
                text_jiage.setTextColor(Color.parseColor("#FFC680"));
                text_xiaoliang.setTextColor(Color.parseColor("#FFC680"));
                text_quan.setTextColor(Color.parseColor("#FFC680"));

            }
        });
        text_xiaoliang.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                text_xiaoliang.setTextColor(Color.parseColor("#FFFFFF"));
                text_moren.setTextColor(Color.parseColor("#FFC680"));
                text_jiage.setTextColor(Color.parseColor("#FFC680"));
                text_quan.setTextColor(Color.parseColor("#FFC680"));
            }
        });

        lin_jiage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_jiage.setTextColor(Color.parseColor("#FFFFFF"));
                text_moren.setTextColor(Color.parseColor("#FFC680"));
                text_xiaoliang.setTextColor(Color.parseColor("#FFC680"));
                text_quan.setTextColor(Color.parseColor("#FFC680"));
                // jiage_is starts true, so the first tap shows jiage_image and clears the flag.
                // The next tap shows jiage_image2 and sets it again, alternating from then on.
                if (jiage_is) {
                    jiage_image.setVisibility(View.VISIBLE);
                    jiage_image2.setVisibility(View.GONE);
                    jiage_is = false;
                } else {
                    jiage_image.setVisibility(View.GONE);
                    jiage_image2.setVisibility(View.VISIBLE);

                    jiage_is = true;

                }
            }
        });

        lin_youquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_quan.setTextColor(Color.parseColor("#FFFFFF"));
                text_jiage.setTextColor(Color.parseColor("#FFC680"));
                text_xiaoliang.setTextColor(Color.parseColor("#FFC680"));
                text_moren.setTextColor(Color.parseColor("#FFC680"));
                // quan_is alternates switch_3 and switch_4 the same way. The switch listener below
                // also writes this flag, so the image shown on the next tap depends on the last
                // switch position.
                if (quan_is) {
                    switch_3.setVisibility(View.VISIBLE);
                    switch_4.setVisibility(View.GONE);
                    quan_is = false;
                } else {
                    switch_3.setVisibility(View.GONE);
                    switch_4.setVisibility(View.VISIBLE);
                    quan_is = true;
                }
            }
        });

        s_switch.setOnSwitchListener(new S_SwitchView.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isOpen) {
                text_quan.setTextColor(Color.parseColor("#FFFFFF"));
                text_jiage.setTextColor(Color.parseColor("#FFC680"));
                text_xiaoliang.setTextColor(Color.parseColor("#FFC680"));
                text_moren.setTextColor(Color.parseColor("#FFC680"));
                //有优惠券状态
                ToastUtil.showToast(isOpen + "");
                // Stores the switch position in the flag shared with the lin_youquan toggle.
                quan_is = isOpen;

            }
        });

        ptrl = (PullToRefreshLayout) findViewById(R.id.ptrl);

        ptrl = (PullToRefreshLayout) findViewById(R.id.ptrl);
        rv = (PullableRecyclerView) findViewById(R.id.rv);
        // Two columns per row. The decoration gets a span count of 1 and zero spacing.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(0.0F), false));

        // This listener is the only link between pull gestures and loading more data.
        ptrl.setOnRefreshListener(new MyListener());
    }


    /**
     * Maps the two pull gestures onto initData, changing only the page counter first.
     */
    class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Reset before the request so the response takes the replace branch.
            page = 1;
            initData(categoryId);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Raised before the request so the response takes the append branch for the new page.
            page++;
            initData(categoryId);
        }
    }

    /**
     * Price arrow toggle state, flipped on each lin_jiage tap.
     */
    private boolean jiage_is = true;
    private ImageView jiage_image;
    private ImageView jiage_image2;

    /**
     * Coupon image toggle state, flipped by lin_youquan taps and overwritten by the switch.
     */
    private boolean quan_is = true;
    private ImageView switch_3;
    private ImageView switch_4;


}
