/*
 * Single-page version of the message screen. The title comes from the "title" extra, and one
 * MessageFragment is built from the "type" int extra. It runs the same login check and new-message
 * flag reset as MsgActivity2, with no TabLayout, so the pager holds exactly one page. The
 * title-bar back image finishes the activity.
 */
package com.lorrovia.jihustore.Activity.notification;

import android.content.Context;
import android.content.Intent;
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

public class MsgItemActivity extends BaseActivity implements View.OnClickListener {

    private  static  final String TAG = MsgActivity2.class.getSimpleName();

    ContentFragmentPagerAdapter mAdapter;
    private ViewPager mViewPager;//使用ViewPager显示内容
    private TextView tv_title;

    private  String  mainActivity;
    private List<Fragment> mViewList = new ArrayList<>();//用来存放Tab显示内容
    /**
     * Position-to-count map read by getTabView; a marker shows only for a key with a count above
     * zero.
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
        // finish() does not stop this method, so the code below still runs when the user is not
        // logged in.
        this.mainActivity = getIntent().getStringExtra("mainActivity");

        initView();
        AppPreferences.saveHasNewMSG(false);   //将通知改为false
    }

    private void initView(){
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Defaults to 1 when the extra is absent; e.g. an intent with no "type" builds
        // MessageFragment(1).
        int type = intent.getIntExtra("type", 1);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // A missing "title" extra gives null, which shows as empty text.
        tv_title.setText(title);

        back = (ImageView) findViewById(R.id.im_titlebar_left);
        back.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.message_viewpager);
        // The single fragment makes getCount return 1, so the pager has one page and no swiping.
        mViewList.add(new MessageFragment(type));

        // The adapter keeps the mViewList object itself, so getItem(0) returns the fragment added
        // just above.
        mAdapter = new ContentFragmentPagerAdapter(getSupportFragmentManager(),mViewList);

        mViewPager.setAdapter(mAdapter);//给ViewPager设置适配器
    }

    //加载ViewPager的适配器类
    class ContentFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> list;//存放的是Fragment的list

        /**
         * Leaves list unset, so getItem and getCount need the two-argument constructor.
         */
        public ContentFragmentPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        public ContentFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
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


        /**
         * Inflates a tab view titled titleList[position], creating and caching the activity's
         * inflater on first use; it sets no text color.
         */
        public View getTabView(int position, List<String> titleList){

            if(inflater==null){
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            View view = inflater.inflate(R.layout.message_tablayout_custlayout, null);
            TextView textView = (TextView) view.findViewById(R.id.title);
            textView.setText(titleList.get(position));

            // containsKey comes first because unboxing the null from a missing key would throw.
            if (newPoint.containsKey(position) && newPoint.get(position)>0) {
                view.findViewById(R.id.new_icon).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.new_icon).setVisibility(View.GONE);
            }

            return view;
        }

    }

    
    /**
     * Ends the activity the same way the back-image click does.
     */
    public  void  xiaoXiTiaoZhuan(){
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back image finishes the screen; clicks from any other view id fall to
        // default and do nothing.
        switch (v.getId()){
            case R.id.im_titlebar_left:
                finish();
                break;
            default:
                break;
        }
    }
}
