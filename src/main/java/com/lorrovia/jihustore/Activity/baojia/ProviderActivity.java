/*
 * Shows the details of one supplier for the price entry passed in the "bid" extra. onCreate binds
 * the views, and only when that extra is present does it post a request keyed by the entry's
 * supplier id. The answer is parsed into providerBean, which fills the name, delivery place,
 * WeChat number, licence image and a short contact list. Tapping the licence opens a full-screen
 * popup that reloads the same image once a code "0" answer has arrived; tapping the picture closes
 * it. Dialling goes through callPhone, either from CreateItem rows or from myHandler messages with
 * what 200, which ProviderAdapter receives the handler for.
 */
package com.lorrovia.jihustore.Activity.baojia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.baojia.adapter.ProviderAdapter;
import com.lorrovia.jihustore.PBModel.BaoDetailBean;
import com.lorrovia.jihustore.PBModel.ProviderBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ProviderActivity extends Activity implements View.OnClickListener {
    private RelativeLayout bottom;
    private ListView lstv;
    private ImageButton im_titlebar_left;
    private LinearLayout provider_detail;
    private RelativeLayout titlebar;
    private TextView provider_name, provider_fahuodi, provider;
    private ImageView provider_license;
    private String versionName;
    private PopupWindow window;
    private boolean isSccess = false;
    private TextView weixin_number;
    private Context context;
    private LinearLayout conLinear;
    /**
     * Rows that CreateList turns into views inside conLinear, one view per entry and in list
     * order.
     */
    private ArrayList<ProviderBean.BodyBean.ContactListBean> list = new ArrayList<>();
    /**
     * Last parsed answer: written in the success callback, then read by the UI runnable and by
     * ViewHolder.
     */
    private ProviderBean providerBean;
    /**
     * Price entry from the "bid" extra; its supplier id is the only per-supplier request
     * parameter, and when it is null no request is sent and the views keep their layout defaults.
     */
    private BaoDetailBean.BodyBean.ModelListBean.DetailListBean.PriceListBean bid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provider_detail_new);
        // getParcelableExtra yields null when the extra is absent, which is the case checked
        // before requesting.
        bid = getIntent().getParcelableExtra("bid");
        context = ProviderActivity.this;
        initView();
        if (bid != null) {
            getProviderData();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests carrying this activity as tag, the same tag getProviderData sets,
        // before the activity is torn down.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Builds a flat map of supplier id, converted version name, stored ticket, channel and device
     * id, then sends it as JSON in a single "data" form field.
     */
    private void getProviderData() {
        final HashMap<String,String> map=new HashMap<>();
        map.put("supplierId",bid.getSupplierId());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("token", AppPreferences.loadTicket());
        map.put("appChannel",getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        Gson gson=new Gson();
        // The URL joins two string resources, and the cache key is the same literal for every
        // supplier id under CacheMode.DEFAULT.
        OkHttpUtils.post(getString(R.string.jihustoreServiceUrl)+getString(R.string.baojia_provider))
                .params("data", gson.toJson(map))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtil.e("providerBean",s);
                        UIUtils.logE(getString(R.string.jihustoreServiceUrl)+getString(R.string.baojia_provider), map, s);
                        Gson gson=new Gson();
                        // The whole body is parsed before the code is checked; only a code equal
                        // to "0" counts as success.
                        providerBean = gson.fromJson(s, ProviderBean.class);
                        if(providerBean.getCode().equals("0")) {
                            // The popup in ViewHolder relies on it to decide whether to load the
                            // licence image; an error answer has no body to load it from.
                            isSccess = true;
                            // View updates run through runOnUiThread so they happen on the main
                            // thread whichever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    provider_name.setText(providerBean.getBody().getDealerName());
                                    provider_fahuodi.setText(providerBean.getBody().getPlacedelivery());
                                    weixin_number.setText(providerBean.getBody().getDealerWechat());
                                    // The bjxq_ditu placeholder stays in provider_license until
                                    // Glide has loaded the licence URL.
                                    Glide.with(ProviderActivity.this)
                                            .load(providerBean.getBody().getBusinessLicense())
                                            .placeholder(R.drawable.bjxq_ditu).into(provider_license);
                                    List<ProviderBean.BodyBean.ContactListBean> contactList = providerBean.getBody().getContactList();
                                    // With an empty contact list no adapter is set, so lstv keeps
                                    // whatever it showed before.
                                    if (contactList.size() > 0) {
                                        // show at most the first two contacts
                                        ProviderAdapter adapter = new ProviderAdapter(ProviderActivity.this, myHandler, contactList.subList(0, Math.min(2, contactList.size())));
                                        lstv.setAdapter(adapter);
                                    }
                                }
                            });
                        }else {
                            // A non-"0" code only shows a toast; the fields filled by an earlier
                            // success keep their text.
                            UIUtils.showToast("网络请求错误");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        UIUtils.showToast("网络错误");
                    }
                });
    }

    /**
     * Must run before getProviderData, because the response runnable writes into these views; the
     * back button and the licence image both route to onClick.
     */
    private void initView() {
        lstv = (ListView) findViewById(R.id.lstv);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        provider_detail = (LinearLayout) findViewById(R.id.provider_detail);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        provider_name = (TextView) findViewById(R.id.provider_name);
        provider_fahuodi = (TextView) findViewById(R.id.provider_fahuodi);
        provider_license = (ImageView) findViewById(R.id.provider_license);
        provider = (TextView) findViewById(R.id.provider);
        weixin_number = (TextView) findViewById(R.id.weixin_number);
        im_titlebar_left.setOnClickListener(this);
        provider_license.setOnClickListener(this);
        conLinear = (LinearLayout) findViewById(R.id.provider_phone_contract);
        bottom = (RelativeLayout) findViewById(R.id.bottom);

    }

    /**
     * Clears conLinear first so that calling it again replaces the rows instead of duplicating
     * them.
     */
    private void CreateList() {
        conLinear.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = CreateItem(list.get(i));
            conLinear.addView(view);
        }
    }

    /**
     * The row is inflated without a parent, so addView gives it default layout params. The final
     * model lets each row's click dial its own number.
     */
    private View CreateItem(final ProviderBean.BodyBean.ContactListBean model) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.item_provider_phone, null);
        TextView contractName = (TextView) view.findViewById(R.id.provider_contract_name);
        final TextView tvphone = (TextView) view.findViewById(R.id.item_phone);
        contractName.setText(model.getContactName());
        tvphone.setText(model.getContactMobile());
        tvphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(model.getContactMobile());
            }
        });

        return view;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    private void callPhone(String num) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + num));//num为号码字符串参数
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                this.finish();
                break;
            case R.id.provider_license:
                initPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * A new PopupWindow is built on every licence tap and stored in window, filling the screen at
     * the centre of provider_detail. The ViewHolder is created before showing, so the image load
     * has already started.
     */
    public void initPopupWindow() {
        window = new PopupWindow(this);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.picture_popup_view, null);
        ViewHolder holder = new ViewHolder(popupView);
        window.setContentView(holder.rootView);
        window.showAtLocation(provider_detail, Gravity.CENTER, 0, 0);
    }

    /**
     * An inner class, so it reads the activity's window, isSccess and providerBean directly.
     */
    public class ViewHolder {
        public View rootView;
        public PhotoView zoom_picture;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.zoom_picture = (PhotoView) rootView.findViewById(R.id.zoom_picture);
            zoom_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses whatever popup window holds at tap time, which is the most
                    // recently created one.
                    window.dismiss();
                }
            });
            // When no success has arrived yet, providerBean's body is not read and the PhotoView
            // stays empty.
            if (isSccess) {
                Glide.with(ProviderActivity.this)
                        .load(providerBean.getBody().getBusinessLicense())
                        .placeholder(R.drawable.bjxq_ditu).into(zoom_picture);
            }
        }
    }

    /**
     * Handler() with no Looper argument binds to the looper of the thread constructing the
     * activity, so handleMessage runs there.
     */
    private myHandler myHandler = new myHandler();

    class myHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 200 is handled, and obj must then be the String phone number because it
            // is cast directly; other codes are ignored.
            switch (msg.what) {
                case 200:
                    String phone = (String) msg.obj;
                    callPhone(phone);

                    break;
            }
        }

    }
    }
