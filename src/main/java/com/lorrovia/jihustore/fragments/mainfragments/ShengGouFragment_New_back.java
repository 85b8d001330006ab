/*
 * Shows a screen of category pages. The view is inflated, its header buttons are wired to open
 * other activities, and two requests go to the server at the base URL from resources. The category
 * reply decides how many child pages the pager gets. Each page is built with the activity and the
 * category id at its own index, and the list, adapter and tabs are rebuilt from that reply. The
 * help reply only stores a picture URL in help_url, which both help buttons later pass to
 * NewHelpActivity. Both requests send the same four parameters, and without a network they show a
 * toast instead of sending, so nothing is retried.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.BaShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.ErShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.JiuShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.LiuShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.QiShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.SanShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.ShiBaShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.ShiErShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.ShiJiuShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.ShiLiuShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.ShiQiShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.ShiShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.ShiSiShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.ShiSnaShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.ShiWuShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.ShiYIShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.SiShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.YiShengGouFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.OrderViewPagerAdapter;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.wuShengGouFragment;
import com.lorrovia.jihustore.purchase.sgtypemore.stype.MainTypeActivity;
import com.lorrovia.jihustore.purchase.sseach.seatch.SeatchMainActivity;
import com.lorrovia.jihustore.purchase.width.ViewPagerSlide;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The lint check that asks fragments for a public no-argument constructor is silenced here,
 * because the only constructor takes an Activity. All state lives in fields filled by initView and
 * by the two network callbacks, so every field that depends on a reply stays empty until that
 * reply has arrived.
 */
@SuppressLint("ValidFragment")
public class ShengGouFragment_New_back extends MainBaseFragment implements View.OnClickListener {
    /**
     * Inflated layout, kept so onCreateView can return the same view that initView has just wired.
     */
    private View rootView;
    /**
     * Header rows bound in initView. The first asks for a fresh help URL and then opens the help
     * screen; the second opens the search screen.
     */
    private LinearLayout lin_newzhu, s_seatch;

    /**
     * Row that starts TuiGuangZhongXinActivity with no extras.
     */
    private LinearLayout lin_tuiguang;

    /**
     * Hands the hosting activity to MainBaseFragment. Nothing else is stored here, and the views
     * are only created later in onCreateView.
     */
    public ShengGouFragment_New_back(Activity activity) {
        super(activity);
    }

