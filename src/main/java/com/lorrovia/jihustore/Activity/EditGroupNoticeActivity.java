/*
 * Lets the user edit a group's notice. onCreate fills the EditText from the "groupDesc" extra and
 * keeps "targetId". The submit button posts the trimmed text as JSON to updateGroupInfo.do, and
 * the back icon finishes. On success, the new text is returned to the caller and the activity
 * closes. The waiting dialog is shown before the request and closed on success, on error and when
 * offline.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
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

public class EditGroupNoticeActivity extends BaseActivity implements View.OnClickListener{

	private EditText et;
	private View tv_submit;
	private View im_titlebar_left;

	private WaitingDialog waitingDialog;
	private String targetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_group_notice);

		et = (EditText) findViewById(R.id.et);
		tv_submit = findViewById(R.id.tv_submit);
		im_titlebar_left = findViewById(R.id.im_titlebar_left);

		tv_submit.setOnClickListener(this);
		im_titlebar_left.setOnClickListener(this);

		String groupDesc = getIntent().getStringExtra("groupDesc");
		// Sent as groupId with every update request.
		targetId = getIntent().getStringExtra("targetId");

		if (!TextUtils.isEmpty(groupDesc)) {
			et.setText(groupDesc);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.im_titlebar_left:
				finish();
				break;
			case R.id.tv_submit:
				updateGroupNotice();
				break;
		}
	}

	private void updateGroupNotice() {
		// Trimming means a notice of only spaces is rejected with a toast and never sent.
		final String trim = et.getText().toString().trim();

		if (TextUtils.isEmpty(trim)) {

			Toast.makeText(EditGroupNoticeActivity.this, "群公告不能为空", Toast.LENGTH_SHORT).show();

		} else {
			showLoading();

			boolean networkConnected = Ap.isNetworkConnected();
			// With no connection, the dialog is closed again and the user gets no message.
			if (networkConnected) {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

				HashMap<String, String> map = new HashMap<>();
				map.put("token", AppPreferences.loadTicket());
				map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));//版本号
				map.put("groupId", targetId);
				map.put("appChannel", getString(R.string.appChannel));
				map.put("device", Ap.getIMEI());//手机的IME号；
				// Only the notice text is sent, under the key groupDesc, together with the shared
				// token, version, channel and device fields.
				map.put("groupDesc", trim);

				String json = GsonUtils.toJson(map);

				// create a request
				PostRequest request = OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + "updateGroupInfo.do");

				request.params("data", json)
						.tag(this)
						.cacheKey("cacheKey")
						.cacheMode(CacheMode.DEFAULT)
						.execute(new StringCallback() {

							@Override
							public void onSuccess(String s, Call call, Response response) {
								System.out.println(s);
								Toast.makeText(EditGroupNoticeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
								dismissLoading();
								Intent intent = new Intent();
								// Comes back to the caller under "newNotice" with result code 2.
								// This path saves nothing to AppPreferences.
								intent.putExtra("newNotice", trim);
								setResult(2, intent);

								finish();
							}

							@Override
							public void onError(Call call, Response response, Exception e) {
								super.onError(call, response, e);
								// The toast text comes from the response through
								// UIUtils.onErreShowToast. The dialog is then closed so the user
								// can retry.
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

		// Created lazily on the first submit and reused afterwards.
		if (waitingDialog == null) {
			waitingDialog = new WaitingDialog(EditGroupNoticeActivity.this);
		}
		waitingDialog.show();
	}

	private void dismissLoading() {
		// Safe to call whether or not the dialog was ever shown.
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
	}
}
