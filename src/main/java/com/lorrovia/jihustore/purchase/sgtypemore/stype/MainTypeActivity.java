/*
 * Shows a two-pane category browser: a left menu of first-level category names and a right list of
 * sub-category groups, kept in step by taps and scrolling. loadData fetches the first-level
 * categories once, fills menuList and showTitle_id, then starts initRightDate, which requests each
 * category's sub-categories one at a time in menu order. Non-empty replies are appended to
 * homeList, and HomeAdapter is built only after the last id has been answered. Tapping a menu row
 * scrolls the right list to that position, and scrolling the right list highlights the menu row
 * with the same index. When scrolling goes idle, the right list snaps to a row chosen from the
 * fling direction that MainTypeLisetView records.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.stype;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.EventUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.Util.YuCheng17777786825;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.MainTypeListBean;
import com.lorrovia.jihustore.bean.shenggou.ShengGouOneMainBean;
import com.lorrovia.jihustore.purchase.sseach.seatch.SeatchMainActivity;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Network callbacks and list listeners share their state through fields, so the order in which
 * replies arrive decides what homeList holds.
 */
public class MainTypeActivity extends BaseActivity {

    private ListView lv_menu;
    private ImageButton im_titlebar_left;

    private TextView tv_title;
    private EditText s_type_edit;
    private LinearLayout lin_type_seatch;
    private TextView im_titlebar_right;

    /**
     * Same instance given to MenuAdapter in initView, so names appended in loadData appear once
     * notifyDataSetChanged runs.
     */
    private List<String> menuList = new ArrayList<>();
    /**
     * Holds one BodyBean per first-level category whose sub-category reply had data, in request
     * order; categories with empty replies get no entry, so its indexes can fall behind
     * menuList's.
     */
    private List<ShengGouOneMainBean.BodyBean> homeList = new ArrayList<>();
    private MainTypeLisetView lv_home;
    private MenuAdapter menuAdapter;

    /**
     * Body of the first-level reply, handed to every HomeAdapter built in initRightDate.
     */
    ShengGouOneMainBean.BodyBean dataBean_1;

