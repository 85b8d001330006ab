/*
 * Lists recommended apps from a XiaZaiDataBean; each row shows an icon, a name, a wealth amount
 * and a status label that decides what a tap does. The label is chosen first by whether the
 * package is installed, then by a state string stored in SharePreferenceUtils under the package
 * name, then by the item's in-memory xiazaistate. A tap on a row that does not show "打开" is posted
 * to EventBus as a TuiJainBean. State updates come back as DownLoadBean through setStat, which
 * stores them and rebinds every row. A tap on an "打开" row calls geiCaiFu, which sends a wealth
 * request and then starts the app.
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
import android.widget.LinearLayout;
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
import com.lorrovia.jihustore.bean.TuiJainBean;
import com.lorrovia.jihustore.bean.XiaZaiDataBean;
import com.lorrovia.jihustore.data.DownLoadBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendedForYouAdapter extends RecyclerView.Adapter<RecommendedForYouAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The list of items comes from this bean's getBody(); positions passed to the adapter and
     * carried in events index into that list, so it must not be null.
     */
    private XiaZaiDataBean xiaZaiDataBean;
    private String TAG =RecommendedForYouAdapter.class.getName();


    public RecommendedForYouAdapter(Context context, XiaZaiDataBean xiaZaiDataBean) {
        // Each instance registers itself on the default EventBus here. The owner must call
        // unregestEvent when it is done, because the bus keeps the instance subscribed until then.
        EventBus.getDefault().register(this);
        this.mContext = context;
        this.xiaZaiDataBean = xiaZaiDataBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.recommendedforyou_item_layout, null));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every field of the row is read from the item at position, so the list has to stay the
        // same size as the count getItemCount last reported.
        Glide.with(mContext).load(xiaZaiDataBean.getBody().get(position).getPic()).into(holder.riv);
        holder.tv_name.setText(xiaZaiDataBean.getBody().get(position).getName());
        holder.tv_wealth.setText(xiaZaiDataBean.getBody().get(position).getWealth() + "财富");
        // An installed package always shows "打开", whatever state was stored.
        if (isAvilible(xiaZaiDataBean.getBody().get(position).getPack())) {
            holder.tv_status.setText("打开");
        } else {
            // A stored state that is null or empty counts as no state, so the row falls back to
            // "下载".
            if (SharePreferenceUtils.getString(mContext, xiaZaiDataBean.getBody().get(position).getPack(), null) != null && !SharePreferenceUtils.getString(mContext, xiaZaiDataBean.getBody().get(position).getPack(), null).equals("")) {
                holder.tv_status.setText(SharePreferenceUtils.getString(mContext, xiaZaiDataBean.getBody().get(position).getPack(), null));
            }else {
                holder.tv_status.setText("下载");
            }
            // This branch only runs for packages that are not installed, so a stored "打开" is
            // replaced by the item's xiazaistate or by "下载". For example, an app opened once and
            // later uninstalled, with xiazaistate null, shows "下载".
            if(holder.tv_status.getText().toString().equals("打开")){
                if(isAvilible(xiaZaiDataBean.getBody().get(position).getPack())){
                    holder.tv_status.setText("打开");
                }else {
                    if(xiaZaiDataBean.getBody().get(position).xiazaistate!=null){
                        holder.tv_status.setText(xiaZaiDataBean.getBody().get(position).xiazaistate);
                    }else {
                        holder.tv_status.setText("下载");
                    }
                }
            }
        }
        holder.rl_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_status is looked up beneath the tapped rl_download, so the row layout must
                // nest it inside that container.
                TextView state=(TextView)v.findViewById(R.id.tv_status);
                if (state.getText().toString().equals("打开")) {
                    geiCaiFu(v, position);

                } else {
                    // Any label other than "打开", such as "下载" or a stored progress state, passes
                    // the position, the tapped view and the source name "rl_download" to whichever
                    // EventBus subscriber handles TuiJainBean.
                    TuiJainBean tuiJainBean = new TuiJainBean();
                    tuiJainBean.position = position;
                    tuiJainBean.view = v;
                    tuiJainBean.xiazainame="rl_download";
                    EventBus.getDefault().post(tuiJainBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return xiaZaiDataBean.getBody().size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView riv;
        public TextView tv_wealth;
        public TextView tv_name;
        public TextView tv_status;
        public LinearLayout rl_download;


        public MyViewHolder(View itemView) {
            super(itemView);
            riv = (ImageView) itemView.findViewById(R.id.riv);
            tv_wealth = (TextView) itemView.findViewById(R.id.tv_wealth);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            rl_download = (LinearLayout) itemView.findViewById(R.id.rl_download);


        }
    }

    /**
     * Runs on the main thread because it changes adapter data and calls notifyDataSetChanged.
     * bean.position must be a valid index into the body list. A null state stores nothing, but the
     * rows are still rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStat(DownLoadBean bean) {
        Log.e("wwww--",bean.state + "");
        if (bean.state != null) {
            if(bean.state.equals("打开")){
                // Both branches store the same thing: the state string under the package name in
                // SharePreferenceUtils and in the item's xiazaistate. Later binds read the stored
                // value, and it also sets installSource in geiCaiFu.
                SharePreferenceUtils.putString(mContext,bean.packagename,"打开");
                xiaZaiDataBean.getBody().get(bean.position).xiazaistate = bean.state;
            }else {
                xiaZaiDataBean.getBody().get(bean.position).xiazaistate = bean.state;
                SharePreferenceUtils.putString(mContext, bean.packagename, bean.state);
            }
        }
        notifyDataSetChanged();
    }

    public void unregestEvent() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Goes through every installed package and returns true at the first name that matches
     * packageName, ignoring case. It runs on each bind, so the cost grows with the number of
     * installed packages.
     */
    private boolean isAvilible(String packageName) {
        //获取packagemanager
        final PackageManager packageManager = mContext.getApplicationContext().getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName
                    .equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    //领取财富
    public void geiCaiFu(View v, final int position) {
        // Nothing is sent, and the app is not started, when UIUtils.CheckMoNiJi() returns true.
        if (!UIUtils.CheckMoNiJi()) {
            final String url = UIUtils.getString(R.string.jihustoreServiceUrl) + "dealWDJiaWealth.do?";
            LogUtil.e(TAG, url);
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", UIUtils.getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
            LogUtil.e(TAG, UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
            map.put("packageName", xiaZaiDataBean.getBody().get(position).getPack());
            LogUtil.e(TAG, xiaZaiDataBean.getBody().get(position).getPack());
            map.put("platType", "1");
            map.put("appName", xiaZaiDataBean.getBody().get(position).getName());
            // installSource is "1" only when the stored state for the package is exactly "打开", and
            // "0" in every other case, including when nothing is stored.
            if (SharePreferenceUtils.getString(mContext, xiaZaiDataBean.getBody().get(position).getPack(), "").equals("打开")) {
                map.put("installSource", "1");
            } else {
                map.put("installSource", "0");
            }
            map.put("phoneImel", SystemUtil.getIMEI(mContext.getApplicationContext()) + "");
            String s = SystemUtil.getIMEI(mContext.getApplicationContext()) + "";
            LogUtil.e("手机串码====", s);
            LogUtil.e(TAG, Build.MODEL + "");
            map.put("mobile", AppPreferences.loadPhoneNo() + "");
            LogUtil.e(TAG, AppPreferences.loadPhoneNo() + "");
            // The wealth amount and the name are sent as strings, and the name goes out under both
            // appName and appname.
            map.put("wealth", xiaZaiDataBean.getBody().get(position).getWealth() + "");
            map.put("appname", xiaZaiDataBean.getBody().get(position).getName() + "");
            LogUtil.e(TAG, xiaZaiDataBean.getBody().get(position).getWealth() + "");
            Log.e("=========查询=", xiaZaiDataBean.getBody().get(position).getType1() + "==============");
            OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    UIUtils.logE(url, map, s);//每个界面的网络请求成功之后写打印就OK了
                    // After the reward request is answered the app is launched, whatever the
                    // server answered, and also when the request fails.
                    Intent LaunchIntent = mContext.getPackageManager().getLaunchIntentForPackage(xiaZaiDataBean.getBody().get(position).getPack());
                    // the package may have been uninstalled or have no launcher activity
                    if (LaunchIntent != null) {
                        mContext.startActivity(LaunchIntent);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Intent LaunchIntent = mContext.getPackageManager().getLaunchIntentForPackage(xiaZaiDataBean.getBody().get(position).getPack());
                    if (LaunchIntent != null) {
                        mContext.startActivity(LaunchIntent);
                    }
                }
            });
        }
    }


    /**
     * Rebinds every row so that each label is chosen again, including the installed check through
     * isAvilible, for example after the user comes back from an install.
     */
    public void reflush(){
        notifyDataSetChanged();
    }

}
