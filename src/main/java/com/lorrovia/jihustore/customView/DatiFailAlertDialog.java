/*
 * Asks whether to spend a given amount of wealth to revive, with confirm and cancel buttons and a
 * five-second countdown that takes the timeout path if nobody answers. setLiveWealth must run
 * before show, since it inflates the layout, finds the views and installs a dismiss listener that
 * stops the countdown and puts remain back to 5. show posts the first tick; each tick lowers
 * remain and posts the next until it reaches zero.
 */
package com.lorrovia.jihustore.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

public class DatiFailAlertDialog extends Dialog implements View.OnClickListener {


    private OnConfirmClickListerner onConfirmClickListerner;
    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_countdown;
    private TextView tv_tip;
    private String liveWealth;
    /**
     * Seconds left; starts at 5 and returns to 5 on every dismiss or reset.
     */
    private int remain = 5;
    // Counts down once per second; at zero reports the timeout and closes the dialog.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // From 5, the ticks show 4s, 3s, 2s and 1s; the fifth tick, five seconds after show,
            // reaches 0 and takes the timeout path instead of writing 0s.
            remain--;
            if (remain==0){
                if (onConfirmClickListerner != null) {
                    onConfirmClickListerner.onTimeOver();
                }
                // dismiss fires the dismiss listener, which clears pending ticks and resets remain
                // to 5; the return then keeps another tick from being posted.
                dismiss();
                return;
            }
            tv_countdown.setText(remain + "s");
            sendEmptyMessageDelayed(0, 1000);
        }
    };

    public DatiFailAlertDialog(@NonNull Context context) {
        super(context,R.style.CustomDialog);
        // Touches outside the dialog are ignored by this call.
        setCanceledOnTouchOutside(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Closing first runs the dismiss listener, so the countdown is stopped before any
                // callback runs.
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

    /**
     * Stops pending ticks and rewinds to 5 without closing; the next show counts from 5 again.
     */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        remain = 5;
    }

    @Override
    public void show() {
        super.show();
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void setLiveWealth(String liveWealth) {
        // Each call inflates a fresh layout and replaces the content view, so views found earlier
        // are dropped and the dismiss listener is set again.
        View view = View.inflate(getContext(), R.layout.dati_fail_alert_layout, null);
        setContentView(view);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_countdown = (TextView) findViewById(R.id.tv_countdown);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                handler.removeCallbacksAndMessages(null);
                remain = 5;
            }
        });
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        this.liveWealth = liveWealth;
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_tip.setText("是否消费"+liveWealth+"财富复活？");
    }

    public void setOnConfirmClickListerner(OnConfirmClickListerner onConfirmClickListerner) {
        this.onConfirmClickListerner = onConfirmClickListerner;
    }

    public interface OnConfirmClickListerner {
        public void onConfirm();

        public void onCancel();

        public void onTimeOver();
    }
}