    /**
     * showTitle holds 0 to n-1 and showTitle_id the category ids, both in menu order; showTitle_id
     * drives the sub-category request chain.
     */
    private List<Integer> showTitle, showTitle_id;
    private HomeAdapter homeAdapter;
    /**
     * Index into showTitle_id of the next category to request; it starts at 1 because loadData
     * requests index 0 itself. With three ids, it reaches 3 after the second reply, and the third
     * reply builds the adapter.
     */
    private int idex = 1;
    /**
     * Height of lv_home in pixels, measured after layout and passed to HomeAdapter.
     */
    private int right_int;
    private int currentItem;
    private int currentItem_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_type_activity_main2);

        Fresco.initialize(this);

        //注册事件总线
        EventUtils.getDefault().regester(this);

        initView();
        // Runs after initView because the success callback uses menuAdapter and tv_title, which
        // initView creates.
        loadData();
    }

    /**
     * 左边显示数据
     */
    private void loadData() {
        //只有一级分类，请求一次

        if (Ap.isNetworkConnected()) {
            // The base address comes from a string resource; each request sends the same token,
            // channel, device and version fields.
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategorys.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            System.out.println("----------------" + new Gson().toJson(map));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, MainTypeActivity.this, new StringCallback() {
                @Override
                public void onSuccess(String  s, Call call, Response response) {

                    // An empty reply body is ignored, so no menu rows are shown and no
                    // sub-category request starts.
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        ShengGouOneMainBean sgBean = gson.fromJson(s, ShengGouOneMainBean.class);
                        // The else branch runs when the body is null or has no categories; then a
                        // code equal to Ap.TOKENERROR logs the user out through Ap.userKicked.
                        // parseInt throws if the code is not a number.
                        if (sgBean.getBody() != null && sgBean.getBody().getData().size() > 0) {
                            showTitle = new ArrayList<>();
                            showTitle_id = new ArrayList<>();
                            for (int i = 0; i < sgBean.getBody().getData().size(); i++) {
                                // Reassigned to the same body on every pass; after the loop it
                                // holds the whole first-level body.
                                dataBean_1 = sgBean.getBody();
                                menuList.add(dataBean_1.getData().get(i).getCategoryName());
                                showTitle.add(i);
                                showTitle_id.add(dataBean_1.getData().get(i).getCategoryId());
                            }

                            // Starts the sequential chain with the first category's id; the
                            // remaining ids follow through idex.
                            initRightDate(dataBean_1.getData().get(0).getCategoryId() + "");
                            tv_title.setText(sgBean.getBody().getData().get(0).getCategoryName());
                            // Menu rows appear only now, after menuList has been filled.
                            menuAdapter.notifyDataSetChanged();
                        } else if (Integer.parseInt(sgBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }
    }

    // 右边数据
    private void initRightDate(final String lift_id) {
        // Without a network, nothing is requested and the chain stops here.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/querySubCategorys.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("pid", lift_id);

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, MainTypeActivity.this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        ShengGouOneMainBean sgBean = gson.fromJson(s, ShengGouOneMainBean.class);

                        // An "empty category info" reply adds no group and moves on to the next
                        // category.
                        if (response.message().equals("分类信息为空") || sgBean.getMsg().equals("分类信息为空")) {
                            // True once idex has passed the last id, meaning every category has
                            // been requested; the adapter is then built from whatever homeList has
                            // collected.
                            if (!(showTitle_id.size() > idex)) {
                                homeAdapter = new HomeAdapter(MainTypeActivity.this, homeList, dataBean_1, right_int);
                                lv_home.setAdapter(homeAdapter);
                            } else {
                                // Requests the next id and advances idex so the following reply
                                // looks one further. With four ids and idex 2, this requests the
                                // third id and idex becomes 3.
                                initRightDate(showTitle_id.get(idex) + "");
                                idex++;
                            }
                        } else if (sgBean.getMsg().equals("success")) {
                            if (sgBean.getBody().getData() != null) {
                                if (sgBean.getBody().getData() != null) {
                                    // A success with no entries adds nothing, but the chain still
                                    // moves on to the next id.
                                    if (sgBean.getBody().getData().size() > 0) {
                                        ShengGouOneMainBean.BodyBean dataBean = sgBean.getBody();
                                        homeList.add(dataBean);
                                    }
                                    // 依次请求下一个一级分类的子分类，全部取完后再设置右边的适配器
                                    if (!(showTitle_id.size() > idex)) {
                                        homeAdapter = new HomeAdapter(MainTypeActivity.this, homeList, dataBean_1, right_int);
                                        lv_home.setAdapter(homeAdapter);
                                    } else {
                                        initRightDate(showTitle_id.get(idex) + "");
                                        idex++;
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        s_type_edit = (EditText) findViewById(R.id.s_type_edit);
        im_titlebar_right = (TextView) findViewById(R.id.im_titlebar_right);
        lin_type_seatch = (LinearLayout) findViewById(R.id.lin_type_seatch);
        // Both the search strip and the right title text open SeatchMainActivity.
        lin_type_seatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent seatch_intent = new Intent(MainTypeActivity.this, SeatchMainActivity.class);
                startActivity(seatch_intent);
            }
        });
        im_titlebar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent seatch_intent = new Intent(MainTypeActivity.this, SeatchMainActivity.class);
                startActivity(seatch_intent);
            }
        });

        lv_menu = (ListView) findViewById(R.id.lv_menu);
        tv_title = (TextView) findViewById(R.id.tv_titile);
        lv_home = (MainTypeLisetView) findViewById(R.id.lv_home);
        // Read in a posted runnable so the height is taken after layout; read directly here, it
        // would be 0.
        lv_home.post(new Runnable() {
            @Override
            public void run() {
                right_int = lv_home.getHeight();
            }
        });
        //设置menu的点击事件
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置选中position的显示效果
                menuAdapter.setSelectItem(position);//点击的index传到给适配器
                //刷新menu
                menuAdapter.notifyDataSetInvalidated();//view更新

                // Scrolls the right list to the row whose index equals the tapped menu position,
                // which assumes one right row per menu entry.
                lv_home.setSelection(position);
                lv_menu.setSelection(position);
            }
        });
        menuAdapter = new MenuAdapter(MainTypeActivity.this, menuList);
        lv_menu.setAdapter(menuAdapter);

        lv_home.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Records the first visible row when a fling starts; the idle handling below
                    // snaps relative to it.
                    case SCROLL_STATE_FLING:
                        lv_home.setCc(lv_home.getFirstVisiblePosition());
                        break;
                    default:
                        break;
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    //手指抬起或者惯性运动停止的时候触发
                    //恢复到滑动前的位置
                    if (lv_home.getFlingDirection() == 1) {

                        int firstVisibleItem = lv_home.getCc() - 1;//之前的值
                        //手动再恢复一下
                        if (Math.abs(lv_home.getFirstVisiblePosition() - lv_home.getCc()) > 1) {
                            lv_home.setSelection(lv_home.getFirstVisiblePosition());
                        } else {
                            lv_home.setSelection(lv_home.getFirstVisiblePosition());
                        }

                    } else if (lv_home.getFlingDirection() == 2) {
                        // Direction 2 (finger moved up): a move of more than one row from cc keeps
                        // the current first row; otherwise the list advances to cc + 1. With cc 4,
                        // a first visible row of 4 or 5 gives row 5, and a first visible row of 7
                        // gives row 7.
                        if (Math.abs(lv_home.getFirstVisiblePosition() - lv_home.getCc()) > 1) {
                            lv_home.setSelection(lv_home.getFirstVisiblePosition());
                        } else {
                            int firstVisibleItem = lv_home.getCc() + 1;
                            lv_home.setSelection(firstVisibleItem);
                        }
                    } else {
                        // Taken when no fling has been recorded (direction 0); it returns to cc,
                        // which is 0 until a fling has set it.
                        int firstVisibleItem = lv_home.getCc();//慢的
                        lv_home.setSelection(firstVisibleItem);//手指离开屏幕，套用之前动
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the right list shows one of its first three rows at the top, the menu is
                // scrolled back to its top.
                if (firstVisibleItem < 3) {
                    lv_menu.setSelection(0);
                }
                // Highlights the menu row with the same index as the right list's first visible
                // row; this runs on every scroll callback.
                menuAdapter.setSelectItem(firstVisibleItem);// index传到给适配器
                //刷新menu
                menuAdapter.notifyDataSetInvalidated();//view更新
            }
        });
    }

    @YuCheng17777786825
    public void maintypelist(MainTypeListBean mainTypeListBean) {
        // Scrolls the right list to the bean's getPostion value, taken as a row index.
        lv_home.setSelection(mainTypeListBean.getPostion());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //注销事件总线
        EventUtils.getDefault().unRegester(this);
    }
}
