/*
 * Shows a two-button confirmation dialog with a name and a mobile number, built on MBaseDialog
 * with its layout from getContentView. onCreate looks up the views and sends clicks on both
 * buttons to onClick, which calls the matching method of the optional listener and then dismisses
 * the dialog. setName and setMobile write into views found in onCreate, so they work only after
 * the dialog has been created.
 */
package com.lorrovia.jihustore.customView;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

public class Confirm360Dialog extends MBaseDialog implements View.OnClickListener {
    private TextView tv_cancel;
    private TextView tv_confirm;
    /**
     * Optional; while it is null, both buttons still dismiss the dialog.
     */
    private OnClickListener onClickListener;
    private TextView tv_mobile_detail;
    private TextView tv_name_detail;

    public Confirm360Dialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getContentView() {
        return R.layout.layout_360_confirm_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_mobile_detail = (TextView) findViewById(R.id.tv_mobile_detail);
        tv_name_detail = (TextView) findViewById(R.id.tv_name_detail);

        // Only these two views route clicks here; onClick tells them apart by view id.
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The listener runs before dismiss, while the dialog is still showing.
                if (onClickListener != null) {
                    onClickListener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                if (onClickListener != null) {
                    onClickListener.onConfirm();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Needs onCreate to have run first; until then tv_name_detail is still null.
     */
    public void setName(String name) {
        tv_name_detail.setText(name);
    }

    public void setMobile(String mobile) {
        tv_mobile_detail.setText(mobile);
    }

    public interface OnClickListener {
        public void onConfirm();

        public void onCancel();
    }
}
