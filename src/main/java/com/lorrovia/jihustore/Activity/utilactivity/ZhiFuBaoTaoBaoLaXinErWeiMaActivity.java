/*
 * Shows one of two QR code images, chosen by the int intent extra "YongHuShouCheActivity": 0 uses
 * getAlipayQRCode and 1 uses getThirdQRCode. initView sets the texts and at once shows the URL
 * cached in SharedPreferences. initRequestNetWork then queries the task status endpoint. On
 * success the new URL for the current type is shown and cached; on error the cached URL is loaded
 * again. type and iv_erweima are set in initView, so initView must run before the request.
 */
package com.lorrovia.jihustore.Activity.utilactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.bean.QueryApplyTaobaoTaskStatusBean;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ZhiFuBaoTaoBaoLaXinErWeiMaActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton im_titlebar_left;
    private ImageView iv_erweima;
    /**
     * 0 or 1 selects the texts, the cache key and which QR code field is used. Any other value
     * leaves the texts and image as the layout defines them.
     */
    private int type;
    private TextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = UIUtils.inflate(R.layout.activity_zhifubaotaobaolaxin);
        setContentView(view);
        initView();
        initRequestNetWork();
    }

    private void initRequestNetWork() {
        String url = getString(R.string.jihustoreServiceUrl) + Constants.QUERYAPPLYTAOBAOTASKSTATUS;
        // The request is sent with no parameters.
        HashMap<String, String> map = new HashMap<>();
        SampleOkhttpUtilnetwork<QueryApplyTaobaoTaskStatusBean> queryApplyTaobaoTaskStatusBeanSampleOkhttpUtilnetwork = new SampleOkhttpUtilnetwork<>(this);
        queryApplyTaobaoTaskStatusBeanSampleOkhttpUtilnetwork.requestNetwork(url, map, this, QueryApplyTaobaoTaskStatusBean.class, new SampleOkhttpUtilnetwork.SampleCallback<QueryApplyTaobaoTaskStatusBean>() {
            @Override
            public void onSuccess(String url, String result, QueryApplyTaobaoTaskStatusBean resultBean) {
                switchZhifubaoErWeiMa(resultBean);
            }

            @Override
            public boolean isShowToast(String chuCanRucan) {
                return true;
            }

            @Override
            public boolean onErro(String s, Call call, Response response, Exception e) {
                // A failed request falls back to the cached URL; if that is empty, nothing is
                // loaded.
                setEerWeiMa();
                return true;
            }
        });
    }

    private void setEerWeiMa() {
        // Stays null for types other than 0 and 1.
        String imageUrl = null;
        if (type == 0) {
            imageUrl = SharePreferenceUtils.getString(UIUtils.getContext(), "ZHIFUBAOERWEIMA", "");
        } else if (type == 1) {
            imageUrl = SharePreferenceUtils.getString(UIUtils.getContext(), "TAOBAOERWEIMA", "");
        }
        if (!StringUtils.isEmpty(imageUrl)) {
            // Each type has its own preferences key, ZHIFUBAOERWEIMA or TAOBAOERWEIMA, written by
            // switchZhifubaoErWeiMa after a successful request.
            Glide.with(this).load(imageUrl).skipMemoryCache(false).into(iv_erweima);
        }
    }

    private void switchZhifubaoErWeiMa(QueryApplyTaobaoTaskStatusBean resultBean) {
        // Loads the fresh URL with full disk caching, then overwrites the cached copy so the next
        // visit shows it before the request finishes.
        if (type == 0) {
            Glide.with(this).load(resultBean.getBody().getAlipayQRCode()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_erweima);
            SharePreferenceUtils.putString(UIUtils.getContext(), "ZHIFUBAOERWEIMA", resultBean.getBody().getAlipayQRCode());
        } else if (type == 1) {
            Glide.with(this).load(resultBean.getBody().getThirdQRCode()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_erweima);
            SharePreferenceUtils.putString(UIUtils.getContext(), "TAOBAOERWEIMA", resultBean.getBody().getThirdQRCode());
        }
    }

    private void initView() {
        type = getIntent().getIntExtra("YongHuShouCheActivity", 0);
        im_titlebar_left = findViewById(R.id.im_titlebar_left);
        title_tv = findViewById(R.id.title_tv);
        im_titlebar_left.setOnClickListener(this);
        LinearLayout ll_2 = findViewById(R.id.ll_2);
        TextView tv_shuoming = findViewById(R.id.tv_shuoming);
        TextView tv_name = findViewById(R.id.tv_name);
        iv_erweima = findViewById(R.id.iv_erweima);

        if (type == 0) {
            tv_shuoming.setText("使用支付宝扫二维码完成邀请");
            tv_name.setText("支付宝二维码");
            title_tv.setText("支付宝拉新 ");
        } else if (type == 1) {
            tv_shuoming.setText("使用淘宝扫二维码完成邀请");
            tv_name.setText("手机淘宝二维码");
            title_tv.setText("淘宝拉新 ");
        }
        // Shows the cached image right away; initRequestNetWork replaces it once the server
        // answers.
        setEerWeiMa();
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so other ids fall through to the empty
        // default.
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;
            default:
                break;
        }
    }

}
