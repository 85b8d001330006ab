/*
 * Connects the bottom tab bar to the ViewPager pages. The constructor gives each tab view its
 * position as its id, using mainView in place of the group's child at position 2, and attaches one
 * click listener to all of them. A click checks the matching RadioButton, unchecks the others,
 * notifies the fragment at that index and moves the pager to the page equal to the id. This needs
 * at least five RadioButton children in rg, and MainBaseFragment pages at viewList indices 0–4 in
 * the same order.
 */
package com.lorrovia.jihustore.Util;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.bean.OnMineClick;
import com.lorrovia.jihustore.fragments.mainfragments.MainBaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部按钮控制页面切换
 */
public class RadioGroupClick {
    private ArrayList<View> list;
    private ViewPager vp;
    private RadioGroup rg;
    private MainNewActivity mainActivity;
    private ArrayList<Fragment> viewList;
    private int lastIndex = 0;
    private Handler handler = new Handler();

    public RadioGroupClick(MainNewActivity mainActivity, ViewPager vp, RadioGroup rg, View mainView,ArrayList<Fragment> viewList) {
        this.mainActivity = mainActivity;
        this.viewList = viewList;
        this.vp = vp;
        this.rg = rg;
        onSwich(mainView);
    }

    private void onSwich(View mainView) {
        list = new ArrayList<>();
        for (int i = 0; i < rg.getChildCount(); i++) {
            // The group's own child at position 2 gets no id and no listener; mainView takes id 2
            // and its clicks.
            if (i == 2) {
                mainView.setId(i);
                list.add(mainView);
            } else {
                rg.getChildAt(i).setId(i);
                list.add(rg.getChildAt(i));
            }
        }

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setViewPager(v);
                }
            });
        }
    }

    /**
     * Traced for id 3: children 0 and 1 are unchecked, 3 is checked, fragment 3 gets true, 4 is
     * unchecked, and the pager moves to page 3 without animation.
     */
    private void setViewPager(View v) {
        // No RadioButton stands for id 2, so every child is cleared and fragment 2 is told false.
        if(2 ==v.getId()){
            for (int i = 0; i < rg.getChildCount(); i++) {
                ((RadioButton) rg.getChildAt(i)).setChecked(false);
            }
            ((MainBaseFragment) viewList.get(2)).onClickRedioButton(false);
        }
        // For id 0, child 3 is checked here but then unchecked by the id-3 else branch below, so
        // only child 0 stays checked.
        if(0 ==v.getId() ){


            ((RadioButton)rg.getChildAt(3)).setChecked(true);
            ((RadioButton)rg.getChildAt(0)).setChecked(true);
            ((MainBaseFragment)viewList.get(0)).onClickRedioButton(false);

        }else{
            ((RadioButton)rg.getChildAt(0)).setChecked(false);

        }
        if(1==v.getId()){
            ((RadioButton)rg.getChildAt(1)).setFocusable(true);
            ((RadioButton)rg.getChildAt(1)).setChecked(true);
            ((MainBaseFragment)viewList.get(1)).onClickRedioButton(false);
        }else{

            ((RadioButton)rg.getChildAt(1)).setChecked(false);
        }
        // Only tabs 3 and 4 pass true to onClickRedioButton.
        if(3 ==v.getId()){
            ((RadioButton)rg.getChildAt(3)).setFocusable(true);
            ((RadioButton)rg.getChildAt(3)).setChecked(true);
            ((MainBaseFragment)viewList.get(3)).onClickRedioButton(true);
        }else{
            ((RadioButton)rg.getChildAt(3)).setChecked(false);
        }
        if(4 ==v.getId()){
            ((RadioButton)rg.getChildAt(4)).setFocusable(true);
            ((RadioButton)rg.getChildAt(4)).setChecked(true);
            ((MainBaseFragment)viewList.get(4)).onClickRedioButton(true);
        }else{
            ((RadioButton)rg.getChildAt(4)).setChecked(false);
        }
        if(4 ==v.getId()){
            // The OnMineClick event is sent only after all button states are set.
            EventBus.getDefault().post(new OnMineClick());
        }
        vp.setCurrentItem(v.getId(), false);

    }

}
