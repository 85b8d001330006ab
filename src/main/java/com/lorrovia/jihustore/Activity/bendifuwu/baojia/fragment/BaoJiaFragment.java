/*
 * Quote screen fragment that wires four image buttons to navigation: two open activities directly,
 * one opens a scanner and waits for its result, and one does nothing when tapped. When the scanner
 * comes back successfully, the fragment logs whether anything was read and then always moves on to
 * the image upload screen.
 */
package com.lorrovia.jihustore.Activity.bendifuwu.baojia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lorrovia.jihustore.Activity.dianjiang.ScanActivity;
import com.lorrovia.jihustore.Activity.dianjiang.UpImageActivity;
import com.lorrovia.jihustore.Activity.dianjiang.UpShopActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new.New_MainSDHJActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.customView.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现报价Fragment的生命周期。方便管理
 */

public class BaoJiaFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = BaoJiaFragment.class.getSimpleName();
    private AlertDialog alertDialog;

    private static Handler messageHandler;
    private List<Integer> hdlist = new ArrayList<>();
    private ImageView mMainImage;
    private ImageView mYinyongbaoIm;
    private ImageView mXiaoshouIm;
    private ImageView mMendianIm;

    private int pageCode = 0;
    AutoListView autoListview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so layout attributes on the layout's root are not resolved
        // against the container; the fragment manager attaches the returned view itself.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_huodong_layout, null);
        initView(rootView);
        return rootView;
    }

    /**
     * Each of the four images uses this fragment as its click listener, so onClick must route by
     * view id; a new button added here needs a matching case there.
     */
    private void initView(View rootView) {
        mMainImage = (ImageView) rootView.findViewById(R.id.main_image);
        mMainImage.setOnClickListener(this);
        mYinyongbaoIm = (ImageView) rootView.findViewById(R.id.yinyongbao_im);
        mYinyongbaoIm.setOnClickListener(this);
        mXiaoshouIm = (ImageView) rootView.findViewById(R.id.xiaoshou_im);
        mXiaoshouIm.setOnClickListener(this);
        mMendianIm = (ImageView) rootView.findViewById(R.id.mendian_im);
        mMendianIm.setOnClickListener(this);
    }

    private void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the main image is accepted but has no effect.
            case R.id.main_image:
                break;
            case R.id.yinyongbao_im:
                startActivity(new Intent(getActivity(), New_MainSDHJActivity.class));
                break;
            case R.id.mendian_im:
                startActivity(new Intent(getActivity(), UpShopActivity.class));
                break;
            case R.id.xiaoshou_im:
                // The scanner is started for a result with request code 1 and an extra "num" of 1;
                // its reply comes back through onActivityResult below.
                Intent intent1 = new Intent(getActivity(), ScanActivity.class);
                intent1.putExtra("num", 1);
                startActivityForResult(intent1, 1);
                break;
        }

    }

    /**
     * Routing depends on the result code alone, not the request code; any code other than
     * RESULT_OK, such as a cancelled scan, goes straight to the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                IntentResult result = IntentIntegrator.parseActivityResult(
                        resultCode, data);

                // Null content means no barcode text came back; both branches only write a log
                // line.
                if (result.getContents() == null) {
                    Log.d("MainActivity", "Cancelled scan");
                } else {
                    Log.d("MainActivity", "Scanned");
                }
                // The upload screen opens whether or not any content was read.
                Intent intent = new Intent(getActivity(), UpImageActivity.class);
                startActivity(intent);
                break;
        }
        // Passed on so the default Fragment handling still runs after this fragment's own
        // handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
