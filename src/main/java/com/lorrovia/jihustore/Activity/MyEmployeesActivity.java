/*
 * Lists employees in a pull-to-refresh list backed by MyEmployeesActivityAdapter. Each fetch posts
 * the ticket, channel, version, page number and a page size of 100 to queryEmployeeList.do. A
 * pull-down resets page to 1 and replaces the list, and a pull-up increments page and appends to
 * it. The page counter, adapter and first-time flag are shared between the refresh listener and
 * the response callback, so each reply is read against the page value current when it arrives. A
 * failed load-more steps page back, and onCreate loads page 1 as soon as the views are bound.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.ApkUtils;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.yichujifa.MyEmployeesActivityAdapter;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.EmployeeListResponse;
import com.lorrovia.jihustore.customView.GridSpacingItemDecoration;
import com.lorrovia.jihustore.pulltorefreshandload.PullToRefreshLayout;
import com.lorrovia.jihustore.pulltorefreshandload.PullableRecyclerView;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyEmployeesActivity extends BaseActivity implements View.OnClickListener {

    private ImageView im_titlebar_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setZhuangtainLantongminag(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_employees);
        findViews();
        // The first load uses page 1 from the field initializer, and its reply creates the
        // adapter.
        initData();
    }


    private PullToRefreshLayout ptrl;
    private PullableRecyclerView rv;
    /**
     * 1-based page number sent to the server; the refresh listener changes it, and a failed
     * load-more rolls it back.
     */
    private int page = 1;
    /**
     * Page size; a later page with fewer rows than this is taken to be the last one.
     */
    private int size = 100;
    private MyEmployeesActivityAdapter adapter;
    /**
     * Limits the empty-body toast to once per activity instance.
     */
    private boolean isfrist = true;

    private void findViews() {
        ptrl = (PullToRefreshLayout) findViewById(R.id.ptrl);
        im_titlebar_left = (ImageView) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(this);
        ptrl = ((PullToRefreshLayout) findViewById(R.id.ptrl));
        rv = ((PullableRecyclerView) findViewById(R.id.rv));
        // spanCount 1 matches the single-column LinearLayoutManager, and the spacing is 1dp
        // converted to pixels.
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        //设置刷新监听器
        ptrl.setOnRefreshListener(new MyListener());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;

        }
    }

    /**
     * Does nothing when ApkUtils.isAbnormal() is true. On 6.0 and above it requests dark
     * status-bar icons with a full-screen layout, on 5.x a full-screen stable layout, and both
     * make the status bar transparent; on 4.4 it only ORs the translucent-status flag into the
     * window attributes.
     */
    private void setTransparentStatusBar() {
        if (ApkUtils.isAbnormal()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上
            int visibility;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                visibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            getWindow().getDecorView().setSystemUiVisibility(visibility);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }


    /**
     * 自定义监听器
     */
    class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            page = 1;
            // page is reset before the request so the reply takes the replace branch.
            initData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            page++;
            // page is incremented before the request, so the reply is handled as a later page. For
            // example, from page 1 a pull-up requests page 2, and if it fails onError returns page
            // to 1.
            initData();
        }

    }

    private void initData() {
        String strUrlPath = getString(R.string.jihustoreServiceUrl) + "queryEmployeeList.do";
        HashMap<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("appChannel", getString(R.string.appChannel));
        // The version is the app version name converted by UIUtils.getVersionNameZhuanhoutai.
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("extBtn", "1");
        OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                // An empty reply string is skipped entirely.
                if (!TextUtils.isEmpty(response)) {
                    EmployeeListResponse employeeListResponse = GsonUtils.fromJson(response, EmployeeListResponse.class);
                    EmployeeListResponse.BodyBean body = employeeListResponse.getBody();

                    // A null body is treated as having no employees: a one-time toast, then the
                    // pending refresh or load-more is finished as succeeded.
                    if (body != null) {
                        List<EmployeeListResponse.BodyBean.EmployeeListBean> employeeList = body.getEmployeeList();
                        if (employeeList != null) {
                            // Page 1 replaces the adapter contents, and later pages append to
                            // them; a later page creates the adapter if page 1 did not.
                            if (page == 1) {
                                // The first page-1 reply creates the adapter around the returned
                                // list. Later refreshes clear and refill the adapter's own list,
                                // so the same adapter stays attached to the RecyclerView.
                                if (adapter == null) {
                                    adapter = new MyEmployeesActivityAdapter(getContext(), employeeList);
                                    rv.setAdapter(adapter);
                                } else {
                                    if (adapter.getmList() != null) {
                                        adapter.getmList().clear();
                                    }
                                    adapter.getmList().addAll(employeeList);
                                    adapter.notifyDataSetChanged();
                                }
                                ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                            } else {

                                // With size 100, a later page of 37 rows is appended and followed
                                // by the no-more toast, while a full page of 100 rows is appended
                                // with no toast.
                                if (employeeList != null && !employeeList.isEmpty()) {
                                    if (adapter == null) {
                                        adapter = new MyEmployeesActivityAdapter(getContext(), employeeList);
                                        rv.setAdapter(adapter);
                                    } else {
                                        adapter.getmList().addAll(employeeList);
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (employeeList.size() < size) {
                                        Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // An empty later page adds nothing and shows the no-more toast,
                                // and page keeps its incremented value.
                                if (employeeList.isEmpty()) {
                                    Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                }
                                ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }
                    } else {
                        if (isfrist) {
                            isfrist = false;
                            UIUtils.showToast("您还没有添加店员");
                        }
                        if (page == 1) {
                            ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                        } else {
                            ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        }
                    }

                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // StringCallback's own handling runs first, then UIUtils shows a toast based on
                // the response.
                super.onError(call, response, e);
                UIUtils.onErreShowToast(response);
                // A page-1 failure leaves page at 1. A failed load-more steps page back, so the
                // next pull-up asks for the same page again.
                if (page == 1) {
                    ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                    Toast.makeText(getContext(), "刷新失败", Toast.LENGTH_SHORT).show();
                } else {
                    page--;
                    ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                    Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns the activity itself; inside the anonymous callbacks, this would refer to the
     * callback, so they use this method for the adapter and for toasts.
     */
    private Context getContext() {
        return this;
    }
}
