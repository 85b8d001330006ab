/*
 * Category screen with a vertical tab strip beside a vertical pager of top-level categories.
 * onCreate wires the back button to finish() and the search bar to SeatchMainActivity, then calls
 * loadData. loadData posts the token, channel, device and version to queryCategorys.do. On success
 * a token-error code logs the user out; a non-empty list builds a ClassifyPagerAdapter, binds the
 * tabs to the pager and styles the first tab as selected.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.maintype;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.shenggou.ShengGouOneMainBean;
import com.lorrovia.jihustore.purchase.sgtypemore.maintype.typeviewpage.VerticalViewPager;
import com.lorrovia.jihustore.purchase.sgtypemore.maintype.weidth.VerticalTabLayout;
import com.lorrovia.jihustore.purchase.sseach.seatch.SeatchMainActivity;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShengGouTypeAvtivity extends BaseActivity {

    private VerticalTabLayout vtb;
    private VerticalViewPager vp;

    private ImageButton im_titlebar_left;
    private LinearLayout lin_type_seatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shenggoutype_main_layout);

        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lin_type_seatch = (LinearLayout) findViewById(R.id.lin_type_seatch);
        lin_type_seatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent seatch_intent = new Intent(ShengGouTypeAvtivity.this,SeatchMainActivity.class);
                startActivity(seatch_intent);
            }
        });

        vtb = (VerticalTabLayout) findViewById(R.id.vtb);
        vp = (VerticalViewPager) findViewById(R.id.vp);

        // The request runs only after vtb and vp are found, because the callback uses both views.
        loadData();
    }

    private void loadData() {
        if (Ap.isNetworkConnected()) {

            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategorys.do";

            HashMap<String, String> map = new HashMap<String, String>();

            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // An empty response body is ignored, so the pager stays empty.
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        ShengGouOneMainBean sgBean = gson.fromJson(s, ShengGouOneMainBean.class);
                        // A missing or non-numeric code makes parseInt throw NumberFormatException
                        // before any data is read.
                        if (Integer.parseInt(sgBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        } else {
                            //这里判断有值的时候做下面的操作，没有数据就不处理
                            if (sgBean.getBody().getData().size() > 0) {

                                // getBody() and getData() are dereferenced without null checks, so
                                // the response must contain both.
                                final List<ShengGouOneMainBean.BodyBean.DataBean> data = sgBean.getBody().getData();
                                ClassifyPagerAdapter classifyPagerAdapter = new ClassifyPagerAdapter(ShengGouTypeAvtivity.this, getSupportFragmentManager(), data);
                                vp.setAdapter(classifyPagerAdapter);
                                // The limit is set to size minus one so that every category page
                                // stays alive and each fragment sends its subcategory request only
                                // once; for example, with 5 categories the limit is 4.
                                vp.setOffscreenPageLimit(data.size() - 1);
                                // The tabs are bound only after the adapter is set, so they see
                                // the full page list.
                                vtb.setupWithViewPager(vp);
                                // The size check above ensures a first category, so tab 0 gets a
                                // bold title and a white background to mark it as the starting
                                // tab.
                                vtb.getTabAt(0).getTitleView().getPaint().setFakeBoldText(true);
                                vtb.getTabAt(0).getTitleView().setBackgroundColor(getResources().getColor(R.color.white));
                            }
                        }
                    }
                }
            });
        }
    }
}
