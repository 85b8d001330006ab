/*
 * Builds a title bar with a back button, a title and a right-hand text, and attaches it to the
 * container it is given. The three widgets are exposed through getters so that the owner can
 * restyle them or handle clicks on the right text. Construction does everything at once, so the
 * widgets are live as soon as the constructor returns.
 */
package com.lorrovia.jihustore.data.datidata;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;

public class TitleRightTextData {
	/**
	 * 返回键
	 */
	private ImageButton bt_back;
	/**
	 * 标题
	 */
	private TextView tv_title;
	/**
	 * 右边的文字，可点击
	 */
	private TextView tv_right;

	private Activity mActivity;

	public ImageButton getBt_back() {
		return bt_back;
	}

	public TextView getTv_title() {
		return tv_title;
	}

	public TextView getTv_right() {
		return tv_right;
	}

	public Activity getmActivity() {
		return mActivity;
	}

	public TitleRightTextData(Activity mActivity, ViewGroup mViewGroup, String title, String ringht) {
		this.mActivity = mActivity;
		View rootView = UIUtils.inflate(R.layout.title_right_text);
		bt_back = (ImageButton) rootView.findViewById(R.id.bt_back);
		tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		tv_right = (TextView) rootView.findViewById(R.id.tv_right);
		tv_title.setText(title);
		tv_right.setText(ringht);

		initData();
		// The bar is added only after its texts and back handler are set, and it becomes one more
		// child of mViewGroup.
		mViewGroup.addView(rootView);
	}


	private void initData() {
		bt_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back always finishes the activity that was passed in, whichever view or fragment
				// hosts the bar.
				mActivity.finish();
			}
		});
	}


}
