/*
 * Shows one banner image and reports its tracking URLs. The constructor inflates the jichujifa_img
 * layout and looks up its ImageView, so rootView is ready before initData is called. initData
 * loads the image with Glide and, once it is ready, sends a GET to each show URL that AdUtils does
 * not claim. uploadHTScanData sends a GET to every URL it is given. Both paths end in getData,
 * which only logs the reply.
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
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ImgTopData {
    private Activity mContext;
    public View rootView;
    private ImageView jichujifa_img_iv;
    private TextView hot_name;

    public ImgTopData(Activity activity) {
        this.mContext = activity;
        if (rootView == null)
            rootView = UIUtils.inflate(R.layout.jichujifa_img);
        initView();
    }

    private void initView() {
        jichujifa_img_iv = (ImageView) rootView.findViewById(R.id.jichujifa_img_iv);
    }

    public void initData(final String url, final ArrayList<String> showurl) {
        // With SimpleTarget, Glide hands over the drawable instead of binding the view itself, so
        // the tracking below runs only after a successful load.
        Glide.with(mContext).load(url).into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                jichujifa_img_iv.setImageDrawable(resource);

                // report each show-tracking URL once the image is displayed
                if (showurl != null && showurl.size() > 0) {
                    for (final String trackingUrl : showurl
                            ) {
                        // When getAdHongTuUrl returns true for this image and tracking URL, that
                        // URL is skipped here; only a false result leads to getData.
                        if (!AdUtils.getInstance().getAdHongTuUrl(mContext, url, trackingUrl))
                            getData(trackingUrl);
                    }
                }
            }
        });
    }

    public void uploadHTScanData(ArrayList<String> showFollowURL){
        // Unlike initData, this loop has no AdUtils check and no null guard: an empty list sends
        // nothing and a null list throws.
        for (int i = 0;i < showFollowURL .size();i++){

            String url =showFollowURL .get(i) ;
            getData(url);


        }
    }

    private void getData(final String url) {
        String UserAgent = AdUtils.getInstance().initUserAgent(mContext);
        // The default User-Agent header is removed before the one from AdUtils is set. tag(this)
        // files the request under this instance in OkHttpUtils.
        OkHttpUtils

                .get(url)
                .removeHeader("User-Agent")
                .headers("User-Agent", UserAgent)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("hongtu", "ImgTopData鸿途上报成功" + s);
                        UIUtils.logE(url,new HashMap<String,String>(),s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e("hongtu", "ImgTopData鸿途上报失败" + e);

                    }
                });

    }
}
