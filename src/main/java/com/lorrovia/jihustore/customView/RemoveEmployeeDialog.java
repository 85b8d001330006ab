/*
 * Asks whether to remove an employee from the store, showing their name, phone and avatar with
 * confirm and cancel buttons. onCreate inflates rootView, initView must follow to look up the
 * views, and setEmployeeInfo needs both to have run. Each button dismisses the dialog and then
 * calls the matching method of the optional listener.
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

public class RemoveEmployeeDialog extends Dialog implements View.OnClickListener {

    private OnConfirmClickListerner onConfirmClickListerner;
    private TextView tv_confirm;
    private TextView tv_cancel;
    /**
     * Set in onCreate; initView and setEmployeeInfo read views from it, so both need the dialog
     * created first.
     */
    private View rootView;
    private TextView tv_tel;
    private TextView tv_name;
    private ImageView riv;
    private TextView tv_msg;

    public RemoveEmployeeDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(getContext(), R.layout.layout_remove_employee_dialog, null);
        setContentView(rootView);
    }

    public void initView() {
        tv_confirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        riv = (ImageView) rootView.findViewById(R.id.riv);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_tel = (TextView) rootView.findViewById(R.id.tv_tel);
        tv_msg= (TextView) rootView.findViewById(R.id.tv_msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The dialog is dismissed before the listener's callback runs.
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
        // The fixed prefix before the name is four characters long, which sets the span's start
        // index below.
        SpannableString spannableString = new SpannableString("是否要将" + employeeInfo.getUserName() + "移除您的店铺？");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#262626"));
        // The span runs from 4 to the name length plus 4: for userName "abc" it covers indexes 4
        // to 7, exactly the name, and the suffix keeps the default color.
        spannableString.setSpan(colorSpan, 4, employeeInfo.getUserName().length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_msg.setText(spannableString);
        // Glide loads the logo asynchronously into riv, so the image can appear after the text.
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
