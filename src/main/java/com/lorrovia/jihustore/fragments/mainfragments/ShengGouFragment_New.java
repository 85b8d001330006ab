/*
 * Builds a tab whose category pages come from the server and whose header entries open other
 * screens. onCreateView sets a translucent status bar on newer Android versions and inflates the
 * layout. It then binds the views in initView, which also requests the category list, and requests
 * the help picture URL in ininUrl. The category reply fills fragmentList with one
 * ShengGouMainFragment per category and wires a new OrderViewPagerAdapter to the ViewPagerSlide
 * and TabLayout. The help reply stores help_url, which the two help entries put into the
 * NewHelpActivity intent at click time.
 */
package com.lorrovia.jihustore.fragments.mainfragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.shenggou.NewHelpBean;
import com.lorrovia.jihustore.bean.shenggou.ShengGouOneMainBean;
import com.lorrovia.jihustore.purchase.NewHelpActivity;
import com.lorrovia.jihustore.purchase.TuiGuangZhongXinActivity;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.OrderViewPagerAdapter;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.shenggoumainfragemnt.ShengGouMainFragment;
import com.lorrovia.jihustore.purchase.sgtypemore.maintype.ShengGouTypeAvtivity;
import com.lorrovia.jihustore.purchase.sseach.seatch.SeatchMainActivity;
import com.lorrovia.jihustore.purchase.width.ViewPagerSlide;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint("ValidFragment")
public class ShengGouFragment_New extends MainBaseFragment implements View.OnClickListener {

    public ShengGouFragment_New(Activity MainNewActivity) {
        super(MainNewActivity);
    }

    private View rootView;
    private ImageView image_main_more;
    private ViewPagerSlide mViewPager;
    /**
     * Owned by this fragment and handed to OrderViewPagerAdapter; it holds one page per category
     * in the last successful reply.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private TabLayout mTabLayout;
    private OrderViewPagerAdapter viewPagerAdapter;
    private ImageView image_xinren;
    private LinearLayout lin_tuiguang;
    private LinearLayout lin_newzhu;
    private LinearLayout s_seatch;
    /**
     * Null until a help reply with data arrives, so a help click before then passes a null extra.
     */
    private String help_url;
    private TextView tvTitle;

    /**
     * The last parsed category reply, which is also handed to the adapter together with the pages.
     */
    private ShengGouOneMainBean sgBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19; the flag goes on the host activity's window,
        // and this class never clears it.
        if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Inflated with no parent; returning it from onCreateView lets the fragment manager attach
        // it.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.shenggou_main_layout, null);

