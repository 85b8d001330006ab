/*
 * Shows a list of apps, each with its logo, name, price in wealth and one action label: open,
 * install, download or a saved download state. The adapter registers on the default EventBus as
 * soon as it is built and stays registered until unregestEvent is called. Download and view taps
 * are posted as TuiJainBean events for subscribers to handle. DownLoadBean events come back in,
 * and their state is saved in SharePreferenceUtils under the package name and shown on the next
 * bind. Tapping an installed app reports it to the server and then launches it.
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
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.SystemUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.QueryChannelApplicationListBean;
import com.lorrovia.jihustore.bean.TuiJainBean;
import com.lorrovia.jihustore.data.DownLoadBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every per-row value is read again from xiaZaiDataBean.getBody().getAppList() at the same index,
 * so that list must not be null and must keep its order while the adapter uses it.
 */
public class XiaZaiAdapter_back extends RecyclerView.Adapter<XiaZaiAdapter_back.MyViewHolder> {
    private String TAG = XiaZaiAdapter_back.class.getName();
    private QueryChannelApplicationListBean xiaZaiDataBean;
    private Context mContext;
    private LayoutInflater inflater;


    /**
     * Registration happens here, so the owner must call unregestEvent once it is done; until then
     * the bus keeps sending DownLoadBean events to this instance.
     */
    public XiaZaiAdapter_back(Context mContext, QueryChannelApplicationListBean xiaZaiDataBean) {

        EventBus.getDefault().register(this);

        this.mContext = mContext;
        this.xiaZaiDataBean = xiaZaiDataBean;
        inflater = LayoutInflater.from(this.mContext);
    }


    @Override
    public XiaZaiAdapter_back.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(inflater.inflate(R.layout.recommand_item_layout, null));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The label shown here is derived in order. Installed apps always show "打开". Otherwise the
        // state saved under the package name is used, but only if it is non-empty and an apk named
        // after the app exists. In every other case the label is "下载".
        Glide.with(mContext).load(xiaZaiDataBean.getBody().getAppList().get(position).getAppLogo()).into(holder.riv);

        holder.tv_name.setText(xiaZaiDataBean.getBody().getAppList().get(position).getAppName());
        // The price is joined to the unit text, so a price of 5 shows as "5财富".
        holder.tv_wealth.setText(xiaZaiDataBean.getBody().getAppList().get(position).getPrice() + "财富");

        // 先判断是否 安装 isAvilible()
        if (isAvilible(xiaZaiDataBean.getBody().getAppList().get(position).getPackageName())) {
            holder.tv_status.setText("打开");
        } else {// 没安装
            // The saved value is read twice. A missing entry (null) and an empty string both fall
            // through to "下载".
            if (SharePreferenceUtils.getString(mContext, xiaZaiDataBean.getBody().getAppList().get(position).getPackageName(), null) != null && !SharePreferenceUtils.getString(mContext, xiaZaiDataBean.getBody().getAppList().get(position).getPackageName(), null).equals("")) {
                if (isYiXiaZai(xiaZaiDataBean.getBody().getAppList().get(position).getAppName())) {
                    holder.tv_status.setText(SharePreferenceUtils.getString(mContext, xiaZaiDataBean.getBody().getAppList().get(position).getPackageName(), null));
                } else {
                    holder.tv_status.setText("下载");
                }

            } else {
                holder.tv_status.setText("下载");
            }

            // A saved state of "打开" can be read from preferences even though the app is not
            // installed. In that case the label is reset to "安装" if the apk file exists, or to
            // "下载" if it does not.
            if (holder.tv_status.getText().toString().equals("打开")) {
                if (isAvilible(xiaZaiDataBean.getBody().getAppList().get(position).getPackageName())) {
                    holder.tv_status.setText("打开");
                } else if (xiaZaiDataBean.getBody().getAppList().get(position).getPackageName() != null) {
                    holder.tv_status.setText(isYiXiaZai(xiaZaiDataBean.getBody().getAppList().get(position).getAppName()) ? "安装" : "下载");
                } else {
                    if (isYiXiaZai(xiaZaiDataBean.getBody().getAppList().get(position).getAppName())) {
                        holder.tv_status.setText("安装");
                    } else {
                        holder.tv_status.setText("下载");
                    }
                }

            }


        }


