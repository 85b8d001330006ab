/*
 * Lets the user rename a group. onCreate fills the EditText from the "groupName" extra and keeps
 * the "targetId" extra. The submit button posts the trimmed name as JSON to updateGroupName.do,
 * and the back icon just finishes. On success, the activity returns the new name, stores the group
 * id and name in AppPreferences, and closes. The waiting dialog opens before the request and is
 * closed on success, on error and when offline.
 */
package com.lorrovia.jihustore.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.ApkUtils;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class EditGroupNameActivity extends Activity implements View.OnClickListener {

	private EditText et;
	private View tv_submit;
	private View im_titlebar_left;

	private WaitingDialog waitingDialog;
	private String targetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 状态栏透明
		if (!ApkUtils.isAbnormal()) {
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

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_group_name);

		et = (EditText) findViewById(R.id.et);
		tv_submit = findViewById(R.id.tv_submit);
		im_titlebar_left = findViewById(R.id.im_titlebar_left);

		tv_submit.setOnClickListener(this);
		im_titlebar_left.setOnClickListener(this);

		// 状态栏透明
		// 添加一个高度等于状态栏高度的view
		if (!ApkUtils.isAbnormal()) {
			// Content now extends under the status bar, so the view_status spacer is given the
			// bar's height and painted white to push the title bar down. The same isAbnormal()
			// test keeps the spacer in step with the window flags.
			View viewStatus = (View) findViewById(R.id.view_status);
			ViewGroup.LayoutParams layoutParams = viewStatus.getLayoutParams();
			int valueToPx = UIUtils.getStatusBarHeight(this);
			layoutParams.height = valueToPx;
			viewStatus.setLayoutParams(layoutParams);
			viewStatus.setBackgroundColor(getResources().getColor(R.color.white));
		}

		String groupName = getIntent().getStringExtra("groupName");
		// Read once here and used as groupId in the request, then parsed to an int after success.
		targetId = getIntent().getStringExtra("targetId");

		if (!TextUtils.isEmpty(groupName)) {
			et.setText(groupName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.im_titlebar_left:
				finish();
				break;
			case R.id.tv_submit:
				updateGroupName();
				break;
		}
	}

	private void updateGroupName() {
		// Whitespace is trimmed first, so an input of only spaces counts as empty and no request
		// is made.
		final String trim = et.getText().toString().trim();

		if (TextUtils.isEmpty(trim)) {

			Toast.makeText(EditGroupNameActivity.this, "群名称不能为空", Toast.LENGTH_SHORT).show();

		} else {
			showLoading();

			boolean networkConnected = Ap.isNetworkConnected();
			// Offline, the dialog that was just shown is closed again and nothing is sent or
			// reported.
			if (networkConnected) {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

				HashMap<String, String> map = new HashMap<>();
				map.put("token", AppPreferences.loadTicket());
				map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));//版本号
				map.put("groupId", targetId);
				map.put("appChannel", getString(R.string.appChannel));
				map.put("device", Ap.getIMEI());//手机的IME号；
				map.put("groupName", trim);//输入的群名称；

				// The whole map is sent as one JSON string in the single "data" form parameter.
				String json = GsonUtils.toJson(map);

				// create a request
				PostRequest request = OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + "updateGroupName.do");

				request.params("data", json)
						.tag(this)
						.cacheKey("cacheKey")
						.cacheMode(CacheMode.DEFAULT)
						.execute(new StringCallback() {

							@Override
							public void onSuccess(String s, Call call, Response response) {
								System.out.println(s);
								Toast.makeText(EditGroupNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
								dismissLoading();
								Intent intent = new Intent();
								intent.putExtra("newName", trim);
								// The caller gets the new name under "newName" with result code 3.
								// setResult has to come before finish() for the result to be
								// delivered.
								setResult(3, intent);

								// 保存最新的群id，名称
								AppPreferences.saveNewGroupId(Integer.parseInt(targetId));
								AppPreferences.saveNewGroupName(trim);

								finish();
							}

							@Override
							public void onError(Call call, Response response, Exception e) {
								super.onError(call, response, e);
								// The error toast is built from the response by
								// UIUtils.onErreShowToast. The field keeps its text, so the user
								// can submit again.
								UIUtils.onErreShowToast(response);
								dismissLoading();
							}
						});

			} else {
				dismissLoading();
			}

		}
	}

	private void showLoading() {

		// The dialog is created on the first submit and reused by later ones.
		if (waitingDialog == null) {
			waitingDialog = new WaitingDialog(EditGroupNameActivity.this);
		}
		waitingDialog.show();
	}

	private void dismissLoading() {
		// Does nothing when no dialog exists yet or it is already hidden.
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
	}
}
