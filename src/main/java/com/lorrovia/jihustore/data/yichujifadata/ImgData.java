/*
 * Shows one image in an inflated layout and reports impression URLs by HTTP GET. initData loads
 * the image with Glide and, once it is ready, reports each URL for which AdUtils.getAdHongTuUrl
 * returns false. uploadHTScanData reports every URL in a list unconditionally. The report
 * responses are only logged.
 */
package com.lorrovia.jihustore.data.yichujifadata;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.AdUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ImgData {
    private Activity mContext;
    public View rootView;
    private ImageView jichujifa_img_iv;
    private TextView hot_name;

    public ImgData(Activity activity) {
        mContext = activity;
        if (rootView == null) {
            rootView = UIUtils.inflate(R.layout.jichujifa_img);
        }
        initView();
    }



    private void initView() {
        jichujifa_img_iv = (ImageView) rootView.findViewById(R.id.jichujifa_img_iv);
    }

    public void initData(String img, final ArrayList<String> showurl) {
        Glide.with(mContext).load(img).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                jichujifa_img_iv.setImageDrawable(resource);
                // Reporting happens only after the image has loaded, so a failed load reports
                // nothing. A null or empty list skips reporting altogether.
                if (showurl != null && showurl.size() > 0) {
                    for (String showUrl : showurl) {
                        // A true result from getAdHongTuUrl skips the GET for that URL, and false
                        // sends it through getData.
                        if (AdUtils.getInstance().getAdHongTuUrl(mContext, img, showUrl)) {
                        } else {
                          getData(showUrl);
                        }
                    }
                }
            }
        });
    }
    /**
     *  统计上报数据显示Url
     * */
    public void uploadHTScanData(ArrayList<String> showFollowURL) {
        // Every URL is sent, without consulting AdUtils. The list must not be null, since its size
        // is read directly.
        for (int i = 0; i < showFollowURL.size(); i++) {
            String url = showFollowURL.get(i);
            getData(url);
        }
    }

    private void getData(String url) {
        String UserAgent= AdUtils.getInstance().initUserAgent(mContext);
        // The default User-Agent header is removed before the AdUtils value is added, so the
        // request carries that value instead of the default.
        OkHttpUtils.get(url)// 请求方式和请求url
                .removeHeader("User-Agent")
                .headers("User-Agent",UserAgent)//添加请求头
                .tag(this)// 请求的 tag, 主要用于取消对应的请求
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("hongtu","鸿途上报成功"+s);
                       }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e("hongtu","鸿途上报失败"+e.getMessage());
                    }
                });

    }
}
