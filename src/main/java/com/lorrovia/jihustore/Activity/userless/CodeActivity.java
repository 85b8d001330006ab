/*
 * Fetches the user's app QR code image URL from the server when the screen opens and loads it into
 * an image view with Glide. The user can share that image to WeChat, WeChat Moments or QQ through
 * Umeng. onCreate runs initView, which wires the views and creates the waiting dialog, and then
 * initData, which starts the request. The mErcode field is shared state: the response callback
 * replaces it, and umengShare reads the QR URL from it. Umeng resources are released when the
 * activity is destroyed.
 */
package com.lorrovia.jihustore.Activity.userless;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.ErCodeBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.customView.ShareDialog;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class CodeActivity extends BaseActivity {

    private Context mcontext;
    private ImageView iv_erweima;
    ImageButton im_titlebar_left,im_titlebar_right;
    /**
     * The field starts as an empty bean rather than null, so umengShare can check getBody() before
     * any response has arrived.
     */
    ErCodeBean mErcode = new ErCodeBean();
    private ShareDialog shareDialog;
    WaitingDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myerweima_activity);

        mcontext = this;

        // initView must run before initData, because getCode shows the waiting dialog that
        // initView creates.
        initView();

        initData();

    }

    private void initView() {

        iv_erweima= (ImageView) this.findViewById(R.id.iv_erweima);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        im_titlebar_right = (ImageButton) findViewById(R.id.im_titlebar_right);
        im_titlebar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        waitingDialog=new WaitingDialog(this);
    }

    private void initData() {

        getCode();

    }


    private void getCode() {
        // The waiting dialog is shown only when there is a connection and the request is sent.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.get_erweima);
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    waitingDialog.dismiss();
                    // An empty body only dismisses the dialog, leaving mErcode and the image
                    // unchanged.
                    if (!TextUtils.isEmpty(s)) {
                        UIUtils.logE(strUrlPath, map, s);
                        Gson gson = new Gson();
                        // The parsed bean replaces mErcode, so a later share uses this response's
                        // body even when its code is not "0".
                        mErcode = gson.fromJson(s, ErCodeBean.class);
                        if (mErcode.getCode().equals("0")) {
                            // Loading through the application context keeps the request
                            // independent of this activity's view lifecycle. If the URL fails to
                            // load, the huoqushibai drawable is shown.
                            Glide.with(getApplicationContext()).load(mErcode.getBody().getAppQRCode())
                                    .error(R.drawable.huoqushibai)
                                    .into(iv_erweima);
                        } else {
                            UIUtils.showToast(mErcode.getMsg());
                        }

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                    UIUtils.showToast("请求出错");
                }
            });
        }
    }


    public void showShareDialog() {
        // The share dialog is created once and reused, while its click listener is set again on
        // every call.
        if (shareDialog == null) {
            //初始化分享 Dialog
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            @Override   //微信分享
            public void onWeiXinClick() {
                boolean aBoolean = UMShareAPI.get(mcontext).isInstall(CodeActivity.this, SHARE_MEDIA.WEIXIN);
                if (aBoolean) {
                    umengShare(SHARE_MEDIA.WEIXIN);
                } else {
                    AppToast.show(getString(R.string.please_install_wx));
                }
            }

            @Override  //朋友圈分享
            public void onPengYouQuanClick() {
                // The Moments option checks for the WeChat app itself, because Moments is shared
                // through WeChat.
                boolean aBoolean = UMShareAPI.get(mcontext).isInstall(CodeActivity.this, SHARE_MEDIA.WEIXIN);
                if (aBoolean) {
                    umengShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    AppToast.show(getString(R.string.please_install_wx));
                }
            }

            @Override
            public void onQQClick() {
                boolean b = UMShareAPI.get(mcontext).isInstall(CodeActivity.this, SHARE_MEDIA.QQ);
                if (b) {
                    umengShare(SHARE_MEDIA.QQ);
                } else {
                    AppToast.show(getString(R.string.please_install_qq));
                }
            }

        });
        shareDialog.show();
    }

    /**
     * 友盟分享
     */
    private void umengShare(SHARE_MEDIA pingtai) {
        // Uses the QR URL from the last successful response; nothing is shared before one arrives.
        if (mErcode.getBody() == null) {
            return;
        }
        // The shared image is the remote QR URL, with the bundled app logo as its thumbnail and
        // fixed accompanying text.
        UMImage image = new UMImage(this,  mErcode.getBody().getAppQRCode());//网络图片
        UMImage thumb = new UMImage(this, R.drawable.app_logo);
        image.setThumb(thumb);
        new ShareAction(this).setPlatform(pingtai).withText("机呼联盟").withMedia(image).share();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the Umeng share API here frees what it holds for this activity once the screen
        // is gone.
        UMShareAPI.get(this).release();
    }
}
