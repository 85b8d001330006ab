/*
 * Shows a two-button confirmation dialog with a name and a mobile number, built on MBaseDialog
 * with its layout from getContentView. onCreate finds the views and routes both buttons to
 * onClick, which calls the matching method of the optional listener and then dismisses. setName
 * and setMobile fill views found in onCreate, so they need the dialog created first.
 */
package com.lorrovia.jihustore.customView;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

public class ConfirmInfoDialog extends MBaseDialog implements View.OnClickListener {
    private TextView tv_cancel;
    private TextView tv_confirm;
    /**
     * Optional; a null listener leaves the buttons only dismissing the dialog.
     */
    private OnClickListener onClickListener;
    private TextView tv_mobile_detail;
    private TextView tv_name_detail;

    public ConfirmInfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getContentView() {
        return R.layout.layout_info_confirm_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_mobile_detail = (TextView) findViewById(R.id.tv_mobile_detail);
        tv_name_detail = (TextView) findViewById(R.id.tv_name_detail);

        // onClick separates the two buttons by their view ids.
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The listener is called before dismiss, while the dialog still shows.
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
     * Requires onCreate to have run; tv_name_detail is null before that.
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
