/*
 * Shows the detail screen for the single GaoEBean entry passed in the intent under "detailBean":
 * its title, a reward figure, an intro and three images. It then fetches that entry's task list
 * from its android_url and shows the steps in a ListView through TastAdapter2. The text of
 * tv_download acts as the state of the screen. "下载" starts GaoEDownloadService and then
 * startDownload, and "打开" reports an ad jump through DRSdk. onResume fetches the tasks again and
 * switches the label to "打开" once the package named by process_name is installed. The tasksBean
 * from the latest response decides whether startDownload may proceed.
 */
package com.lorrovia.jihustore.Activity.baojia;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.baojia.bean.TasksBean;
import com.lorrovia.jihustore.PBModel.GaoEBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Service.GaoEDownloadService;
import com.lorrovia.jihustore.adapter.oftenquestion.TasksAdapter;
import com.lorrovia.jihustore.adapter.oftenquestion.TastAdapter2;
import com.lorrovia.jihustore.application.Ap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.activity.ApkModel;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.yql.dr.rmtj.http.DRCallback;
import com.yql.dr.rmtj.sdk.DRSdk;
import com.yql.dr.rmtj.util.DRParams;

import java.io.File;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class GaoEDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_wealth_detail;
    private TextView tv_title;
    private TextView tv_desc_detail;
    private ListView rv;
    private ScheduledExecutorService scheduledExecutorService;
    private Runnable runnable;
    private Gson gson;
    private TasksBean tasksBean;
    private TastAdapter2 adapter2;
    private GaoEBean.TableBean.ValidBean detailBean;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private TasksAdapter tasksAdapter;
    private TextView tv_download;
    private DownloadManager downloadManager;
    private int downloadId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gao_edetail);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_wealth_detail = (TextView) findViewById(R.id.tv_wealth_detail);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc_detail = (TextView) findViewById(R.id.tv_desc_detail);
        rv = (ListView) findViewById(R.id.rv);

        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);

        //绘制界面
        Intent intent = getIntent();
        // Every later method reads detailBean, so the starting intent must carry it.
        detailBean = (GaoEBean.TableBean.ValidBean) intent.getSerializableExtra("detailBean");

        tv_title.setText(detailBean.getTitle());
        String score = detailBean.getScore();
        // The score string must hold an integer. The reward is half of it, rounded half up. For
        // example, "15" gives 7.5, Math.round turns that into 8, and the text shown is "8财富".
        double v1 = Integer.parseInt(score);
        double v = (v1 * 0.5);
        tv_wealth_detail.setText(Math.round(v) + "财富");

        tv_download = (TextView) findViewById(R.id.tv_download);

        tv_desc_detail.setText(detailBean.getIntro());

        Glide.with(this).load(detailBean.getImage1()).into(iv1);
        Glide.with(this).load(detailBean.getImage2()).into(iv2);
        Glide.with(this).load(detailBean.getImage3()).into(iv3);

        //请求任务列表数据
        callbackAd(null);
    }


    /**
     * 请求网络获取任务列表
     */
    public void callbackAd(View view) {
        DRParams drParams = new DRParams();
        drParams.put("type", 8);
        drParams.put("adid", detailBean.getAdid());
        drParams.put("process_name", detailBean.getProcess_name());

        // The request goes to the entry's android_url. A null or blank reply is skipped, so the
        // list already on screen stays as it was.
        DRSdk.get(detailBean.getAndroid_url(), new DRCallback() {
            @Override
            public void callback(String data) {
                if (data != null && !"".equals(data.trim())) {
                    parseData(data);
                }
                System.out.println("任务data" + data);

            }
        });


    }

    /**
     * The Gson instance is created on first use and reused after that. tasksBean is replaced on
     * every reply, even one with no steps, so the status check in startDownload always sees the
     * newest reply.
     */
    private void parseData(String data) {
        if (gson == null) {
            gson = new Gson();
        }
        tasksBean = gson.fromJson(data, TasksBean.class);
        List<TasksBean.StepBean> steps = tasksBean.getStep();

        if (steps != null && !steps.isEmpty()) {
            // The first reply with steps creates and attaches the adapter. Later replies clear the
            // list returned by getmList, refill it in place and notify the adapter, so the
            // ListView keeps the same adapter.
            if (adapter2 == null) {
                //如果是第一次加载，则创建适配器添加数据
                adapter2 = new TastAdapter2(this, steps);
                adapter2.setDetailBean(detailBean);
                adapter2.setTasksBean(tasksBean);

                rv.setAdapter(adapter2);
                adapter2.notifyDataSetChanged();
                rv.requestLayout();
                //当已经有适配器后
            } else {
                //如果退出时又回来了，那么就走else，把适配器中的集合，清空，再加载数据
                List<TasksBean.StepBean> stepBeans = adapter2.getmList();
                stepBeans.clear();
                stepBeans.addAll(steps);

                adapter2.notifyDataSetChanged();
                System.out.println("进来了");
            }
        }

    }

    /**
     * Chooses the action by the trimmed text of tv_download. Any other text, including "安装", does
     * nothing.
     */
    public void jumpAd(View view) {

        String s = tv_download.getText().toString().trim();
        //判断状态，如果没下载，则去下载
        if (s.equals("下载")) {


            //下载app

            if (downloadManager == null) {
                downloadManager = DownloadService.getDownloadManager();
            }
            // Downloads are looked up by the entry's url. A non-null result means the entry is
            // already queued, so only a toast is shown and no service is started.
            if (downloadManager.getDownloadInfo(detailBean.getUrl()) != null) {

                //在下载列表中
                Toast.makeText(this, "任务已经在下载列表中", Toast.LENGTH_SHORT).show();
            } else {
                GetRequest request = OkGo.get(detailBean.getUrl())//
                        .headers("headerKey1", "headerValue1")//
                        .headers("headerKey2", "headerValue2")//
                        .params("paramKey1", "paramValue1")//
                        .params("paramKey2", "paramValue2");

                ApkModel apkModel = new ApkModel();
                apkModel.setIconUrl(detailBean.getIcon());
                apkModel.setName(detailBean.getTitle());
                apkModel.setUrl(detailBean.getUrl());

                // The service receives the url, the icon and the whole serializable detailBean.
                Intent intent = new Intent(this, GaoEDownloadService.class);
                intent.putExtra("url", detailBean.getUrl());
                intent.putExtra("icon", detailBean.getIcon());
                intent.putExtra("detailBean", detailBean);

                startService(intent);

                Toast.makeText(this, "任务已加入下载列表中", Toast.LENGTH_SHORT).show();
            }

            // This runs in both branches above, so an entry that is already queued still goes
            // through the network and status checks and reports the jump.
            startDownload();
            return;
        }
        //判断状态，如果是打开，则打开

        if (s.equals("打开")) {
            //打开app
            DRParams drParams = new DRParams();
            // Uses the same parameter set as startDownload, with url left empty.
            drParams.put("type", 8);
            drParams.put("title", detailBean.getTitle());
            drParams.put("cid", detailBean.getCid());
            drParams.put("adid", detailBean.getAdid());
            drParams.put("process_name", detailBean.getProcess_name());
            drParams.put("runtime", detailBean.getRuntime());
            drParams.put("active_num", detailBean.getActive_num());
            drParams.put("active_time", detailBean.getActive_time());
            drParams.put("cur_note", detailBean.getCurr_note());
            drParams.put("url", "");
            DRSdk.onAdJumped(drParams, GaoEDetailActivity.this);

            return;
        }

        //安装状态下不做处理
        if (s.equals("安装")) {

        }


    }

    //安装app
    private void startInstall() {

        // Opens the APK saved at Ap.imgSavePath plus the title plus ".apk" with the
        // package-archive MIME type. NEW_TASK starts it in its own task.
        Intent install = new Intent(Intent.ACTION_VIEW);

        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        install.setDataAndType(Uri.fromFile(new File(Ap.imgSavePath + detailBean.getTitle() + ".apk")),
                "application/vnd.android.package-archive");

        startActivity(install);
    }

    /**
     * Stops with a toast when there is no network. It also stops when the tasks have not loaded
     * yet or their status is not 1. Only after both checks does it report the jump to DRSdk.
     */
    private void startDownload() {

        //检查网络
        boolean networkConnected = Ap.isNetworkConnected();
        if (!networkConnected) {

            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        //判断广告状态，如果为1，则表示下载
        if(tasksBean == null || tasksBean.getStatus() != 1){
            Toast.makeText(this, "不可下载", Toast.LENGTH_SHORT).show();
            return;
        }

        //用户点击开始下载

        DRParams drParams = new DRParams();
        drParams.put("type", 8);
        drParams.put("title", detailBean.getTitle());
        drParams.put("cid", detailBean.getCid());
        drParams.put("adid", detailBean.getAdid());
        drParams.put("process_name", detailBean.getProcess_name());
        drParams.put("runtime", detailBean.getRuntime());
        drParams.put("active_num", detailBean.getActive_num());
        drParams.put("active_time", detailBean.getActive_time());
        drParams.put("cur_note", detailBean.getCurr_note());
        drParams.put("url", "");
        DRSdk.onAdJumped(drParams, GaoEDetailActivity.this);

    }

    /**
     * Runs on first start and on every return to the screen. The label only ever changes to "打開"
     * here and is never set back to "下载".
     */
    @Override
    public void onResume() {
        super.onResume();
        //判断是否安装了应用
        if (detailBean != null) {
            callbackAd(null);
            String process_name = detailBean.getProcess_name();
            boolean avilible = isAvilible(process_name);
            if (avilible) {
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
        }
    }

    /**
     * 检测应用是否已经安装
     */
    private boolean isAvilible(String packageName) {
        // Scans all installed packages and compares names without regard to case. A null
        // packageName never matches, so the method returns false.
        final PackageManager packageManager = this.getApplicationContext().getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

}
