package com.lorrovia.jihustore.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

/**
 * Title bar built in code for screens that add it into their own title frame: a back button that
 * finishes the activity and a title the screen fills in.
 */
public class TitleBarData {
    protected Activity mContext;

    public View rootView;
    private TextView title;

    public TitleBarData(Activity mContext) {
        this.mContext = mContext;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_title_bar, null);
        title = (TextView) rootView.findViewById(R.id.title_bar_title);
        rootView.findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBarData.this.mContext.finish();
            }
        });
    }

    public TextView getTitle() {
        return title;
    }
}
