/*
 * A share sheet pinned to the bottom of the screen with three share targets. Each target forwards
 * its click to an optional OnShareClickListener and then closes the dialog. The constructor
 * applies the custom dialog style and cancel-on-outside-touch. onCreate builds the content and
 * makes this dialog the single click handler for all three text views. The listener is read only
 * at click time, so it may be registered before or after the dialog is shown.
 */
package com.lorrovia.jihustore.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

public class ShareDialog extends Dialog implements View.OnClickListener{

  private OnShareClickListener onShareClickListener;
  public ShareDialog(@NonNull Context context) {
    super(context, R.style.CustomDialog);
    setCanceledOnTouchOutside(true);
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sharelayout_item);
    // Window sizing comes after setContentView: full width with wrapped height and bottom gravity
    // keeps the sheet on the lower edge, and the null background removes the default window frame.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    getWindow().setBackgroundDrawable(null);
    TextView tv_weixin = (TextView) findViewById(R.id.tv_weixin);
    TextView tv_pengyouquan = (TextView) findViewById(R.id.tv_pengyouquan);
      TextView tv_qq = (TextView) findViewById(R.id.tv_qq);
    tv_weixin.setOnClickListener(this);
    tv_pengyouquan.setOnClickListener(this);
      tv_qq.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.tv_weixin:
        // The listener is optional; with none set, a click still dismisses the dialog.
        if (onShareClickListener != null) {
          onShareClickListener.onWeiXinClick();
        }
        dismiss();
        break;
        case R.id.tv_pengyouquan:
          if (onShareClickListener != null) {
            onShareClickListener.onPengYouQuanClick();
          }
          dismiss();
        break;
        case R.id.tv_qq:
            if (onShareClickListener!=null){
                onShareClickListener.onQQClick();
            }
            dismiss();
            break;
    }
  }
  public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
    this.onShareClickListener = onShareClickListener;
  }
  public interface OnShareClickListener {
    void onWeiXinClick();

    void onPengYouQuanClick();

    void onQQClick();
  }
}
