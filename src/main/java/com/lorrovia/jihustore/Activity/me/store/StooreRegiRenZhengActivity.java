/*
 * Displays the merchant's submitted store verification details as returned by the server, and
 * offers a button that opens the verification type selection screen. onCreate binds the views
 * first, then calls querystorestate, which posts the session token, channel, device id and version
 * to queryCheckedInfo.do. On a success code, PutData_Store saves the province, city and area ids
 * to AppPreferences, keeps the response body in a field and calls initstoreData to fill the views.
 * A token error code logs the user out through Ap.userKicked.
 */
package com.lorrovia.jihustore.Activity.me.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.me.store.renzheng.RenZhengSelectActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GlideRoundTransform;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.store.QueryStoreBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class StooreRegiRenZhengActivity extends BaseActivity {

    private EditText edit_address_content;
    private Button btn;
    private ImageButton im_titlebar_left;
    private TextView dianpu_name;
    private TextView faren;
    private EditText edit_store_content;
    private EditText edit_tuiguangrenshoujihao;
    private EditText edit_storephone_content;
    private EditText edit_store_jyfw;
    private ImageView licen_iv;
    private QueryStoreBean.BodyBean body;
    private String shengshiquaddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storeregister_new_er);
        initView();

        // Runs after initView because the response callback writes straight into the bound views.
        querystorestate();
    }

    private void querystorestate() {
        // With no network, only a toast is shown and the views keep their layout content.
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel",getString(R.string.appChannel));//渠道
            map.put("device", Ap.getIMEI());//手机标识
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));//版本号
            Gson gson = new Gson();
            // the token is left out of the logged parameters
            HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            String s1 = gson.toJson(logMap);
            System.out.println("-------" + s1);
            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + "queryCheckedInfo.do",
                    map, this, new StringCallback() {


                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            PutData_Store(s);
                        }

                        // Apart from the base handling, nothing happens on error, so a failed
                        // request leaves the views as they were.
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                        }
                    });

        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }



    /**
     * A null or empty response shows a server-error toast; otherwise the JSON is parsed and its
     * code checked. Code "0" means success. Any other code is compared as a number with
     * Ap.TOKENERROR, and a code matching neither is ignored.
     */
    private void PutData_Store(String s) {
        if (!TextUtils.isEmpty(s)) {
            QueryStoreBean queryStoreBean = GsonUtils.fromJson(s, QueryStoreBean.class);
            if (queryStoreBean.getCode().equals("0")) {

                AppPreferences.saveCityid(queryStoreBean.getBody().getCityId());
                AppPreferences.saveProvinceid(queryStoreBean.getBody().getProvinceId());
                AppPreferences.saveAreaid(queryStoreBean.getBody().getAreaId());
                // The body is kept in a field because initstoreData reads from it instead of
                // taking a parameter.
                body= queryStoreBean.getBody();
                QueryStoreBean.BodyBean body1 = queryStoreBean.getBody();
                body1.getStoreStatus();
                // The three region names are joined with no separator; for example, "A", "B" and
                // "C" give "ABC", which is shown as the address line.
                shengshiquaddress = body1.getPName() + body1.getCName() + body1.getAName();
                //数据加载

                initstoreData();
            } else if (Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
                Ap.userKicked();
            }
        } else {
            UIUtils.showToast("服务器异常");
        }
    }

    /**
     * Must run only after body is set; PutData_Store ensures this by calling it last on the
     * success path.
     */
    private void initstoreData() {
        // An empty agent mobile is shown as placeholder text rather than left blank. An empty
        // category name likewise falls back to a fixed default below.
        if (StringUtils.isEmpty(body.getAgentMobile())) {
            edit_tuiguangrenshoujihao.setText("无");
        } else {
            edit_tuiguangrenshoujihao.setText(body.getAgentMobile());
        }
        dianpu_name.setText(body.getStoreName());
        faren.setText("法人: "+body.getOwnerName());
        edit_store_content.setText(body.getAddress());
        edit_address_content.setText(shengshiquaddress);
        edit_storephone_content.setText(body.getContact());

        if (!TextUtils.isEmpty(body.getCategoryName())){
            edit_store_jyfw.setText(body.getCategoryName());
        }else{
            edit_store_jyfw.setText("手机通讯");
        }
        // Loads the store picture into licen_iv through GlideRoundTransform, which is given 20 as
        // its argument.
        Glide.with(this)
                .load(body.getStorePic()).transform(new GlideRoundTransform(this,20)).into(licen_iv);

    }

    private void initView() {
        btn = (Button) findViewById(R.id.btn);
        dianpu_name = (TextView) findViewById(R.id.dianpu_name);
        faren = (TextView) findViewById(R.id.faren);
        edit_store_content = (EditText) findViewById(R.id.edit_store_content);
        edit_address_content = (EditText) findViewById(R.id.edit_address_content);
        edit_tuiguangrenshoujihao = (EditText) findViewById(R.id.edit_tuiguangrenshoujihao);
        edit_storephone_content = (EditText) findViewById(R.id.edit_storephone_content);
        edit_store_jyfw = (EditText) findViewById(R.id.edit_store_jyfw);
        licen_iv = (ImageView) findViewById(R.id.licen_iv);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);

        im_titlebar_left.setOnClickListener(listener);
        btn.setOnClickListener(listener);
    }

    /**
     * Shared by both buttons and told apart by view id. The verify button starts
     * RenZhengSelectActivity without finishing this screen, so going back returns here.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.im_titlebar_left:
                    finish();
                    break;
                case R.id.btn:
                    Intent RenZheng_intent = new Intent(StooreRegiRenZhengActivity.this, RenZhengSelectActivity.class);
                    startActivity(RenZheng_intent);
                    break;
            }
        }
    };


}
