/*
 * Sends a POST request with a waiting dialog, adds the login token, version and channel to the
 * parameters, and sends the JSON body back through SampleCallback. When a bean class is given, the
 * body is parsed into it, and its getCode result, read by reflection, decides the path: "0" goes
 * to callback.onSuccess, Ap.TOKENERROR logs the user out, and any other code may show the bean's
 * getMsg text. Log lines use a copy of the map without the token. The callback's boolean answers
 * decide whether default toasts appear.
 */
package com.lorrovia.jihustore.Util;

import android.app.Activity;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.lang.reflect.Method;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SampleOkhttpUtilnetwork<T> {
    private WaitingDialog waitingDialog;

    /**
     * One dialog per instance, shown at the start of each request and dismissed when its response
     * or error arrives.
     */
    public SampleOkhttpUtilnetwork(Activity context) {
        waitingDialog = new WaitingDialog(context);
    }

    public <E> void requestNetwork(
            final String url,
            final HashMap<String, String> map,
            Object o,
            final Class<?> classBean,
            final SampleCallback<E> callback) {
        waitingDialog.show();
        // Writes straight into the caller's map, replacing any existing "token", "version" or
        // "appChannel" entries.
        map.put("token", AppPreferences.loadTicket());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
        map.put("appChannel", "2");
        final Gson gson = new Gson();
        gson.toJson(map);
        // 日志中不输出token
        final HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        LogUtil.e("url=================", url + "?data=" + gson.toJson(logMap));
        OkHttpUtils.post(url)
                .params("data", gson.toJson(map))
                .tag(o)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!StringUtils.isEmpty(s)) {
                            // With no bean class, the raw body goes to onSuccess with a null
                            // object and no code check.
                            if(classBean!=null){
                                Gson gson = new Gson();
                                Object object = null;
                                try {
                                    object = gson.fromJson(s, classBean);
                                }catch (Exception e){
                                    // If parsing fails, object stays null, so the getCode call
                                    // below throws and is caught; no callback runs.
                                    Ap.userKicked();
                                }
                                Method mc = null;
                                try {
                                    mc = classBean.getMethod( "getCode" );
                                    // Appending "" turns any return type into text, so an int 0
                                    // and the string "0" both count as success.
                                    String code = mc.invoke(object) + "";
                                    if(code.equals("0")){
                                        // The descriptive string is built from the full map, token
                                        // included. The cast to E is unchecked, so E must match
                                        // classBean.
                                        callback.onSuccess(url + "?data=" + gson.toJson(map),s, (E) object);
                                    }else if(code.equals(Ap.TOKENERROR+"")){
                                        Ap.userKicked();
                                    }else{
                                        // The callback gets the request and response text and
                                        // returns whether the server message should be shown.
                                        if(callback.isShowToast(url + "?data=" + gson.toJson(map)+"出参"+s)){
                                            mc = classBean.getMethod( "getMsg" );
                                            String msg = (String) mc.invoke(object);
                                            UIUtils.showToast(msg);
                                        }
                                    }
                                }catch (Exception e){
                                    // Reflection failures, such as a missing getCode or getMsg,
                                    // are only printed; the callback gets nothing.
                                    e.printStackTrace();
                                }
                            }else{
                                callback.onSuccess(url + "?data=" + gson.toJson(map), s, null);
                            }

                        }
                        // Runs for empty bodies too, so the dialog always closes once a response
                        // arrives.
                        waitingDialog.dismiss();
                        UIUtils.logE(url, logMap, s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        waitingDialog.dismiss();
                        super.onError(call, response, e);
                        // Returning true lets the default handling run: offline shows a
                        // check-network toast, otherwise a toast is built from the response. A
                        // null response while online shows nothing.
                        if(callback.onErro(url + "?data=" + gson.toJson(map),call,response,e)){
                            UIUtils.logE(url + "?data=" + gson.toJson(logMap));
                            if (!UIUtils.isNetworkConnected()) {
                                AppToast.show(UIUtils.getContext().getString(R.string.plzchecknet));
                            } else if(response!=null){
                                UIUtils.onErreShowToast(response);
                            }
                        }
                        UIUtils.logE(url + "?data=" + gson.toJson(logMap));
                    }
                });
    }

    /**
     * onSuccess gets the request description, the raw body and the parsed bean. onErro and
     * isShowToast return whether the default toast should appear.
     */
    public interface SampleCallback<T>{
        void onSuccess(String url,String data, T object);
        boolean onErro(String url, Call call, Response response, Exception e);
        boolean isShowToast(String url);
    }

}
