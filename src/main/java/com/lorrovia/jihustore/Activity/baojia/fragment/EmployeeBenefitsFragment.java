/*
 * Shows a paged list of employees fetched from queryEmployeeList.do, with pull-to-refresh and
 * load-more. The page field is shared state: refresh and update reset it to 1, load-more
 * increments it, and initData sends the current value. The success callback then replaces the
 * adapter's list on page 1 or appends to it on later pages, and finishes the matching gesture on
 * the layout. The adapter is a field that outlives the view, so onCreateView reattaches it when it
 * already exists.
 */
package com.lorrovia.jihustore.Activity.baojia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.EmployeeBenefitsAdapter;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.EmployeeListResponse;
import com.lorrovia.jihustore.pulltorefreshandload.PullToRefreshLayout;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 员工福利Fragment  查看所有 员工福利
 */

public class EmployeeBenefitsFragment extends Fragment {
    private RecyclerView rv;
    private EmployeeBenefitsAdapter adapter;
    private WaitingDialog waitingDialog;
    private PullToRefreshLayout ptrl;
    /**
     * Page number sent to the server, starting at 1. size is the page length and also the
     * threshold that marks the last page.
     */
    private int page=1;
    private int size=10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getContext(), R.layout.fragment_employee_benefits, null);
        rv= (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // On first creation the adapter is still null and stays so until page 1 arrives. A
        // recreated view gets the existing list back before any new reply.
        if (adapter!=null) {
            rv.setAdapter(adapter);
        }
        ptrl = (PullToRefreshLayout) rootView.findViewById(R.id.ptrl);
        ptrl.setOnRefreshListener(new MyListener());

        initData();
        return rootView;
    }

    /**
     * Creates the dialog once and reuses it on later calls.
     */
    private void showLoading() {
        if (waitingDialog==null){
            waitingDialog = new WaitingDialog(getActivity());
        }
        waitingDialog.show();
    }

    private void dismissLoading() {
        if (waitingDialog!=null&&waitingDialog.isShowing()){
            waitingDialog.dismiss();
        }
    }

    /**
     * Reloads from the first page. page is reset first because initData reads it when building the
     * map.
     */
    public void update() {
        page=1;
        initData();
    }

    private void initData() {
        // page is copied into the map when it is built, so changing page afterwards does not alter
        // a request already sent.
        String strUrlPath = getString(R.string.jihustoreServiceUrl) + "queryEmployeeList.do";
        final HashMap<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("appChannel", getString(R.string.appChannel));
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("page", "" + page);
        map.put("size", "" + size);
        map.put("extBtn", "1");

        OkhttpUtilnetwork.requestNetwork(strUrlPath, map,this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An empty reply body skips everything, including refreshFinish and
                // loadmoreFinish, so the gesture is not finished on this path.
                if (!TextUtils.isEmpty(s)) {
                    UIUtils.logE(strUrlPath, map, s);
                    EmployeeListResponse employeeListResponse = (EmployeeListResponse) GsonUtils.fromJson(s, EmployeeListResponse.class);
                    EmployeeListResponse.BodyBean body = employeeListResponse.getBody();
                    if (body != null) {
                        List<EmployeeListResponse.BodyBean.EmployeeListBean> employeeList = body.getEmployeeList();
                        if (employeeList!=null) {
                            // Page 1 replaces the contents. The first load creates the adapter;
                            // later refreshes clear and refill the existing list in place, so the
                            // RecyclerView keeps the same adapter object.
                            if (page==1) {
                                if (adapter==null) {
                                    adapter = new EmployeeBenefitsAdapter(getContext(), employeeList);
                                    rv.setAdapter(adapter);
                                } else {
                                    if (adapter.getmList()!=null){
                                        adapter.getmList().clear();
                                    }

                                    adapter.getmList().addAll(employeeList);
                                    adapter.notifyDataSetChanged();
                                }
                                // 0 is passed on the success paths and 1 in onError.
                                ptrl.refreshFinish(0);
                            }else{//分页加载更多
                                if (employeeList!=null&&!employeeList.isEmpty()){
                                    if (adapter==null) {
                                        adapter = new EmployeeBenefitsAdapter(getContext(), employeeList);
                                        rv.setAdapter(adapter);
                                    } else {
                                        adapter.getmList().addAll(employeeList);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // A page shorter than size means the server has no more rows.
                                    // With size 10, a reply of 7 items is appended and the
                                    // no-more-data toast is shown.
                                    if (employeeList.size()<size){
                                        Toast.makeText(getContext(),"没有更多数据了",Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // An empty later page appends nothing and shows the same toast.
                                // page is not stepped back here, so the next load-more asks for
                                // the page after the empty one.
                                if (employeeList.isEmpty()) {
                                    Toast.makeText(getContext(),"没有更多数据了",Toast.LENGTH_SHORT).show();
                                }
                                ptrl.loadmoreFinish(0);
                            }

                        }
                    }else{
                        // A missing body still finishes whichever gesture started the request,
                        // chosen by page.
                        if (page==1){
                            ptrl.refreshFinish(0);
                        }else{
                            ptrl.loadmoreFinish(0);
                        }

                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // page equal to 1 means the request was a refresh; any other value means it was a
                // load-more.
                if (page==1){
                    ptrl.refreshFinish(1);
                    Toast.makeText(getContext(),"刷新失败",Toast.LENGTH_SHORT).show();
                }else{
                    // If loading page 3 fails, page returns to 2 and the layout is told the load
                    // failed.
                    page = page - 1;
                    ptrl.loadmoreFinish(1);
                    Toast.makeText(getContext(),"加载失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Connects the two pull gestures to initData. Both handlers change page first, because
     * initData reads it.
     */
    class MyListener implements  PullToRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            initData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The page is advanced before the request is sent. A failed load steps page back,
            // so the next load-more requests the same page again.
            page = page + 1;
            initData();
        }
    }
}
