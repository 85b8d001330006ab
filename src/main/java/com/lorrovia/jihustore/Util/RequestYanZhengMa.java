/*
 * Loads an image captcha into the given ImageView, trying the server base URLs in list order.
 * RequestYanZhengMaQueren must run first, because getCaptcha shows the dialog it stores and uses
 * its object as the request tag. On a "0" code, Glide loads the image and the verify key goes out
 * on EventUtils. On a different code or a request error, the head URL is removed and the next one
 * is tried. The list is only filled in the constructor, so every URL removed by a failure stays
 * gone for the life of the instance, including later calls.
 */
package com.lorrovia.jihustore.Util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.CodeImageBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.bean.SetImageKeyBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class RequestYanZhengMa {

    private final ImageView miv;
    /**
     * Fallback queue of base URLs; the head entry is the one currently being tried.
     */
    private final ArrayList<String> list;
    private Object object;
    private WaitingDialog waitingDialog;

    public RequestYanZhengMa(ImageView miv) {
        this.miv=miv;
        list = new ArrayList<>();
        list.add("http://captcha2.example/");
        list.add("http://captcha3.example/");

    }

    public void RequestYanZhengMaQueren(WaitingDialog waitingDialog, Object object) {
        this.waitingDialog=waitingDialog;
        this.object=object;
        // Once every base URL has failed, later calls send no request.
        if(list.size()!=0){
            getCaptcha(list.get(0));
        }


    }

    private void getCaptcha(final String yzmServiceUrl) {
        // When offline, nothing happens: no dialog, no request and no message.
        if (Ap.isNetworkConnected()) {
            // The request address is the base URL followed by the path held in a string resource.
            final String url = yzmServiceUrl + UIUtils.getContext().getString(R.string.register_imagecode);
            waitingDialog.show();
            final HashMap<String, String> map = new HashMap<>();
            map.put("appChannel", "2");
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(url, map,object, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!StringUtils.isEmpty(s)) {
                        UIUtils.logE(url, map, s);
                        Gson gson = new Gson();
                        CodeImageBean  getImageVerifyCodeBean= gson.fromJson(s,  CodeImageBean.class);
                        // On success the dialog is dismissed; the verify key goes out as a
                        // SetImageKeyBean event.
                        if (getImageVerifyCodeBean.getCode().equals("0")) {
                            waitingDialog.dismiss();
                        Glide.with(UIUtils.getContext()).load(getImageVerifyCodeBean.getBody().getImagePath()).into(miv);
                           String mImageKey= getImageVerifyCodeBean.getBody().getVerifyKey();
                            SetImageKeyBean setImageKeyBean=new SetImageKeyBean();
                            setImageKeyBean.setmImageKey(mImageKey);
                            EventUtils.getDefault().post(setImageKeyBean);
                        } else {
                            waitingDialog.dismiss();
                            // With two entries, the first failure leaves one: the retry starts and
                            // the server message is shown. A second failure leaves none, so there
                            // is no retry and no toast.
                            list.remove(0);
                            if(list.size()!=0){
                                getCaptcha(list.get(0));
                            }
                            if(list.size()==1){
                                UIUtils.showToast(getImageVerifyCodeBean.getMsg());
                            }

                        }
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Same fallback as a non-zero code, but the toast text is fixed.
                    list.remove(0);
                    if(list.size()!=0){
                        getCaptcha(list.get(0));
                    }
                    if(list.size()==1){
                        UIUtils.showToast("操作频繁，请稍后重试。。。");
                    }
                    waitingDialog.dismiss();
                }
            });

        }
    }
}
