/*
 * Shows the detail page of one task app. onCreate requires an AppSummaryObject in the "ad" extra
 * (otherwise it finishes) plus a "detailBean" extra carrying the ad id. It shows half of
 * "totalPoints" as the reward, registers for points notifications and asks DiyOfferWallManager for
 * details. On success, updateView stores the AppDetailObject and builds mTaskDescList from the
 * main task and any extra tasks. Then, on the shared handler, it fills the title, description, up
 * to three screenshots and the task list, whose finish callback shows the alert with the reward in
 * red. onResume relabels the button when the package is installed, and jumpAd chooses its action
 * from that label.
 */
package com.lorrovia.jihustore.Activity.baojia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.baojia.bean.TasksBean;
import com.lorrovia.jihustore.PBModel.GaoEBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.adapter.oftenquestion.TasksAdapter;
import com.lorrovia.jihustore.adapter.oftenquestion.TastAdapter2;
import com.lorrovia.jihustore.adapter.oftenquestion.YouMiTaskAdapter;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.bean.TaskDescObject;
import com.lzy.okserver.download.DownloadManager;

import ddd.eee.fff.os.PointsChangeNotify;
import ddd.eee.fff.os.PointsManager;
import ddd.eee.fff.os.df.AppDetailDataInterface;
import ddd.eee.fff.os.df.AppDetailObject;
import ddd.eee.fff.os.df.AppExtraTaskObject;
import ddd.eee.fff.os.df.AppExtraTaskObjectList;
import ddd.eee.fff.os.df.AppSummaryObject;
import ddd.eee.fff.os.df.DiyOfferWallManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YouMiGaoEDetailActivity extends BaseActivity implements View.OnClickListener,PointsChangeNotify {

    private ImageView iv_back;
    private TextView tv_wealth_detail;
    //	详细描述
    private TextView tv_desc_detail;
    //	应用名
    private TextView tv_title;
    private ListView rv;
    //	截图
    private ImageView iv1, iv2, iv3;
    //	下载
    private TextView tv_download;
    //	结束一轮任务/确定按钮
    private TextView tv_confirm;
    private TextView tv_content;
    //	一轮任务结束时的阴影
    private View view_shadow, task_finish_alert;
    private ScrollView sv;
    /**
     * Set in onCreate before anything else runs; onResume and requestDetailData both read it.
     */
    public AppSummaryObject appSumObject;
    //	阴影修饰
    private View view_cover;

    private Gson gson;
    private DownloadManager downloadManager;
    /**
     * Static, so every instance of this activity shares it; it is created without a Looper
     * argument and therefore binds to the looper of the thread that initialised the class.
     */
    private static final Handler handler = new Handler();
    private int downloadId;
    private Runnable runnable;
    /**
     * From the "detailBean" extra; supplies the ad id, the title used in the alert text and in the
     * install file name, and receives the detail URL once loading succeeds.
     */
    private GaoEBean.TableBean.ValidBean detailBean;
    /**
     * 广告ID
     */
    private String adid;
    /**
     * 详情对象
     */
    private AppDetailObject appDetailObject;
    /**App子任务*/
    private ArrayList<TaskDescObject> mTaskDescList;
    private TastAdapter2 adapter2;
    private TasksAdapter tasksAdapter;
    /**
     * Set only by parseData; startDownload reads its status, so parseData has to have run first.
     */
    private TasksBean tasksBean;
    private YouMiTaskAdapter youMiTaskAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gao_edetail);

        //获取广告数据
        Serializable obj = getIntent().getSerializableExtra("ad");
        // Without an AppSummaryObject there is nothing to request, so the activity finishes and
        // returns before binding views or registering for notifications.
        if(obj!=null&&(obj instanceof AppSummaryObject)){
            appSumObject = (AppSummaryObject)obj;
        }else{
            finish();
            return ;
        }


        task_finish_alert = findViewById(R.id.task_finish_alert);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_wealth_detail = (TextView) findViewById(R.id.tv_wealth_detail);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc_detail = (TextView) findViewById(R.id.tv_desc_detail);
        rv = (ListView) findViewById(R.id.rv);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        tv_download = (TextView) findViewById(R.id.tv_download);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        tv_content = (TextView) findViewById(R.id.tv_content);
        view_shadow = findViewById(R.id.view_shadow);
        sv = (ScrollView) findViewById(R.id.sv);
        view_cover = findViewById(R.id.view_cover);
        // Defaults to 0 when the extra is missing.
        int totalPoints = getIntent().getIntExtra("totalPoints",0);

        // The cast truncates: 7 points give 3.5 and show 3, and 0 gives 0.
        int wealth = (int)(totalPoints*0.5);
        tv_wealth_detail.setText(wealth+"财富");
        detailBean = (GaoEBean.TableBean.ValidBean) getIntent().getSerializableExtra("detailBean");
        // detailBean is required here, since getAdid is called on it without a check.
        adid = detailBean.getAdid();

        //积分通知
        PointsManager.getInstance(this).registerNotify(this);


        // Issued after the views are bound, because the callbacks write into them.
        requestDetailData();   //获取主数据

    }

    /**
     * Maps the ad status 2 or 4 to 2, status 1 to 1, and anything else to 0; for example, 4
     * becomes 2. The main task goes first with its steps and points, and extra tasks follow in
     * list order with their own status passed through unmapped.
     */
    private void generateDestList() {
        int iStatus =0;
        if(mTaskDescList == null) {
            mTaskDescList = new ArrayList<TaskDescObject>();
        }
        if (appDetailObject.getAdTaskStatus() == 2 || appDetailObject.getAdTaskStatus() == 4) {
            iStatus = 2;
        } else if(appDetailObject.getAdTaskStatus() == 1) {
            iStatus = 1;
        }
        TaskDescObject normalTask = new TaskDescObject(iStatus, appDetailObject.getTaskSteps(), appDetailObject.getPoints());
        mTaskDescList.add(normalTask);
        AppExtraTaskObjectList extraTastkList = appDetailObject.getExtraTaskList();
        if(extraTastkList != null && extraTastkList.size() > 0) {
            for(int i = 0; i < extraTastkList.size(); i++) {
                AppExtraTaskObject extraTaskObject = extraTastkList.get(i);
                TaskDescObject temp = new TaskDescObject(extraTaskObject.getStatus(), extraTaskObject.getAdText(), extraTaskObject.getPoints());
                mTaskDescList.add(temp);
            }
        }
    }




    /**
     * A null detailData does nothing, leaving the cover in place. The list is built at once, while
     * the view work is posted to the static handler to run after the current message.
     */
    private void updateView(AppDetailObject detailData) {
        if (detailData != null) {
            appDetailObject = detailData;
            generateDestList();

            //任务先执行
            handler.post(new Runnable() {
                @Override
                public void run() {

                    tv_title.setText(appDetailObject.getAppName());
                    tv_desc_detail.setText(appDetailObject.getDescription());
                    String[] screenShotUrls = appDetailObject.getScreenShotUrls();
                    // The whole array is walked, but only indices 0 to 2 have image views.
                    // Example: 5 URLs fill iv1 to iv3 and the last two are passed over; with 2
                    // URLs, iv3 is left untouched.
                    for (int i = 0; i < screenShotUrls.length; i++) {
                        switch (i) {
                            case 0:
                                Glide.with(YouMiGaoEDetailActivity.this).load(screenShotUrls[i]).into(iv1);
                                break;
                            case 1:
                                Glide.with(YouMiGaoEDetailActivity.this).load(screenShotUrls[i]).into(iv2);

                                break;
                            case 2:
                                Glide.with(YouMiGaoEDetailActivity.this).load(screenShotUrls[i]).into(iv3);

                                break;
                            default:
                                break;
                        }
                    }
                    //显示ListView
                    updateListView(mTaskDescList);

                }
            });

            // urls gets one slot more than the screenshot count, with the icon in slot 0; for 3
            // screenshots its length is 4, and slots 1 to 3 stay null here.
            int ssUrlsLength = appDetailObject.getScreenShotUrls().length;
            String[] urls = new String[ssUrlsLength + 1];
            urls[0] = appDetailObject.getIconUrl();
        }
    }


    /**
     * A non-empty list gets a fresh YouMiTaskAdapter on every call, with the ad id set before it
     * is attached. A null or empty list only hides rv, so view_cover stays visible in that case.
     */
    private void updateListView(List<TaskDescObject> list){
        if(list!=null&&!list.isEmpty()){
            rv.setVisibility(View.VISIBLE);
            youMiTaskAdapter = new YouMiTaskAdapter(YouMiGaoEDetailActivity.this, list);

            youMiTaskAdapter.setOnTaskFinishListener(new YouMiTaskAdapter.OnTaskFinishListener() {
                @Override
                public void onTaskFinish(String taskPoint) {
                    task_finish_alert.setVisibility(View.VISIBLE);

                    // The text ends with taskPoint followed by a three-character suffix, which the
                    // span offsets rely on.
                    String mStr = "完成" + detailBean.getTitle() + "部分任务，获取" + taskPoint + "财富值";
                    SpannableString mSpannableString = new SpannableString(mStr);
                    ForegroundColorSpan mForegroundColorSpan =
                            new ForegroundColorSpan(Color.parseColor("#EE0D14"));
                    // The span covers exactly taskPoint: for "50" the string ends with those two
                    // digits plus the suffix, so start = length − 2 − 3 and end = length − 3.
                    mSpannableString.setSpan(mForegroundColorSpan, mStr.length() - taskPoint.length() - 3,
                            mSpannableString.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_content.setText(mSpannableString);
                }
            });

            youMiTaskAdapter.setAdId(adid);

            rv.setAdapter(youMiTaskAdapter);

            // Posting to sv places the scroll in a later message on the UI queue instead of
            // running it in the middle of the adapter swap.
            sv.post(new Runnable() {
                @Override
                public void run() {
                    sv.fullScroll(ScrollView.FOCUS_UP);

                    // view_cover is hidden 500 ms after the scroll, through the static handler.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view_cover.setVisibility(View.GONE);
                        }
                    }, 500);

                }
            });

        }
        else{
            rv.setVisibility(View.GONE);
        }

    }

    /**
     * The Gson instance is created on first use and reused. tasksBean is replaced on every call,
     * even when the step list is empty.
     */
    private void parseData(String data) {//解析列表滑动的数据

        if (gson == null) {
            gson = new Gson();
        }

        tasksBean = gson.fromJson(data, TasksBean.class);

        List<TasksBean.StepBean> stepBeans = tasksBean.getStep();

        if (stepBeans != null && !stepBeans.isEmpty()) {

            // The first non-empty parse creates TastAdapter2 and sets it on rv, replacing any
            // adapter already there; setDetailBean and setTasksBean are called only at that point.
            if (adapter2 == null) {
                adapter2 = new TastAdapter2(YouMiGaoEDetailActivity.this, stepBeans);
                adapter2.setDetailBean(detailBean);
                adapter2.setTasksBean(tasksBean);

                rv.setAdapter(adapter2);
                adapter2.notifyDataSetChanged();
                rv.requestLayout();
            } else {
                // Later parses refill the adapter's own list in place, so the same adapter and
                // list object are kept.
                List<TasksBean.StepBean> mList = adapter2.getmList();
                mList.clear();
                mList.addAll(stepBeans);

                adapter2.notifyDataSetChanged();
            }
        }

    }

    private void startInstall() {//安装

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The file path is Ap.imgSavePath followed by the title and ".apk", so a title "Foo" gives
        // imgSavePath + "Foo.apk"; the package-archive MIME type routes it to the installer.
        intent.setDataAndType(Uri.fromFile(new File(Ap.imgSavePath + detailBean.getTitle() + ".apk")), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private void startDownload() {//下载
        // The network is checked first, then the status; either failure shows a toast and returns.
        // A duration of 0 is Toast.LENGTH_SHORT.
        if (!Ap.isNetworkConnected()) {
            Toast.makeText(this, "请检查网络连接", 0).show();
            return;
        }
        if (tasksBean.getStatus() != 1) {
            Toast.makeText(this, "不可下载", 0).show();
            return;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the activity returns to the front, so the label changes after the app is
        // installed elsewhere; it is only ever changed toward the open label here.
        if (appSumObject != null) {
            final String packageName = appSumObject.getPackageName();
            if (isAvilible(packageName)) {
                tv_download.setText("打开");
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Hides the alert that onTaskFinish shows.
                task_finish_alert.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取应用详细信息
     */
    private void requestDetailData(){
        //获取详情数据
        DiyOfferWallManager.getInstance(this).loadAppDetailData(appSumObject, new AppDetailDataInterface(){


            @Override
            public void onLoadAppDetailDataSuccess(Context context,
                                                   AppDetailObject detailData) {
                System.out.println("....");
                // updateView runs before the URL is copied, so the view work is already queued at
                // this point.
                updateView(detailData);

                String url = detailData.getUrl();
                System.out.println();

                // The URL is stored only when detailBean exists.
                if(detailBean!=null){
                    detailBean.setUrl(url);
                }


            }

            @Override
            public void onLoadAppDetailDataFailedWithErrorCode(int code) {
                // The error code is dropped; both failure paths end up in the same handling.
                onLoadAppDetailDataFailed();
            }

            @Override
            public void onLoadAppDetailDataFailed() {
                // The cover is hidden so the page is not left covered when loading fails.
                view_cover.setVisibility(View.GONE);
                Toast.makeText(YouMiGaoEDetailActivity.this, R.string.core_load_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }




    // 判断应用是否安装
    private boolean isAvilible(final String packageName) {
        // Scans every installed package with a case-insensitive match; a null packageName matches
        // nothing, because equalsIgnoreCase(null) is false.
        final PackageManager packageManager = getApplicationContext().getPackageManager();// 获取packagemanager
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息

        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super, matching the register in onCreate.
        PointsManager.getInstance(this).unRegisterNotify(this);
        super.onDestroy();
    }

    @Override
    public void onPointBalanceChange(float balance) {

    }

    /**
     * Dispatches on the trimmed button label, which onResume may have changed; only the download
     * and open labels lead to a call, both passing the loaded appDetailObject to
     * openOrDownloadApp.
     */
    public void jumpAd(View view) {
        String buttonText = tv_download.getText().toString().trim();

        if (buttonText.equals("下载")) {

                DiyOfferWallManager.getInstance(this).openOrDownloadApp(this, appDetailObject);

        }
        else if (buttonText.equals("打开")) {
            DiyOfferWallManager.getInstance(this).openOrDownloadApp(this, appDetailObject);

        }
        else if (buttonText.equals("安装")) {


        }

    }
}
