/*
 * Builds a screen from self-contained sections that each expose a rootView: a TitleData section
 * placed in rl_title and, in ll_content, a XiaZaiData section followed by a GaoEData section.
 * onCreate sets the layout and tuiJianUrl, then runs initRootView, initTitleData and initData in
 * that order. That order matters because the later steps add views into containers that
 * initRootView finds, and the XiaZaiData bean needs tuiJianUrl. Sections are created lazily behind
 * null checks, and shortLayout can rearrange ll_content from a channel list. onDestroy and
 * onActivityResult forward to xiaZaiData.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrovia.jihustore.Activity.utilactivity.BaseNetWorkActivity;
import com.lorrovia.jihustore.Ad.HongDaRequestTypeAdapter;
import com.lorrovia.jihustore.Ad.HongDaResponseTypeAdapter;
import com.lorrovia.jihustore.Ad.VlionResponseTypeAdapter;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.LocationUtils;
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

public class NewYichuJifaActivity extends BaseNetWorkActivity {

    private FrameLayout rl_title;// 首页标题

    private String tuiJianUrl;


    private XiaZaiData xiaZaiData;// 首页下载对象


    // 高E联盟数据
    private GaoEData gaoEData;

    private AppBannerData appBannerData;
    private String paixu;

    private String TAG = NewYichuJifaActivity.class.getName();
    private LinearLayout ll_content;

    private ArrayList<String> clickFollowURL;
    private ArrayList<String> showFollowURL;
    private AppChannelBean appChannelBean;
    private String waiip;
    private FrameLayout fl_gongneng;
    private TitleData titleData;
    private HotData hotData;

    /**
     * Three separate Gson instances, each registering one type adapter, so HongDaRequest,
     * HongDaResponseBean and VlionResponseBean must each go through the instance that knows its
     * adapter.
     */
    final GsonBuilder gsonBuilder = new GsonBuilder()
            .registerTypeAdapter(HongDaRequest.class, new HongDaRequestTypeAdapter());
    final Gson  gson  = gsonBuilder.create();

    final GsonBuilder gsonBuilder1 = new GsonBuilder()
            .registerTypeAdapter(HongDaResponseBean.class, new HongDaResponseTypeAdapter());
    final Gson   gson1 = gsonBuilder1.create();

    final GsonBuilder gsonBuilder2 = new GsonBuilder()
            .registerTypeAdapter(VlionResponseBean.class, new VlionResponseTypeAdapter());
    final Gson   gson2 = gsonBuilder2.create();

    private ImgData imgData;
    private ImgTopData imgTopData;
    private HongDaAdBean info;
    private XiaZaiData xiaFenLeiZaiData;

    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_newyichujifa);
        // Set before initData, which copies it into the XiaZaiBean.
        tuiJianUrl = getString(R.string.datiServiceUrl) + "queryChannelApplicationList.do";

        initRootView();
        initTitleData();
        initData();

    }

    private void initData() {

        XiaZaiBean xiaZaiBean = new XiaZaiBean();
        xiaZaiBean.xiazaiUrl = tuiJianUrl;
        // Creating xiaZaiData clears ll_content, so this must come before initGaoEData, or the
        // GaoEData view would be removed.
        initXiaZaiData(xiaZaiBean);
        initGaoEData();
    }

    private void initImgTopData() {
        if(imgTopData==null){
            imgTopData=new ImgTopData(this);
        }

    }

    /**
     * The section is built once, from a new empty XiaZaiBean: the parameter is reassigned before
     * use, so its name, count and URL are not passed to XiaZaiData.
     */
    private void initFenLeiXiaZaiData(XiaZaiBean xiaZaiBean) {
        if(xiaFenLeiZaiData==null){
            xiaZaiBean = new XiaZaiBean();
            xiaFenLeiZaiData=new XiaZaiData(this,xiaZaiBean);
        }

    }

    private void initGaoEData() {
        if(gaoEData==null){
            gaoEData=new GaoEData(this);
            // The view is added only on first creation; shortLayout adds gaoEData.rootView itself
            // for id 4.
            ll_content.addView(gaoEData.rootView);
        }

    }

    /**
     * Only the first call builds the section and clears ll_content; later calls change nothing,
     * whatever bean they pass.
     */
    private void initXiaZaiData(XiaZaiBean xiazaibean) {
        if(xiaZaiData==null){
            xiaZaiData=new XiaZaiData(this, xiazaibean);

            ll_content.removeAllViews();
            ll_content.addView(xiaZaiData.rootView);
        }
    }

    private void initTitleData() {
        if(titleData==null){
            titleData=new TitleData(this);
        }
        // Unlike the other init methods, this adds the view on every call, not only when the
        // section is created.
        rl_title.addView(titleData.rootView);
    }

    private void initRootView() {
        rl_title = (FrameLayout) findViewById(R.id.rl_title);

        fl_gongneng = (FrameLayout) findViewById(R.id.fl_gongneng);

        ll_content = (LinearLayout) findViewById(R.id.ll_content);
    }


    /**
     * Walks the channel list in order and appends one section per entry by id: 1 xiaZaiData, 2
     * xiaFenLeiZaiData, 3 hotData (given the channel name and max count), 4 gaoEData; other ids
     * are skipped. The entry at index 1 only appends the existing view for ids 1 and 2, while
     * other indexes build or configure it first. For example, ids [3, 1] initialise hotData at
     * index 0 and then just append xiaZaiData at index 1.
     */
    private void shortLayout(AppChannelBean appChannelBean) {
        for(int j=0;j<appChannelBean.getBody().size();j++){
            if(j!=1){
                switch(appChannelBean.getBody().get(j).getId()){
                    case 1:
                        XiaZaiBean xiaZaiBean = new XiaZaiBean();
                        xiaZaiBean.xiazaiUrl = tuiJianUrl;
                        xiaZaiBean.name = appChannelBean.getBody().get(j).getChannellName();
                        xiaZaiBean.count = appChannelBean.getBody().get(j).getMaxCount();
                        xiaZaiBean.appChannelBean = appChannelBean;
                        initXiaZaiData(xiaZaiBean);
                        ll_content.addView(xiaZaiData.rootView);

                        break;
                    case 2:
                        XiaZaiBean fenLeiXiaZaiBean=new XiaZaiBean();
                        fenLeiXiaZaiBean.appChannelBean=appChannelBean;
                        fenLeiXiaZaiBean.name = appChannelBean.getBody().get(j).getChannellName();
                        fenLeiXiaZaiBean.count = appChannelBean.getBody().get(j).getMaxCount();
                        fenLeiXiaZaiBean.xiazaiUrl=tuiJianUrl;
                        initFenLeiXiaZaiData(fenLeiXiaZaiBean);
                        ll_content.addView(xiaFenLeiZaiData.rootView);
                        break;
                    case 3:
                        hotData.initData(appChannelBean.getBody().get(j).getChannellName(), appChannelBean.getBody().get(j).getMaxCount());
                        ll_content.addView(hotData.rootView);
                        break;
                    case 4:
                        ll_content.addView(gaoEData.rootView);
                        break;
                }
            }else{
                switch(appChannelBean.getBody().get(j).getId()){
                    case 1:
                        ll_content.addView(xiaZaiData.rootView);

                        break;
                    case 2:
                        ll_content.addView(xiaFenLeiZaiData.rootView);
                        break;
                    case 3:
                        hotData.initData(appChannelBean.getBody().get(j).getChannellName(), appChannelBean.getBody().get(j).getMaxCount());
                        ll_content.addView(hotData.rootView);
                        break;
                    case 4:
                        ll_content.addView(gaoEData.rootView);
                        break;

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases xiaZaiData and its event registration, then removes the location listener
        // before super.onDestroy.
        if(xiaZaiData!=null){
            xiaZaiData.ondetory();
            xiaZaiData.unregestEvent();
        }

        if(xiaZaiData!=null){
            xiaZaiData.ondetory();
        }
        LocationUtils.getInstance(this).removeLocationUpdatesListener();
        super.onDestroy();

    }

    /**
     * Relies on xiaZaiData, which initData creates during onCreate.
     */
    public ArrayList<DownLoadBean> getTitleList(){
        return xiaZaiData.getDownlistBean();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled, and it goes to xiaZaiData; other results stop at super.
        if(requestCode==0){
            xiaZaiData.noTifacation();
            return;
        }
    }
}
