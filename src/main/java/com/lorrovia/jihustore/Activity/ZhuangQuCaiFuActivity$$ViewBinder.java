/*
 * Binds three views from a ZhuangQuCaiFuActivity layout into the target's fields and wires the
 * back button's click to target.onViewClicked; unbind clears the same three fields so the target
 * keeps no view references afterwards.
 */
package com.lorrovia.jihustore.Activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.views.NoScrollGridView;

public class ZhuangQuCaiFuActivity$$ViewBinder<T extends ZhuangQuCaiFuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent, so the layout set
    // by the target must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.jichujifa_titlebar_left, "field 'jichujifaTitlebarLeft' and method 'onViewClicked'");
    target.jichujifaTitlebarLeft = finder.castView(view, R.id.jichujifa_titlebar_left, "field 'jichujifaTitlebarLeft'");
    // The debouncing listener drops repeated clicks in quick succession, so a double tap finishes
    // the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.gv_mokuai, "field 'gvMokuai'");
    target.gvMokuai = finder.castView(view, R.id.gv_mokuai, "field 'gvMokuai'");
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.jichujifaTitlebarLeft = null;
    target.titlebar = null;
    target.gvMokuai = null;
  }
}
