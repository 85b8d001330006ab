/*
 * Bottom-sheet dialog with five share icons. Each tap is routed to the matching method of an
 * optional OnShareButtonClickListener, and the dialog then closes. The content layout comes from
 * the getContentView override of BaseDialog. The listener can be set at any time before a tap.
 */
package com.lorrovia.jihustore.purchase.width;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.lorrovia.jihustore.R;

public class ShareDialog extends BaseDialog implements View.OnClickListener {

    private ImageView iv_weixin, iv_circle, iv_qq, iv_qzone, iv_weibo;
    private OnShareButtonClickListener onShareButtonClickListener;

    public interface OnShareButtonClickListener {
        public abstract void onWeixinClick();

        public abstract void onCircleClick();

        public abstract void onQQClick();

        public abstract void onQzoneClick();

        public abstract void onWeiboClick();
    }

    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getContentView() {
        return R.layout.layout_share_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchored to the bottom of the screen and shown with the bottomDialogAnim window
        // animation.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        iv_circle = (ImageView) findViewById(R.id.iv_circle);
        iv_qq = (ImageView) findViewById(R.id.iv_qq);
        iv_qzone = (ImageView) findViewById(R.id.iv_qzone);
        iv_weibo = (ImageView) findViewById(R.id.iv_weibo);
        // All five icons share this dialog as their listener, and onClick tells them apart by
        // reference.
        iv_weixin.setOnClickListener(this);
        iv_circle.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_qzone.setOnClickListener(this);
        iv_weibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch checks for a null listener, so a tap with no listener set just closes the
        // dialog.
        if (v == iv_weixin) {
            if (onShareButtonClickListener != null)
                onShareButtonClickListener.onWeixinClick();
        } else if (v == iv_circle) {
            if (onShareButtonClickListener != null)
                onShareButtonClickListener.onCircleClick();
        } else if (v == iv_qq) {
            if (onShareButtonClickListener != null)
                onShareButtonClickListener.onQQClick();
        } else if (v == iv_qzone) {
            if (onShareButtonClickListener != null)
                onShareButtonClickListener.onQzoneClick();
        } else if (v == iv_weibo) {
            if (onShareButtonClickListener != null)
                onShareButtonClickListener.onWeiboClick();
        }
        // Runs for every click, whichever icon was tapped and whether or not a listener is set.
        dismiss();
    }


    public void setOnShareButtonClickListener(OnShareButtonClickListener onShareButtonClickListener) {
        this.onShareButtonClickListener = onShareButtonClickListener;
    }

}
