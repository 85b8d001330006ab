/*
 * Builds a tab from a hidden icon and a full-width padded title, and draws the checked state on
 * the title alone: bold red text on white when checked, regular dark text on a transparent ground
 * otherwise. setChecked stores the flag that isChecked and toggle read, so the look and the flag
 * always change together. setTitle returns the tab so it can be chained right after construction.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.maintype.weidth;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import q.rorbin.badgeview.Badge;

/**
 * The tab VerticalTabLayout makes for each page: its title, bold on a white ground while
 * selected. It carries no icon or badge.
 */
public class QTabView extends TypeTabView {
    private final TextView title;
    private final ImageView icon;
    private boolean checked;

    public QTabView(Context context) {
        super(context);
        // 14dp in pixels; the title gets that much above and below and half of it at each side,
        // e.g. 42px and 21px at density 3.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad / 2, pad, pad / 2, pad);
        icon = new ImageView(context);
        icon.setVisibility(GONE);
        addView(icon);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts unchecked so a new tab already has the normal look.
        setChecked(false);
    }

    public QTabView setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    @Deprecated
    @Override
    public ImageView getIconView() {
        return icon;
    }

    @Override
    public TextView getTitleView() {
        return title;
    }

    @Override
    public Badge getBadgeView() {
        // No badge view is ever made, so callers always get null.
        return null;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // setFakeBoldText changes the paint directly, which is why the title is invalidated below
        // to redraw with it.
        title.getPaint().setFakeBoldText(checked);
        title.setTextColor(checked ? Color.parseColor("#FC2B36") : Color.parseColor("#333333"));
        title.setBackgroundColor(checked ? Color.WHITE : Color.TRANSPARENT);
        title.invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
