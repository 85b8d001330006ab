/*
 * Shows a paged list of the user's device records for one status and time range, read from the
 * launching intent, with pull-to-refresh and load-more. The status picks the screen title. Refresh
 * and load-more both call initData, which posts the filters and currentPage to the server and
 * parses the JSON reply with Gson. Replies go into the message list, which the adapter holds by
 * reference, so changing it and calling notifyDataSetChanged updates the screen. currentPage is
 * reset by refresh and advanced by each successful reply, so load-more asks for the next page.
 */
package com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new.sdhjmore_new_adapter.SDHJNewMoreAdapter;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.SdhjNewBean;
import com.lorrovia.jihustore.customView.GridSpacingItemDecoration;
import com.lorrovia.jihustore.views.irecycleview.IRecyclerView;
import com.lorrovia.jihustore.views.irecycleview.OnLoadMoreListener;
import com.lorrovia.jihustore.views.irecycleview.OnRefreshListener;
import com.lorrovia.jihustore.views.irecycleview.footer.LoadMoreFooterView;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SDHJStatusActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private TextView sdhj_title;
    private ImageButton im_titlebar_left;
    /**
     * Starts at 1 and is set back to 1 on refresh. It goes up after every successful response, so
     * a refresh fetches page 1 and leaves it at 2, and the next load-more asks for page 2.
     */
    private int currentPage = 1;    private String status;
    private String stare_time;
    private String end_time;
    private String user_idNumber;
    private SDHJNewMoreAdapter adapter;
    /**
     * The adapter is given this same list object, so rows only appear if it is changed in place
     * with clear and addAll, never by assigning a new list.
     */
    private List<SdhjNewBean.BodyBean.ImelListBean> message = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdhj_status_layout);
        // Must run before the title code below, which reads status from the extras.
        getIntentData();
        iRecyclerView = (IRecyclerView) findViewById(R.id.sdhjmore_irecyclerview);
        sdhj_title = (TextView) findViewById(R.id.sdhj_title);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A non-empty status other than "0", "1", "-1", "2" or "3" sets no title, so the layout's
        // default text stays.
        if(!TextUtils.isEmpty(status)){
            if(status.equals("0")){
                sdhj_title.setText("质量监测中明细");
            }else if(status.equals("1")){
                sdhj_title.setText("审核成功明细");
            }else if(status.equals("-1")||status.equals("2")){
                sdhj_title.setText("审核失败明细");
            }else if(status.equals("3")){
                sdhj_title.setText("审核中明细");
            }
        }else{
            sdhj_title.setText("换机明细");
        }

        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SDHJStatusActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false );
        iRecyclerView.setLayoutManager(linearLayoutManager);
        // Posted so the refresh indicator starts after the view is attached and laid out, by which
        // time the listeners set below are in place.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
        // One column with a 1dp gap between rows.
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        adapter = new SDHJNewMoreAdapter(this,message);
        iRecyclerView.setIAdapter(adapter);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);


    }

    /**
     * The filter values are passed in, but the page number comes from the currentPage field, so
     * the caller must set it first, as onRefresh does by resetting it to 1.
     */
    private void initData(final boolean isRefresh,String status,String stare_time, String end_time,String user_id) {

        if (Ap.isNetworkConnected()) {
            String url = getString(R.string.datiServiceUrl) + "queryUserMobileImelByDateDuration.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("device", Ap.getIMEI());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("token", AppPreferences.loadTicket());
            map.put("page", currentPage + "");
            // The page size is fixed at 100 rows per request.
            map.put("size",  "100");
            map.put("status", status);
            map.put("startTime", stare_time);
            map.put("endTime", end_time);
            // userId is sent only when non-empty. The other filters are always sent, even when the
            // intent left them null.
            if(!TextUtils.isEmpty(user_id)){
                map.put("userId", user_id);
            }

            OkhttpUtilnetwork.requestNetwork(url, map, this,
                    new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            System.out.println("--------------------------" + s);
                            // The page advances before the reply is parsed, so it also moves
                            // forward when the server returns a non-zero code.
                            currentPage++;

                            // Hides the load-more footer 1.5 seconds after the reply, whatever the
                            // result.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

                                }
                            }, 1500);

                            if (isRefresh) {
                                iRecyclerView.setRefreshing(false);
                            }
                            Gson gson1 = new Gson();
                            SdhjNewBean messages = gson1.fromJson(s, SdhjNewBean.class);
                            // A refresh clears the list and replaces it with the returned page;
                            // load-more appends the returned page to the rows already shown.
                            if (messages.getCode().equals("0")) {
                                // On refresh, when the body is null the list is still cleared, so
                                // the screen ends up empty.
                                if( messages.getBody()!=null) {
                                    chakeState(messages.getBody().getImelList());
                                }
                                if (Integer.parseInt(messages.getCode()) == -1) {
                                    AppToast.show("没有更多数据");
                                } else {
                                    if (isRefresh) {
                                        message.clear();
                                    }
                                    if (messages.getBody() != null) {
                                        message.addAll(messages.getBody().getImelList());
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (Integer.parseInt(messages.getCode()) == Ap.TOKENERROR) {
                                Ap.userKicked();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (isRefresh) {
                                iRecyclerView.setRefreshing(false);
                            }
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    });
        } else {
            // Only reached if the network drops between the caller's check and this one, because
            // both callers check the connection before calling.
            AppToast.show(getString(R.string.plzchecknet));
        }
    }
    private void chakeState(List<SdhjNewBean.BodyBean.ImelListBean> tailOutStateList){
        long message_state_check_time = AppPreferences.getMessageLastTime();
        for (SdhjNewBean.BodyBean.ImelListBean step : tailOutStateList) {
        }
    }

    /**
     * Each extra is null when the sender did not put it. An empty status selects the general
     * title.
     */
    private void getIntentData() {
        status = getIntent().getStringExtra("status");
        stare_time = getIntent().getStringExtra("stare_time");
        end_time = getIntent().getStringExtra("end_time");
        user_idNumber = getIntent().getStringExtra("user_idNumber");
    }

    @Override
    public void onRefresh() {
        // Hides the footer so a load-more left running cannot show over a fresh refresh.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            currentPage = 1;
            initData(true,SDHJStatusActivity.this.status,stare_time,end_time,user_idNumber);
        } else {
            // With no network, the spinner is still stopped after the same 1.5-second delay used
            // on success.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    iRecyclerView.setRefreshing(false);
                }
            }, 1500);
        }
    }

    @Override
    public void onLoadMore() {
        // Loads more only when the footer allows it and at least one row is shown, so no later
        // page is requested before the first refresh has filled the list.
        if (loadMoreFooterView.canLoadMore() &&
                adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);

            if (Ap.isNetworkConnected()) {
                initData(false,status,stare_time,end_time,user_idNumber);
            } else {
                // Posted to the view so the footer set to LOADING above is hidden on a later
                // frame.
                iRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    }
                });
                Toast.makeText(this, R.string.plzchecknet, Toast.LENGTH_SHORT).show();
            }
        }


    }
}
