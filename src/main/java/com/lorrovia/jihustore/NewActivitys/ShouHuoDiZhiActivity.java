/*
 * Shows a list of address rows and reacts to taps on controls inside each row. The taps arrive as
 * ShouHuoDiZhiActivityBean events over the default EventBus, not through list listeners. onCreate
 * registers with the bus, then initView finds the views before initData fills the list and sets
 * the adapter, since initData needs lv. Tapping the default-address control toggles a selected
 * flag and swaps its left icon, while the edit and delete controls only show a toast. onDestroy
 * unregisters so the bus stops delivering to a finished activity.
 */
package com.lorrovia.jihustore.NewActivitys;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.ShouHuoDiZhiActivityAdapter;
import com.lorrovia.jihustore.bean.ShouHuoDiZhiActivityBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShouHuoDiZhiActivity extends Activity implements View.OnClickListener {

    private ImageButton im_titlebar_left;
    private ListView lv;
    private ArrayList<ShouHuoDiZhiActivityBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouhuodizhi);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initData() {
        if(list == null){
            list = new ArrayList<>();
        }
        // Fills the list with three blank beans, so the list shows three rows; calling this again
        // would append three more to the same list.
        for (int i = 0; i < 3; i++) {
            ShouHuoDiZhiActivityBean bean = new ShouHuoDiZhiActivityBean();
            list.add(bean);
        }
        lv.setAdapter(new ShouHuoDiZhiActivityAdapter(list));
    }

    private void initView() {
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        lv = (ListView) findViewById(R.id.lv);
        im_titlebar_left.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;
        }
    }

    /**
     * Delivered on the main thread, so the view changes below are allowed even when the event is
     * posted from another thread. The bean's name field tells which control was tapped; an unknown
     * name does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(ShouHuoDiZhiActivityBean bean) {
        switch (bean.name) {
            case "tv_morendizhi":
                if(bean.isXuanZhong){
                    bean.isXuanZhong = false;
                    Drawable weixuanzhong = getResources().getDrawable(R.drawable.shouhuoweixuanzhong);
                    // setCompoundDrawables draws a drawable only within its bounds, so the bounds
                    // are set to its minimum size first; without this the icon would not appear.
                    weixuanzhong.setBounds(0, 0, weixuanzhong.getMinimumWidth(), weixuanzhong.getMinimumHeight());
                    ((TextView) bean.view).setCompoundDrawables(weixuanzhong, null, null, null);
                }else {
                    // The new selected state is written to the list entry at the event's position,
                    // while the view to restyle comes from the event itself.
                    list.get(bean.position).isXuanZhong = true;
                    Drawable xuanzhong = getResources().getDrawable(R.drawable.shouhuoxuanzhong);
                    xuanzhong.setBounds(0, 0, xuanzhong.getMinimumWidth(), xuanzhong.getMinimumHeight());
                    ((TextView) bean.view).setCompoundDrawables(xuanzhong, null, null, null);
                }

                break;
            case "tv_bianji":
                UIUtils.showToast("我被点击了");
                break;
            case "tv_shanchu":
                UIUtils.showToast("我被删除了");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate; without it the default bus keeps a reference to this
        // activity and keeps calling onItemClick after the activity is gone.
        EventBus.getDefault().unregister(this);
    }

}
