/*
 * Shows a set of activity tiles and routes each tap to another screen. Two tiles first query the
 * server and choose the next screen from status fields in the reply. The Taobao path can chain a
 * second request that checks the QR code task. The sales tile opens ScanActivity for a result, and
 * any successful result then opens UpImageActivity.
 */
package com.lorrovia.jihustore.Activity.dianjiang.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lorrovia.jihustore.Activity.OpenTaoBaoCheckingActivity;
import com.lorrovia.jihustore.Activity.OpenTaoBaoInviteActivity;
import com.lorrovia.jihustore.Activity.OpenTaoBaoInviteScanActivity;
import com.lorrovia.jihustore.Activity.OpenTaoBaoOverActivity;
import com.lorrovia.jihustore.Activity.ZhiFuBaoOverActivity;
import com.lorrovia.jihustore.Activity.dianjiang.ScanActivity;
import com.lorrovia.jihustore.Activity.dianjiang.UpImageActivity;
import com.lorrovia.jihustore.Activity.dianjiang.UpShopActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new.New_MainSDHJActivity;
import com.lorrovia.jihustore.Activity.utilactivity.TaoBaoLaXinActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.bean.TaoBaoStatus;
import com.lorrovia.jihustore.bean.TaobaoQRCode;
import com.lorrovia.jihustore.bean.ZhifubaoBena;
import com.lorrovia.jihustore.customView.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HuoDongFirstFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = HuoDongFirstFragment.class.getSimpleName();
    private ImageView mMainImage;
    private List<Integer> hdlist = new ArrayList<>();
    private int pageCode = 0;
    AutoListView autoListview;
    private ImageView mYinyongbaoIm;
    private ImageView mXiaoshouIm;
    private ImageView mMendianIm;
    private AlertDialog alertDialog;
    private static Handler messageHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_huodong_layout, null);
        initView(rootView);

        return rootView;
    }

    /**
     * All six images share this fragment as their click listener, and onClick dispatches on the
     * view id.
     */
    private void initView(View rootView) {
        mMainImage = (ImageView) rootView.findViewById(R.id.main_image);
        mMainImage.setOnClickListener(this);
        mYinyongbaoIm = (ImageView) rootView.findViewById(R.id.yinyongbao_im);
        mYinyongbaoIm.setOnClickListener(this);
        mXiaoshouIm = (ImageView) rootView.findViewById(R.id.xiaoshou_im);
        mXiaoshouIm.setOnClickListener(this);
        mMendianIm = (ImageView) rootView.findViewById(R.id.mendian_im);
        mMendianIm.setOnClickListener(this);
        iv_taobao= (ImageView) rootView.findViewById(R.id.iv_taobao);
        iv_taobao.setOnClickListener(this);
        iv_zhfubao = (ImageView) rootView.findViewById(R.id.iv_zhifubao);
        iv_zhfubao.setOnClickListener(this);

    }
    private ImageView iv_taobao,iv_zhfubao;
    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // The first-party tiles open their screens directly. The main image tile does nothing, and
        // the Alipay and Taobao tiles go through a server check first.
        switch (v.getId()) {
            case R.id.yinyongbao_im:
                startActivity(new Intent(getActivity(), New_MainSDHJActivity.class));
                break;
            case R.id.iv_zhifubao:
                IsShowZhiFuBaoButton();
                break;
            case R.id.mendian_im:
                startActivity(new Intent(getActivity(), UpShopActivity.class));
                break;
            case R.id.main_image:
                break;
            case R.id.iv_taobao:
                getOpenTaobaoStatus();
                break;
            case R.id.xiaoshou_im:
                Intent intent = new Intent(getActivity(), ScanActivity.class);
                intent.putExtra("num", 1);
                // Request code 1 is set here, but onActivityResult below branches on the result
                // code only.
                startActivityForResult(intent, 1);
                break;
        }
    }
    //判断支付宝是否开启显示支付宝按钮
    private void IsShowZhiFuBaoButton() {
        // Posts an empty parameter map. The reply's taskIsOpen picks the screen: 0 opens the ended
        // screen and 1 opens TaoBaoLaXinActivity. Any other value opens nothing.
        String url = getString(R.string.jihustoreServiceUrl) + "queryApplyTaobaoTaskStatus.do";
        HashMap<String,String> map=new HashMap<>();
        new SampleOkhttpUtilnetwork<ZhifubaoBena>(getActivity())
                .requestNetwork(url, map, this, ZhifubaoBena.class, new SampleOkhttpUtilnetwork.SampleCallback<ZhifubaoBena>() {
                    @Override
                    public void onSuccess(String url, String result, ZhifubaoBena resultBean) {
                        //0为活动关闭，1为活动开启
                        if (resultBean.getBody().getTaskIsOpen() == 0) {
                            ZhiFuBaoOverActivity.start(getActivity());
                        } else if (resultBean.getBody().getTaskIsOpen() == 1) {
                            Intent zfb_intent = new Intent(getActivity(), TaoBaoLaXinActivity.class);
                            startActivity(zfb_intent);
                        }
                    }

                    @Override
                    public boolean isShowToast(String chuCanRucan) {
                        return false;
                    }

                    @Override
                    public boolean onErro(String s, Call call, Response response, Exception e) {
                        return true;
                    }
                });
    }
    //淘宝验证请求网络
    private void getOpenTaobaoStatus() {
        // Unlike the Alipay check, this request goes to the datiServiceUrl host.
        String url = getString(R.string.datiServiceUrl) + Constants.APPLYTAOBAOTASKDISC;
        HashMap<String,String> map=new HashMap<>();
        new SampleOkhttpUtilnetwork<TaoBaoStatus>(getActivity())
                .requestNetwork(url, map, this, TaoBaoStatus.class, new SampleOkhttpUtilnetwork.SampleCallback<TaoBaoStatus>() {
                    @Override
                    public void onSuccess(String url, String result, TaoBaoStatus resultBean) {
                        // When taskIsOpen is 1, checkStatus decides: 1 opens the pending screen
                        // and 2 triggers the QR code query. Any other value opens the invite
                        // screen with the reply body. Any taskIsOpen other than 1 opens the ended
                        // screen.
                        int taskIsOpen = resultBean.getBody().getTaskIsOpen();
                        if (taskIsOpen == 1) {
                            int checkStatus = resultBean.getBody().getCheckStatus();
                            if (checkStatus == 1) {
                                //审核时
                                OpenTaoBaoCheckingActivity.start(getActivity());
                            } else if (checkStatus == 2) {
                                //审核通过
                                queryOpenStatus();
                            } else {
                                //未申请
                                OpenTaoBaoInviteActivity.start(getContext(), resultBean.getBody());
                            }
                        } else {
                            //不适合任务
                            OpenTaoBaoOverActivity.start(getContext());
                        }
                    }
                    @Override
                    public boolean isShowToast(String chuCanRucan) {
                        return false;
                    }

                    @Override
                    public boolean onErro(String s, Call call, Response response, Exception e) {
                        return true;
                    }
                });
    }
    //淘宝验证状态请求网络
    private void queryOpenStatus() {
        // Runs only after an approved check status. Here taskIsOpen of 1 means the QR code screen
        // can open, and anything else opens the ended screen.
        String url = getString(R.string.datiServiceUrl) + Constants.QUERYTAOBAOTASKQRCODE;
        HashMap<String,String> map=new HashMap<>();
        new SampleOkhttpUtilnetwork<TaobaoQRCode>(getActivity())
                .requestNetwork(url, map, this, TaobaoQRCode.class, new SampleOkhttpUtilnetwork.SampleCallback<TaobaoQRCode>() {
                    @Override
                    public void onSuccess(String url, String result, TaobaoQRCode resultBean) {
                        if (resultBean.getBody().getTaskIsOpen() == 1) {
                            //二维码可用
                            OpenTaoBaoInviteScanActivity.start(getActivity());
                        } else {
                            //不适合此任务
                            OpenTaoBaoOverActivity.start(getActivity());
                        }
                    }
                    @Override
                    public boolean isShowToast(String chuCanRucan) {
                        return false;
                    }

                    @Override
                    public boolean onErro(String s, Call call, Response response, Exception e) {
                        return true;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                // A RESULT_OK from any request is parsed as a ZXing scan result. Whether the
                // contents are null or not only changes the log line, and UpImageActivity opens
                // either way.
                IntentResult result = IntentIntegrator.parseActivityResult(
                        resultCode, data);
                if (result.getContents() == null) {
                    Log.d("MainActivity", "Cancelled scan");
                } else {
                    Log.d("MainActivity", "Scanned");
                }
                startActivity(new Intent(getActivity(), UpImageActivity.class));
                break;

        }
        // Runs for every result code, after the RESULT_OK handling above.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
