/*
 * Shows a list of channel apps in a RecyclerView and gives each row an action label: open,
 * install, download or downloading. Each label comes from three checks: the installed-package
 * list, a per-package status string kept in SharedPreferences, and whether an apk named after the
 * app exists under Ap.imgSavePath. A click on a row whose label is open reports the app to the
 * wealth service and then launches it. Any other click posts a TuiJainBean on EventBus for its
 * subscriber to handle. DownLoadBean events write the new status to preferences and the list, then
 * redraw. The constructor registers on EventBus, so unregestEvent must be called to stop delivery.
 */
package com.lorrovia.jihustore.Activity.userless;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.SystemUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.QueryChannelApplicationListBean;
import com.lorrovia.jihustore.bean.QueryChannelApplicationListevent;
import com.lorrovia.jihustore.bean.TuiJainBean;
import com.lorrovia.jihustore.data.DownLoadBean;
import com.lorrovia.jihustore.data.yichujifadata.XiaZaiDetailedActivity;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaZaiAdapter extends RecyclerView.Adapter<XiaZaiAdapter.MyViewHolder> {
    private String TAG = XiaZaiAdapter.class.getName();

    /**
     * Every row reads getBody().getAppList() by adapter index, so the body and the list must be
     * non-null and must not shrink while rows are bound.
     */
    private QueryChannelApplicationListBean xiaZaiDataBean;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Row index that should show the downloading label once; -1 means none. setStat sets it and
     * onBindViewHolder clears it after using it.
     */
    private int position = -1;
    /**
     * Tag copied from the last non-open DownLoadBean. Only the value "XiaZaiDetailedActivity"
     * triggers the downloading label.
     */
    private String biaoji;

    public XiaZaiAdapter(Context mContext, QueryChannelApplicationListBean xiaZaiDataBean) {
        // Registration happens on construction and lasts until unregestEvent. The bus holds this
        // adapter, and its context, until then.
        EventBus.getDefault().register(this);
        this.mContext = mContext;
        this.xiaZaiDataBean = xiaZaiDataBean;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //这个很简单，就是加载布局文件
        return new MyViewHolder(inflater.inflate(R.layout.recommand_item_layout, null));
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //显示图片
        Glide.with(mContext)
                .load(xiaZaiDataBean.getBody().getAppList().get(position).getAppLogo())
                .into(holder.riv);
        //显示名字
        holder.tv_name.setText(xiaZaiDataBean.getBody().getAppList().get(position).getAppName());
        //显示剩余下载量
        if (!StringUtils.isEmpty(xiaZaiDataBean.getBody().getAppList().get(position).getIsDownloadNum())) {
            holder.tv_wealth.setText("剩余下载:" + xiaZaiDataBean.getBody().getAppList().get(position).getIsDownloadNum());
        }
        //下载按钮状态：已安装为“打开”，否则参考本地保存的状态和安装包是否存在
        int IsDownload = xiaZaiDataBean.getBody().getAppList().get(position).getIsDownload();

        // An installed package always wins. In that case the label is open and nothing is written
        // to preferences.
        if (isAvilible(xiaZaiDataBean.getBody().getAppList().get(position).getPackageName())) {
            holder.tv_status.setText("打开");
        } else {
            // The saved status is used only when it is non-empty and the apk file still exists.
            // Otherwise the row falls back to download.
            if (SharePreferenceUtils.getString(mContext, xiaZaiDataBean.getBody().getAppList().get(position).getPackageName(), null) != null &&
                    !SharePreferenceUtils.getString(mContext, xiaZaiDataBean.getBody().getAppList().get(position).getPackageName(), null).equals("")) {
                if (isYiXiaZai(xiaZaiDataBean.getBody().getAppList().get(position).getAppName())) {
                    holder.tv_status.setText(SharePreferenceUtils.getString(mContext, xiaZaiDataBean.getBody().getAppList().get(position).getPackageName(), null));
                } else {
                    holder.tv_status.setText("下载");
                    if (IsDownload == 0) {
                        holder.rl_download.setEnabled(false);
                        holder.rl_download.setVisibility(View.GONE);
                        holder.rl_download_gray.setVisibility(View.VISIBLE);
                    } else {
                        holder.rl_download.setEnabled(true);
                    }

                }
            } else {
                holder.tv_status.setText("下载");
                if (IsDownload == 0) {
                    holder.rl_download.setEnabled(false);
                    holder.rl_download.setVisibility(View.GONE);
                    holder.rl_download_gray.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_download.setEnabled(true);
                }

            }
            // Reached only when the app is not installed, so an open label here can only have come
            // from preferences. For example, if the saved status is open but the app was
            // uninstalled and its apk remains, the label and the stored value both become install.
            if (holder.tv_status.getText().toString().equals("打开")) {
                if (isAvilible(xiaZaiDataBean.getBody().getAppList().get(position).getPackageName())) {
                    holder.tv_status.setText("打开");
                    SharePreferenceUtils.putString(mContext, xiaZaiDataBean.getBody().getAppList().get(position).getPackageName(), "打开");
                } else {
                    if (isYiXiaZai(xiaZaiDataBean.getBody().getAppList().get(position).getAppName())) {
                        holder.tv_status.setText("安装");
                        SharePreferenceUtils.putString(mContext, xiaZaiDataBean.getBody().getAppList().get(position).getPackageName(), "安装");
                    } else {
                        holder.tv_status.setText("下载");
                        if (IsDownload == 0) {
                            holder.rl_download.setEnabled(false);
                            holder.rl_download.setVisibility(View.GONE);
                            holder.rl_download_gray.setVisibility(View.VISIBLE);
                        } else {
                            holder.rl_download.setEnabled(true);
                        }

                    }
                }

            }
        }


        holder.rl_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click view is rl_download, so its own tv_status child is searched. The label
                // on screen, not the data, decides the action.
                TextView state = (TextView) v.findViewById(R.id.tv_status);
                if (state.getText().toString().equals("打开")) {
                    geiCaiFu(v, position);
                } else {

                    // The event carries the row index, the clicked view, the source tag
                    // "rl_download" and the whole data bean, so a subscriber can act on that row.
                    TuiJainBean tuiJainBean = new TuiJainBean();
                    tuiJainBean.position = position;
                    tuiJainBean.view = v;
                    tuiJainBean.xiazainame = "rl_download";
                    tuiJainBean.xiazaiDataBean = xiaZaiDataBean;
                    EventBus.getDefault().post(tuiJainBean);
                }
            }
        });


        //详情页面
        holder.rl_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_look = new Intent(mContext, XiaZaiDetailedActivity.class);
                // The app id and the IsDownload flag are sent as strings, because each is
                // concatenated with an empty string.
                intent_look.putExtra("Tapp_ID", xiaZaiDataBean.getBody().getAppList().get(position).getAppId() + "");
                intent_look.putExtra("position", position);
                intent_look.putExtra("packagename", xiaZaiDataBean.getBody().getAppList().get(position).getPackageName());
                intent_look.putExtra("appname", xiaZaiDataBean.getBody().getAppList().get(position).getAppName());
                intent_look.putExtra("IsDown", xiaZaiDataBean.getBody().getAppList().get(position).getIsDownload()+"");
                mContext.startActivity(intent_look);
            }
        });


        //下载中
        if (biaoji != null && biaoji.equals("XiaZaiDetailedActivity") && this.position == position) {
            holder.tv_status.setText("下载中");
            biaoji = null;
            this.position = -1;
        }


        // The icon follows the final label. A saved status outside these four values leaves
        // whatever image the layout already holds.
        switch (holder.tv_status.getText().toString()) {
            case "下载":
                setLeftDrawable(holder.iv_download, R.drawable.xiazai);
                break;
            case "下载中":
                setLeftDrawable(holder.iv_download, R.drawable.xiazai);
                break;
            case "安装":
                setLeftDrawable(holder.iv_download, R.drawable.anzhuang);
                break;
            case "打开":
                setLeftDrawable(holder.iv_download, R.drawable.open);
                break;
        }


        // Holders of this adapter are kept out of the recycle pool.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        //返回数据的个数
        return xiaZaiDataBean.getBody().getAppList().size();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStat(DownLoadBean downLoadBean) {
        Log.e("wwww--", "" + downLoadBean.state);
        if (downLoadBean.state != null) {
            if (downLoadBean.state.equals("打开")) {
                SharePreferenceUtils.putString(mContext, downLoadBean.packagename, "打开");
                xiaZaiDataBean.getBody().getAppList().get(downLoadBean.position).xiazaistate = downLoadBean.state;
            } else {
                this.position = downLoadBean.position;
                this.biaoji = downLoadBean.biaoji;
                xiaZaiDataBean.getBody().getAppList().get(downLoadBean.position).xiazaistate = downLoadBean.state;
                SharePreferenceUtils.putString(mContext, downLoadBean.packagename, downLoadBean.state);
            }
        }

        // Redraws every row, which re-runs the label logic against the updated preferences.
        notifyDataSetChanged();
    }

    /**
     * Must be called when the adapter is discarded, because of the registration in the
     * constructor.
     */
    public void unregestEvent() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断指定应用程序的包名是否存在
     */
    private boolean isAvilible(String packageName) {


        // Scans every installed package on each call and compares names case-insensitively. A null
        // packageName matches nothing, so the result is false.
        final PackageManager packageManager = mContext.getApplicationContext().getPackageManager();

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);


        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    /**
     * Does nothing, not even the launch, when UIUtils.CheckMoNiJi() returns true. Otherwise it
     * builds the form parameters for dealJHAPPWealth.do and sends them.
     */
    public void geiCaiFu(View v, final int position) {

        if (!UIUtils.CheckMoNiJi()) {


            String url = UIUtils.getString(R.string.jihustoreServiceUrl) + "dealJHAPPWealth.do?";
            LogUtil.e(TAG, url);
            final HashMap<String, String> map = new HashMap<>();

            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
            map.put("packageName", xiaZaiDataBean.getBody().getAppList().get(position).getPackageName());
            map.put("platType", "1");

            //应用名称
            map.put("appName", xiaZaiDataBean.getBody().getAppList().get(position).getAppName());
            //应用获得财富量
            map.put("obtainWealth", xiaZaiDataBean.getBody().getAppList().get(position).getPrice() + "");
            //应用名
            map.put("applicationName", xiaZaiDataBean.getBody().getAppList().get(position).getAppName());
            //应用来源渠道编号：机呼渠道号
            map.put("channelId", "4");
            //应用来源渠道来源：
            map.put("channelName", "机呼渠道自营");
            //传应用id
            map.put("adId", xiaZaiDataBean.getBody().getAppList().get(position).getAppId() + "");

            //用户手机IMEI码
            map.put("imel", SystemUtil.getIMEI(mContext));
            // installSource is "1" only when the stored status for the package is exactly open. A
            // missing entry defaults to an empty string and gives "0".
            if (SharePreferenceUtils.getString(mContext, xiaZaiDataBean.getBody().getAppList().get(position).getPackageName(), "").equals("打开")) {
                map.put("installSource", "1");
            } else {
                map.put("installSource", "0");
            }

            //手机串码
            map.put("phoneImel", SystemUtil.getIMEI(mContext.getApplicationContext()) + "");
            //手机串吗
            String phoneImel = SystemUtil.getIMEI(mContext.getApplicationContext()) + "";
            LogUtil.e("手机串码====", phoneImel);

            LogUtil.e(TAG, Build.MODEL);
            //传手机号
            map.put("mobile", AppPreferences.loadPhoneNo());

            map.put("wealth", xiaZaiDataBean.getBody().getAppList().get(position).getPrice() + "");
            map.put("appname", xiaZaiDataBean.getBody().getAppList().get(position).getAppName() + "");
            map.put("appChannel", "2");
            LogUtil.e(TAG, xiaZaiDataBean.getBody().getAppList().get(position).getPrice() + "");
            Gson gson = new Gson();

            //打印参数时不输出token
            HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            System.out.println(gson.toJson(logMap));


            //network request
            OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    UIUtils.logE(url, map, s);

                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // entry or is not installed, and then nothing starts.
                    Intent LaunchIntent = mContext.getPackageManager().getLaunchIntentForPackage(xiaZaiDataBean.getBody().getAppList().get(position).getPackageName());
                    if (LaunchIntent != null) {
                        mContext.startActivity(LaunchIntent);
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Calls the parent handler before launching, so the callback's default error
                    // handling still runs.
                    super.onError(call, response, e);
                    Intent LaunchIntent = mContext.getPackageManager().getLaunchIntentForPackage(xiaZaiDataBean.getBody().getAppList().get(position).getPackageName());
                    if (LaunchIntent != null) {
                        mContext.startActivity(LaunchIntent);
                    }
                }
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdata(QueryChannelApplicationListevent resultBean) {

        notifyDataSetChanged();

    }


    /**
     * Sets the image itself rather than a compound drawable; resouse must be a drawable resource
     * id.
     */
    private void setLeftDrawable(ImageView imageView, int resouse) {

        imageView.setImageResource(resouse);

    }


    /**
     * Public redraw, so callers can refresh labels after install state changes outside the
     * adapter.
     */
    public void reflush() {
        notifyDataSetChanged();
    }

    /**
     * The path is Ap.imgSavePath joined directly with the app name and ".apk", with no separator
     * added. For example, an app named Foo maps to imgSavePath + "Foo.apk", so two apps with the
     * same name share one file.
     */
    private boolean isYiXiaZai(String appName) {
        String path = Ap.imgSavePath+appName+".apk";
        File fdir = new File(path);
        if (fdir.exists()) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Looks up each view once, by id, from recommand_item_layout. A missing id leaves its field
     * null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        //        ViewHolder里面是行布局的所有view
        public ImageView riv;
        public TextView tv_wealth, tv_name, tv_status;
        public RelativeLayout rl_download, rl_download_gray, rl_look;
        public ImageView iv_download;

        public MyViewHolder(View itemView) {
            super(itemView);
            //获取view实例
            riv = (ImageView) itemView.findViewById(R.id.riv);
            tv_wealth = (TextView) itemView.findViewById(R.id.tv_wealth);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            rl_download = (RelativeLayout) itemView.findViewById(R.id.rl_download);
            rl_download_gray = (RelativeLayout) itemView.findViewById(R.id.rl_download_gray);
            rl_look = (RelativeLayout) itemView.findViewById(R.id.rl_look);
            iv_download = (ImageView) itemView.findViewById(R.id.iv_download);


        }

    }


}
