/*
 * Shows a two-page message screen: a ViewPager holding two MessageFragment pages (built with 1 and
 * 2) is linked to a fixed-mode TabLayout. Each tab gets a custom view with a title and a new-item
 * marker. onCreate checks the stored login flag and, if it is false, starts LoginActivity and
 * finishes. It then builds the views and clears the saved new-message flag. newPoint maps tab
 * positions to counts, and selecting a tab drops its entry and refreshes every marker.
 */
package com.lorrovia.jihustore.Activity.notification;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.login.LoginActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.ActivityCloseUtils;
import com.lorrovia.jihustore.application.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgActivity2 extends BaseActivity implements View.OnClickListener {

    private  static  final String TAG = MsgActivity2.class.getSimpleName();

    private  String  mainActivity;

    private  ViewPager mViewPager;//使用ViewPager显示内容
    public TabLayout mTabLayout;//使用TabLayout显示tab标签
    private  List<String> mTitleList = new ArrayList<>();//用来存放Tab标题

    private List<Fragment> mViewList = new ArrayList<>();//用来存放Tab显示内容

    ContentFragmentPagerAdapter mAdapter;

    /**
     * Key is the tab position and value a count; a tab's new_icon is visible only when its key
     * exists with a count above zero.
     */
    private HashMap<Integer,Integer> newPoint = new HashMap<Integer,Integer>();

    LayoutInflater inflater;

    private ImageView back;

    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_message_item_layout);
        boolean isLogin = AppPreferences.loadUserIsLogin();
        if(!isLogin){
            ActivityCloseUtils.getDefault().ActivityClose(LoginActivity.class);
            Intent notificationIntent = new Intent(this, LoginActivity.class);
            startActivity(notificationIntent);
            finish();
        }
        // finish() does not end this method, so this read, initView and the flag reset below also
        // run on the not-logged-in path; the extra is null when the intent lacks it.
        this.mainActivity = getIntent().getStringExtra("mainActivity");

        initView();
        AppPreferences.saveHasNewMSG(false);   //将通知改为false
    }

    private void initView(){

        back = (ImageView) findViewById(R.id.im_titlebar_left);
        back.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.message_viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.message_tab);

        // Titles and fragments are added at matching indexes, since getPageTitle reads mTitleList
        // by the same position that getItem uses on mViewList.
        mTitleList.add("财富");
        mTitleList.add("活动");
        mViewList.add(new MessageFragment(1));
        mViewList.add(new MessageFragment(2));

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));//添加tab选项卡
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));

        mAdapter = new ContentFragmentPagerAdapter(getSupportFragmentManager(),mViewList);

        mViewPager.setAdapter(mAdapter);//给ViewPager设置适配器
        // setupWithViewPager and setTabsFromPagerAdapter both remove the tabs added above and
        // rebuild them from the adapter's getCount and getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来。
        mTabLayout.setTabsFromPagerAdapter(mAdapter);//给Tabs设置适配器

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The refresh runs only when the entry existed; e.g. with newPoint {1:3},
                // selecting tab 1 removes key 1 and initTabPoint then hides tab 1's icon.
                if (newPoint.containsKey(position)) {
                    newPoint.remove(position);
                    initTabPoint();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Custom views are attached last because the adapter calls above recreate the tabs, which
        // would drop views set before them.
        initTabView();
    }

    private void initTabView(){


        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            View view = mAdapter.getTabView(i,mTitleList);
            tab.setCustomView(view);
        }
    }

    private void initTabPoint(){
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // getCustomView is non-null only after initTabView has run.
            View view = tab.getCustomView();
            // containsKey is tested first because get on a missing key returns null, and comparing
            // that with 0 would throw when unboxed.
            if (newPoint.containsKey(i) && newPoint.get(i)>0) {
                view.findViewById(R.id.new_icon).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.new_icon).setVisibility(View.GONE);
            }

        }
    }
    //加载ViewPager的适配器类
    class ContentFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> list;//存放的是Fragment的list

        /**
         * Leaves list unset, so getItem and getCount work only with the two-argument constructor.
         */
        public ContentFragmentPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        public ContentFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            // Keeps the activity's own list object rather than a copy, so later changes to
            // mViewList show up here.
            this.list = list;
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        public View getTabView(int position,List<String> titleList){

            // The inflater is created once and cached in the activity field for all later tabs.
            if(inflater==null){
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            // With a null root, the layout_ attributes on the XML root are not applied.
            View view = inflater.inflate(R.layout.message_tablayout_custlayout, null);
            TextView textView = (TextView) view.findViewById(R.id.title);
            textView.setText(titleList.get(position));

            if (newPoint.containsKey(position) && newPoint.get(position)>0) {
                view.findViewById(R.id.new_icon).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.new_icon).setVisibility(View.GONE);
            }

            // Copies the TabLayout's color state list so the custom title changes color on
            // selection like a default tab.
            textView.setTextColor(mTabLayout.getTabTextColors());
            return view;
        }

    }


    @Override
    public void onClick(View v) {

        // Only the title-bar back image is registered with this listener.
        xiaoXiTiaoZhuan();
    }

    @Override
    public void onBackPressed() {
        // Skips super, so the back key ends the screen through the same path as the back image.
        xiaoXiTiaoZhuan();
    }


    public  void  xiaoXiTiaoZhuan(){
        finish();
    }
}