        initView(rootView);
        // Runs after initView, so both network requests are issued each time the view is created.
        ininUrl();
        return rootView;
    }

    private void initView(View rootView) {
        image_main_more = (ImageView) rootView.findViewById(R.id.image_main_more);
        image_main_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent u = new Intent(getActivity(), ShengGouTypeAvtivity.class);
                startActivity(u);
            }
        });
        mViewPager = (ViewPagerSlide) rootView.findViewById(R.id.viewpager);
        image_xinren = (ImageView) rootView.findViewById(R.id.image_xinren);
        image_xinren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newren_intent = new Intent(getActivity(), NewHelpActivity.class);
                // Sends whatever help_url holds when tapped and makes no request of its own,
                // unlike lin_newzhu.
                newren_intent.putExtra("help_url", help_url);
                startActivity(newren_intent);
            }
        });
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tablayout);

        lin_tuiguang = (LinearLayout) rootView.findViewById(R.id.lin_tuiguang);
        lin_newzhu = (LinearLayout) rootView.findViewById(R.id.lin_newzhu);
        lin_newzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh help request is issued first, yet the intent is built right after the
                // call returns, using whatever help_url holds at that moment.
                ininUrl();
                Intent newren_intent = new Intent(getActivity(), NewHelpActivity.class);
                newren_intent.putExtra("help_url", help_url);
                startActivity(newren_intent);
            }
        });
        lin_tuiguang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tuigaun_intent = new Intent(getActivity(), TuiGuangZhongXinActivity.class);
                startActivity(tuigaun_intent);
            }
        });

        // Called after mViewPager and mTabLayout are assigned, because the category reply uses
        // both.
        initItemText();
        s_seatch = (LinearLayout) rootView.findViewById(R.id.s_seatch);
        s_seatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent seatch_intent = new Intent(getActivity(), SeatchMainActivity.class);
                startActivity(seatch_intent);
            }
        });
    }

    private void initItemText() {
        if (Ap.isNetworkConnected()) {
            // The category list endpoint is appended to the TaoBaoURL string resource.
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategorys.do";

            HashMap<String, String> params = new HashMap<>();
            params.put("token", AppPreferences.loadTicket());
            params.put("appChannel", getString(R.string.appChannel));
            params.put("device", Ap.getIMEI());
            params.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, params, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // An empty body changes nothing and shows no toast.
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        sgBean = gson.fromJson(s, ShengGouOneMainBean.class);
                        // The code is compared as the string "0"; any other code takes the message
                        // branch below.
                        if (sgBean.getCode().equals("0")) {
                            // A success with an empty category list leaves the pager as it was and
                            // shows nothing.
                            if (sgBean.getBody().getData().size() > 0) {
                                // If this callback runs again for the same instance (its view
                                // made again), the pages are replaced, not appended to.
                                fragmentList.clear();
                                // Pages follow the server's order, each built with its category
                                // id; for example, three categories give three pages and three
                                // tabs.
                                for (int pagenum = 0; pagenum < sgBean.getBody().getData().size(); pagenum++) {
                                    fragmentList.add(new ShengGouMainFragment(getActivity(), sgBean.getBody().getData().get(pagenum).getCategoryId()));
                                }
                                // The child fragment manager is used because the pages live inside
                                // this fragment rather than directly in the activity.
                                viewPagerAdapter = new OrderViewPagerAdapter(getChildFragmentManager(), fragmentList, sgBean);
                                mViewPager.setAdapter(viewPagerAdapter);
                                // setupWithViewPager links tab selection and page swipes in both
                                // directions.
                                mTabLayout.setupWithViewPager(mViewPager);
                                mViewPager.setSlide(true);
                                mTabLayout.setTabsFromPagerAdapter(viewPagerAdapter);
                            }
                        } else if (!TextUtils.isEmpty(sgBean.getMsg())) {
                            UIUtils.showToast(sgBean.getMsg());
                        } else {
                            UIUtils.showToast("暂无分类信息");
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Failures are passed to the base callback only; no toast is shown here.
                    super.onError(call, response, e);
                }
            });

        } else {
            // When offline, no pages are built and only the plzchecknet text is shown.
            AppToast.show(getString(R.string.plzchecknet));
        }


    }

    private void ininUrl() {
        if (Ap.isNetworkConnected()) {
            // The help endpoint is appended to the same TaoBaoURL base as the category list.
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/taobaoCpsHelp.do";

            HashMap<String, String> params = new HashMap<>();
            params.put("token", AppPreferences.loadTicket());
            params.put("appChannel", getString(R.string.appChannel));
            params.put("device", Ap.getIMEI());
            params.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, params, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // A reply without a body or its data (an empty one, an error code) leaves
                    // help_url as it is.
                    Gson g = new Gson();
                    NewHelpBean help_bean = g.fromJson(s, NewHelpBean.class);

                    if (help_bean != null && help_bean.getBody() != null && help_bean.getBody().getData() != null) {
                        help_url = help_bean.getBody().getData().getHelpPicUrl();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // A failed help request leaves help_url unchanged and shows nothing.
                    super.onError(call, response, e);
                }
            });

        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only calls through, so the base class still registers with EventUtils.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
