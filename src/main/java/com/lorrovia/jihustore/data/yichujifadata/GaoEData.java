/*
 * Builds a page of ad lists from two SDKs. Construction inflates the layout, sets the user id on
 * DRSdk and, on a new thread, asks DiyOfferWallManager for an offer list. updateListView filters
 * that list and posts an adapter for rv_youmi to the UI thread. getData must be called separately;
 * it fetches DRSdk data, merges it into deephot and shows it in rv. The two loads are independent,
 * and either may finish first.
 */
package com.lorrovia.jihustore.data.yichujifadata;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.PBModel.GaoEBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.FullyLinearLayoutManager;
import com.lorrovia.jihustore.adapter.oftenquestion.GaoEAdapter;
import com.lorrovia.jihustore.adapter.oftenquestion.GaoEYouMiAdapter;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.AdBean;
import com.lorrovia.jihustore.bean.CustomObject;
import com.yql.dr.rmtj.http.DRCallback;
import com.yql.dr.rmtj.sdk.DRSdk;

import ddd.eee.fff.os.OffersManager;
import ddd.eee.fff.os.df.AppSummaryDataInterface;
import ddd.eee.fff.os.df.AppSummaryObjectList;
import ddd.eee.fff.os.df.DiyOfferWallManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GaoEData {
    protected Activity mContext;
    public View rootView;
    private ImageButton title_left;
    private List<GaoEBean.TableBean.ValidBean> deephot;
    private RecyclerView rv;
    private RecyclerView rv_youmi;
    private RecyclerView rv_waps;
    private TextView tv;
    private boolean isYouMiReady;
    private boolean isDianRuReady;
    private AppSummaryObjectList mAdList;
    private String[] iconUrlArray;
    private JSONObject json;
    private ArrayList<CustomObject> customObjectArrayList;
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public GaoEData(Activity context) {
        mContext = context;
        intRootView();
    }

    private void intRootView() {
        if (rootView == null) {
            rootView = UIUtils.inflate(R.layout.activity_gao_e);
            rv = (RecyclerView) rootView.findViewById(R.id.rv);
            rv_youmi = (RecyclerView) rootView.findViewById(R.id.rv_youmi);
            rv_waps = (RecyclerView) rootView.findViewById(R.id.rv_waps);
            // The user id is set once here, before getData can issue any DRSdk request. The id is
            // turned into a string by concatenating it with "".
            DRSdk.setUserId(AppPreferences.loadUserId() + "");
            // The offer list is requested off the main thread. updateListView therefore does not
            // assume the UI thread and posts all its view work with runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    requestYouMiList();
                }
            }.start();
        }
    }

    private void requestExtra() {
        OffersManager.getInstance(mContext).setCustomUserId("" + AppPreferences.loadUserId());
        // 开启服务器回调模式（获取服务器积分）
        OffersManager.getInstance(mContext).setUsingServerCallBack(true);
        DiyOfferWallManager.getInstance(mContext).loadOfferWallAdList(6, 1, 10, new AppSummaryDataInterface() {
            @Override
            public void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList adList) {
                updateListView(adList);
            }

            @Override
            public void onLoadAppSumDataFailed() {
                System.out.println("失败");
            }

            @Override
            public void onLoadAppSumDataFailedWithErrorCode(int code) {
                System.out.println("error");
            }
        });
    }

    private void requestYouMiList() {
        // Both settings are applied before the load, so the list is requested for the current user
        // id with server callback mode on.
        OffersManager.getInstance(mContext).setCustomUserId("" + AppPreferences.loadUserId());
        // 开启服务器回调模式（获取服务器积分）
        OffersManager.getInstance(mContext).setUsingServerCallBack(true);
        DiyOfferWallManager.getInstance(mContext).loadOfferWallAdList(1, 1, 1000, new AppSummaryDataInterface() {
            // Results and failures both arrive through this interface. Failures are only printed
            // and leave rv_youmi as it was.
            @Override
            public void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList adList) {
                updateListView(adList);
            }

            @Override
            public void onLoadAppSumDataFailed() {
                System.out.println("失败");
            }

            @Override
            public void onLoadAppSumDataFailedWithErrorCode(int code) {
                System.out.println("error");
            }
        });
    }


    private void checkIsAllReady() {
        if (isDianRuReady && isYouMiReady) {
            AdBean adBean = new AdBean();
            adBean.setYouMiList(customObjectArrayList);
            adBean.setYouMiImages(iconUrlArray);
            adBean.setmList((ArrayList<GaoEBean.TableBean.ValidBean>) deephot);
            adapter = new GaoEAdapter(mContext, (ArrayList<GaoEBean.TableBean.ValidBean>) deephot);
            rv.setLayoutManager(new FullyLinearLayoutManager(mContext, FullyLinearLayoutManager.VERTICAL, false));
            rv.setNestedScrollingEnabled(false);
            rv.setAdapter(adapter);

            adapter.notifyDataSetChanged();
            rv.requestLayout();
        }
    }

    private GaoEAdapter adapter;

    /**
     * The view argument is not read. Each call replaces rv's contents with the newly parsed data.
     */
    public void getData(View view) {
        DRSdk.getData(8, mContext, new DRCallback() {
            @Override
            public void callback(String data) {

                //使用Gson解析json数据
                Gson gson = new Gson();
                // A null table from the parsed data leaves valid as null.
                GaoEBean gaoEBean = gson.fromJson(data, GaoEBean.class);
                // A null parse result returns early and leaves rv unchanged.
                if (gaoEBean == null) {
                    return;
                }
                List<GaoEBean.TableBean.ValidBean> valid = gaoEBean.getTable() != null ? gaoEBean.getTable().getValid() : null;
                GaoEBean.DeepBean deep = gaoEBean.getDeep();

                // deephot ends up holding deep entries first, then valid entries. For example, 3
                // deep plus 2 valid gives 5 rows. With no deep block it holds only the valid
                // entries.
                if (deep != null) {
                    deephot = deep.getDeephot();//怕是会空指针,这个数据可能为空

                    // A missing deephot list is replaced by an empty one so the valid entries can
                    // still be appended.
                    if (deephot == null) {
                        deephot = new ArrayList<>();
                    }

                    if (valid != null && !valid.isEmpty()) {
                        deephot.addAll(valid);//放在一起集合展示
                    }
                } else {
                    deephot = new ArrayList<>();
                    if (valid != null && !valid.isEmpty()) {
                        deephot.addAll(valid);//放在一起集合展示
                    }
                }

                // A new adapter is built from the freshly parsed list on each call, so repeated
                // calls replace rows rather than stacking them.
                adapter = new GaoEAdapter(mContext, (ArrayList<GaoEBean.TableBean.ValidBean>) deephot);
                rv.setLayoutManager(new FullyLinearLayoutManager(mContext, FullyLinearLayoutManager.VERTICAL, false));
                rv.setNestedScrollingEnabled(false);
                rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                rv.requestLayout();
            }
        });
    }

    /*
       * 有米
       * 刷新有米广告
       * */
    private void updateListView(AppSummaryObjectList adList) {
        // A null or empty result changes nothing, so an earlier list stays on screen.
        if (adList != null && !adList.isEmpty()) {
            customObjectArrayList = new ArrayList<CustomObject>();
            for (int k = 0; k < adList.size(); k++) {
                CustomObject customObject = new CustomObject();
                customObject.setAppSummaryObject(adList.get(k));
                // Only ads with a non-null extra task list are kept, so there can be fewer rows
                // than ads. For example, 5 ads of which 2 have extra tasks give 2 rows.
                if (customObject.getAppSummaryObject().getExtraTaskList() != null) {
                    customObject.setAppicon(null);
                    customObjectArrayList.add(customObject);
                }
            }

            // iconUrlArray runs parallel to customObjectArrayList: index j holds the icon URL of
            // the j-th kept ad.
            iconUrlArray = new String[customObjectArrayList.size()];
            for (int j = 0; j < customObjectArrayList.size(); j++) {
                iconUrlArray[j] = customObjectArrayList.get(j)
                        .getAppSummaryObject().getIconUrl();
            }
            // Views are touched only inside runOnUiThread. The runnable reads the two fields when
            // it runs, so if a later update replaces them first, that later data is what gets
            // shown.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String name = Thread.currentThread().getName();
                    System.out.println("当前线程" + name);
                    GaoEYouMiAdapter youMiAdapter = new GaoEYouMiAdapter(mContext, customObjectArrayList, iconUrlArray);
                    rv_youmi.setLayoutManager(new FullyLinearLayoutManager(mContext, FullyLinearLayoutManager.VERTICAL, false));
                    rv_youmi.setNestedScrollingEnabled(false);
                    rv_youmi.setAdapter(youMiAdapter);
                }
            });
        }
    }
}
