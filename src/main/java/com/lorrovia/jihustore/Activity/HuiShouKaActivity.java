/*
 * Lets the user start a card-recycling flow from one tapped image. After a network check it shows
 * a waiting dialog and asks the server for the recycling status. It then either opens the returned
 * recycling URL in TaoBaoLaXinActivity or, when the reply reports no binding, shows a prompt that
 * leads to AccountManagerActivity. The waiting dialog is created in onCreate, shown on the click
 * path and dismissed in each request callback, so it is the state shared between the tap and the
 * asynchronous reply.
 */
package com.lorrovia.jihustore.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.me.caifu.AccountManagerActivity;
import com.lorrovia.jihustore.Activity.utilactivity.TaoBaoLaXinActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.bean.QueryReclaimUrlBean;
import com.lorrovia.jihustore.purchase.width.ScreenUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * describe：一去回收卡
 */

public class HuiShouKaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Binding prompt, built anew each time the server reports no binding and closed by either of
     * its two buttons.
     */
    private AlertDialog alertDialog;
    private WaitingDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any click can reach getStatus, which shows it; the request callbacks
        // dismiss it.
        waitingDialog = new WaitingDialog(this);
        setContentView(R.layout.activity_huishouka);
        initView();
    }

    private void initView() {
        ImageButton im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        ImageView iv_huishou = (ImageView) findViewById(R.id.iv_huishou);
        im_titlebar_left.setOnClickListener(this);
        iv_huishou.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;
            case R.id.iv_huishou:
                getStatus();
                break;
        }
    }

    private void getStatus() {
        // An offline tap only toasts and never shows the waiting dialog, so no dialog is left open
        // without a request to dismiss it.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            requestGetUrl();
        } else {
            UIUtils.showToast("请检查网络设置");
        }
    }

    /**
     * 请求网络获取地址
     */
    private void requestGetUrl() {
        // The request carries an empty parameter map.
        String url = getString(R.string.jihustoreServiceUrl) + Constants.QUERYRECLAIMURL;
        HashMap<String, String> map = new HashMap<>();
        new SampleOkhttpUtilnetwork<QueryReclaimUrlBean>(mContext).requestNetwork(url, map, mContext,
                QueryReclaimUrlBean.class, new SampleOkhttpUtilnetwork.SampleCallback<QueryReclaimUrlBean>() {
                    @Override
                    public boolean isShowToast(String s) {
                        // Each of the three callbacks dismisses the waiting dialog, so it closes
                        // whichever of them the network utility calls.
                        waitingDialog.dismiss();
                        return true;
                    }

                    @Override
                    public void onSuccess(String url, String result, QueryReclaimUrlBean resultBean) {
                        // An isBinding of "0" shows the binding prompt instead of the recycling
                        // page; any other value opens the reclaimUrl from the same body.
                        if (resultBean.getBody().getIsBinding().equals("0")) {
                            showIsBangDingZhiFuBaoDialog();
                        } else {
                            startHuiShou(resultBean.getBody().getReclaimUrl());
                        }

                        waitingDialog.dismiss();
                    }

                    @Override
                    public boolean onErro(String url, Call call, Response response, Exception exception) {
                        waitingDialog.dismiss();
                        return true;
                    }
                });

    }

    private void showIsBangDingZhiFuBaoDialog() {

        // The dialog is shown before its window is styled and its content set, because an
        // AlertDialog installs its own content when shown and would otherwise replace the custom
        // view.
        alertDialog = new AlertDialog.Builder(this).create();
        // Back and outside touches do not close it; only the two buttons below do.
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window alertDialogWindow = alertDialog.getWindow();
        // A transparent window background lets the inflated layout's own background and corners
        // show.
        alertDialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = alertDialogWindow.getAttributes();
        // Width is 70% of the screen width in integer math; a 1080px wide screen gives 1080 * 7 /
        // 10 = 756px.
        lp.width = (ScreenUtil.getScreenWidth(this) * 7 / 10);
        alertDialogWindow.setAttributes(lp);
        View view = View.inflate(this, R.layout.huishoudialog_item, null);
        TextView tv_dialogcancel = (TextView) view.findViewById(R.id.tv_dialogcancel);
        TextView tv_bangding = (TextView) view.findViewById(R.id.tv_bangding);
        alertDialog.setContentView(view);
        tv_dialogcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        tv_bangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HuiShouKaActivity.this, AccountManagerActivity.class);
                // Adds a true boolean extra whose key is this activity's fully qualified class
                // name.
                intent.putExtra(HuiShouKaActivity.class.getName(), true);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });


    }


    /**
     * 开始回收
     */
    private void startHuiShou(String url) {

        // Passes the server-given URL under the "url" extra.
        Intent bd_intent = new Intent(this, TaoBaoLaXinActivity.class);
        bd_intent.putExtra("url", url);
        startActivity(bd_intent);

    }

}
