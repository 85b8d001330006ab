/*
 * Shows a screen whose invite image opens a share dialog, and turns the user's choice of platform
 * into a share of a fan-invitation web page. A tap on the image shows one ShareDialog with this
 * activity as its listener, and each of the five listener callbacks passes a fixed target id to
 * initShareFensi. That method asks the server for the share content, fills in a fallback cover
 * image and description when they are missing, and hands url, title, image and text to
 * UmengShareClient for the chosen platform. Results of the platform screens come back through
 * onActivityResult and are passed on to UMShareAPI.
 */
package com.lorrovia.jihustore.purchase.fensi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.shenggou.S_ShareBean;
import com.lorrovia.jihustore.purchase.width.ShareDialog;
import com.lorrovia.jihustore.umengshare.UmengShareClient;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class FenSiActivity extends BaseActivity implements ShareDialog.OnShareButtonClickListener{
    private ImageView im_titlebar_left;

    private ImageView image_wyaoqing;
    /**
     * Built on the first tap of the invite image and kept for the life of the activity, so its
     * listener is registered only once.
     */
    private ShareDialog shareDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_fensi_layout);
        initview();
    }

    private void initview() {
        this.im_titlebar_left = (ImageView) findViewById(R.id.im_titlebar_left);
        this.image_wyaoqing= (ImageView) findViewById(R.id.image_wyaoqing);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_wyaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first tap creates the dialog; later taps show the same instance again.
                if (shareDialog == null) {
                    shareDialog =new ShareDialog(FenSiActivity.this);
                    shareDialog.setOnShareButtonClickListener(FenSiActivity.this);
                }
                shareDialog.show();

            }
        });


    }
    /**
     * The five callbacks map their platform to the id that initShareFensi matches: 1 WeChat
     * friend, 2 WeChat Moments, 3 QQ friend, 4 Qzone, 5 Weibo.
     */
    @Override
    public void onWeixinClick() {
        initShareFensi("1");
    }

    @Override
    public void onCircleClick() {
        initShareFensi("2");
    }

    @Override
    public void onQQClick() {
        initShareFensi("3");
    }

    @Override
    public void onQzoneClick() {
        initShareFensi("4");
    }

    @Override
    public void onWeiboClick() {
        initShareFensi("5");
    }



    /**
     * Without a network connection this sends no request and shows nothing. select_id is only
     * compared inside the response callback, so an id outside 1 to 5 still sends the request but
     * shares nothing.
     */
    private void initShareFensi(final String select_id) {
        if (Ap.isNetworkConnected()){
            // The request carries device, channel, a fixed appId, the converted version name and
            // the saved ticket as token; no share target is sent, so the target only affects the
            // branch in the callback.
            String strUrlPath = getString(R.string.TaoBaoURL)+"/taobao/shareFans.do?";
            HashMap<String,String> map=new HashMap<>();
            map.put("device", Ap.getIMEI());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("appId","1001");
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("token", AppPreferences.loadTicket());
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    S_ShareBean s_shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                    // The response code must be a numeric string, since Integer.parseInt throws
                    // NumberFormatException otherwise; a code equal to Ap.TOKENERROR calls
                    // Ap.userKicked and ends without sharing.
                    if (Integer.parseInt(s_shareBean.getCode()) == Ap.TOKENERROR) {
                        Ap.userKicked();
                        return;
                    } else {
                        String imageURL ;
                        // A null or empty cover URL falls back to a fixed store image, so every
                        // share carries an image.
                        if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                            imageURL = s_shareBean.getBody().getCoverUrl();

                        } else {
                            imageURL = "http://www.share-images.example/page/mobilePage/images/store.png";


                        }
                        String des;
                        // A null or empty description is likewise replaced by a fixed default
                        // text.
                        if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                            des = s_shareBean.getBody().getShareDesc();
                        } else {
                            des = "线下流量联盟";
                        }
                        // Url and title are both required; if either is empty a retry-later toast
                        // is shown instead of a share, whichever platform was picked.
                        if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())) {
                            //微信好友分享
                            if (select_id.equals("1")) {
                                UmengShareClient.getInstance().Share_UMWeb_Weixin(FenSiActivity.this, s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                            } else if (select_id.equals("2")) {
                                //微信朋友圈分享
                                UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(FenSiActivity.this, s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                            } else if (select_id.equals("3")) {
                                //QQ好友分享
                                UmengShareClient.getInstance().Share_UMWeb_QQ(FenSiActivity.this, s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                            } else if (select_id.equals("4")) {
                                //QQ空间分享
                                UmengShareClient.getInstance().Share_UMWeb_qqzq(FenSiActivity.this, s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                            } else if (select_id.equals("5")) {
                                //新浪微博分享
                                UmengShareClient.getInstance().Share_UMWeb_xinlang(FenSiActivity.this, s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                            }
                        }else{
                            UIUtils.showToast("暂时无法分享,请稍后重试！");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each activity result on to the Umeng share SDK so the share flows it started can
        // report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
