/*
 * Shows store details for the stored ticket. onCreate may make the status bar transparent, then
 * binds views, sizes the status spacer, and calls initData. initData posts the ticket, channel and
 * version to queryApplyInputInfo.do through OkhttpUtilnetwork. The response fills the owner,
 * address, phone, store name and category labels. The phone number is kept in contact so that a
 * later tap on the phone icon can dial it through Ap.CallPhone.
 */
package com.lorrovia.jihustore.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.ApkUtils;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.EmployeeStoreInfoResponse;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/*
* 门店信息展示
* */
public class EmployeeStoreInfoActivity extends Activity implements View.OnClickListener {

  private ImageView im_titlebar_left;
  private ImageView iv_phone;
  private WaitingDialog waitingDialog;
  private View view_status;
  private TextView tv_store_address_detail;
  private TextView tv_store_owner_name;
  private TextView tv_tel_detail;
  /**
   * Set only from a successful response with a body. It stays null before that, so tapping the
   * phone icon earlier does nothing.
   */
  private String contact;
  private TextView tv_store_store_name_detail;
  private TextView jingyngfanwei;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window flags are applied only when ApkUtils.isAbnormal() is false.
    if (!ApkUtils.isAbnormal()) {
      setTransparentStatusBar();
    }
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_employee_store_info);

    findViews();
    // The spacer is resized only on API 19+ with isAbnormal() false, the same cases in which
    // setTransparentStatusBar lets content reach under the status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !ApkUtils.isAbnormal()) {
      ViewGroup.LayoutParams layoutParams = view_status.getLayoutParams();
      int valueToPx = UIUtils.getStatusBarHeight(this);
      layoutParams.height = valueToPx;
      view_status.setLayoutParams(layoutParams);
    }
    initData();
  }

  /**
   * Fills every view field and registers click handling for the back and phone icons only. It must
   * run before the spacer sizing and initData, which read these fields.
   */
  private void findViews() {
    view_status = (View) findViewById(R.id.view_status);
    im_titlebar_left = (ImageView) findViewById(R.id.im_titlebar_left);
    iv_phone = (ImageView) findViewById(R.id.iv_phone);
    tv_store_address_detail = (TextView) findViewById(R.id.tv_store_address_detail);
    tv_store_owner_name = (TextView) findViewById(R.id.tv_store_owner_name);
    tv_tel_detail = (TextView) findViewById(R.id.tv_tel_detail);
    tv_store_store_name_detail = (TextView) findViewById(R.id.tv_store_store_name_detail);
    jingyngfanwei = (TextView) findViewById(R.id.jingyngfanwei);


    iv_phone.setOnClickListener(this);
    im_titlebar_left.setOnClickListener(this);
  }

  private void initData() {
    // 展示loading
    showLoading();

    // The request names no store. The server gets only the token, channel and version.
    String strUrlPath = getString(R.string.jihustoreServiceUrl) + "queryApplyInputInfo.do";
    final HashMap<String, String> map = new HashMap<>();
    map.put("token", AppPreferences.loadTicket());
    map.put("appChannel", getString(R.string.appChannel));
    map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));//版本号
    OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
      @Override
      public void onSuccess(String s, Call call, Response response) {
        // The dialog is closed before parsing. An empty response or one without a body still
        // clears it, but the labels keep whatever the layout set.
        dismissLoading();

        if (!TextUtils.isEmpty(s)) {

          EmployeeStoreInfoResponse employeeJoinStoreResponse = (EmployeeStoreInfoResponse) GsonUtils.fromJson(s, EmployeeStoreInfoResponse.class);

          EmployeeStoreInfoResponse.BodyBean body = employeeJoinStoreResponse.getBody();

          if (body != null) {


            // 获取门店信息
            String address = body.getAddress();
            contact = body.getContact();
            String ownerName = body.getOwnerName();
            String storeName = body.getStoreName();

            // The owner name gets a fixed label prefix, so a missing name still shows the prefix.
            tv_store_owner_name.setText("法人: " + ownerName);
            tv_store_address_detail.setText(address);
            tv_tel_detail.setText(contact);
            tv_store_store_name_detail.setText(storeName);
            // If the category name is null or empty, a fixed default scope text is shown instead.
            if (!TextUtils.isEmpty(body.getCategoryName())){
              jingyngfanwei.setText(body.getCategoryName());
            }else{
              jingyngfanwei.setText("手机通讯");
            }
          }
        }
      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // On failure, the labels are left as they are and the error toast is built from the
        // response.
        UIUtils.onErreShowToast(response);
        dismissLoading();
      }
    });
  }


  /**
   * Picks window styling by API level: API 21+ uses layout-fullscreen with a transparent colour
   * (plus light-bar from API 23), API 19–20 uses the translucent-status flag, and earlier versions
   * are left unchanged.
   */
  private void setTransparentStatusBar() {
    // 状态栏透明
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      int option;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      } else {
        option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      }
      getWindow().getDecorView().setSystemUiVisibility(option);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      WindowManager.LayoutParams localLayoutParams = getWindow()
          .getAttributes();
      localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.im_titlebar_left:
        finish();
        break;
      case R.id.iv_phone:
        // A null or empty contact makes the tap a no-op.
        if (!TextUtils.isEmpty(contact)) {
          Ap.CallPhone(this, contact);
        }
        break;
    }
  }
  private void showLoading() {

    // Built once, reused for any later loading.
    if (waitingDialog == null) {
      waitingDialog = new WaitingDialog(this);
    }
    waitingDialog.show();
  }

  private void dismissLoading() {
    // Guarded, so it is harmless when no dialog exists or it is already hidden.
    if (waitingDialog != null && waitingDialog.isShowing()) {
      waitingDialog.dismiss();
    }
  }
}
