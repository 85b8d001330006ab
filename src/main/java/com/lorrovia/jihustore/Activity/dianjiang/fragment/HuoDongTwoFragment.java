/*
 * Shows one full-size image chosen by an integer type. Type 1 loads dianjiang_two, and every other
 * value loads dianjiang_three.
 */
package com.lorrovia.jihustore.Activity.dianjiang.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.R;

/**
 * The type also goes into the arguments, so the fragment the system recreates through the no-arg
 * constructor gets it back.
 */
@SuppressLint("ValidFragment")
public class HuoDongTwoFragment extends Fragment  {
    private static final String TAG = HuoDongTwoFragment.class.getSimpleName();
    ImageView contentImage;
    /**
     * Stays -1 when the fragment is built without arguments, which leads to the dianjiang_three
     * image.
     */
    int type = -1;

    public HuoDongTwoFragment() {
    }

    public HuoDongTwoFragment( int _type) {
        this.type = _type;
        Bundle args = new Bundle();
        args.putInt("type", _type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Reads the arguments each time the view is created. The current field value is the
            // default, so a missing key keeps it.
            type = getArguments().getInt("type", type);
        }
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_huodong_two_layout, null);
        initView(rootView);
        return rootView;
    }
    private void initView(View rootView) {
        contentImage = (ImageView) rootView.findViewById(R.id.content_image);
        if (type == 1 ){
            // Passing the activity ties Glide's load to that activity's lifecycle.
            Glide.with(getActivity()).load(R.drawable.dianjiang_two).into(contentImage);
        }else {
            Glide.with(getActivity()).load(R.drawable.dianjiang_three).into(contentImage);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
