/*
 * Base for the main tab fragments: keeps the host activity passed to its constructor and registers
 * with EventUtils between onCreate and onDestroy. It also offers a tab-selection hook that does
 * nothing unless overridden, and passes activity results on to UMShareAPI.
 */
package com.lorrovia.jihustore.fragments.mainfragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lorrovia.jihustore.Util.EventUtils;
import com.umeng.socialize.UMShareAPI;

@SuppressLint("ValidFragment")
public class MainBaseFragment extends Fragment {

    protected Activity mActivity;
    public View myRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtils.getDefault().regester(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate, so each
        // instance stays registered only while it is alive.
        EventUtils.getDefault().unRegester(this);
        super.onDestroy();
    }

    @SuppressLint("ValidFragment")
    public MainBaseFragment(Activity MainNewActivity) {
        this.mActivity = MainNewActivity;

    }

    public void onClickRedioButton(boolean needCheckLogin) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
