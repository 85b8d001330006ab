/*
 * Looks up each of the eleven views that WoDeFragment needs in the given source by id, casts it,
 * and stores it in the matching fragment field. Two of those views, the message icon and the
 * avatar, also get a click listener that calls the fragment's onViewClicked. unbind nulls the same
 * eleven fields again.
 */
package com.lorrovia.jihustore.fragments.mainfragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrovia.jihustore.R;

/**
 * T is bounded by WoDeFragment so the binder can write the fragment's package-private view fields
 * directly.
 */
public class WoDeFragment$$ViewBinder<T extends WoDeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, and the text names the field
    // and method for that error. A layout change that drops an id breaks binding here, not later.
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous accepted
    // click has finished, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both click listeners call the same handler, which decides what to do from the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    // This view gets no listener. The fragment only uses it as the anchor for its customer-service
    // popup.
    view = finder.findRequiredView(source, R.id.rl_xiaoxi, "field 'rlXiaoxi'");
    target.rlXiaoxi = finder.castView(view, R.id.rl_xiaoxi, "field 'rlXiaoxi'");
    view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'ivTouxiang' and method 'onViewClicked'");
    target.ivTouxiang = finder.castView(view, R.id.iv_touxiang, "field 'ivTouxiang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mendianid_number, "field 'tvMendianidNumber'");
    target.tvMendianidNumber = finder.castView(view, R.id.tv_mendianid_number, "field 'tvMendianidNumber'");
    view = finder.findRequiredView(source, R.id.tv_mendianid, "field 'tvMendianid'");
    target.tvMendianid = finder.castView(view, R.id.tv_mendianid, "field 'tvMendianid'");
    view = finder.findRequiredView(source, R.id.tv_juese, "field 'tvJuese'");
    target.tvJuese = finder.castView(view, R.id.tv_juese, "field 'tvJuese'");
    view = finder.findRequiredView(source, R.id.tv_yaoqingma_number, "field 'tvYaoqingmaNumber'");
    target.tvYaoqingmaNumber = finder.castView(view, R.id.tv_yaoqingma_number, "field 'tvYaoqingmaNumber'");
    view = finder.findRequiredView(source, R.id.tv_yaoqingma, "field 'tvYaoqingma'");
    target.tvYaoqingma = finder.castView(view, R.id.tv_yaoqingma, "field 'tvYaoqingma'");
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll_1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.gv_mokuai, "field 'gvMokuai'");
    target.gvMokuai = finder.castView(view, R.id.gv_mokuai, "field 'gvMokuai'");
  }

  /**
   * Every field set in bind is nulled here, so after unbinding the fragment holds none of the
   * layout's views. The click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivMessage = null;
    target.rlXiaoxi = null;
    target.ivTouxiang = null;
    target.tvName = null;
    target.tvMendianidNumber = null;
    target.tvMendianid = null;
    target.tvJuese = null;
    target.tvYaoqingmaNumber = null;
    target.tvYaoqingma = null;
    target.ll1 = null;
    target.gvMokuai = null;
  }
}
