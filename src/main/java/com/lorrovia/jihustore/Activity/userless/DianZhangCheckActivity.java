/*
 * Shows the current user's store details, fetched again from the server each time the screen
 * resumes, and closes when the title-bar back button is tapped. onCreate inflates the layout and
 * lets ButterKnife fill the view fields. onResume calls querystorestate, which sends the saved
 * token, channel, device id and version. On code "0" it saves the store status to AppPreferences
 * and writes the returned fields into the views. A token-error code goes to Ap.userKicked, and
 * with no network only a toast is shown.
 */
package com.lorrovia.jihustore.Activity.userless;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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

public class DianZhangCheckActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.im_titlebar_left)
    ImageButton imTitlebarLeft;
    @Bind(R.id.store_title_name)
    TextView storeTitleName;
    @Bind(R.id.titlebar)
    RelativeLayout titlebar;
    @Bind(R.id.apple_line)
    View appleLine;
    @Bind(R.id.province_name)
    TextView provinceName;
    @Bind(R.id.province_tv)
    TextView provinceTv;
    @Bind(R.id.province_rl)
    RelativeLayout provinceRl;
    @Bind(R.id.address_name)
    TextView addressName;
    @Bind(R.id.edit_address_content)
    TextView editAddressContent;
    @Bind(R.id.address_rl)
    RelativeLayout addressRl;
    @Bind(R.id.store_tv_name)
    TextView storeTvName;
    @Bind(R.id.edit_store_content)
    TextView editStoreContent;
    @Bind(R.id.store_rl)
    RelativeLayout storeRl;
    @Bind(R.id.storefa_tv_people)
    TextView storefaTvPeople;
    @Bind(R.id.edit_storefa_content)
    TextView editStorefaContent;
    @Bind(R.id.storefa_rl)
    RelativeLayout storefaRl;
    @Bind(R.id.storephone_tv)
    TextView storephoneTv;
    @Bind(R.id.edit_storephone_content)
    TextView editStorephoneContent;
    @Bind(R.id.storephone_rl)
    RelativeLayout storephoneRl;
    @Bind(R.id.licen_iv)
    ImageView licenIv;
    @Bind(R.id.yuanjian_tv)
    TextView yuanjianTv;
    @Bind(R.id.storeRegister_ll)
    LinearLayout storeRegisterLl;

    private View view_status;

    /**
     * Holds the body of the latest reply; it is replaced on every non-empty reply, even one whose
     * code is not "0".
     */
    private QueryStoreBean.BodyBean body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_chang_check);
        // Binding has to follow setContentView, because the binder searches the views that call
        // has just inflated.
        ButterKnife.bind(this);

        // Only the back button gets this listener, so onClick never sees another id.
        imTitlebarLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying here rather than in onCreate refreshes the shown data each time the user comes
        // back to this screen, for example from another activity.
        querystorestate();
    }
    private void querystorestate() {
        if (Ap.isNetworkConnected()) {

            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            //lzy网络框架
            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state), map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // An empty reply is treated as a server failure: only the toast appears, and
                    // neither the views nor the saved status change.
                    if (!TextUtils.isEmpty(s)) {
                        UIUtils.logE(getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state), map, s);

                        QueryStoreBean queryStoreBean = GsonUtils.fromJson(s, QueryStoreBean.class);
                        // The parsed bean must carry a code, because getCode().equals is called on
                        // it without a check.
                        body = queryStoreBean.getBody();
                        if (queryStoreBean.getCode().equals("0")) {
                            int storeStatus = body.getStoreStatus();

                            // The status is saved before the views are filled, so other code
                            // reading AppPreferences gets the latest value.
                            AppPreferences.saveSTORESState(storeStatus);

                            // The three region parts are joined with no separator, so parts A, B
                            // and C show as ABC; a null part shows as the text null.
                            provinceTv.setText(body.getPName() + body.getCName() + body.getAName());
                            editAddressContent.setText(body.getAddress());
                            editStoreContent.setText(body.getStoreName());
                            editStorefaContent.setText(body.getOwnerName());
                            editStorephoneContent.setText(body.getContact());
                            // The screen may have been closed while the query was under way.
                            if (!isDestroyed()) {
                                Glide.with(DianZhangCheckActivity.this).load(body.getStorePic()).into(licenIv);
                            }
                        } else if (Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }
                    } else {
                        UIUtils.showToast("服务器异常");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // A failed request only gets the default StringCallback handling, and the
                    // views keep what they showed before.
                    super.onError(call, response, e);
                }
            });
        } else {
            // Without a connection no request is made and the views keep their earlier content.
            AppToast.show(getString(R.string.plzchecknet));
        }
    }
}
