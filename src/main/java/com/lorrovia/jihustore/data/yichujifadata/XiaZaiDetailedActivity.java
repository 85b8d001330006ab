/*
 * Shows the detail page for one downloadable app and drives a four-state download button for it.
 * onCreate reads the app id, list position, package name, app name and listing flag from the
 * launching Intent. It sets the first button label from the installed packages, an APK file on
 * disk and a SharedPreferences value keyed by package name, then requests the app detail to fill
 * the icon, price, name, description, size and screenshot pager. The button label itself is the
 * state: clicks branch on its text, and EventBus DownLoadBean events for the same package rewrite
 * both the label and the stored preference.
 */
package com.lorrovia.jihustore.data.yichujifadata;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Service.InstallService;
import com.lorrovia.jihustore.Service.YiChuJiFaAppDownloadService;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.SystemUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.XiazaidetailedBean;
import com.lorrovia.jihustore.data.DownLoadBean;
import com.lzy.okhttputils.callback.StringCallback;
import com.zhy.magicviewpager.transformer.AlphaPageTransformer;
import com.zhy.magicviewpager.transformer.NonPageTransformer;
import com.zhy.magicviewpager.transformer.RotateDownPageTransformer;
import com.zhy.magicviewpager.transformer.RotateUpPageTransformer;
import com.zhy.magicviewpager.transformer.RotateYTransformer;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaZaiDetailedActivity extends BaseActivity {
    private ImageView riv_img;
    private TextView tv_name;
    private TextView tv_wealth;
    private TextView iv_download_Size;//大小
    private TextView tv_status_Number;
    private TextView text_introduce;
    private Button but_download;
    /**
     * Null until the detail request succeeds. The download click and every ButDownLoadApp branch
     * read it, so clicks do nothing before the data arrives.
     */
    private XiazaidetailedBean resumeBean;
    /**
     * Download URL from the detail response. A worker thread also uses it to compute the displayed
     * size.
     */
    private String app_Url;

    /**
     * Stays -1 when the Intent carries no "position" extra, and -1 blocks the download click
     * entirely.
     */
    private int position;
    /**
     * Package name from the Intent. It keys the stored button state, the installed check and the
     * EventBus filter, while download requests use the package name from the response instead.
     */
    private String packagename;
    private String appname;
    /**
     * Listing flag. Only the value "0" is treated specially when the button is enabled.
     */
    private String IsDownload;
    private String tappId;//推荐应用的Id
    private String AppID;//应用Id

    private ViewPager mViewPager;
    /**
     * Kept so onOptionsItemSelected can reattach the same adapter when it switches page
     * transformers.
     */
    private PagerAdapter mAdapter;

    LinearLayout layoutView;
    TextView descriptionView;
    TextView expandView;

    /**
     * Number of description lines shown while collapsed. Both the initial height and the collapse
     * target are the line height times this value.
     */
    int maxDescripLine = 2;

    private ImageButton im_titlebar_left;
    private TextView text_title;
    private String TAG=XiaZaiDetailedActivity.class.getName();


    /**
     * EventBus registration comes after initViews and is undone in onDestroy, so setStat only
     * updates a live screen whose button already exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weinituijian_detailed_layout);

        Intent intent = getIntent();
        // 下载条目点击获取id
        tappId = intent.getStringExtra("Tapp_ID");
        position = intent.getIntExtra("position", -1);
        packagename = intent.getStringExtra("packagename");
        appname = intent.getStringExtra("appname");
        IsDownload = intent.getStringExtra("IsDown");//上架或者下架

        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_title= (TextView) findViewById(R.id.text_title);
        riv_img = (ImageView) findViewById(R.id.riv_img);
        tv_wealth = (TextView) findViewById(R.id.tv_wealth);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_download_Size = (TextView) findViewById(R.id.iv_download_Size);
        tv_status_Number = (TextView) findViewById(R.id.tv_status_Number);
        text_introduce = (TextView) findViewById(R.id.text_introduce);
        but_download = (Button) findViewById(R.id.but_download);
        initButton();

        // Runs after initButton because it reads the label initButton chose. For an unlisted app
        // only a fresh "我要下载" is disabled and greyed, so a button showing any other state stays
        // usable.
        if("0".equals(IsDownload)){//下架
            if(but_download.getText().toString().equals("我要下载")){
                but_download.setEnabled(false);
                but_download.setBackgroundColor(Color.parseColor("#FF878787"));
            }else{
                but_download.setEnabled(true);
            }
        }else{//上架
            but_download.setEnabled(true);
        }

        but_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 点击下载
                 */
                if(position!=-1&&resumeBean!=null){
                    ButDownLoadApp(app_Url);
                }

            }
        });

        layoutView = (LinearLayout)findViewById(R.id.description_layout);
        // This is the same view as text_introduce, looked up again under the name the expand logic
        // uses.
        descriptionView = (TextView)findViewById(R.id.text_introduce);
        expandView = (TextView)findViewById(R.id.expand_view);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        // The detail request is asynchronous; the views above are filled in its callback.
        initDates(tappId);
    }

    //设置初始的未下载未安装按钮状态,3张按钮状态
    private void initButton() {
        // An installed package always shows "打开". Otherwise an APK file at the download path
        // restores the stored label, which defaults to "我要下载". In every other case the label falls
        // back to "我要下载", even if "下载中" was stored. Any "打开" label then forces the button enabled
        // with the bluebg colour.
        String state = SharePreferenceUtils.getString(this, packagename, "我要下载");
        if (isAvilible(packagename)) {
            but_download.setText("打开");
        } else if (isYiXiaZai(appname)) {
            but_download.setText(state);
        } else {
            if(state.equals("下载中")) {
                if (isYiXiaZai(appname)) {
                    but_download.setText(state);
                } else {
                    but_download.setText("我要下载");
                }
            }else{
                but_download.setText("我要下载");
            }
        }
        if(but_download.getText().toString().equals("打开")){
            but_download.setEnabled(true);
            but_download.setBackgroundColor(getResources().getColor(R.color.bluebg));
        }
    }

    /**
     * Posts the device IMEI, appChannel "2" and the app id to the detail endpoint. If the parsed
     * bean is null, the page stays empty and resumeBean stays null. On success the bean goes into
     * the field first, so the click handler can use it.
     */
    private void initDates(String StrAppID) {
        String url = getString(R.string.jihustoreServiceUrl) + "queryChannelApplicationDetail.do?";//应用详情接口
        HashMap<String, String> map = new HashMap<>();
        map.put("device", SystemUtil.getIMEI(this));//设备IMEI
        map.put("appChannel", "2");//应用渠道
        map.put("appId", StrAppID);//应用Id
        new SampleOkhttpUtilnetwork<XiazaidetailedBean>(this).requestNetwork(url, map, this, XiazaidetailedBean.class, new SampleOkhttpUtilnetwork.SampleCallback<XiazaidetailedBean>() {
            @Override
            public void onSuccess(String url, String jsonstr, XiazaidetailedBean resumeBean) {
                if (resumeBean == null) {
                    return;
                }
                XiaZaiDetailedActivity.this.resumeBean = resumeBean;
                Glide.with(UIUtils.getContext()).load(resumeBean.getBody().getAppLogo()).into(riv_img);
                tv_wealth.setText(resumeBean.getBody().getPrice() + "财富");
                tv_name.setText(resumeBean.getBody().getAppName());
                text_introduce.setText(resumeBean.getBody().getAppDesc());

                initTextView(resumeBean.getBody().getAppDesc());
                app_Url = resumeBean.getBody().getDownLoadUrl();

                // The size lookup runs on a new thread, and its result is applied through
                // runOnUiThread because Android views may only be changed on the main thread. An
                // IOException leaves the size text unchanged.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String filesize = getDataSize(UIUtils.getFileSize(app_Url));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iv_download_Size.setText(filesize);
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                initImgLeftRight(resumeBean.getBody().getPicList()); //多张图片

            }

            @Override
            public boolean isShowToast(String s) {
                return true;
            }

            @Override
            public boolean onErro(String s, Call call, Response response, Exception e) {
                return true;
            }
        });

    }

    //没有安装过才能下载
    private void ButDownLoadApp(String downurl) {
        // Dispatches on the current label. "我要下载" switches the label to "下载中", announces that on
        // EventBus, persists it for the package and starts YiChuJiFaAppDownloadService with the
        // package, position, URL and name. "下载中" is ignored. "安装" starts InstallService and opens
        // the system installer on the APK. "打开" reports wealth and then launches the app.
        if(but_download.getText().toString().equals("我要下载")) {
            but_download.setText("下载中");
            //发送eventbus
            DownLoadBean downLoadBeanxiazaizhong = new DownLoadBean();
            downLoadBeanxiazaizhong.state = "下载中";
            if (position != -1) {
                downLoadBeanxiazaizhong.position = position;
            }
            // Tags the event with this screen's name for subscribers that check biaoji.
            downLoadBeanxiazaizhong.biaoji = "XiaZaiDetailedActivity";
            EventBus.getDefault().post(downLoadBeanxiazaizhong);

            // Persisting "下载中" lets initButton show it again on a later visit, as long as the APK
            // file exists by then.
            SharePreferenceUtils.putString(XiaZaiDetailedActivity.this, resumeBean.getBody().getPackageName(), "下载中");

            DownLoadBean downLoadBean = new DownLoadBean();
            downLoadBean.packagename = resumeBean.getBody().getPackageName();
            downLoadBean.position = position;
            downLoadBean.url = resumeBean.getBody().getDownLoadUrl();
            downLoadBean.name = resumeBean.getBody().getAppName();

            //一楚集发下载服务
            startService(new Intent(XiaZaiDetailedActivity.this, YiChuJiFaAppDownloadService.class).putExtra("app", downLoadBean));

        }else if(but_download.getText().toString().equals("下载中")){
            // 下载中不做处理
        }else if(but_download.getText().toString().equals("安装")){
            //安装的服务
            Intent intentInstall = new Intent(this, InstallService.class);
            DownLoadBean downLoadBean = new DownLoadBean();
            downLoadBean.name=resumeBean.getBody().getAppName();
            downLoadBean.packagename=resumeBean.getBody().getPackageName();
            downLoadBean.position=position;
            intentInstall.putExtra("AppModel", downLoadBean);
            startService(intentInstall);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This is the same path that isYiXiaZai checks: Ap.imgSavePath plus the app name plus
            // ".apk", so the file name follows the display name rather than the package name.
            intent.setDataAndType(Uri.fromFile(new File(Ap.imgSavePath +resumeBean.getBody().getAppName()+".apk")), "application/vnd.android.package-archive");
            startActivity(intent);
        }else if(but_download.getText().toString().equals("打开")){
            if(resumeBean!=null) {
                // The price is passed as a string for the wealth amount. The app itself is
                // launched inside geiCaiFu's request callbacks.
                geiCaiFu(resumeBean.getBody().getPackageName(),resumeBean.getBody().getPrice()+"", resumeBean.getBody().getAppName());
            }
        }
    }
    //设置图片
    private void initImgLeftRight(final List<XiazaidetailedBean.BodyBean.PicListBean> listurl) {

        // Collapses the description to maxDescripLine lines. The check for the expand hint is
        // posted so it runs after the text is laid out, when getLineCount reflects the real
        // wrapping; the hint shows only if more lines exist.
        descriptionView.setHeight(descriptionView.getLineHeight() * maxDescripLine);
        descriptionView.post(new Runnable() {
            @Override
            public void run() {
                expandView.setVisibility(descriptionView.getLineCount() > maxDescripLine ? View.VISIBLE : View.GONE);
            }
        });

        // Sets a 60 px gap between pages and keeps 3 pages on each side alive, so nearby
        // screenshots are not reloaded while swiping.
        mViewPager.setPageMargin(60);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter = new PagerAdapter()
        {
            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
                // Each page is a fresh ImageView stretched with FIT_XY and filled by Glide, which
                // shows a placeholder until the image arrives. The view is returned as the page
                // key, which is why isViewFromObject compares by identity.
                ImageView view=new ImageView(XiaZaiDetailedActivity.this);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(XiaZaiDetailedActivity.this).load(listurl.get(position).getImageUrl()).placeholder(R.drawable.xiazailoadimg).into(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            {
                container.removeView((View) object);
            }

            @Override
            public int getCount()
            {
                return listurl.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o)
            {
                return view == o;
            }
        });
        // Alpha stays the transformer until a menu item picks another.
        mViewPager.setPageTransformer(true, new AlphaPageTransformer());
    }

    //详细介绍
    private void initTextView(String text_str) {
        descriptionView.setText(text_str);
        // The listener's isExpand field persists between clicks, so each tap on the surrounding
        // layout toggles between expanded and collapsed.
        layoutView.setOnClickListener(new View.OnClickListener() {
            boolean isExpand;
            @Override
            public void onClick(View v) {
                isExpand = !isExpand;


                // Clearing any running animation first lets a tap made mid-animation start from
                // the current height.
                descriptionView.clearAnimation();

                final int startValue = descriptionView.getHeight();
                int endValue;
                int distanceValue;

                if (isExpand) {
                    expandView.setText("收回");

                    endValue = descriptionView.getLineHeight() * descriptionView.getLineCount();
                    distanceValue = endValue - startValue;
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(350);
                    rotateAnimation.setFillAfter(true);
                    expandView.startAnimation(rotateAnimation);

                } else {
                    expandView.setText("显示全部");
                    endValue = descriptionView.getLineHeight() * maxDescripLine;
                    distanceValue = endValue - startValue;
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(350);
                    rotateAnimation.setFillAfter(true);
                    expandView.startAnimation(rotateAnimation);
                }

                final int i = distanceValue;
                // 逐帧调整描述文本的高度
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Example: with a line height of 40 and 5 lines, expanding goes from 80 to
                        // 200 (distance 120), so at interpolatedTime 0.5 the height is 80 + 60 =
                        // 140. Collapsing from 200 uses a distance of -120 and returns to 80.
                        descriptionView.setHeight((int) (startValue + i * interpolatedTime));
                    }
                };
                animation.setDuration(350);

                descriptionView.startAnimation(animation);
            }
        });

    }

    //切换动画
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Each string of R.array.magic_effect becomes a menu item, and onOptionsItemSelected
        // matches on that title.
        String[] menus = getResources().getStringArray(R.array.magic_effect);
        for (String str : menus) menu.add(str);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String title = item.getTitle().toString();
        // The stored adapter is reattached so the pager repopulates its pages before the new
        // transformer is set. A title that matches no branch keeps the previous transformer but
        // still becomes the activity title.
        mViewPager.setAdapter(mAdapter);
        if ("RotateDown".equals(title)) {
            mViewPager.setPageTransformer(true, new RotateDownPageTransformer());
        } else if ("RotateUp".equals(title)) {
            mViewPager.setPageTransformer(true, new RotateUpPageTransformer());
        } else if ("RotateY".equals(title)) {
            mViewPager.setPageTransformer(true, new RotateYTransformer(45));
        } else if ("Standard".equals(title)) {
            mViewPager.setPageTransformer(true, NonPageTransformer.INSTANCE);
        } else if ("Alpha".equals(title)) {
            mViewPager.setPageTransformer(true, new AlphaPageTransformer());
        } else if ("ScaleIn".equals(title)) {
            mViewPager.setPageTransformer(true, new ScaleInTransformer());
        } else if ("RotateDown and Alpha".equals(title)) {
            mViewPager.setPageTransformer(true, new RotateDownPageTransformer(new AlphaPageTransformer()));
        } else if ("RotateDown and Alpha And ScaleIn".equals(title)) {
            mViewPager.setPageTransformer(true, new RotateDownPageTransformer(new AlphaPageTransformer(new ScaleInTransformer())));
        }

        setTitle(title);
        return true;
    }

    /**
     * 接收EventBus传送过来的值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void setStat(DownLoadBean downLoadBean){
        // Runs on the main thread. Only events that carry a state and this screen's package name
        // are applied, and the state is both persisted and shown so the label and initButton's
        // next read agree.
        if(downLoadBean.state!=null && downLoadBean.packagename!=null && downLoadBean.packagename.equals(packagename)){
            SharePreferenceUtils.putString(XiaZaiDetailedActivity.this, downLoadBean.packagename, downLoadBean.state);
            but_download.setText(downLoadBean.state);
        }
    }

    /**
     * 判断是否安装了程序
     *
     * @param packageName
     * @return
     */
    private boolean isAvilible(String packageName) {
        // Scans every installed package and compares names ignoring case; a null name matches
        // nothing and returns false.
        final PackageManager packageManager = getApplicationContext().getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    /**
     * 判读应用是否已经下载以前
     *
     * @param appName
     * @return
     */
    private boolean isYiXiaZai(String appName) {
        // The only test is whether Ap.imgSavePath + appName + ".apk" exists.
        String path = Ap.imgSavePath + appName+".apk";
        File fdir = new File(path);
        if (fdir.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses binary units with two decimals. For example, 500 gives "500bytes", 1536 gives 1.5 and
     * so "1.50KB", and 5242880 gives "5.00MB". A negative size gives an empty string, and sizes of
     * 1024^4 or more give "size: error".
     */
    public String getDataSize(long size) {
        String strSize = "";
        DecimalFormat formater = new DecimalFormat("####.00");//保留2位小数
        if (size < 0) {
            strSize = "";
        }
        else if (size < 1024) {
            strSize = size + "bytes";

        } else if (size < 1048576) {
            float kbsize = (float) size / 1024f;
            strSize = formater.format(kbsize) + "KB";

        } else if (size < 1073741824) {
            float mbsize = (float) size / 1024f / 1024f;
            strSize = formater.format(mbsize) + "MB";

        } else if (size < 1099511627776L) {
            float gbsize = (float) size / 1024f / 1024f / 1024f;
            strSize = formater.format(gbsize) + "GB";
        } else {
            strSize = "size: error";
        }
        return strSize;
    }
    public void geiCaiFu(final String packageName,String caifu, final String appNmae) {
        // When UIUtils.CheckMoNiJi() returns true nothing happens, and the app is not launched
        // either. Otherwise the method posts the wealth record with the user token, version,
        // package, price, names, channel, ad id and device identifiers.
        if(!UIUtils.CheckMoNiJi()) {
            // 获取财富值
            final String url = getString(R.string.jihustoreServiceUrl) + "dealJHAPPWealth.do?";
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());//用户凭证
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));//当前的版本号
            map.put("packageName", packageName);//安装软件包名
            map.put("obtainWealth", resumeBean.getBody().getPrice() + "");//可获取的财富值
            map.put("applicationName", resumeBean.getBody().getAppName());//应用名称
            map.put("channelId", "4");//软件下载途径Id
            map.put("channelName", "机呼渠道自营");//软件下载渠道
            map.put("adId", tappId);//应用广告id
            map.put("imel", SystemUtil.getIMEI(this));
            // installSource is "1" when the stored state for the package is "打开", else "0".
            // initButton sets "打开" on the button from the install check without storing it.
            if (SharePreferenceUtils.getString(this, packageName, "").equals("打开")) {
                map.put("installSource", "1");//安装来源
            } else {
                map.put("installSource", "0");//安装来源
            }
            map.put("phoneImel", SystemUtil.getIMEI(getApplicationContext()) + "");//用户手机识别码
            map.put("mobile", AppPreferences.loadPhoneNo());//当前用户手机号
            map.put("wealth", caifu + "");//获取财富
            // This is the app name from the Intent, while applicationName above comes from the
            // response.
            map.put("appname", appname + "");//应用名称
            map.put("appChannel", "2");//应用渠道


            OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("------" + s);
                    UIUtils.logE(url, map, s);
                    //跳到打开页面
                    Intent LaunchIntent = XiaZaiDetailedActivity.this.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (LaunchIntent != null) {
                        startActivity(LaunchIntent);
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Intent LaunchIntent = XiaZaiDetailedActivity.this.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (LaunchIntent != null) {
                        startActivity(LaunchIntent);
                    }
                }
            });
        }
    }
}
