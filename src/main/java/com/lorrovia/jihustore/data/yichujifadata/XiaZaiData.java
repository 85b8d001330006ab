/*
 * Builds a four-column grid of downloadable apps and handles taps on its items. The constructor
 * registers the instance with EventBus, inflates the layout and requests the app list at once. A
 * successful reply is kept in xiaZaiDataBean, cached raw in shared preferences and shown through
 * XiaZaiAdapter. Taps arrive as TuiJainBean events in onclick, which starts a download, starts an
 * install or opens the detail screen. The per-package status strings that onclick stores are what
 * getDownlistBean later reads, and ondetory must be called to undo the EventBus registration.
 */
package com.lorrovia.jihustore.data.yichujifadata;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.userless.XiaZaiAdapter;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Service.InstallService;
import com.lorrovia.jihustore.Service.YiChuJiFaAppDownloadService;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.SystemUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.bean.QueryChannelApplicationListBean;
import com.lorrovia.jihustore.bean.TuiJainBean;
import com.lorrovia.jihustore.bean.XiaZaiBean;
import com.lorrovia.jihustore.data.DownLoadBean;
import com.lorrovia.jihustore.views.NoscrollRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaZaiData{
    private RecyclerView rv;
    private FrameLayout fl;
    private Activity mContext;
    public View rootView;
    private ImageView img_hotdian;
    private TextView hot_name;
    private DownloadManager dm;
    private RelativeLayout rl_lift;
    private XiaZaiBean xiazaibean;
    private QueryChannelApplicationListBean xiaZaiDataBean;
    private XiaZaiAdapter adapter;
    /**
     * EventBus keeps a reference to this instance until ondetory unregisters it, so each
     * construction needs a matching ondetory call.
     */
    public XiaZaiData(Activity activity, XiaZaiBean data) {
        EventBus.getDefault().register(this);
        this.mContext = activity;
        this.xiazaibean = data;
        initView();
    }

    private void initView() {
        rootView = UIUtils.inflate(R.layout.activity_test);
        fl = (FrameLayout) rootView.findViewById(R.id.fl);
        img_hotdian = (ImageView) rootView.findViewById(R.id.img_hotdian);
        hot_name = (TextView) rootView.findViewById(R.id.hot_name);
        rl_lift = (RelativeLayout) rootView.findViewById(R.id.rl_lift);
        // The RecyclerView is created in code and becomes fl's only child once the frame is
        // cleared. A span of 4 puts four items in each row.
        rv = new NoscrollRecyclerView(mContext);
        fl.removeAllViews();
        fl.addView(rv);
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        initData();
    }
    public void initData() {
        // The request asks for page 1 with up to 100 apps of appType 2 and identifies the device
        // by its IMEI. This class never asks for any later page.
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("device", SystemUtil.getIMEI(mContext));
        body.put("appType", "2");
        body.put("page", "1");
        body.put("size", "100");

        new SampleOkhttpUtilnetwork<QueryChannelApplicationListBean>(mContext).requestNetwork(xiazaibean.xiazaiUrl, body, mContext,
                QueryChannelApplicationListBean.class, new SampleOkhttpUtilnetwork.SampleCallback<QueryChannelApplicationListBean>() {
                    @Override
                    public void onSuccess(String url, String body, QueryChannelApplicationListBean queryChannelApplicationListBean) {
                        if(queryChannelApplicationListBean!=null) {
                            xiaZaiDataBean = queryChannelApplicationListBean;
                            // the list that NetworkConnectChangedReceiver resets when the network is lost
                            SharePreferenceUtils.putString(mContext, "XIAZAIURL", body);
                            // rl_lift is shown first and hidden again only when the list is empty,
                            // so a later successful load undoes the hiding done by isShowToast.
                            rl_lift.setVisibility(View.VISIBLE);
                            if (queryChannelApplicationListBean.getBody().getAppList().size() == 0) {
                                rl_lift.setVisibility(View.GONE);
                            }
                            adapter = new XiaZaiAdapter(mContext, queryChannelApplicationListBean);
                            rv.setAdapter(adapter);
                        }
                    }

                    @Override
                    public boolean isShowToast(String s) {
                        // Whenever this callback fires, rl_lift is hidden; the grid's adapter is
                        // left as it was.
                        rl_lift.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onErro(String apicode, Call call, Response response, Exception e) {
                        return true;
                    }
                });
    }
    public void ondetory(){
        EventBus .getDefault().unregister(this);
    }
    /**
     * Runs on the main thread because it reads and changes the tapped item's views. The item's
     * status text picks the action: 下载 (download) starts a download, 下载中 (downloading) is ignored
     * and 安装 (install) starts an install. Any other text does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onclick(TuiJainBean tuiJainBean){
        switch (tuiJainBean.xiazainame){
            case "rl_download":
                TextView tv_status= (TextView)tuiJainBean.view.findViewById(R.id.tv_status);
                if(tv_status.getText().toString().equals("下载")){
                    tv_status.setText("下载中");
                    // The status is stored under the package name, which is the key
                    // getDownlistBean reads. The in-memory xiazaistate is set as well, so both
                    // copies say 下载中 before the service starts.
                    SharePreferenceUtils.putString(mContext,tuiJainBean.xiazaiDataBean.getBody().getAppList().get(tuiJainBean.position).getPackageName(),"下载中");
                    tuiJainBean.xiazaiDataBean.getBody().getAppList().get(tuiJainBean.position).xiazaistate="下载中";

                    DownLoadBean downLoadBean=new DownLoadBean();
                    downLoadBean.packagename=tuiJainBean.xiazaiDataBean.getBody().getAppList().get(tuiJainBean.position).getPackageName();
                    downLoadBean.position=tuiJainBean.position;
                    downLoadBean.url=tuiJainBean.xiazaiDataBean.getBody().getAppList().get(tuiJainBean.position).getDownloadUrl();
                    downLoadBean.name=tuiJainBean.xiazaiDataBean.getBody().getAppList().get(tuiJainBean.position).getAppName();
                    mContext.startService(new Intent(mContext,YiChuJiFaAppDownloadService.class).putExtra("app",downLoadBean));
                }else if((tv_status.getText().toString().equals("下载中"))){
                }else if((tv_status.getText().toString().equals("安装"))){
                    //安装
                    Intent intentInstall = new Intent(mContext, InstallService.class);
                    DownLoadBean downLoadBean=new DownLoadBean();
                    downLoadBean.name=tuiJainBean.xiazaiDataBean.getBody().getAppList().get(tuiJainBean.position).getAppName();
                    downLoadBean.packagename=tuiJainBean.xiazaiDataBean.getBody().getAppList().get(tuiJainBean.position).getPackageName();
                    downLoadBean.position=tuiJainBean.position;
                    intentInstall.putExtra("AppModel",downLoadBean);
                    mContext.startService(intentInstall);

                    // The APK path is the save folder plus the app name, e.g. "/sdcard/app/" and
                    // "Foo" give "/sdcard/app/Foo.apk". The installer opens only if that file sits
                    // directly in the save folder.
                    File apkFile = new File(Ap.imgSavePath + tuiJainBean.xiazaiDataBean.getBody().getAppList().get(tuiJainBean.position).getAppName() + ".apk");
                    if (isInSaveFolder(apkFile, Ap.imgSavePath)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//意图标记
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        mContext.startActivity(intent);
                    }
                }
                break;
            case "rl_look":
                Intent intent_look=new Intent(mContext, XiaZaiDetailedActivity.class);
                // Every extra except position is sent as a string, and the +"" turns a null value
                // into the text "null".
                intent_look.putExtra("Tapp_ID",tuiJainBean.xiazaiDataBean.getBody().getAppList().get(tuiJainBean.position).getAppId()+"");
                intent_look.putExtra("position", tuiJainBean.position);
                intent_look.putExtra("packagename",tuiJainBean.xiazaiDataBean.getBody().getAppList().get(tuiJainBean.position).getPackageName() + "");
                intent_look.putExtra("appname",tuiJainBean.xiazaiDataBean.getBody().getAppList().get(tuiJainBean.position).getAppName() + "");
                intent_look.putExtra("IsDown",tuiJainBean.xiazaiDataBean.getBody().getAppList().get(tuiJainBean.position).getIsDownload() + "");
                mContext.startActivity(intent_look);
                break;
        }
    }
    /**
     * Both paths are made canonical, which removes ".." and follows symbolic links, and the file's
     * parent must equal the folder. Adding "x" turns the prefix into a child name: "/data/apk/"
     * becomes "/data/apk/x", whose parent is "/data/apk". An app name of "../Foo" gives
     * "/data/apk/../Foo.apk", whose parent is "/data", so the check fails. An IOException also
     * yields false.
     */
    private static boolean isInSaveFolder(File file, String prefix) {
        try {
            File base = new File(prefix + "x").getCanonicalFile().getParentFile();
            File parent = file.getCanonicalFile().getParentFile();
            return base != null && base.equals(parent);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * This forwards to the adapter; before the first successful load there is no adapter, so the
     * call does nothing.
     */
    public void unregestEvent(){
        if(adapter!=null){
            adapter.unregestEvent();
        }
    }
    /**
     * Builds a new list on each call. An app is included only if its stored status is neither
     * empty nor 下载. Before the first successful load the list is empty.
     */
    public ArrayList<DownLoadBean> getDownlistBean(){
        ArrayList<DownLoadBean> downlodeList=new ArrayList<DownLoadBean>();
        if(xiaZaiDataBean==null){
            return downlodeList;
        }
        // xiaZaiDataBean is the list that initData loaded.
        for(int i=0;i<xiaZaiDataBean.getBody().getAppList().size();i++){
            if(SharePreferenceUtils.getString(mContext,xiaZaiDataBean.getBody().getAppList().get(i).getPackageName(),"")!=null&&
                    !SharePreferenceUtils.getString(mContext,xiaZaiDataBean.getBody().getAppList().get(i).getPackageName(),"").equals("")&&
                    !SharePreferenceUtils.getString(mContext,xiaZaiDataBean.getBody().getAppList().get(i).getPackageName(),"")
                            .equals("下载")){
                DownLoadBean downLoadBean=new DownLoadBean();
                downLoadBean.packagename=xiaZaiDataBean.getBody().getAppList().get(i).getPackageName();
                downLoadBean.name=xiaZaiDataBean.getBody().getAppList().get(i).getAppName();
                // url holds the app logo here, not the download link. wealth is the parsed price,
                // and a price that is not a plain integer makes parseInt throw
                // NumberFormatException.
                downLoadBean.url=xiaZaiDataBean.getBody().getAppList().get(i).getAppLogo();
                downLoadBean.wealth=Integer.parseInt(xiaZaiDataBean.getBody().getAppList().get(i).getPrice());
                downLoadBean.state=SharePreferenceUtils.getString(mContext,xiaZaiDataBean.getBody().getAppList().get(i).getPackageName(),"");
                downlodeList.add(downLoadBean);
            }
        }
        return downlodeList;
    }
    /**
     * Asks the adapter to run reflush; nothing happens until a list has loaded.
     */
    public void noTifacation(){
        if(adapter!=null){
            adapter.reflush();
        }
    }
}
