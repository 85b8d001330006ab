/*
 * Shows one tab per phone brand. onCreate reads the isMain flag, binds an empty OfferAdapter over
 * titles and listfragment to the ViewPager, and then posts to the brand-info service. On success,
 * each brand adds a tab title and an AppleFragment that carries its brand_id, and the TabLayout is
 * bound to the ViewPager. Both the back button and the back key first open MainActivity when
 * isMain is set, then finish. Helpers cover a message dialog, a main-looper handler that shows a
 * toast for network errors, and a reflection-based setter for tab margins.
 */
package com.lorrovia.jihustore.Activity.baojia;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.baojia.adapter.OfferAdapter;
import com.lorrovia.jihustore.Activity.baojia.fragment.AppleFragment;
import com.lorrovia.jihustore.Activity.main.MainActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.BrandBean;
import com.lorrovia.jihustore.PBModel.BrandItemBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OfferActivity extends FragmentActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private OfferAdapter adapter;
    private ImageButton iv_left;
    WaitingDialog     waitingDialog;
    AlertDialog alertDialog;
    /**
     * The success callback appends to these two lists in step and then notifies the adapter built
     * from them, so titles and fragments match by index.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> listfragment = new ArrayList<>();

    /**
     * Static, and reassigned by each new onCreate to a handler on the main looper.
     */
    private static Handler messageHandler;
    private boolean isMain = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the views are set up. It only reads the isMain extra.
        getParams_2();
        setContentView(R.layout.activity_offer);


        Looper looper =  Looper.getMainLooper();
        messageHandler = new MessageHandler (looper);
        waitingDialog = new WaitingDialog(this);
        viewPager = (ViewPager) findViewById(R.id.offer_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        iv_left = (ImageButton) findViewById(R.id.Iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isMain){
                    startActivity(new Intent(OfferActivity.this, MainActivity.class));
                }
                finish();
            }
        });
        titles.clear();
        listfragment.clear();

        adapter = new OfferAdapter(getSupportFragmentManager(),titles, listfragment);
        viewPager.setAdapter(adapter);


        getOfferData2();
    }


    private void getOfferData2() {


        // The whole map is sent as one JSON string in the "data" form field, together with the
        // version, device id, channel, stored ticket and a fixed mobileModel value.
        final HashMap<String, String> map = new HashMap<>();
        map.put("version",  UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("device",  Ap.getIMEI());
        map.put("appChannel", getString(R.string.appChannel));
        map.put("token", AppPreferences.loadTicket());
        map.put("mobileModel", "2");

        // The request is tagged with this activity and uses a fixed cache key with
        // CacheMode.DEFAULT.
        OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.queryMobileQuoteBrandInfo))
                .params("data", GsonUtils.toJson(map))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override

                    public void onSuccess(String s, Call call, Response response) {

                        UIUtils.logE(getString(R.string.jihustoreServiceUrl) + getString(R.string.queryMobileQuoteBrandInfo),map, s);
                        Log.d("OfferActivity",s.toString() + "---------");

                        Gson gson = new Gson();
                        BrandBean brandBean = gson.fromJson(s, BrandBean.class);
                        // An error reply has no body or brand list and adds no tabs.
                        if (brandBean == null || brandBean.getBody() == null || brandBean.getBody().getBrandList() == null) {
                            return;
                        }
                        // Brands become tabs in list order. With three brands, for example, three
                        // AppleFragments are added, each with its own brand_id. The adapter is
                        // notified and the TabLayout rebound on every pass, so the tabs are
                        // rebuilt after each addition.
                        for (int i = 0; i < brandBean.getBody().getBrandList().size(); i++) {

                            AppleFragment subFragment_apple = new AppleFragment();
                            titles.add(((BrandItemBean) brandBean.getBody().getBrandList().get(i)).getBrandName());
                            listfragment.add(subFragment_apple);
                            Bundle bundle = new Bundle();
                            bundle.putString("brand_id", ((BrandItemBean) brandBean.getBody().getBrandList().get(i)).getBrandId());
                            subFragment_apple.setArguments(bundle);
                            adapter.notifyDataSetChanged();
                            tabLayout.setupWithViewPager(viewPager);
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors are only logged, and no tabs are added. The response can be null,
                        // in which case "no response" is logged instead of a status code.
                        super.onError(call, response, e);
                        Log.d("OfferActivity",(response != null ? String.valueOf(response.code()) : "no response")+"------onError--");


                    }
                });

    }



    /**
     * The window content is replaced only after show(), which creates the dialog window. The
     * custom layout then supplies content_tv and both buttons. When isNetwork is true, a cancel
     * button is shown and confirm opens the network settings. Otherwise confirm only dismisses the
     * dialog.
     */
    private void showMessageDialog(String msg, final boolean isNetwork) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(msg);
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn= (Button) window.findViewById(R.id.cancle_btn);
        if(isNetwork){
            cancle_btn.setVisibility(View.VISIBLE);
            confirm_btn.setText("设置网络");
        }else{
            cancle_btn.setVisibility(View.GONE);
            confirm_btn.setText("确认");
        }
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isNetwork) {
                    alertDialog.dismiss();
                    Ap.openNetworkConfig(OfferActivity.this);
                }else{
                    alertDialog.dismiss();
                }
            }
        });

        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }



    /**
     * Messages with what 1 or 2 both show the same network-error toast. Other values are ignored.
     */
    class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch(msg.what){
                case 1:
                case 2:
                    UIUtils.showToast("网络出错");
                    break;
            }
        }

    }

    /**
     * Reads TabLayout's private mTabStrip field by reflection to reach the row of tab views.
     * Margins are converted from dip to px with the system display metrics; at density 2.0, for
     * example, 10 dip becomes 20 px. Each tab gets zero padding, width 0 with weight 1 so the tabs
     * share the row equally, and the given left and right margins.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press finishes the activity and then still passes the event to super. Other keys
        // go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isMain){
                startActivity(new Intent(OfferActivity.this, MainActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getParams_2() {
        // Defaults to false when the starting intent has no isMain extra.
        isMain = getIntent().getBooleanExtra("isMain", false);
    }

}
