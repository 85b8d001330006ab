/*
 * Loads a paged employee list from the service into a RecyclerView inside a pull-to-refresh
 * layout, and lets the user change an employee's status through confirmation dialogs. Pull-down
 * sets page to 1 and pull-up advances it, and both call initData, whose callback replaces the rows
 * on page 1 or appends them on later pages, then ends the matching refresh or load-more animation.
 * Adapter taps arrive in onClick, which opens a dialog chosen by the row's status. The dialog
 * buttons call operate, which posts the new status and, on success, resets page to 1 and calls
 * autoRefresh. The page field is shared by the listener, the request builder and both callbacks.
 */
package com.lorrovia.jihustore.Activity.baojia.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Activity.MyEmployeesActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.MyBitmapUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.EmployeeManageAdapter;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.EmployeeListResponse;
import com.lorrovia.jihustore.bean.OperateResponse;
import com.lorrovia.jihustore.customView.EmployeeJoinDialog;
import com.lorrovia.jihustore.customView.RemoveEmployeeDialog;
import com.lorrovia.jihustore.pulltorefreshandload.PullToRefreshLayout;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EmployeeManageFragment extends Fragment implements EmployeeManageAdapter.OnStatusClickListener {
	private RecyclerView rv;
	private PullToRefreshLayout ptrl;
	/**
	 * Page number sent with each list request, starting at 1; load-more raises it before
	 * requesting and onError lowers it again, so a failed page is asked for again on the next
	 * pull-up.
	 */
	private int page = 1;
	private int size = 10;
	private EmployeeManageAdapter adapter;
	/**
	 * Backing list handed to the adapter when it is first built; later updates go through
	 * adapter.getmList() instead.
	 */
	private List<EmployeeListResponse.BodyBean.EmployeeListBean> mList = new ArrayList<>();
	private EmployeeJoinDialog employeeJoinDialog;
	private RemoveEmployeeDialog removeEmployeeDialog;
	private WaitingDialog waitingDialog;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View inflate = View.inflate(getContext(), R.layout.fragment_employee_manage, null);
		rv = (RecyclerView) inflate.findViewById(R.id.rv);
		ptrl = (PullToRefreshLayout) inflate.findViewById(R.id.ptrl);
		ptrl.setOnRefreshListener(new MyListener());
		rv.setLayoutManager(new LinearLayoutManager(getContext()));
		// The adapter field outlives a recreated view while rv is new, so an existing adapter is
		// re-attached here before initData reloads the current page.
		if (adapter != null) {
			rv.setAdapter(adapter);
		}
		initData();
		return inflate;
	}

	@Override
	public void onClick(int position, int status, EmployeeListResponse.BodyBean.EmployeeListBean employeeInfo) {
		// Only statuses 1 and 2 open a dialog; any other status does nothing.
		switch (status) {
			case 1:
				showRemoveEmployeeConfirmDialog(employeeInfo);
				break;
			case 2:
				showGrantJoinDialog(employeeInfo);
				break;
		}
	}

	private void initData() {
		String strUrlPath = getString(R.string.jihustoreServiceUrl) + "queryEmployeeList.do";
		HashMap<String, String> map = new HashMap<>();
		map.put("token", AppPreferences.loadTicket());
		map.put("appChannel", getString(R.string.appChannel));
		map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
		map.put("page", page + "");
		map.put("size", size + "");
		map.put("extBtn", "0");

		OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				// Closes the waiting dialog only if one is showing; initData never shows it
				// itself.
				dismissLoading();
				if (!TextUtils.isEmpty(s)) {
					EmployeeListResponse employeeListResponse = (EmployeeListResponse) GsonUtils.fromJson(s, EmployeeListResponse.class);
					EmployeeListResponse.BodyBean body = employeeListResponse.getBody();
					if (body != null) {
						List<EmployeeListResponse.BodyBean.EmployeeListBean> employeeList = body.getEmployeeList();
						if (employeeList == null) {
							return;
						}
						// Page 1 replaces the rows: the first response builds the adapter over
						// mList, and later refreshes clear and refill the adapter's list, so a
						// refresh after three full pages of 10 shows 10 rows again.
						if (page == 1) {
							if (adapter == null) {
								mList.addAll(employeeList);
								adapter = new EmployeeManageAdapter(getContext(), mList);
								adapter.setOnStatusClickListener(EmployeeManageFragment.this);
								rv.setAdapter(adapter);
							} else {
								if (adapter.getmList() != null) {
									adapter.getmList().clear();
								}
								adapter.getmList().addAll(employeeList);
								adapter.notifyDataSetChanged();
							}
							ptrl.refreshFinish(0);
						} else {
							// Later pages append, so after two full pages a third page of 4 items
							// gives 24 rows.
							if (employeeList != null && !employeeList.isEmpty()) {
								if (adapter == null) {
									adapter = new EmployeeManageAdapter(getContext(), mList);
									adapter.setOnStatusClickListener(EmployeeManageFragment.this);
									rv.setAdapter(adapter);
								}
								adapter.getmList().addAll(employeeList);
								adapter.notifyDataSetChanged();
							}
							if (employeeList.isEmpty()) {
								Toast.makeText(getContext(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86", Toast.LENGTH_SHORT).show();
							}
							ptrl.loadmoreFinish(0);
						}
					} else {
						// With no body, page 1 still ends the refresh animation, and code "100000"
						// also empties the rows; on later pages that code shows a toast instead.
						if (page == 1) {
							ptrl.refreshFinish(0);
							if (employeeListResponse.getCode().equals("100000") && adapter != null) {
								adapter.getmList().clear();
								adapter.notifyDataSetChanged();
							}
						} else {
							if (employeeListResponse.getCode().equals("100000")) {
								UIUtils.showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
							}
							ptrl.loadmoreFinish(0);
						}
					}
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// The failure value 1 is passed to the finish calls, against 0 on success. A
				// failed page 3 sets page back to 2, so the next pull-up requests 3 again.
				if (page == 1) {
					ptrl.refreshFinish(1);
					Toast.makeText(getContext(), "\u5237\u65b0\u5931\u8d25", Toast.LENGTH_SHORT).show();
				} else {
					page--;
					ptrl.loadmoreFinish(1);
					Toast.makeText(getContext(), "\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void showLoading() {
		// The dialog is built once on first use and reused for every later request.
		if (waitingDialog == null) {
			waitingDialog = new WaitingDialog(getActivity());
		}
		waitingDialog.show();
	}

	private void dismissLoading() {
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
	}


	private void showGrantJoinDialog(final EmployeeListResponse.BodyBean.EmployeeListBean employeeInfo) {
		// The dialog is reused, but its listener is replaced on each call, so the buttons always
		// act on the most recently tapped employee. It is shown before initView and
		// setEmployeeInfo are called.
		if (employeeJoinDialog == null) {
			employeeJoinDialog = new EmployeeJoinDialog(getContext());
		}
		employeeJoinDialog.show();
		employeeJoinDialog.initView();
		employeeJoinDialog.setEmployeeInfo(employeeInfo);
		employeeJoinDialog.setOnConfirmClickListerner(new EmployeeJoinDialog.OnConfirmClickListerner() {
			@Override
			public void onConfirm() {
				//允许加入
				operate(1, employeeInfo.getUserId(), employeeInfo.getUserLogo());
			}

			@Override
			public void onCancel() {
				//拒绝加入
				operate(3, employeeInfo.getUserId(), employeeInfo.getUserLogo());
			}
		});
	}

	private void showRemoveEmployeeConfirmDialog(final EmployeeListResponse.BodyBean.EmployeeListBean employeeInfo) {
		// Built once and reused like the join dialog; its cancel handler does nothing, so
		// declining leaves the employee unchanged.
		if (removeEmployeeDialog == null) {
			removeEmployeeDialog = new RemoveEmployeeDialog(getContext());
		}
		removeEmployeeDialog.show();
		removeEmployeeDialog.initView();
		removeEmployeeDialog.setEmployeeInfo(employeeInfo);
		removeEmployeeDialog.setOnConfirmClickListerner(new RemoveEmployeeDialog.OnConfirmClickListerner() {
			@Override
			public void onConfirm() {
				//移除员工
				operate(-1, employeeInfo.getUserId(), employeeInfo.getUserLogo());
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * Routes both pull gestures into initData, with only the page value differing.
	 */
	class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			page = 1;
			initData();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// The page is advanced before the request is made, and stepped back if it fails.
			page++;
			initData();
		}
	}

	/**
	 * The status comes from the dialogs: 1 or 3 from the join dialog's buttons and -1 from the
	 * remove confirmation. employeeId is sent as "emplyeeId", and userLogo is not part of the
	 * request.
	 */
	private void operate(final int status, String employeeId, final String userLogo) {
		String strUrlPath = getString(R.string.jihustoreServiceUrl) + "updEmplyeeStatus.do";
		HashMap<String, String> map = new HashMap<>();
		map.put("token", AppPreferences.loadTicket());
		map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
		map.put("updStatus", status + "");
		map.put("emplyeeId", employeeId);
		showLoading();
		OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				dismissLoading();
				if (!TextUtils.isEmpty(s)) {
					OperateResponse operateResponse = (OperateResponse) GsonUtils.fromJson(s, OperateResponse.class);
					// Only code "0" counts as success here; any other code shows the server's
					// message.
					if (operateResponse.getCode().equals("0")) {
						Toast.makeText(getContext(), "\u64cd\u4f5c\u6210\u529f", Toast.LENGTH_SHORT).show();
						// Page is reset before autoRefresh, so the reload starts from the first
						// page instead of appending to the current one.
						page = 1;
						if (status == 1) {
						}
						ptrl.autoRefresh();
					} else {
						Toast.makeText(getContext(), operateResponse.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// Only the waiting dialog is closed on failure; no message is shown and the list
				// is not reloaded.
				dismissLoading();
			}
		});
	}

	/**
	 * Holds a context and an employee's id and logo for a background job that clears Glide's disk
	 * cache and then resolves a local portrait Uri.
	 */
	static class RefreshEmployeeLogoTask extends AsyncTask<Void, Void, Uri> {
		private Context context;
		private String employeeId;
		private String userLogo;

		public RefreshEmployeeLogoTask(Context context, String employeeId, String userLogo) {
			this.context = context;
			this.employeeId = employeeId;
			this.userLogo = userLogo;
		}

		@Override
		protected Uri doInBackground(Void... params) {
			// Glide's disk cache clearing must run off the main thread, which is why it sits in
			// doInBackground.
			Glide.get(context).clearDiskCache();
			Uri imageUri = MyBitmapUtil.getLocalPortrait(context, userLogo, employeeId, 2);
			return imageUri;
		}

		@Override
		protected void onPostExecute(Uri uri) {
			// Only the superclass method runs, so the Uri returned by doInBackground is not used
			// further.
			super.onPostExecute(uri);
		}
	}
}
