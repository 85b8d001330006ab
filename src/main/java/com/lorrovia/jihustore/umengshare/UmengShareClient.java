/*
 * A lazily created singleton that wraps Umeng share. Each public method only chooses a platform
 * and passes its arguments to one of two private builders. A builder creates a new ShareAction
 * bound to the caller's activity, attaches the media, and starts the share. Every share reports
 * through one listener, which shows a toast for success, failure or cancel and says nothing at
 * start.
 */
package com.lorrovia.jihustore.umengshare;

import android.app.Activity;
import android.text.TextUtils;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * The app's one entry to Umeng share: a web page (link, title, cover image, description) or a
 * bare image, to WeChat, WeChat Moments, QQ, QZone or Sina Weibo. Each call builds a ShareAction
 * for the platform and tells the user how the share ended.
 */
public class UmengShareClient {

    /**
     * Holds no state of its own. The only per-share data is passed in as arguments.
     */
    private static UmengShareClient instance;

    private UmengShareClient() {
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized UmengShareClient getInstance() {
        if (instance == null) {
            instance = new UmengShareClient();
        }
        return instance;
    }

    /**
     * The web-page sharers differ only in the SHARE_MEDIA value they pass.
     */
    public void Share_UMWeb_Weixin(Activity activity, String url, String title, String imageUrl, String desc) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN, url, title, imageUrl, desc);
    }

    public void Share_UMWeb_WEIXINCIRCLE(Activity activity, String url, String title, String imageUrl, String desc) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, imageUrl, desc);
    }

    public void Share_UMWeb_QQ(Activity activity, String url, String title, String imageUrl, String desc) {
        shareWeb(activity, SHARE_MEDIA.QQ, url, title, imageUrl, desc);
    }

    public void Share_UMWeb_qqzq(Activity activity, String url, String title, String imageUrl, String desc) {
        shareWeb(activity, SHARE_MEDIA.QZONE, url, title, imageUrl, desc);
    }

    public void Share_UMWeb_xinlang(Activity activity, String url, String title, String imageUrl, String desc) {
        shareWeb(activity, SHARE_MEDIA.SINA, url, title, imageUrl, desc);
    }

    /**
     * The image sharers share only an image, with no title or link.
     */
    public void Share_UImage_Weixin(Activity activity, String imageUrl) {
        shareImage(activity, SHARE_MEDIA.WEIXIN, imageUrl);
    }

    public void Share_UImage_WEIXINCIRCLE(Activity activity, String imageUrl) {
        shareImage(activity, SHARE_MEDIA.WEIXIN_CIRCLE, imageUrl);
    }

    public void Share_UImage_QQ(Activity activity, String imageUrl) {
        shareImage(activity, SHARE_MEDIA.QQ, imageUrl);
    }

    public void Share_UImage_QZONE(Activity activity, String imageUrl) {
        shareImage(activity, SHARE_MEDIA.QZONE, imageUrl);
    }

    /**
     * Builds the web media: the page link is the UMWeb itself, and the title and description are
     * set on it.
     */
    private void shareWeb(Activity activity, SHARE_MEDIA platform, String url, String title, String imageUrl, String desc) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        // A page without a cover is shared without a thumbnail.
        if (!TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        // A new ShareAction for each call, because it is bound to the activity that is passed in.
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share();
    }

    private void shareImage(Activity activity, SHARE_MEDIA platform, String imageUrl) {
        // The same image URL serves as both the media and its own thumbnail.
        UMImage image = new UMImage(activity, imageUrl);
        image.setThumb(new UMImage(activity, imageUrl));
        new ShareAction(activity).setPlatform(platform).withMedia(image).setCallback(listener).share();
    }

    /**
     * A single instance shared by every share, created when the singleton is constructed and so
     * before any share can run.
     */
    private final UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success, failure and cancel each show their own string resource.
            UIUtils.showToast(UIUtils.getString(R.string.adapters_share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            UIUtils.showToast(UIUtils.getString(R.string.adapters_share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            UIUtils.showToast(UIUtils.getString(R.string.adapters_share_cancel));
        }
    };
}
