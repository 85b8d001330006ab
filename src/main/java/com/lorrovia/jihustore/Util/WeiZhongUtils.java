/*
 * Decides which screen opens for a bank referral campaign. start() asks the server, through
 * SampleOkhttpUtilnetwork with an empty parameter map, whether the campaign runs, and gets back a
 * WebankOffBean. If it runs, isIntent applies local account checks in a fixed order: a store under
 * review (type 20) gets a toast and stays put, user type 1 goes to WuQuanXianActivity, and a store
 * state of -2 goes to DongJieActivity. Only an account passing all three checks gets the campaign
 * URL, built from the stored ticket, converted version name and device id, opened in
 * TaoBaoLaXinActivity. Each result is a new activity started from the activity held by this
 * object.
 */
package com.lorrovia.jihustore.Util;

import android.app.Activity;
import android.content.Intent;

import com.lorrovia.jihustore.Activity.me.WuQuanXianActivity;
import com.lorrovia.jihustore.Activity.me.store.DongJieActivity;
import com.lorrovia.jihustore.Activity.utilactivity.BaiDuOverActivity;
import com.lorrovia.jihustore.Activity.utilactivity.TaoBaoLaXinActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.WebankOffBean;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class WeiZhongUtils {
    /**
     * Used for string resources, as the network helper's context and to start every destination
     * screen.
     */
    private Activity mContext;

    public WeiZhongUtils(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Asks the server whether the campaign is open: taskisopen 0 opens the ended page, any other
     * value runs the checks in isIntent before the campaign page opens.
     */
    public void huoDdongIsOver() {
        String url = mContext.getString(R.string.JINRONGAPI) + "service-bing/laxin/webankOff";
        HashMap<String, String> map = new HashMap<String, String>();
        new SampleOkhttpUtilnetwork<>(mContext).requestNetwork(url,
                map, mContext, WebankOffBean.class,
                new SampleOkhttpUtilnetwork.SampleCallback<WebankOffBean>() {
                    @Override
                    public boolean isShowToast(String chuCanRucan) {
                        return true;
                    }

                    @Override
                    public boolean onErro(String s, Call call, Response response, Exception e) {
                        return true;
                    }

                    @Override
                    public void onSuccess(String url, String result, WebankOffBean resultBean) {
                        if (resultBean.getBody().getTaskisopen() == 0) {
                            Intent starter = new Intent(mContext, BaiDuOverActivity.class);
                            // BaiDuOverActivity receives this fixed title as its "title" extra.
                            starter.putExtra("title", "微众银行拉新");
                            mContext.startActivity(starter);
                        } else {
                            isIntent();
                        }
                    }
                });
    }

    /**
     * Only delegates; every entry goes through the server check first.
     */
    public void start() {
        huoDdongIsOver();
    }

    /**
     * The review check runs first, so a type-20 user sees only the toast and none of the later
     * branches.
     */
    private void isIntent() {
        if (shenHeZhuangTai()) {
            if (AppPreferences.loadUserType() == 1) {
                // btnname is passed via getText, a CharSequence, so any styling in the string
                // resource is kept, unlike message, which is a plain String.
                mContext.startActivity(new Intent(mContext, WuQuanXianActivity.class)
                        .putExtra("message", mContext.getString(R.string.wuquanxian_message)).putExtra("btnname", mContext.getText(R.string.mashang_shenqing)));
            } else {
                if (AppPreferences.loadSTORESState() == -2) {
                    //冻结
                    mContext.startActivity(new Intent(mContext, DongJieActivity.class)
                            .putExtra("message", mContext.getString(R.string.wodecaifu_dongjie_message)));
                } else {
                    // The result has the form base + "?token=T&version=V&appChannel=2&device=D".
                    // appChannel is fixed at 2 here rather than read from a resource.
                    String weizhongyinhang = mContext.getString(R.string.WEIZHONGLAXINURL)
                            + "?token=" + AppPreferences.loadTicket()
                            + "&version=" +
                            UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName())
                            + "&appChannel=2&device=" + SystemUtil.getIMEI(mContext);
                    startNewActivity(weizhongyinhang);
                }
            }
        }
    }

    /**
     * Returns false and shows a toast only for user type 20; every other type returns true without
     * any message.
     */
    public boolean shenHeZhuangTai() {
        boolean z = true;
        if (AppPreferences.loadUserType() == 20) {//展示审核的数据状态TYPE 20.
            UIUtils.showToast("店铺申请正在审核，请耐心等待");
            z = false;
        }
        return z;
    }


    /**
     * TaoBaoLaXinActivity receives the page address in its "url" extra.
     */
    private void startNewActivity(String url) {
        Intent bd_intent = new Intent(mContext, TaoBaoLaXinActivity.class);
        bd_intent.putExtra("url", url);
        mContext.startActivity(bd_intent);
    }
}
