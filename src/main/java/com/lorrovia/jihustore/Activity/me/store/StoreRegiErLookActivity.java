/*
 * Fetches the current user's store record from the server once, when the screen is created, and
 * shows the store name, owner, contact and a combined province/city/district address in read-only
 * text views. onCreate binds the views before sending the request, because the callback writes
 * into them. The success callback hands the raw body to PutData_Store. That method parses it into
 * QueryStoreBean, saves the three region ids to AppPreferences and keeps the body in a field that
 * initstoreData then renders. The title-bar back button closes the screen.
 */
package com.lorrovia.jihustore.Activity.me.store;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.store.QueryStoreBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class StoreRegiErLookActivity extends BaseActivity {
    private TextView tv_mendianming,tv_faren,tv_dizhi,tv_dianhua;
    private ImageButton im_titlebar_left;

    //省市区
    private String shengshiquaddress;
    private QueryStoreBean.BodyBean body;
    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_mendianxinxi);

        // Must run before querystorestate, since the request callback writes into these text view
        // fields and they would still be null otherwise.
        initView();
        querystorestate();
    }



    /**
     * 请求店铺状态
     */
     private void querystorestate() {
        // When offline no request is sent at all; only a toast is shown and the views keep their
        // layout defaults.
        if (Ap.isNetworkConnected()) {
            HashMap<String,String> map=new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state);

            // On success the raw response string goes to PutData_Store; on error the toast text is
            // derived from the failed response.
            OkhttpUtilnetwork.requestNetwork(url, map, StoreRegiErLookActivity.this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    PutData_Store(s);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    UIUtils.onErreShowToast(response);
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }


    //解析bean 赋值
    private void PutData_Store(String string) {
        // An empty body is treated as a server failure and shown as a toast, without parsing.
        if (!TextUtils.isEmpty(string)) {
			Log.e("ssddddd--",string);
            QueryStoreBean queryStoreBean = GsonUtils.fromJson(string, QueryStoreBean.class);
            // The code is compared as a string, so "0" means success. Any other value goes through
            // Integer.valueOf, which throws NumberFormatException if the code is not numeric.
            if (queryStoreBean.getCode().equals("0")) {
                //保存市code
                AppPreferences.saveCityid(queryStoreBean.getBody().getCityId());
                //保存省code
                AppPreferences.saveProvinceid(queryStoreBean.getBody().getProvinceId());
                //保存区code
                AppPreferences.saveAreaid(queryStoreBean.getBody().getAreaId());
                body = queryStoreBean.getBody();
                body.getStoreStatus();
                // The names are joined with no separator, so "A省", "B市" and "C区" become "A省B市C区".
                shengshiquaddress=body.getPName()+body.getCName()+body.getAName();
                initstoreData();
            } else if (Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
                    Ap.userKicked();
            }
        } else {
            UIUtils.showToast("服务器异常");
        }

    }

    //赋值
    private void initstoreData() {
        // Reads the body field that PutData_Store assigns just before calling this, so it must not
        // be called earlier.
        tv_mendianming.setText(body.getStoreName());
        tv_faren.setText(body.getOwnerName());
        tv_dizhi.setText(shengshiquaddress);
        tv_dianhua.setText(body.getContact());

    }




    /**
     * 初始化控件
     */
    private void initView() {
         tv_mendianming = (TextView) findViewById(R.id.tv_mendianming);
         tv_faren = (TextView) findViewById(R.id.tv_faren);
         tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);
         tv_dianhua = (TextView) findViewById(R.id.tv_dianhua);
        im_titlebar_left=(ImageButton)findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(listener);
    }

    /**
     * One shared listener. It only reacts to the back button's id; clicks from any other view fall
     * through the switch and do nothing.
     */
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.im_titlebar_left:
                    finish();
                    break;
            }

        }
    };

}
