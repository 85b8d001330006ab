/*
 * Loads and shows one phone offer's details. onCreate reads the offer id from the launching
 * intent, binds the views, then posts the id to queryOfferDetails.do along with the stored ticket,
 * channel, device id and version. The JSON reply is parsed into a bean field. On code "0" a
 * runnable fills in the shop name, title, phone, address and quotation image. Other codes either
 * take the token-failure path or show a retry toast and close the screen. Tapping the image opens
 * PhoneOfferImageDialog with the bean's quotation, so that tap relies on a reply having been
 * parsed.
 */
package com.lorrovia.jihustore.phoneoffer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.phoneoffer.PhoneOfferListDetailBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class PhoneOfferListDetailActivity extends BaseActivity {
    private ImageButton im_titlebar_left;
    private TextView phoneoffer_title;
    private TextView txt_detail_name;
    private TextView text_detail_phone;
    private TextView text_detail_add;
    private ImageView image_detail;
    /**
     * Created on the first image tap and reused for every later tap.
     */
    private PhoneOfferImageDialog phoneOfferImageDialog;
    private String list_id;
    /**
     * Set in the network callback and read both by the view-filling runnable and by the image
     * click handler; it stays null until a non-empty reply arrives.
     */
    private PhoneOfferListDetailBean phoneOfferListDetailBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phoneoffer_listdetail_layout);
        // Order matters here: getIntentData sets list_id before initDta sends it, and initView
        // binds the views that the reply will fill.
        getIntentData();
        initView();
        initDta(list_id);
    }

    private void initDta(String list_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath=getString(R.string.jihustoreServiceUrl)+"queryOfferDetails.do";
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AppPreferences.loadTicket());
            params.put("appChannel",getString(R.string.appChannel));
            params.put("device", Ap.getIMEI());
            // getStringExtra yields null when the intent carries no "list_id" extra, and that
            // value goes into the map as it is.
            params.put("id", list_id);
            params.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, params, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // An empty reply is ignored: no message is shown and the views keep whatever
                    // the layout gave them.
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        phoneOfferListDetailBean = gson.fromJson(s, PhoneOfferListDetailBean.class);
                        if (phoneOfferListDetailBean.getCode().equals("0")) {
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each missing field is written as an empty string, so the
                                    // layout's own text is cleared rather than left in place.
                                    if (!TextUtils.isEmpty(phoneOfferListDetailBean.getBody().getShopName())) {
                                        phoneoffer_title.setText(phoneOfferListDetailBean.getBody().getShopName());
                                    } else {
                                        phoneoffer_title.setText("");
                                    }
                                    if (!TextUtils.isEmpty(phoneOfferListDetailBean.getBody().getOfferTitle())) {
                                        // The title's two-character sequences of a backslash
                                        // followed by n become real line breaks. For example, a
                                        // title sent as A\nB with a literal backslash shows A and
                                        // B on separate lines.
                                        txt_detail_name.setText(phoneOfferListDetailBean.getBody().getOfferTitle().replace("\\n","\n"));
                                    } else {
                                        txt_detail_name.setText("");
                                    }
                                    if (!TextUtils.isEmpty(phoneOfferListDetailBean.getBody().getPhone())) {
                                        text_detail_phone.setText(phoneOfferListDetailBean.getBody().getPhone());
                                    } else {
                                        text_detail_phone.setText("");
                                    }
                                    if (!TextUtils.isEmpty(phoneOfferListDetailBean.getBody().getAddress())) {
                                        text_detail_add.setText(phoneOfferListDetailBean.getBody().getAddress());
                                    } else {
                                        text_detail_add.setText("");
                                    }
                                    // The quotation value is handed to Glide as the image source.
                                    // When it is empty the image is set to GONE, which removes
                                    // both its space and its tap target.
                                    if (!TextUtils.isEmpty(phoneOfferListDetailBean.getBody().getQuotation())) {
                                        image_detail.setVisibility(View.VISIBLE);
                                        Glide.with(PhoneOfferListDetailActivity.this).load(phoneOfferListDetailBean.getBody()
                                                .getQuotation()).into(image_detail);
                                    } else {
                                        image_detail.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            if (Integer.parseInt(phoneOfferListDetailBean.getCode()) == Ap.TOKENERROR) { // token失效，用户被踢下线
                                Ap.userKicked();
                            } else {
                                // Any non-zero code other than the token error shows a retry toast
                                // and closes the screen.
                                UIUtils.showToast("网络异常请重试");
                                finish();
                            }
                        }
                    }
                }
            });
        } else {
            // When the check above fails, only a toast is shown; nothing is requested and the
            // screen stays open with unfilled views.
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    private void initView() {
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(listener);
        phoneoffer_title = (TextView) findViewById(R.id.phoneoffer_title);
        txt_detail_name = (TextView) findViewById(R.id.txt_detail_name);
        text_detail_phone = (TextView) findViewById(R.id.text_detail_phone);
        text_detail_add = (TextView) findViewById(R.id.text_detail_add);
        image_detail = (ImageView) findViewById(R.id.image_detail);
        image_detail.setOnClickListener(listener);
    }
    private void getIntentData() {
        list_id=getIntent().getStringExtra("list_id");
    }
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.im_titlebar_left:
                    finish();
                    break;
                case R.id.image_detail:
                    if (phoneOfferImageDialog==null) {
                        // The dialog keeps the quotation it was built with, and later taps show
                        // that same instance. This line reads the bean, which is only assigned
                        // once a reply has been parsed.
                        phoneOfferImageDialog=new PhoneOfferImageDialog(PhoneOfferListDetailActivity.this,phoneOfferListDetailBean.getBody().getQuotation());
                    }
                    phoneOfferImageDialog.show();
                    break;
            }
        }
    };
}
