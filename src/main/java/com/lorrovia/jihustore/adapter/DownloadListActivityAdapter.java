/*
 * Shows downloaded apps in a list, and each row's text label drives what a tap on it does. An
 * installed package reads "打开"; any other package shows the status stored in SharePreferenceUtils
 * under its package name. Status events arrive over EventBus in setStat, which writes that stored
 * label and refreshes the list, so the constructor's registration must be matched by a call to
 * unregestEvent. Tapping "安装" opens the system installer on the saved APK and starts
 * InstallService. Tapping "打开" goes through geiCaiFu, which reports to the server and launches the
 * app.
 */
package com.lorrovia.jihustore.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Service.InstallService;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.SystemUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.data.DownLoadBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadListActivityAdapter extends BaseAdapter {
    private static final String TAG = DownloadListActivityAdapter.class.getName();
    /**
     * Assigned by reference in the constructor, so removals made here also change the caller's
     * list, and the reverse.
     */
    private ArrayList<DownLoadBean> list;
    private Activity mContext;

    public DownloadListActivityAdapter(Activity context, ArrayList<DownLoadBean> list) {
        // Once registered, the adapter receives every DownLoadBean posted on the default bus,
        // including the empty one geiCaiFu posts itself. It stays registered until unregestEvent
        // is called.
        EventBus.getDefault().register(this);
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and kept in the tag; later binds only reset
        // their content.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(R.layout.download_list_item_layout);
            holder.riv = (ImageView) convertView.findViewById(R.id.riv);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.tv_wealth = (TextView) convertView.findViewById(R.id.tv_wealth);
            holder.tv_status_delete = (TextView) convertView.findViewById(R.id.tv_status_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(list.get(position).url).into(holder.riv);
        holder.tv_name.setText(list.get(position).name);
        // The installed check wins over the stored label, so an installed app shows "打开" even when
        // the stored value is "" or "安装". A package with no stored entry and not installed gets an
        // empty label.
        if (isAvilible(list.get(position).packagename)) {
            holder.tv_status_delete.setText("打开");
        } else {
            holder.tv_status_delete.setText(SharePreferenceUtils.getString(mContext, list.get(position).packagename, ""));
        }
        holder.tv_wealth.setText(list.get(position).wealth + "财富");
        // Clearing the key leaves the package with an empty label if it appears again before
        // setStat stores a new one. notifyDataSetChanged rebinds every visible row, so the
        // positions their listeners capture match the shortened list.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePreferenceUtils.putString(mContext, list.get(position).packagename, "");
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        //打开和 安装 提示的 点击事件
        holder.tv_status_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The action follows whatever text getView or setStat last put on the label. Any
                // other text, including an empty label, does nothing.
                switch (((TextView) v).getText().toString()) {
                    case "安装":
                        // Ignores further taps for 2500 ms while the installer opens, so a quick
                        // double tap does not start a second install.
                        v.setEnabled(false);
                        UIUtils.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setEnabled(true);
                            }
                        }, 2500);//给安装,打开 2.5秒的停留时间
                        Intent intent = new Intent(mContext, InstallService.class);
                        // A fresh bean carries only the package name, display name and row
                        // position to InstallService under the "AppModel" extra.
                        DownLoadBean downLoadBean = new DownLoadBean();
                        downLoadBean.packagename = list.get(position).packagename;
                        downLoadBean.name = list.get(position).name;
                        downLoadBean.position = position;
                        intent.putExtra("AppModel", downLoadBean);
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The APK path is built as Ap.imgSavePath + name + ".apk", so the row's
                        // name must match the file name the download was saved under.
                        intent1.setDataAndType(Uri.fromFile(new File(Ap.imgSavePath +
                                        list.get(position).name + ".apk"
                        )), "application/vnd.android.package-archive");
                        mContext.startActivity(intent1);
                        mContext.startService(intent);
                        break;
                    case "下载中":
                        break;
                    case "打开":
                        // The stored key is cleared only after geiCaiFu has read it for
                        // installSource.
                        //判断当前版本是模拟器还是真机
                        geiCaiFu(v, position);
                        // geiCaiFu only queues the request, so the key is cleared before any
                        // response arrives, whether the request later succeeds or fails.
                        SharePreferenceUtils.clearziduan(mContext, list.get(position).packagename);
                        notifyDataSetChanged();
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Reports the opened app to the server and launches it; on success its row is also dropped.
     * Nothing is sent when UIUtils.CheckMoNiJi() returns true.
     */
    public void geiCaiFu(final View v, final int position) {
        // When the check returns true, the app is not launched either, because both launches sit
        // inside the request callbacks.
        if (!UIUtils.CheckMoNiJi()) {
            //接口地址
            String url = mContext.getString(R.string.jihustoreServiceUrl) + "dealWDJiaWealth.do?";
            LogUtil.e(TAG, url);
            HashMap<String, String> map = new HashMap<>();
            // 设备类型 和 版本号
            map.put("appChannel", UIUtils.getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
            LogUtil.e(TAG, UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
            // 包名
            map.put("packageName", list.get(position).packagename);
            LogUtil.e(TAG, list.get(position).packagename);
            // 平台类型
            map.put("platType", "1");
            // App名称
            map.put("appName", list.get(position).name);
            //安装来源
            if (SharePreferenceUtils.getString(mContext, list.get(position).packagename, "").equals("打开")) {
                map.put("installSource", "1");
            } else {
                map.put("installSource", "0");
            }
            //手机串码
            map.put("phoneImel", "" + SystemUtil.getIMEI(mContext.getApplicationContext()));
            String s = "" + SystemUtil.getIMEI(mContext.getApplicationContext());
            LogUtil.e("手机串码====", s);
            //手机型号
            LogUtil.e(TAG, Build.MODEL);
            //手机号
            map.put("mobile", "" + AppPreferences.loadPhoneNo());
            LogUtil.e(TAG, AppPreferences.loadPhoneNo());
            //财富
            map.put("wealth", "" + list.get(position).wealth);
            //App名称
            map.put("appname", "" + list.get(position).name);
            LogUtil.e(TAG, "" + list.get(position).wealth);
            // Capturing the bean before the asynchronous call lets both callbacks launch the right
            // package while the list changes in flight.
            final DownLoadBean item = list.get(position);
            OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // getLaunchIntentForPackage returns null for a package with no launcher
                    // activity; nothing is opened then.
                    Intent LaunchIntent = mContext.getPackageManager().getLaunchIntentForPackage(item.packagename);
                    if (LaunchIntent != null) {
                        mContext.startActivity(LaunchIntent);
                    }
                    // The caller cleared this key when the request was queued; clearing it again
                    // here covers a label that setStat stored in between.
                    SharePreferenceUtils.putString(mContext, item.packagename, "");
                    // Removes the row captured when the request was made, so a removal in the
                    // meantime does not shift which row is dropped.
                    list.remove(item);
                    notifyDataSetChanged();
                    // The empty bean has a null state, which this adapter's own setStat treats as
                    // a plain refresh. Any other registered DownLoadBean subscriber receives it as
                    // well.
                    EventBus.getDefault().post(new DownLoadBean());
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // On failure the app is still opened, but its row stays in the list with the
                    // label the caller already cleared.
                    super.onError(call, response, e);
                    Intent LaunchIntent = mContext.getPackageManager().getLaunchIntentForPackage(item.packagename);
                    if (LaunchIntent != null) {
                        mContext.startActivity(LaunchIntent);
                    }
                }
            });

        }
    }

    //接收下载状态并用sp保存
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStat(DownLoadBean downLoadBean) {
        // EventBus calls this on the main thread for each posted DownLoadBean. A null state stores
        // nothing, "打开" is stored as is, and any other non-null state is stored as "安装".
        if (downLoadBean.state == null) {
            // the empty bean that geiCaiFu posts after removing the opened app's row
            notifyDataSetChanged();
        } else if (downLoadBean.state.equals("打开")) {
            SharePreferenceUtils.putString(mContext, downLoadBean.packagename, "打开");
        } else {
            SharePreferenceUtils.putString(mContext, downLoadBean.packagename, "安装");
        }
        notifyDataSetChanged();
    }

    /**
     * Must be called once the adapter is no longer used; otherwise the bus keeps a reference to it
     * and its Activity and keeps delivering events.
     */
    public void unregestEvent() {
        EventBus.getDefault().unregister(this);
    }

    class ViewHolder {
        public ImageView riv;
        public TextView tv_name;
        public TextView tv_status_delete;
        public ImageView iv_delete;
        public TextView tv_wealth;
    }

    /**
     * Fetches every installed package on each call, and getView calls it once per bound row. Names
     * are compared ignoring case; the result is false when nothing matches, including for a null
     * name.
     */
    private boolean isAvilible(String packagename) {
        PackageManager packageManager = mContext.getApplicationContext().getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        boolean isAvailable = false;
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packagename)) {
                isAvailable = true;
                break;
            }
        }
        return isAvailable;
    }
}
