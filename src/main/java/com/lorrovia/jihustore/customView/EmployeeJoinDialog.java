/*
 * Shows an employee's name, phone, avatar and a request to join the store, with confirm and cancel
 * buttons. The calls must come in order: onCreate inflates rootView when the dialog is created,
 * initView then looks up the views in it, and only then can setEmployeeInfo fill them. A click
 * dismisses the dialog and then calls the optional listener.
 */
package com.lorrovia.jihustore.customView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.EmployeeListResponse;

public class EmployeeJoinDialog extends Dialog implements View.OnClickListener {
    private OnConfirmClickListerner onConfirmClickListerner;
    private TextView tv_confirm;
    private TextView tv_cancel;
    /**
     * Inflated in onCreate and null before that, so initView cannot run earlier.
     */
    private View rootView;
    private TextView tv_msg;
    private TextView tv_tel;
    private TextView tv_name;
    private ImageView riv;

    public EmployeeJoinDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(getContext(), R.layout.layout_employee_join_dialog, null);
        setContentView(rootView);
        // Tapping outside closes the dialog without calling either listener method, since only
        // onClick calls them.
        setCanceledOnTouchOutside(true);
    }

    public void initView() {
        tv_confirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_tel = (TextView) rootView.findViewById(R.id.tv_tel);
        tv_msg = (TextView) rootView.findViewById(R.id.tv_msg);
        riv = (ImageView) rootView.findViewById(R.id.riv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The dialog is dismissed before the callback runs.
                dismiss();
                if (onConfirmClickListerner != null) {
                    onConfirmClickListerner.onCancel();
                }
                break;
            case R.id.tv_confirm:
                dismiss();
                if (onConfirmClickListerner != null) {
                    onConfirmClickListerner.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    public void setEmployeeInfo(EmployeeListResponse.BodyBean.EmployeeListBean employeeInfo) {
        tv_name.setText(employeeInfo.getUserName());
        tv_tel.setText(employeeInfo.getMobile());
        // The name is followed by a fixed phrase, and only the name part is colored.
        SpannableString spannableString = new SpannableString(employeeInfo.getUserName() + "想要加入您的店铺");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#262626"));
        // The span covers indexes 0 to the name's length, so for userName "abc" it colors exactly
        // "abc" and leaves the rest in the view's default color.
        spannableString.setSpan(colorSpan, 0, employeeInfo.getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_msg.setText(spannableString);
        // Glide fetches the logo asynchronously, so riv may fill in after the dialog is already
        // visible.
        Glide.with(getContext()).load(employeeInfo.getUserLogo()).into(riv);
    }

    public void setOnConfirmClickListerner(OnConfirmClickListerner onConfirmClickListerner) {
        this.onConfirmClickListerner = onConfirmClickListerner;
    }

    public interface OnConfirmClickListerner {
        public void onConfirm();

        public void onCancel();
    }
}
