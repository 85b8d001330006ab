/*
 * Abstract tab view that is both a FrameLayout and a Checkable ITabView, so it can be checked when
 * selected. It returns itself as its tab view; subclasses supply the title, icon and badge views.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.maintype.weidth;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import q.rorbin.badgeview.Badge;

public abstract class TypeTabView extends FrameLayout implements Checkable, ITabView {

    public TypeTabView(Context context) {
        super(context);
    }

    @Override
    public TypeTabView getTabView() {
        return this;
    }

    @Deprecated
    public abstract ImageView getIconView();

    public abstract TextView getTitleView();

    public abstract Badge getBadgeView();

}
