/*
 * Shows a grid of phone categories for one brand and opens an offer detail screen when a cell is
 * tapped. onCreateView binds the views, reads the brand id from the fragment arguments, gives the
 * adapter the categroys list and starts a POST request whose JSON reply updates the adapter. A
 * placeholder layout replaces the grid content when the reply carries no categories. The click
 * handler indexes categroys, the same list object handed to the adapter.
 */
package com.lorrovia.jihustore.Activity.baojia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.baojia.OfferDetailActivity;
import com.lorrovia.jihustore.Activity.baojia.adapter.TabFragAdapter;
import com.lorrovia.jihustore.PBModel.BrandCategroyBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AppleFragment extends Fragment {
    private static final String TAG = AppleFragment.class.getSimpleName();
    /**
     * Argument key under which the caller must store the brand id string. getArguments returns
     * null when no arguments were set, so reading it then throws.
     */
    public static final String BRAND_ID = "brand_id";
    private GridView apple_gridview;
    private TabFragAdapter adapter;
    /**
     * Starts empty and is passed to the adapter at creation, so the grid shows nothing until the
     * request answers.
     */
    private List<BrandCategroyBean.Categroy> categroys = new ArrayList<>();
    private String brandId;
    private RelativeLayout re_qidai;
    private ImageView frag_qidai;

    @Override

    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View appleview = inflater.inflate(R.layout.fragment_apple, null);
        initView(appleview);
        // Read before initData, which sends this value as the brandId parameter.
        brandId = getArguments().getString(BRAND_ID);
        adapter = new TabFragAdapter(getActivity(), categroys);
        apple_gridview.setAdapter(adapter);
        initData();
        apple_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped category travels as a Serializable extra under brand_info. The cast
                // succeeds only if Categroy implements Serializable.
                startActivity(new Intent(getActivity(), OfferDetailActivity.class).putExtra("brand_info", (Serializable) categroys.get(position)));
            }
        });
        return appleview;
    }

    private void initData() {
        // The version, device IMEI, channel, saved login ticket and brand id go into one map,
        // which is sent as a single JSON string in the data form field.
        final HashMap<String, String> map = new HashMap<>();
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("device", Ap.getIMEI());
        map.put("appChannel", getString(com.lorrovia.jihustore.R.string.appChannel));
        map.put("token", AppPreferences.loadTicket());
        map.put("brandId", brandId);

        // tag(this) marks the request with this fragment so it can be cancelled by that tag.
        OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.queryMobileQuoteBrandCategoryInfo))
                .params("data", GsonUtils.toJson(map), new boolean[0])
                .tag(this)
                .cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.d(TAG, s.toString()+"------onSuccess---");
                        UIUtils.logE(UIUtils.getContext().getString(R.string.jihustoreServiceUrl)+UIUtils.getContext().getString(R.string.queryMobileQuoteBrandCategoryInfo),map,s);

                        Gson gson1 = new Gson();
                        // A missing body or category list in the reply shows the placeholder
                        // layout.
                        BrandCategroyBean brandBean = gson1.fromJson(s, BrandCategroyBean.class);
                        if (brandBean == null || brandBean.getBody() == null || brandBean.getBody().getCateList() == null) {
                            re_qidai.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Otherwise the placeholder layout is shown only when the category list is empty.
                        if (brandBean.getBody().getCateList().size()>0){
                            re_qidai.setVisibility(View.GONE);
                        }else{
                            re_qidai.setVisibility(View.VISIBLE);
                        }
                        // update is also called for an empty list, after the placeholder has been
                        // made visible.
                        adapter.update(brandBean.getBody().getCateList());
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Errors are only logged, and the placeholder and grid are left as they
                        // were. response is null when the call fails before any reply, so -1 is
                        // logged in that case.
                        Log.d(TAG, (response != null ? response.code() : -1) + "------onError--");
                    }
                });
    }


    /**
     * Must run before the adapter is set and before any reply arrives, because the callbacks use
     * re_qidai.
     */
    private void initView(View appleview) {
        apple_gridview = (GridView) appleview.findViewById(R.id.apple_gridview);
        re_qidai = (RelativeLayout) appleview.findViewById(R.id.re_qidai);
        frag_qidai = (ImageView) appleview.findViewById(R.id.frag_qidai);
    }

}
