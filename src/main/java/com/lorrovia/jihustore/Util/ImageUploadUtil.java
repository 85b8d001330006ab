/*
 * Uploads one local image file in two steps: it asks the app server for an upload token, then
 * sends the file with the Qiniu UploadManager under a key built from the current time. uploadImage
 * stores the context, path and listener in fields, and both callbacks read them later. The key is
 * set in requestUploadImgToken and reused in uploadImageToQiNiu. A second call on the same
 * instance before the first finishes replaces all of this state. Success reaches the caller
 * through UploadImageListener; a failed upload posts an Imagerr event on EventBus instead.
 */
package com.lorrovia.jihustore.Util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.bean.GetUploadImgTokenBean;
import com.lorrovia.jihustore.bean.Imagerr;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ImageUploadUtil {
    private String filePath;
    private UploadImageListener uploadImageListener;
    /**
     * Set when the token is requested and used again as the storage key, so the token and the
     * stored object name refer to the same key.
     */
    private String mImageUploadKey;
    private Context context;

    public void uploadImage(Context context, String filePath, UploadImageListener uploadImageListener){
        this.context=context;
        this.filePath=filePath;
        this.uploadImageListener=uploadImageListener;
        requestUploadImgToken(context,filePath);
    }

    /*
* 获取上传七牛的图片上传TOKEN
* */
    private void requestUploadImgToken(final Context context, final String strpath) {
        final String url = UIUtils.getString(R.string.jihustoreServiceUrl) + "getUploadImgToken.do";
        final HashMap<String, String> map = new HashMap<>();
        SimpleDateFormat sdf =   new SimpleDateFormat( "yyyyMMddHHmmss" );
        // The timestamp only goes down to seconds, so two uploads started in the same second get
        // the same key, such as "icon_" followed by 14 digits.
        mImageUploadKey = "icon_"+sdf.format(new Date());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));//版本号
        map.put("key", mImageUploadKey);//Key名字
        map.put("appChannel", UIUtils.getString(R.string.appChannel));//渠道
        map.put("device", Ap.getIMEI());
        OkhttpUtilnetwork.requestNetwork(url, map, context, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An empty response body ends the flow silently: no upload, no listener call and
                // no toast.
                if (!TextUtils.isEmpty(s)) {
                    UIUtils.logE(url, map, s);
                    Gson gson = new Gson();
                    GetUploadImgTokenBean GetUploadImgTokenBean = gson.fromJson(s, GetUploadImgTokenBean.class);
                    uploadImageToQiNiu(GetUploadImgTokenBean.getBody().getToken(),strpath);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // With no response object (for example a connection failure), the toast shows only
                // the fixed prefix.
                String token = response != null ? response.message() : "";
                UIUtils.showToast("getUploadImgToken"+token    );
            }
        });
    }

    private void uploadImageToQiNiu(String token, String path) {
        String upUrl = UIUtils.getString(R.string.qiniuUploadUrl);
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)       // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时（秒）
                .useHttps(upUrl.startsWith("https:"))               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时（秒）
                .zone(new FixedZone(new String[]{upUrl.replaceFirst("^https?://", "")}))        // 设置区域
                .build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(path, mImageUploadKey, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {

                        // Built from the key the SDK passes back, but handed out only when
                        // info.isOK() is true.
                        String url = "http://cdn.example/"+key;
                        if(info.isOK()){

                            Toast.makeText(context,"上传成功",Toast.LENGTH_SHORT).show();

                        if(uploadImageListener!=null){
                            uploadImageListener.onUpdateImageUrl(url);
                        }
                        }else{
                            Toast.makeText(context,"上传失败请重试!",Toast.LENGTH_SHORT).show();
                            LogUtil.e("七牛上传失败",info.error);
                            // On failure the listener is not called; screens that wait for a
                            // result must listen for Imagerr instead.
                            EventBus.getDefault().post(new Imagerr());
                        }

                        }

                } ,null);
    }

    public interface UploadImageListener{
        void onUpdateImageUrl(String url);
    }
}
