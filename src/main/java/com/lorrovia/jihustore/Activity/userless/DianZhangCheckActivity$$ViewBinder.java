/*
 * Copies each view of an inflated DianZhangCheckActivity layout into the matching field of the
 * target and clears those fields again. bind looks up every id with findRequiredView and casts the
 * result to the declared type of its field with castView. unbind sets the same twenty-two fields
 * back to null. The activity calls ButterKnife.bind(this) after setContentView, which runs bind,
 * and unbind only makes sense after that.
 */
package com.lorrovia.jihustore.Activity.userless;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrovia.jihustore.R;

/**
 * The type bound lets one binder serve DianZhangCheckActivity and any subclass of it, because it
 * only writes to fields that class declares; those fields have to be visible from this package, so
 * they cannot be private.
 */
public class DianZhangCheckActivity$$ViewBinder<T extends DianZhangCheckActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, here the activity itself as passed from onCreate;
   * each pair of lines reuses the local view, so the pairs do not depend on each other's order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout, and the description
    // string names the field in that error, so every id below must exist in
    // activity_dian_chang_check.
    view = finder.findRequiredView(source, R.id.im_titlebar_left, "field 'imTitlebarLeft'");
    // castView casts to the declared type of the field, here ImageButton, and fails with the same
    // description when the layout holds another view class; changing a field's type in the
    // activity means the layout must change with it.
    target.imTitlebarLeft = finder.castView(view, R.id.im_titlebar_left, "field 'imTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.store_title_name, "field 'storeTitleName'");
    target.storeTitleName = finder.castView(view, R.id.store_title_name, "field 'storeTitleName'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.apple_line, "field 'appleLine'");
    // appleLine is declared as a plain View, so the found view is stored directly with no cast.
    target.appleLine = view;
    view = finder.findRequiredView(source, R.id.province_name, "field 'provinceName'");
    target.provinceName = finder.castView(view, R.id.province_name, "field 'provinceName'");
    view = finder.findRequiredView(source, R.id.province_tv, "field 'provinceTv'");
    target.provinceTv = finder.castView(view, R.id.province_tv, "field 'provinceTv'");
    view = finder.findRequiredView(source, R.id.province_rl, "field 'provinceRl'");
    target.provinceRl = finder.castView(view, R.id.province_rl, "field 'provinceRl'");
    view = finder.findRequiredView(source, R.id.address_name, "field 'addressName'");
    target.addressName = finder.castView(view, R.id.address_name, "field 'addressName'");
    view = finder.findRequiredView(source, R.id.edit_address_content, "field 'editAddressContent'");
    target.editAddressContent = finder.castView(view, R.id.edit_address_content, "field 'editAddressContent'");
    view = finder.findRequiredView(source, R.id.address_rl, "field 'addressRl'");
    target.addressRl = finder.castView(view, R.id.address_rl, "field 'addressRl'");
    view = finder.findRequiredView(source, R.id.store_tv_name, "field 'storeTvName'");
    target.storeTvName = finder.castView(view, R.id.store_tv_name, "field 'storeTvName'");
    view = finder.findRequiredView(source, R.id.edit_store_content, "field 'editStoreContent'");
    target.editStoreContent = finder.castView(view, R.id.edit_store_content, "field 'editStoreContent'");
    view = finder.findRequiredView(source, R.id.store_rl, "field 'storeRl'");
    target.storeRl = finder.castView(view, R.id.store_rl, "field 'storeRl'");
    view = finder.findRequiredView(source, R.id.storefa_tv_people, "field 'storefaTvPeople'");
    target.storefaTvPeople = finder.castView(view, R.id.storefa_tv_people, "field 'storefaTvPeople'");
    view = finder.findRequiredView(source, R.id.edit_storefa_content, "field 'editStorefaContent'");
    target.editStorefaContent = finder.castView(view, R.id.edit_storefa_content, "field 'editStorefaContent'");
    view = finder.findRequiredView(source, R.id.storefa_rl, "field 'storefaRl'");
    target.storefaRl = finder.castView(view, R.id.storefa_rl, "field 'storefaRl'");
    view = finder.findRequiredView(source, R.id.storephone_tv, "field 'storephoneTv'");
    target.storephoneTv = finder.castView(view, R.id.storephone_tv, "field 'storephoneTv'");
    view = finder.findRequiredView(source, R.id.edit_storephone_content, "field 'editStorephoneContent'");
    target.editStorephoneContent = finder.castView(view, R.id.edit_storephone_content, "field 'editStorephoneContent'");
    view = finder.findRequiredView(source, R.id.storephone_rl, "field 'storephoneRl'");
    target.storephoneRl = finder.castView(view, R.id.storephone_rl, "field 'storephoneRl'");
    view = finder.findRequiredView(source, R.id.licen_iv, "field 'licenIv'");
    target.licenIv = finder.castView(view, R.id.licen_iv, "field 'licenIv'");
    view = finder.findRequiredView(source, R.id.yuanjian_tv, "field 'yuanjianTv'");
    target.yuanjianTv = finder.castView(view, R.id.yuanjian_tv, "field 'yuanjianTv'");
    view = finder.findRequiredView(source, R.id.storeRegister_ll, "field 'storeRegisterLl'");
    target.storeRegisterLl = finder.castView(view, R.id.storeRegister_ll, "field 'storeRegisterLl'");
  }

  /**
   * Clears the same twenty-two fields in the same order as bind; after this, any code in the
   * activity that reads them gets null.
   */
  @Override public void unbind(T target) {
    target.imTitlebarLeft = null;
    target.storeTitleName = null;
    target.titlebar = null;
    target.appleLine = null;
    target.provinceName = null;
    target.provinceTv = null;
    target.provinceRl = null;
    target.addressName = null;
    target.editAddressContent = null;
    target.addressRl = null;
    target.storeTvName = null;
    target.editStoreContent = null;
    target.storeRl = null;
    target.storefaTvPeople = null;
    target.editStorefaContent = null;
    target.storefaRl = null;
    target.storephoneTv = null;
    target.editStorephoneContent = null;
    target.storephoneRl = null;
    target.licenIv = null;
    target.yuanjianTv = null;
    target.storeRegisterLl = null;
  }
}
