/*
 * Shows the subcategories of one top-level category as a three-column grid. onCreateView inflates
 * the layout and finds the views, then initData reads the "classId" and "name" arguments that
 * ClassifyPagerAdapter sets, and shows the name as the title. If the network is up, it posts the
 * stored token, channel, device, version and pid=classId to querySubCategorys.do. On success a
 * token-error code logs the user out; otherwise a non-empty list fills a ClassifyGridAdapter,
 * whose item clicks open STypeListActivity with that subcategory's id and name.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.maintype;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.shenggou.ShengGouOneMainBean;
import com.lorrovia.jihustore.purchase.sgtypemore.stype.STypeListActivity;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint("ValidFragment")
public class ClassifyItemFragment extends Fragment {

    View mRootView;
    private RecyclerView rv;
    private TextView tv_name;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_classify_item, container, false);
        rv = (RecyclerView) mRootView.findViewById(R.id.rv);
        tv_name = (TextView) mRootView.findViewById(R.id.tv_name);
        initData();
        return mRootView;
    }

    private void initData() {
        Bundle arguments = getArguments();
        // The fragment must be created with an arguments Bundle, because getArguments() is
        // dereferenced without a check; both values are read as Strings.
        String classId = (String) arguments.get("classId");
        String name = (String) arguments.get("name");
        tv_name.setText(name);
        //做了联网请求操作
        if (Ap.isNetworkConnected()) {

            // The base address comes from a string resource, so the host is changed there and not
            // in code.
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/querySubCategorys.do";

            HashMap<String, String> map = new HashMap<String, String>();

            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // Concatenating with an empty string turns a missing classId into the literal text
            // "null" instead of leaving the value null.
            map.put("pid", classId + "");

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Gson gson = new Gson();
                    ShengGouOneMainBean sgBean = gson.fromJson(s, ShengGouOneMainBean.class);
                    // Body and data are read before the code check; a response without a body
                    // gives null data.
                    final List<ShengGouOneMainBean.BodyBean.DataBean> data = sgBean.getBody() != null ? sgBean.getBody().getData() : null;
                    // The code field is parsed as an int, so a missing or non-numeric code throws
                    // NumberFormatException inside the callback.
                    if (Integer.parseInt(sgBean.getCode()) == Ap.TOKENERROR) {
                        Ap.userKicked();
                    } else {
                        // An empty or missing list leaves the RecyclerView without an adapter, so
                        // the page simply shows only the title.
                        if (data != null && !data.isEmpty()) {
                            //这里判断有值的时候做下面的操作，没有数据就不处理
                            ClassifyGridAdapter adapter = new ClassifyGridAdapter(getActivity(), data);
                            adapter.setOnGridItemClickListener(new ClassifyGridAdapter.OnGridItemClickListener() {
                                @Override
                                public void onItemClick(ShengGouOneMainBean.BodyBean.DataBean bean) {
                                    Intent intent = new Intent(getActivity(), STypeListActivity.class);
                                    // Both extras go out as Strings; a null id or name arrives in
                                    // STypeListActivity as the text "null".
                                    intent.putExtra("categoryId",bean.getCategoryId()+"");
                                    intent.putExtra("categoryName",bean.getCategoryName()+"");
                                    startActivity(intent);
                                }
                            });
                            rv.setAdapter(adapter);
                            // Three columns per row; the grid layout manager is attached in the
                            // same step as the adapter, so nothing is laid out before data exists.
                            rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        }
                    }
                }
            });
        }

    }
}
