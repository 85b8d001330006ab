/*
 * Fragment that only shows the fixed layout sheng_type_1, with no data loading or listeners; the
 * activity passed to the constructor goes to MainBaseFragment, and onCreateView inflates the
 * layout without a parent and keeps it in root_view.
 */
package com.lorrovia.jihustore.purchase.mainfragmentadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.fragments.mainfragments.MainBaseFragment;

@SuppressLint("ValidFragment")
public class ErrorShengGouFragment extends MainBaseFragment {
    private View root_view;


    public ErrorShengGouFragment(Activity activity) {
        super(activity);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root_view = View.inflate(getActivity(), R.layout.sheng_type_1, null);
        return root_view;
    }



}