    /**
     * Tab strip that is linked to mViewPager only when a category reply yields at least one page;
     * until then this code adds no tabs to it.
     */
    private TabLayout mTabLayout;
    /**
     * Custom pager, bound in initView before the category request starts so that the callback can
     * reach it. setSlide is called on it only after an adapter is attached.
     */
    private ViewPagerSlide mViewPager;
    /**
     * Holds the child pages in tab order. It is created once per instance and refilled by the
     * category callback.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Banner image that opens the help screen with whatever help_url holds at the moment of the
     * tap.
     */
    private ImageView image_xinren;
    /**
     * Built from fragmentList and sgBean on each category reply that yields at least one page. A
     * reply that yields none leaves the earlier adapter in place.
     */
    private OrderViewPagerAdapter viewPagerAdapter;
    /**
     * Last parsed category reply. Every non-empty body overwrites it, even one whose code is not
     * "0", and it is handed to the adapter together with the pages.
     */
    private ShengGouOneMainBean sgBean;
    /**
     * Icon that starts MainTypeActivity.
     */
    private ImageView image_main_more;
    private TextView tvTitle;
    /**
     * Picture URL from the help reply. It is null until the first help reply with data arrives,
     * and it is the value sent as the "help_url" extra to NewHelpActivity.
     */
    private String help_url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // FLAG_TRANSLUCENT_STATUS exists from API level 19, so older devices skip this step. The
        // flag is set on the hosting activity's window, so it applies to the whole activity and
        // stays set after this fragment's view is gone.
        if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Inflated with a null parent, so the layout root is not attached here; the fragment
        // manager adds the returned view to its container.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.shenggou_main_layout, null);
        // initView has to run first: it binds the pager and the tab strip and starts the category
        // request, whose callback uses both.
        initView(rootView);
        // Asks for the help URL as soon as the view exists, so help_url can be filled before a
        // help button is tapped. The two callbacks write different fields, so the order in which
        // the replies arrive makes no difference.
        ininUrl();
        return rootView;
    }

    /**
     * Binds each view, attaches its click handler and starts the category request partway through.
     * The pager and the tab strip, which the category callback uses, are bound before that call.
     */
    private void initView(View rootView) {
        image_main_more = (ImageView) rootView.findViewById(R.id.image_main_more);
        // Clicks are handled by anonymous listeners like this one; none of them go through the
        // class's own onClick.
        image_main_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainTypeActivity with no extras; nothing is read back from it.
                Intent u = new Intent(getActivity(), MainTypeActivity.class);
                startActivity(u);
            }
        });
        // Bound before initItemText sends its request, because the category callback calls
        // setAdapter on it.
        mViewPager = (ViewPagerSlide) rootView.findViewById(R.id.viewpager);
        image_xinren = (ImageView) rootView.findViewById(R.id.image_xinren);
        image_xinren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // help_url is read when the image is tapped, not when the listener is made, so a
                // reply that arrives after initView is still used. Before any help reply, the
                // extra is null.
                Intent newren_intent = new Intent(getActivity(), NewHelpActivity.class);
                newren_intent.putExtra("help_url", help_url);
                startActivity(newren_intent);
            }
        });
        // Bound for the same reason as the pager: the category callback links it to the pager.
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tablayout);
        lin_tuiguang = (LinearLayout) rootView.findViewById(R.id.lin_tuiguang);
        lin_newzhu = (LinearLayout) rootView.findViewById(R.id.lin_newzhu);
        lin_newzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh is asynchronous, so the intent below still carries the help_url from
                // an earlier reply, and the new reply only affects later taps. Offline, this shows
                // the network toast and still opens the help screen with the old value.
                ininUrl();
                Intent newren_intent = new Intent(getActivity(), NewHelpActivity.class);
                newren_intent.putExtra("help_url", help_url);
                startActivity(newren_intent);
            }
        });
        lin_tuiguang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts TuiGuangZhongXinActivity without extras.
                Intent tuigaun_intent = new Intent(getActivity(), TuiGuangZhongXinActivity.class);
                startActivity(tuigaun_intent);
            }
        });
        // Starts the category request. Its reply later builds the pages and tabs, so the pager is
        // empty until that reply arrives.
        initItemText();
        s_seatch = (LinearLayout) rootView.findViewById(R.id.s_seatch);
        s_seatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts SeatchMainActivity without extras.
                Intent seatch_intent = new Intent(getActivity(), SeatchMainActivity.class);
                startActivity(seatch_intent);
            }
        });
    }

    /**
     * Fetches the category list and turns it into pager pages. An empty body is ignored, a code
     * other than "0" shows a toast, and a success with at least one category rebuilds
     * fragmentList, the adapter and the tabs. The category count selects a branch that adds
     * exactly that many pages, one per category in reply order.
     */
    private void initItemText() {
        if (Ap.isNetworkConnected()) {
            // The endpoint is the base URL resource plus a fixed path; ininUrl builds its URL the
            // same way with a different path.
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategorys.do";
            // These are the same four parameters as the help request: the stored ticket as token,
            // the channel resource, the device id from Ap, and a version string derived from the
            // app's version name.
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // The callback holds a reference to this fragment; its success path writes sgBean,
            // fragmentList and viewPagerAdapter.
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // An empty body ends here without a toast and keeps any pages already shown.
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        // sgBean is replaced before the code is checked, so an error reply also
                        // becomes the stored bean.
                        sgBean = gson.fromJson(s, ShengGouOneMainBean.class);
                        // "0" is the only success code; any other code goes to the toast branch
                        // below.
                        if (sgBean.getCode().equals("0")) {
                            // A reply with zero categories neither clears nor shows anything, so
                            // the existing pages remain.
                            if (sgBean.getBody().getData().size() > 0) {
                                // A second answer on the same instance (its view made again)
                                // replaces the pages instead of adding to them.
                                fragmentList.clear();
                                // Only counts from 5 to 20 match a branch. For any other non-zero
                                // count no page is added, and the pager gets no adapter.
                                if (sgBean.getBody().getData().size() == 5) {
                                    // Each branch repeats the pages of the branch before it and
                                    // adds one more for the next index. Every page gets
                                    // getActivity() and the category id at its own index. Example:
                                    // a reply with 7 categories takes the seven-category branch
                                    // and adds seven pages, whose ids are those of data[0] to
                                    // data[6], in tab order.
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    // Five is the smallest count with a branch, so these five
                                    // pages open every page list this method builds.
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 6) {
                                    // With six categories the same first five pages are made, plus
                                    // one more for index 5.
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    // Index 5 is read only when the count is at least 6, so the
                                    // five-category branch never asks for it.
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 7) {
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                    // Seven categories give pages for indices 0 to 6; the page
                                    // class at each index is the same as in the larger branches
                                    // below.
                                    fragmentList.add(new QiShengGouFragment(getActivity(), sgBean.getBody().getData().get(6).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 8) {
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                    fragmentList.add(new QiShengGouFragment(getActivity(), sgBean.getBody().getData().get(6).getCategoryId()));
                                    // Index 7 first appears in the eight-category branch; smaller
                                    // replies never read it.
                                    fragmentList.add(new BaShengGouFragment(getActivity(), sgBean.getBody().getData().get(7).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 9) {
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                    fragmentList.add(new QiShengGouFragment(getActivity(), sgBean.getBody().getData().get(6).getCategoryId()));
                                    fragmentList.add(new BaShengGouFragment(getActivity(), sgBean.getBody().getData().get(7).getCategoryId()));
                                    // Nine categories end their page list here with nine entries.
                                    fragmentList.add(new JiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(8).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 10) {
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                    fragmentList.add(new QiShengGouFragment(getActivity(), sgBean.getBody().getData().get(6).getCategoryId()));
                                    fragmentList.add(new BaShengGouFragment(getActivity(), sgBean.getBody().getData().get(7).getCategoryId()));
                                    fragmentList.add(new JiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(8).getCategoryId()));
                                    // Index 9 appears from the ten-category branch on; a
                                    // ten-category reply ends its page list here with ten entries.
                                    fragmentList.add(new ShiShengGouFragment(getActivity(), sgBean.getBody().getData().get(9).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 11) {
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                    fragmentList.add(new QiShengGouFragment(getActivity(), sgBean.getBody().getData().get(6).getCategoryId()));
                                    fragmentList.add(new BaShengGouFragment(getActivity(), sgBean.getBody().getData().get(7).getCategoryId()));
                                    fragmentList.add(new JiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(8).getCategoryId()));
                                    fragmentList.add(new ShiShengGouFragment(getActivity(), sgBean.getBody().getData().get(9).getCategoryId()));
                                    // Eleven categories add this page for index 10 as the last
                                    // tab.
                                    fragmentList.add(new ShiYIShengGouFragment(getActivity(), sgBean.getBody().getData().get(10).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 12) {
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                    fragmentList.add(new QiShengGouFragment(getActivity(), sgBean.getBody().getData().get(6).getCategoryId()));
                                    fragmentList.add(new BaShengGouFragment(getActivity(), sgBean.getBody().getData().get(7).getCategoryId()));
                                    fragmentList.add(new JiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(8).getCategoryId()));
                                    fragmentList.add(new ShiShengGouFragment(getActivity(), sgBean.getBody().getData().get(9).getCategoryId()));
                                    fragmentList.add(new ShiYIShengGouFragment(getActivity(), sgBean.getBody().getData().get(10).getCategoryId()));
                                    // Twelve categories end here with twelve pages, one per
                                    // category id in reply order.
                                    fragmentList.add(new ShiErShengGouFragment(getActivity(), sgBean.getBody().getData().get(11).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 13) {
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                    fragmentList.add(new QiShengGouFragment(getActivity(), sgBean.getBody().getData().get(6).getCategoryId()));
                                    fragmentList.add(new BaShengGouFragment(getActivity(), sgBean.getBody().getData().get(7).getCategoryId()));
                                    fragmentList.add(new JiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(8).getCategoryId()));
                                    fragmentList.add(new ShiShengGouFragment(getActivity(), sgBean.getBody().getData().get(9).getCategoryId()));
                                    fragmentList.add(new ShiYIShengGouFragment(getActivity(), sgBean.getBody().getData().get(10).getCategoryId()));
                                    fragmentList.add(new ShiErShengGouFragment(getActivity(), sgBean.getBody().getData().get(11).getCategoryId()));
                                    // Index 12 is read only by replies with thirteen or more
                                    // categories.
                                    fragmentList.add(new ShiSnaShengGouFragment(getActivity(), sgBean.getBody().getData().get(12).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 14) {
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                    fragmentList.add(new QiShengGouFragment(getActivity(), sgBean.getBody().getData().get(6).getCategoryId()));
                                    fragmentList.add(new BaShengGouFragment(getActivity(), sgBean.getBody().getData().get(7).getCategoryId()));
                                    fragmentList.add(new JiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(8).getCategoryId()));
                                    fragmentList.add(new ShiShengGouFragment(getActivity(), sgBean.getBody().getData().get(9).getCategoryId()));
                                    fragmentList.add(new ShiYIShengGouFragment(getActivity(), sgBean.getBody().getData().get(10).getCategoryId()));
                                    fragmentList.add(new ShiErShengGouFragment(getActivity(), sgBean.getBody().getData().get(11).getCategoryId()));
                                    fragmentList.add(new ShiSnaShengGouFragment(getActivity(), sgBean.getBody().getData().get(12).getCategoryId()));
                                    // Fourteen categories end their page list here.
                                    fragmentList.add(new ShiSiShengGouFragment(getActivity(), sgBean.getBody().getData().get(13).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 15) {
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                    fragmentList.add(new QiShengGouFragment(getActivity(), sgBean.getBody().getData().get(6).getCategoryId()));
                                    fragmentList.add(new BaShengGouFragment(getActivity(), sgBean.getBody().getData().get(7).getCategoryId()));
                                    fragmentList.add(new JiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(8).getCategoryId()));
                                    fragmentList.add(new ShiShengGouFragment(getActivity(), sgBean.getBody().getData().get(9).getCategoryId()));
                                    fragmentList.add(new ShiYIShengGouFragment(getActivity(), sgBean.getBody().getData().get(10).getCategoryId()));
                                    fragmentList.add(new ShiErShengGouFragment(getActivity(), sgBean.getBody().getData().get(11).getCategoryId()));
                                    fragmentList.add(new ShiSnaShengGouFragment(getActivity(), sgBean.getBody().getData().get(12).getCategoryId()));
                                    fragmentList.add(new ShiSiShengGouFragment(getActivity(), sgBean.getBody().getData().get(13).getCategoryId()));
                                    // Fifteen categories end here, with the page for index 14 as
                                    // the last tab.
                                    fragmentList.add(new ShiWuShengGouFragment(getActivity(), sgBean.getBody().getData().get(14).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 16) {
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                    fragmentList.add(new QiShengGouFragment(getActivity(), sgBean.getBody().getData().get(6).getCategoryId()));
                                    fragmentList.add(new BaShengGouFragment(getActivity(), sgBean.getBody().getData().get(7).getCategoryId()));
                                    fragmentList.add(new JiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(8).getCategoryId()));
                                    fragmentList.add(new ShiShengGouFragment(getActivity(), sgBean.getBody().getData().get(9).getCategoryId()));
                                    fragmentList.add(new ShiYIShengGouFragment(getActivity(), sgBean.getBody().getData().get(10).getCategoryId()));
                                    fragmentList.add(new ShiErShengGouFragment(getActivity(), sgBean.getBody().getData().get(11).getCategoryId()));
                                    fragmentList.add(new ShiSnaShengGouFragment(getActivity(), sgBean.getBody().getData().get(12).getCategoryId()));
                                    fragmentList.add(new ShiSiShengGouFragment(getActivity(), sgBean.getBody().getData().get(13).getCategoryId()));
                                    fragmentList.add(new ShiWuShengGouFragment(getActivity(), sgBean.getBody().getData().get(14).getCategoryId()));
                                    // Sixteen categories add this page for index 15 as the last
                                    // tab.
                                    fragmentList.add(new ShiLiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(15).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 17) {
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                    fragmentList.add(new QiShengGouFragment(getActivity(), sgBean.getBody().getData().get(6).getCategoryId()));
                                    fragmentList.add(new BaShengGouFragment(getActivity(), sgBean.getBody().getData().get(7).getCategoryId()));
                                    fragmentList.add(new JiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(8).getCategoryId()));
                                    fragmentList.add(new ShiShengGouFragment(getActivity(), sgBean.getBody().getData().get(9).getCategoryId()));
                                    fragmentList.add(new ShiYIShengGouFragment(getActivity(), sgBean.getBody().getData().get(10).getCategoryId()));
                                    fragmentList.add(new ShiErShengGouFragment(getActivity(), sgBean.getBody().getData().get(11).getCategoryId()));
                                    fragmentList.add(new ShiSnaShengGouFragment(getActivity(), sgBean.getBody().getData().get(12).getCategoryId()));
                                    fragmentList.add(new ShiSiShengGouFragment(getActivity(), sgBean.getBody().getData().get(13).getCategoryId()));
                                    fragmentList.add(new ShiWuShengGouFragment(getActivity(), sgBean.getBody().getData().get(14).getCategoryId()));
                                    fragmentList.add(new ShiLiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(15).getCategoryId()));
                                    // Seventeen categories end here with seventeen pages.
                                    fragmentList.add(new ShiQiShengGouFragment(getActivity(), sgBean.getBody().getData().get(16).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 18) {
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                    fragmentList.add(new QiShengGouFragment(getActivity(), sgBean.getBody().getData().get(6).getCategoryId()));
                                    fragmentList.add(new BaShengGouFragment(getActivity(), sgBean.getBody().getData().get(7).getCategoryId()));
                                    fragmentList.add(new JiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(8).getCategoryId()));
                                    fragmentList.add(new ShiShengGouFragment(getActivity(), sgBean.getBody().getData().get(9).getCategoryId()));
                                    fragmentList.add(new ShiYIShengGouFragment(getActivity(), sgBean.getBody().getData().get(10).getCategoryId()));
                                    fragmentList.add(new ShiErShengGouFragment(getActivity(), sgBean.getBody().getData().get(11).getCategoryId()));
                                    fragmentList.add(new ShiSnaShengGouFragment(getActivity(), sgBean.getBody().getData().get(12).getCategoryId()));
                                    fragmentList.add(new ShiSiShengGouFragment(getActivity(), sgBean.getBody().getData().get(13).getCategoryId()));
                                    fragmentList.add(new ShiWuShengGouFragment(getActivity(), sgBean.getBody().getData().get(14).getCategoryId()));
                                    fragmentList.add(new ShiLiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(15).getCategoryId()));
                                    fragmentList.add(new ShiQiShengGouFragment(getActivity(), sgBean.getBody().getData().get(16).getCategoryId()));
                                    // Index 17 appears from the eighteen-category branch on.
                                    fragmentList.add(new ShiBaShengGouFragment(getActivity(), sgBean.getBody().getData().get(17).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 19) {
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                    fragmentList.add(new QiShengGouFragment(getActivity(), sgBean.getBody().getData().get(6).getCategoryId()));
                                    fragmentList.add(new BaShengGouFragment(getActivity(), sgBean.getBody().getData().get(7).getCategoryId()));
                                    fragmentList.add(new JiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(8).getCategoryId()));
                                    fragmentList.add(new ShiShengGouFragment(getActivity(), sgBean.getBody().getData().get(9).getCategoryId()));
                                    fragmentList.add(new ShiYIShengGouFragment(getActivity(), sgBean.getBody().getData().get(10).getCategoryId()));
                                    fragmentList.add(new ShiErShengGouFragment(getActivity(), sgBean.getBody().getData().get(11).getCategoryId()));
                                    fragmentList.add(new ShiSnaShengGouFragment(getActivity(), sgBean.getBody().getData().get(12).getCategoryId()));
                                    fragmentList.add(new ShiSiShengGouFragment(getActivity(), sgBean.getBody().getData().get(13).getCategoryId()));
                                    fragmentList.add(new ShiWuShengGouFragment(getActivity(), sgBean.getBody().getData().get(14).getCategoryId()));
                                    fragmentList.add(new ShiLiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(15).getCategoryId()));
                                    fragmentList.add(new ShiQiShengGouFragment(getActivity(), sgBean.getBody().getData().get(16).getCategoryId()));
                                    fragmentList.add(new ShiBaShengGouFragment(getActivity(), sgBean.getBody().getData().get(17).getCategoryId()));
                                    // Nineteen categories end their page list here with nineteen
                                    // entries.
                                    fragmentList.add(new ShiJiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(18).getCategoryId()));
                                } else if (sgBean.getBody().getData().size() == 20) {
                                    fragmentList.add(new YiShengGouFragment(getActivity(), sgBean.getBody().getData().get(0).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(1).getCategoryId()));
                                    fragmentList.add(new SanShengGouFragment(getActivity(), sgBean.getBody().getData().get(2).getCategoryId()));
                                    fragmentList.add(new SiShengGouFragment(getActivity(), sgBean.getBody().getData().get(3).getCategoryId()));
                                    fragmentList.add(new wuShengGouFragment(getActivity(), sgBean.getBody().getData().get(4).getCategoryId()));
                                    fragmentList.add(new LiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(5).getCategoryId()));
                                    fragmentList.add(new QiShengGouFragment(getActivity(), sgBean.getBody().getData().get(6).getCategoryId()));
                                    fragmentList.add(new BaShengGouFragment(getActivity(), sgBean.getBody().getData().get(7).getCategoryId()));
                                    fragmentList.add(new JiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(8).getCategoryId()));
                                    fragmentList.add(new ShiShengGouFragment(getActivity(), sgBean.getBody().getData().get(9).getCategoryId()));
                                    fragmentList.add(new ShiYIShengGouFragment(getActivity(), sgBean.getBody().getData().get(10).getCategoryId()));
                                    fragmentList.add(new ShiErShengGouFragment(getActivity(), sgBean.getBody().getData().get(11).getCategoryId()));
                                    fragmentList.add(new ShiSnaShengGouFragment(getActivity(), sgBean.getBody().getData().get(12).getCategoryId()));
                                    fragmentList.add(new ShiSiShengGouFragment(getActivity(), sgBean.getBody().getData().get(13).getCategoryId()));
                                    fragmentList.add(new ShiWuShengGouFragment(getActivity(), sgBean.getBody().getData().get(14).getCategoryId()));
                                    fragmentList.add(new ShiLiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(15).getCategoryId()));
                                    fragmentList.add(new ShiQiShengGouFragment(getActivity(), sgBean.getBody().getData().get(16).getCategoryId()));
                                    fragmentList.add(new ShiBaShengGouFragment(getActivity(), sgBean.getBody().getData().get(17).getCategoryId()));
                                    fragmentList.add(new ShiJiuShengGouFragment(getActivity(), sgBean.getBody().getData().get(18).getCategoryId()));
                                    fragmentList.add(new ErShengGouFragment(getActivity(), sgBean.getBody().getData().get(19).getCategoryId()));
                                }
                                if (fragmentList.isEmpty()) return;
                                // The pages are nested inside this fragment, so their transactions
                                // go through the child fragment manager rather than the
                                // activity's. The adapter also receives sgBean along with the
                                // pages.
                                viewPagerAdapter = new OrderViewPagerAdapter(getChildFragmentManager(), fragmentList, sgBean);
                                mViewPager.setAdapter(viewPagerAdapter);
                                // Links tab selection and page changes in both directions and
                                // fills the tabs from the adapter's page titles. It reads the
                                // adapter set on the line before, so the order of these two calls
                                // matters.
                                mTabLayout.setupWithViewPager(mViewPager);
                                // Turned on only once pages exist.
                                mViewPager.setSlide(true);
                                // Rebuilds the tabs from the same adapter's page titles, after
                                // setupWithViewPager has already filled them.
                                mTabLayout.setTabsFromPagerAdapter(viewPagerAdapter);
                            }
                        } else {
                            // The server's message is shown when present, otherwise a fixed
                            // fallback text. Either way the pages shown stay as they were.
                            if (!TextUtils.isEmpty(sgBean.getMsg())) {
                                UIUtils.showToast(sgBean.getMsg());
                            } else {
                                UIUtils.showToast("暂无分类信息");
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Only the base callback's handling runs, so the pages and sgBean keep their
                    // earlier values.
                    super.onError(call, response, e);
                }
            });
        } else {
            // No request is sent and nothing retries later. Because this method runs only from
            // initView, the pager stays without pages until the view is made again.
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Adds nothing to the base class. The views and both requests are set up in onCreateView
     * instead, so they run each time the view is made rather than once per instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Fetches the help picture URL for the help buttons. It is called from onCreateView and on
     * each tap of lin_newzhu, so every such tap also sends one request.
     */
    private void ininUrl() {
        if (Ap.isNetworkConnected()) {
            // Uses the same base URL and parameters as the category request, with a different
            // path.
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/taobaoCpsHelp.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // A reply without a body or its data (an empty one, an error code) leaves
                    // help_url as it is.
                    Gson gson = new Gson();
                    // Unlike the category callback, there is no TextUtils check before parsing
                    // here; the null checks below take its place.
                    NewHelpBean newHelpBean = gson.fromJson(s, NewHelpBean.class);
                    // This is the only place help_url is written. Each later response with data
                    // overwrites it.
                    if (newHelpBean != null && newHelpBean.getBody() != null && newHelpBean.getBody().getData() != null) {
                        // The value is stored as the server sends it, even when it is empty or
                        // null.
                        help_url = newHelpBean.getBody().getData().getHelpPicUrl();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Errors change nothing here; help_url keeps any earlier value.
                    super.onError(call, response, e);
                }
            });
        } else {
            // Offline, no request is sent and help_url keeps its earlier value.
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Forwards each result to UMShareAPI for the hosting activity, after the base class has
     * handled it, so the share library receives results delivered to this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