        holder.rl_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is rl_download, so the lookup only finds tv_status if it sits inside that
                // layout. The branch follows the label on screen, not the list data.
                TextView state = (TextView) v.findViewById(R.id.tv_status);
                if (state.getText().toString().equals("打开")) {
                    // Only the open path is handled here. Every other label goes to the bus with
                    // the tag "rl_download", so a subscriber can tell it apart from "rl_look".
                    geiCaiFu(v, position);
                } else {
                    TuiJainBean tuiJainBean = new TuiJainBean();
                    tuiJainBean.position = position;
                    tuiJainBean.view = v;
                    tuiJainBean.xiazainame = "rl_download";
                    tuiJainBean.xiazaiDataBean = xiaZaiDataBean;
                    EventBus.getDefault().post(tuiJainBean);
                }

            }
        });
        holder.rl_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TuiJainBean tuiJainBean = new TuiJainBean();
                tuiJainBean.position = position;
                tuiJainBean.view = v;
                tuiJainBean.xiazainame = "rl_look";
                tuiJainBean.xiazaiDataBean = xiaZaiDataBean;
                EventBus.getDefault().post(tuiJainBean);
            }
        });

        // Each row keeps its own holder, so the listeners above always keep the position they were
        // bound with.
        holder.setIsRecyclable(false);//阻止holder复用
    }

    @Override
    public int getItemCount() {
        return xiaZaiDataBean.getBody().getAppList().size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView riv;
        public TextView tv_wealth;
        public TextView tv_name;
        public TextView tv_status;
        public RelativeLayout rl_download, rl_look;

        public MyViewHolder(View itemView) {
            super(itemView);
            riv = (ImageView) itemView.findViewById(R.id.riv);
            tv_wealth = (TextView) itemView.findViewById(R.id.tv_wealth);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            rl_download = (RelativeLayout) itemView.findViewById(R.id.rl_download);
            rl_look = (RelativeLayout) itemView.findViewById(R.id.rl_look);
        }
    }


    /**
     * Runs on the main thread because it writes list data and redraws. downLoadBean.position must
     * be a valid index into the app list. When state is null, nothing is stored, but the list is
     * still redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStat(DownLoadBean downLoadBean) {
        Log.e("wwww--", "" + downLoadBean.state);
        if (downLoadBean.state != null) {
            if (downLoadBean.state.equals("打开")) {
                // The value stored here is what onBindViewHolder and geiCaiFu later read back,
                // keyed by packagename.
                SharePreferenceUtils.putString(mContext, downLoadBean.packagename, "打开");
                xiaZaiDataBean.getBody().getAppList().get(downLoadBean.position).xiazaistate = downLoadBean.state;

            } else {
                xiaZaiDataBean.getBody().getAppList().get(downLoadBean.position).xiazaistate = downLoadBean.state;
                SharePreferenceUtils.putString(mContext, downLoadBean.packagename, downLoadBean.state);
            }
        }

        notifyDataSetChanged();
    }

    public void unregestEvent() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * Scans every installed package on each call and compares names without regard to case. A null
     * packageName never matches, so the result is false.
     */
    private boolean isAvilible(String packageName) {
        final PackageManager packageManager = mContext.getApplicationContext().getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName
                    .equalsIgnoreCase(packageName))
                return true;


        }
        return false;
    }


    /**
     * No request is sent and nothing is launched when UIUtils.CheckMoNiJi() returns true.
     */
    public void geiCaiFu(View v, final int position) {

        if (UIUtils.CheckMoNiJi()) {

        } else {
            final String url =
                    UIUtils.getString(R.string.jihustoreServiceUrl) + "dealWDJiaWealth.do?";
            LogUtil.e(TAG, url);
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
            map.put("packageName", xiaZaiDataBean.getBody().getAppList().get(position).getPackageName());
            map.put("platType", "1");
            map.put("appName", xiaZaiDataBean.getBody().getAppList().get(position).getAppName());
            // installSource is "1" only when the saved state for this package is "打开". The ""
            // default means a missing entry gives "0" rather than a null.
            if (SharePreferenceUtils.getString(mContext, xiaZaiDataBean.getBody().getAppList().get(position).getPackageName(), "").equals("打开")) {
                map.put("installSource", "1");

            } else {
                map.put("installSource", "0");

            }

            // Joining the result to "" turns a null IMEI into the text "null", so the parameter is
            // always present.
            map.put("phoneImel", "" + SystemUtil.getIMEI(mContext.getApplicationContext()));
            String s = "" + SystemUtil.getIMEI(mContext.getApplicationContext());
            LogUtil.e("手机串码====", s);
            LogUtil.e(TAG, Build.MODEL);
            map.put("mobile", AppPreferences.loadPhoneNo());
            map.put("wealth", "" + xiaZaiDataBean.getBody().getAppList().get(position).getPrice());
            map.put("appname", "" + xiaZaiDataBean.getBody().getAppList().get(position).getAppName());
            map.put("appChannel", "2");
            LogUtil.e(TAG, "" + xiaZaiDataBean.getBody().getAppList().get(position).getPrice());
            // In both callbacks the app is launched by its package name, so the user reaches it
            // whether or not the report succeeds.
            OkhttpUtilnetwork.requestNetwork(url, map, XiaZaiAdapter_back.this, new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    UIUtils.logE(url, map, s);
                    Intent LaunchIntent = mContext.getPackageManager()
                            .getLaunchIntentForPackage(xiaZaiDataBean.getBody().getAppList().get(position).getPackageName());
                    mContext.startActivity(LaunchIntent);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity. In that case this path starts nothing.
                    Intent LaunchIntent = mContext.getPackageManager()
                            .getLaunchIntentForPackage(xiaZaiDataBean.getBody().getAppList().get(position).getPackageName());
                    if (LaunchIntent != null) {
                        mContext.startActivity(LaunchIntent);
                    }
                }
            });
        }
    }


    /**
     * item 刷新
     */
    public void reflush() {
        // 全部刷新
        notifyDataSetChanged();
    }


    /**
     * An app counts as downloaded when Ap.imgSavePath + appName + ".apk" exists. For appName
     * "Foo", that is imgSavePath followed by "Foo.apk". This check is keyed by app name, while
     * saved states are keyed by package name.
     */
    private boolean isYiXiaZai(String appName) {
        String path = Ap.imgSavePath + appName + ".apk";
        File fdir = new File(path);
        return fdir.exists();
    }


}
