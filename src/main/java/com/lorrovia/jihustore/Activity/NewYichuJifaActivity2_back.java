/*
 * Builds a page whose sections are stacked in the order given by a JSON channel list. onCreate
 * takes that JSON from the "paixu" extra, or from the "queryAppChannelCache" preference when the
 * extra is absent, and only shows a toast when neither exists. With JSON present it looks up the
 * containers, creates the title, hot, image and high-value helpers, then initPaixu parses the list
 * and shortLayout appends section views to ll_content. The two download sections are created
 * inside shortLayout, so getTitleList, onActivityResult and onDestroy work on them only after an
 * entry with id 1 or 2 was laid out.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrovia.jihustore.Ad.HongDaRequestTypeAdapter;
import com.lorrovia.jihustore.Ad.HongDaResponseTypeAdapter;
import com.lorrovia.jihustore.Ad.VlionResponseTypeAdapter;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.LocationUtils;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.bean.AppChannelBean;
import com.lorrovia.jihustore.bean.HongDaAdBean;
import com.lorrovia.jihustore.bean.HongDaRequest;
import com.lorrovia.jihustore.bean.HongDaResponseBean;
import com.lorrovia.jihustore.bean.VlionResponseBean;
import com.lorrovia.jihustore.bean.XiaZaiBean;
import com.lorrovia.jihustore.data.DownLoadBean;
import com.lorrovia.jihustore.data.yichujifadata.AppBannerData;
import com.lorrovia.jihustore.data.yichujifadata.GaoEData;
import com.lorrovia.jihustore.data.yichujifadata.HotData;
import com.lorrovia.jihustore.data.yichujifadata.ImgData;
import com.lorrovia.jihustore.data.yichujifadata.ImgTopData;
import com.lorrovia.jihustore.data.yichujifadata.TitleData;
import com.lorrovia.jihustore.data.yichujifadata.XiaZaiData;

import java.util.ArrayList;

public class NewYichuJifaActivity2_back extends BaseActivity {

    private FrameLayout rl_title;
    private TitleData titleData;
    private FrameLayout fl_gongneng;
    private LinearLayout ll_content;
    private FrameLayout fl_content;
    private XiaZaiData xiaZaiData;
    private ImgTopData imgTopData;
    private ImgData imgData;
    private HotData hotData;
    private GaoEData gaoEData;
    private String TAG = NewYichuJifaActivity2_back.class.getName();
    private String paixu;
    private AppBannerData appBannerData;
    private XiaZaiData xiaFenLeiZaiData;
    private AppChannelBean appChannelBean;

    /**
     * Each builder registers one custom type adapter, so gson handles HongDaRequest, gson1
     * HongDaResponseBean and gson2 VlionResponseBean through those adapters rather than by
     * reflection.
     */
    final GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(HongDaRequest.class,new HongDaRequestTypeAdapter());
    final Gson gson = gsonBuilder.create();

    final GsonBuilder gsonBuilder1 = new GsonBuilder().registerTypeAdapter(HongDaResponseBean.class, new HongDaResponseTypeAdapter());
    final Gson gson1 = gsonBuilder1.create();

    final GsonBuilder gsonBuilder2 = new GsonBuilder().registerTypeAdapter(VlionResponseBean.class, new VlionResponseTypeAdapter());
    final Gson gson2 = gsonBuilder2.create();
    private String tuiJianUrl;
    private String waiip;

    private HongDaAdBean info;
    private ArrayList<String> clickFollowURL;
    private ArrayList<String> showFollowURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newyichujifa);
        // Ends with "?" and is handed as xiazaiUrl to both download sections built in shortLayout.
        tuiJianUrl=getString(R.string.jihustoreServiceUrl)+"queryCampaignInfo.do?";

        String paixu= getIntent().getStringExtra("paixu");

        // An extra passed by the caller takes precedence over the cached JSON.
        if(paixu!=null){
            this.paixu=paixu;
        }else{
            //没有传入时从缓存取展示到页面上的整体布局
           this.paixu= SharePreferenceUtils.getString(UIUtils.getContext(),"queryAppChannelCache",null);

        }
        // Order matters: initRootView must run before initTitleData, which adds into rl_title, and
        // initPaixu must run last because shortLayout attaches the hotData and gaoEData views
        // created by the steps before it.
        if(this.paixu!=null) {
            initRootView();
            initTitleData();
            initHotChannel();
            initImgTopData();
            initImgData();
            initGaoEData();
            initPaixu();
        }else{
            UIUtils.showToast("网络加载有问题请重试!");
        }
    }

    private void initImgTopData() {
        if(imgTopData==null){
            imgTopData=new ImgTopData(this);
        }
    }

    /**
     * Creates the category download section only on the first call; a later bean is ignored, so
     * its name and count come from the first id-2 entry.
     */
    private void initFenLeiXiaZaiData(XiaZaiBean xiaZaiBean) {
        if (xiaFenLeiZaiData == null) {
            xiaFenLeiZaiData = new XiaZaiData(this, xiaZaiBean);
        }
    }

    private void initPaixu() {
        Gson gson = new Gson();
        // A plain Gson parses paixu into a local bean; layout happens only when the code is "0"
        // and the body has at least one entry, otherwise ll_content stays empty.
        AppChannelBean appChannelBean = gson.fromJson(paixu, AppChannelBean.class);
        if (appChannelBean != null && appChannelBean.getCode().equals("0") && appChannelBean.getBody().size()>0) {
            //网络返回数据为0才执行下面操作
            shortLayout(appChannelBean);
        }
    }

    private void initGaoEData() {
        if (gaoEData == null) {
            gaoEData = new GaoEData(this);
        }
    }

    private void initImgData() {
        if (imgData == null) {
            imgData = new ImgData(this);
        }
    }

    private void initHotChannel() {
        if (hotData == null) {
            hotData = new HotData(this);
        }
    }

    private void initXiaZaiData(XiaZaiBean xiazaibean) {
        if (xiaZaiData == null) {
            xiaZaiData = new XiaZaiData(this,xiazaibean);
        }
    }

    private void initTitleData() {
        if (titleData == null) {
            titleData = new TitleData(this);
        }
        // Adds the title view into rl_title on each call; onCreate calls this once.
        rl_title.addView(titleData.rootView);
    }

    private void initRootView() {
        rl_title = (FrameLayout) findViewById(R.id.rl_title);
        fl_gongneng = (FrameLayout) findViewById(R.id.fl_gongneng);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);

    }


    @Override
    protected void onDestroy() {
        // Releases the download sections and their event registrations before the activity is
        // destroyed.
        if(xiaZaiData!=null){
            xiaZaiData.ondetory();
          xiaZaiData.unregestEvent();
        }
        if(xiaFenLeiZaiData!=null){
            xiaFenLeiZaiData.ondetory();
            xiaFenLeiZaiData.unregestEvent();
        }
        // Detaches the location updates listener from the LocationUtils instance obtained for this
        // activity.
        LocationUtils.getInstance(NewYichuJifaActivity2_back.this).removeLocationUpdatesListener();
        super.onDestroy();

    }




    /**
     * 获取排序，进行组装
     */
    private void shortLayout(AppChannelBean appChannelBean) {
        // Walks the channel entries in server order; each id picks which section view is appended
        // to ll_content, once: an id listed again adds nothing.
        for (int i = 0; i < appChannelBean.getBody().size(); i++) {

            //这里是从第二条

            if(i==1 && appChannelBean.getBody().get(i).getId()>2){
                // At index 1, ids 3 and 4 are handled here; ids 1 and 2 go to the branch below,
                // which builds their views.
                switch (appChannelBean.getBody().get(i).getId()) {
                    case 1:
                        ll_content.addView(xiaZaiData.rootView);
                        break;
                    case 2:
                        ll_content.addView(xiaFenLeiZaiData.rootView);
                        break;
                    case 3:
                        //全网热门
                        hotData.initData(appChannelBean.getBody().get(i).getChannellName(),appChannelBean.getBody().get(i).getMaxCount());
                        // initData runs for every id-3 entry even when the view is already
                        // attached; only the addView is skipped.
                        if (hotData.rootView.getParent() == null) ll_content.addView(hotData.rootView);
                        break;
                    case 4:
                        //高额
                        if (gaoEData.rootView.getParent() == null) ll_content.addView(gaoEData.rootView);
                        break;
                }
            }else{
                // Every index except 1, and index 1 with id 1 or 2, lands here. Example: ids [3,
                // 1, 4] give hot at index 0, the download section at index 1 (id 1 is not above
                // 2), then high-value, in that order.
                switch (appChannelBean.getBody().get(i).getId()) {
                    case 1:
                        // The bean carries the entry's name and max count plus the whole channel
                        // list and the service URL into the download section.
                        XiaZaiBean xiaZaiBean=new XiaZaiBean();
                        xiaZaiBean.xiazaiUrl=tuiJianUrl;
                        xiaZaiBean.name=appChannelBean.getBody().get(i).getChannellName();
                        xiaZaiBean.count=appChannelBean.getBody().get(i).getMaxCount();
                        xiaZaiBean.appChannelBean=appChannelBean;
                        initXiaZaiData(xiaZaiBean);
                        // The parent check keeps a repeated id from adding an already attached
                        // view, which Android rejects with an IllegalStateException.
                        if (xiaZaiData.rootView.getParent() == null) ll_content.addView(xiaZaiData.rootView);
                        break;
                    case 2:
                        XiaZaiBean fenLeiXiaZaiBean=new XiaZaiBean();
                        fenLeiXiaZaiBean.appChannelBean=appChannelBean;
                        fenLeiXiaZaiBean.name=appChannelBean.getBody().get(i).getChannellName();
                        fenLeiXiaZaiBean.count=appChannelBean.getBody().get(i).getMaxCount();
                        fenLeiXiaZaiBean.xiazaiUrl=tuiJianUrl;
                        initFenLeiXiaZaiData(fenLeiXiaZaiBean);
                        if (xiaFenLeiZaiData.rootView.getParent() == null) ll_content.addView(xiaFenLeiZaiData.rootView);
                        break;
                    case 3:
                        //全网热门
                        hotData.initData(appChannelBean.getBody().get(i).getChannellName(),appChannelBean.getBody().get(i).getMaxCount());
                        if (hotData.rootView.getParent() == null) ll_content.addView(hotData.rootView);
                        break;
                    case 4:
                        //高额
                        if (gaoEData.rootView.getParent() == null) ll_content.addView(gaoEData.rootView);
                        break;
                }
            }
                        }
    }


    /**
     * Returns the download list of the id-1 section, so an id-1 entry must have been laid out
     * first.
     */
    public ArrayList<DownLoadBean> getTitleList() {
        return xiaZaiData.getDownlistBean();
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 0 is passed to the id-1 download section through noTifacation;
        // other request codes are ignored.
        if(requestCode==0){
            xiaZaiData.noTifacation();
        }

    }

}
