/*
 * Shows a vertical list of entries fetched through DRSdk. onCreate inflates the layout,
 * initializes the SDK and then, 300 ms later, calls getData. The callback of getData parses the
 * returned JSON into GaoEBean and gives the list of valid entries to a new GaoEAdapter on the
 * RecyclerView. Each callback replaces both the adapter and the layout manager.
 */
package com.lorrovia.jihustore.Activity.baojia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.PBModel.GaoEBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.adapter.FullyLinearLayoutManager;
import com.lorrovia.jihustore.adapter.oftenquestion.GaoEAdapter;
import com.yql.dr.rmtj.http.DRCallback;
import com.yql.dr.rmtj.sdk.DRSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GaoEActivity extends BaseActivity {

    private RecyclerView rv;
    private JSONObject json;
    private RecyclerView rv_recommand;
    private TextView tv;
    private GaoEAdapter adapter;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so that getData can pass this activity to DRSdk.getData when it is
        // called later from the posted Runnable.
        context=this;
        setContentView(R.layout.activity_gao_e);
        rv = (RecyclerView) findViewById(R.id.rv);
        // getData is posted only after this call, so the SDK is always initialized before the
        // first data request.
        DRSdk.initialize(getApplicationContext(), true, "");


        //延时300毫秒获取数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view argument is not read by getData, so null is accepted here.
                getData(null);

            }
        }, 300);
    }

    /**
     * 获取广告数据
     */
    public void getData(View view) {
        // The callback receives the raw response string. It logs the current thread's name and
        // then builds the list from the parsed data.
        DRSdk.getData(8, context, new DRCallback() {
            @Override
            public void callback(String data) {
                String name = Thread.currentThread().getName();
                System.out.println("线程名字"+name);

                Gson gson = new Gson();
                // A null or empty data string makes fromJson return null, in which case an empty
                // list is shown.
                GaoEBean gaoEBean = gson.fromJson(data, GaoEBean.class);
                List<GaoEBean.TableBean.ValidBean> valid = gaoEBean != null
                        ? gaoEBean.getTable().getValid()
                        : new ArrayList<GaoEBean.TableBean.ValidBean>();

                // 创建适配器,将用户数据源提交给适配器
                adapter = new GaoEAdapter(GaoEActivity.this, (ArrayList) valid);
                //为recyclerView设置管理器
                rv.setLayoutManager(new FullyLinearLayoutManager(GaoEActivity.this,LinearLayoutManager.VERTICAL,false));
                // Nested scrolling is turned off, so the RecyclerView does not take nested scroll
                // events from an enclosing scrolling container.
                rv.setNestedScrollingEnabled(false);

                // 为mRecyclerView设置适配器
                rv.setAdapter(adapter);

            }
        });
    }

}
