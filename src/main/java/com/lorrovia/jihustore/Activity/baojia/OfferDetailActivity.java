/*
 * Shows price-quote details for one brand category and lets the user narrow them by phone model
 * and by province. On start it sends three POST requests: provinces, the model list, and the
 * detail list with both filters empty. Each request body is one "data" form field holding JSON.
 * The two filter bars open one shared popup, and isXiLie decides whether it lists models or
 * provinces. Picking a row turns the name back into an id in mid or pid, then sends a new detail
 * request with both current filters. While that request is out, the bars are deselected, and
 * tapping them only shows the waiting dialog.
 */
package com.lorrovia.jihustore.Activity.baojia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.baojia.adapter.OfferExpandAdapter;
import com.lorrovia.jihustore.Activity.baojia.adapter.PhoneXilieAdapter;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.Model.PhoneBean;
import com.lorrovia.jihustore.Model.PrinceBean;
import com.lorrovia.jihustore.PBModel.BaoDetailBean;
import com.lorrovia.jihustore.PBModel.BrandCategroyBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.views.AnimatedExpandableListView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint("NewApi")
public class OfferDetailActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Intent extra key for the serializable BrandCategroyBean.Categroy. onCreate reads it before
	 * any request, and every request takes its brand and category ids from it.
	 */
	public static final String BRAND_Info = "brand_info";
	private static final String TAG = OfferDetailActivity.class.getSimpleName();
	private ImageButton im_titlebar_left;
	// 系列底布局
	private LinearLayout xilie;
	// 发货地
	private RelativeLayout fahuodi;

	private PopupWindow popupwindow;
	private TextView name_xilie, name_fahuo;
	private ListView listview;
	private PhoneXilieAdapter phoneXilieAdapter;
	private List<String> data = new ArrayList<String>();
	private View offer_detail_line;
	/**
	 * Both ids start empty, so the first detail request carries no model or province filter.
	 * Choosing "全部" or "全国" sets them back to empty.
	 */
	private String mid = "";// 机型id
	private String pid = "";// 省份id
	private boolean isflase = true;
	private List<PhoneBean.BodyBean.ModelListBean> modelList;
	private List<PrinceBean.BodyBean.ProvinceListBean> provinceList;
	private List<BaoDetailBean.BodyBean.ModelListBean> modeldetailList = new ArrayList<>();
	private AnimatedExpandableListView offer_detail_explistview;
	private LinearLayout shouji;
	private ImageView series_down;
	private ImageView fhd_down;
	private ImageView error;
	private OfferExpandAdapter adapter;
	/**
	 * onClick closes an open popup only when this flag is true. Otherwise it refills the popup and
	 * shows it again.
	 */
	public boolean isSelected = false;
	private BrandCategroyBean.Categroy categroy;
	private View top;
	private RelativeLayout titlebar;
	WaitingDialog waitingDialog;
	private PrinceBean princeBean;

	/**
	 * True when the model bar opened the popup, false for the province bar. initPopupWindowData
	 * uses it to pick which list to load, and onItemClick uses it to pick which id to set.
	 */
	private boolean isXiLie = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offer_detail);
		initView();
		initPopupWindowView();
		// Views and the popup are built before this line because the lines below write to
		// name_xilie and the requests write to error.
		categroy = (BrandCategroyBean.Categroy) getIntent().getSerializableExtra(BRAND_Info);
		name_xilie.setText(categroy.getCategoryName() + "系列");
		// All three requests share this one dialog. Each shows it and each dismisses it, so it
		// closes when the first reply arrives.
		waitingDialog=new WaitingDialog(this);
		postPrinceData();
		getPhoneData();//机型数据
		//异步请求，
		postDetailData(mid, pid);
		// The adapter holds modeldetailList itself. postDetailData clears and refills that same
		// list and then calls notifyDataSetChanged, so the list is never replaced.
		adapter = new OfferExpandAdapter(this, modeldetailList);
		offer_detail_explistview.setAdapter(adapter);
		// Returning true stops the default expand and collapse, so only the animated calls below
		// take effect.
		offer_detail_explistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				if (offer_detail_explistview.isGroupExpanded(groupPosition)) {
					offer_detail_explistview.collapseGroupWithAnimation(groupPosition);
				} else {
					offer_detail_explistview.expandGroupWithAnimation(groupPosition);
				}
				return true;
			}
		});

	}

	private void initData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("version",
				UIUtils.getVersionNameZhuanhoutai(UIUtils
						.getStringVersionName()));
		map.put("device", Ap.getIMEI());
		map.put("appChannel", getString(R.string.appChannel));
		map.put("token", AppPreferences.loadTicket());
		map.put("brandId", categroy.getBrandId());
		map.put("categoryId", categroy.getCategoryId());
		Log.d(TAG, GsonUtils.toJson(map));

		OkHttpUtils
				.post(getString(R.string.jihustoreServiceUrl)
						+ getString(R.string.baojia_iphone))
				.params("data", GsonUtils.toJson(map))
				.tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						Log.d(TAG, s.toString() + "------onSuccess---");
					}

					@Override
					public void onError(Call call, Response response,
										Exception e) {
						super.onError(call, response, e);
						Log.d(TAG, (response != null ? String.valueOf(response.code()) : "no response")
								+ "------onError--");

					}

				});

	}

	/**
	 * Sets or clears the selected state of both filter bars together. postDetailData clears it
	 * while a detail request is out, and onClick reads it to choose between opening the popup and
	 * just showing the waiting dialog.
	 */
	public void set(boolean b) {
		xilie.setSelected(b);
		fahuodi.setSelected(b);
	}

	/**
	 * @param mid
	 *            机型id
	 * @param pid
	 *            发货地id
	 */
	private void postDetailData(String mid, String pid) {
		set(false);

		// When offline, no request is sent, but the bars are selected again so the filters stay
		// usable.
		if (Ap.isNetworkConnected()) {
			waitingDialog.show();

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("version",
					UIUtils.getVersionNameZhuanhoutai(UIUtils
							.getStringVersionName()));
			map.put("brandsId", categroy.getBrandId());
			map.put("modleId", mid);
			map.put("provinceId", pid);
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("token", AppPreferences.loadTicket());
			map.put("categoryId", String.valueOf(categroy.getCategoryId()));
			OkHttpUtils
					.post(getString(R.string.jihustoreServiceUrl)
							+ getString(R.string.baojia_detail))
					.params("data", GsonUtils.toJson(map)).tag(this)
					.cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT)
					.execute(new StringCallback() {
						@Override
						public void onSuccess(String s, Call call,
											  Response response) {
							waitingDialog.dismiss();
							set(true);
							// The response is parsed as BaoDetailBean. Only code "0" with a
							// non-empty model list fills the list; an empty list or any other code
							// shows the error image instead.
							Log.e("postDetailData", s);
							BaoDetailBean detailbean = (BaoDetailBean) GsonUtils.fromJson(s,
									BaoDetailBean.class);
							// Clearing first means rows from an earlier filter are dropped even
							// when the new reply is empty or reports a non-zero code.
							modeldetailList.clear();
							if (detailbean.getCode().equals("0")) {


									if (detailbean.getBody().getModelList()
											.size() == 0) {
										error.setVisibility(View.VISIBLE);
									}
									else{
										error.setVisibility(View.GONE);
										modeldetailList.addAll(detailbean.getBody().getModelList());
										adapter.notifyDataSetChanged();
										// After a refill, the first group is opened automatically.
										// This is only reached when the list has at least one
										// entry, so index 0 exists.
										offer_detail_explistview.expandGroupWithAnimation(0);
									}
							}else{
								error.setVisibility(View.VISIBLE);
							}
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onError(Call call, Response response,
											Exception e) {
							set(true);
							super.onError(call, response, e);
							waitingDialog.dismiss();
							UIUtils.showToast("网络错误");
						}
					});
		} else {
			set(true);
			AppToast.show(getString(R.string.plzchecknet));
		}
	}

	/**
	 * 请求省份
	 */
	private void postPrinceData() {
		// Only code "0" stores provinceList. Until then the province popup stays empty, and
		// onItemClick has no province list to search.
		if (Ap.isNetworkConnected()) {
			waitingDialog.show();

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("version",
					UIUtils.getVersionNameZhuanhoutai(UIUtils
							.getStringVersionName()));
			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			OkHttpUtils
					.post(getString(R.string.jihustoreServiceUrl)
							+ getString(R.string.baojia_ProvinceList))
					.params("data", GsonUtils.toJson(map)).tag(this)
					.cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT)
					.execute(new StringCallback() {
						@Override
						public void onSuccess(String s, Call call,
								Response response) {
							Log.e("postprincedata", s);
							waitingDialog.dismiss();
							princeBean = (PrinceBean) GsonUtils.fromJson(s,
									PrinceBean.class);
							if (princeBean.getCode().equals("0")) {
								error.setVisibility(View.GONE);
								// The list is kept for initPopupWindowData and onItemClick and is
								// not shown right away.
								provinceList = princeBean.getBody()
										.getProvinceList();
								waitingDialog.dismiss();
							} else {
								UIUtils.showToast("网络请求错误");
								error.setVisibility(View.VISIBLE);
								waitingDialog.dismiss();
							}
						}

						@Override
						public void onError(Call call, Response response,
								Exception e) {
							super.onError(call, response, e);
							UIUtils.showToast("网络错误");
							waitingDialog.dismiss();
						}
					});
		} else {
			AppToast.show(getString(R.string.plzchecknet));
		}
	}

	private void getPhoneData() {
		 
		// Asks the same endpoint as initData for the brand's models. modelList is filled only when
		// the reply code is "0".
		if(Ap.isNetworkConnected()){
			waitingDialog.show();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("version",
					UIUtils.getVersionNameZhuanhoutai(UIUtils
							.getStringVersionName()));
			map.put("brandsId", categroy.getBrandId());
			map.put("categoryId",categroy.getCategoryId());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.baojia_iphone))
					.params("data", GsonUtils.toJson(map))
					.tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT)
					.execute(new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {
							LogUtil.e("getphonedata",s);
							waitingDialog.dismiss();
							Gson json = new Gson();
							PhoneBean phoneBean = json.fromJson(s, PhoneBean.class);
							if(phoneBean.getCode().equals("0")){
								error.setVisibility(View.GONE);
								// Stored for the model popup and for the name-to-id lookup in
								// onItemClick.
								modelList = phoneBean.getBody().getModelList();
								waitingDialog.dismiss();
							}else{
								UIUtils.showToast("网络请求错误");
								error.setVisibility(View.VISIBLE);
								waitingDialog.dismiss();
							}
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							UIUtils.showToast("网络错误");
							waitingDialog.dismiss();
						}
					});
		}else{
			AppToast.show(getString(R.string.plzchecknet));
		}
	}

	private void initView() {
		im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
		titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		top = findViewById(R.id.top);
		series_down = (ImageView) findViewById(R.id.series_down);
		fhd_down = (ImageView) findViewById(R.id.fhd_down);
		shouji = (LinearLayout) findViewById(R.id.shouji);
		offer_detail_line = findViewById(R.id.offer_detail_line);
		offer_detail_explistview = (AnimatedExpandableListView) findViewById(R.id.offer_detail_explistview);
		im_titlebar_left.setOnClickListener(this);
		xilie = (LinearLayout) findViewById(R.id.xilie);
		xilie.setOnClickListener(this);
		fahuodi = (RelativeLayout) findViewById(R.id.fahuodi);
		fahuodi.setOnClickListener(this);
		name_xilie = (TextView) findViewById(R.id.name_xilie);
		name_fahuo = (TextView) findViewById(R.id.name_fahuo);
		error = (ImageView) findViewById(R.id.error);
	}

	@Override
	public void onClick(View v) {
		// Both filter bars follow the same pattern. isXiLie is set first, so initPopupWindowData
		// loads the right list before the popup drops down under shouji.
		switch (v.getId()) {
		case R.id.im_titlebar_left:
			OfferDetailActivity.this.finish();
			break;
		case R.id.xilie:
			isXiLie = true;
			if(xilie.isSelected()){
				if ((popupwindow != null && popupwindow.isShowing())&&isSelected) {
					waitingDialog.dismiss();
					popupwindow.dismiss();
				} else {
					initPopupWindowData();
					popupwindow.showAsDropDown(shouji);
					waitingDialog.dismiss();
				}
			}else{
				// The bar is not selected while a detail request is out, so tapping it now only
				// shows the waiting dialog again.
				waitingDialog.show();
			}

			break;
		case R.id.fahuodi:
			isXiLie = false;
			if(fahuodi.isSelected()){
				if ((popupwindow != null && popupwindow.isShowing())&&isSelected) {
					popupwindow.dismiss();
					waitingDialog.dismiss();
				} else {
					initPopupWindowData();
					popupwindow.showAsDropDown(shouji);
					waitingDialog.dismiss();
				}
			}else{
				waitingDialog.show();
			}
		 
			break;
		default:
			break;
		}
	}

	public void initPopupWindowView() {
		// 引入窗口配置文件
		View customView = LayoutInflater.from(this).inflate(
				R.layout.offer_detail_popwin, null);
		// 创建PopupWindow对象，指定宽度和高度
		popupwindow = new PopupWindow(customView);
		// The popup fills the screen. Its "dismiss" area and outside touches close it, and
		// setFocusable lets it take key input such as Back.
		popupwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupwindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置可以获取焦点
		popupwindow.setFocusable(true);
		// 设置可以使用外部点击消除PopupWindow
		popupwindow.setOutsideTouchable(true);
		listview = (ListView) customView.findViewById(R.id.offer_pop_listview);
		RelativeLayout relativeLayout = (RelativeLayout) customView
				.findViewById(R.id.dismiss);
		relativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupwindow.dismiss();
			}
		});
		// The adapter is built on the shared data list. initPopupWindowData clears and refills
		// that same list in place, so the adapter never needs replacing.
		phoneXilieAdapter = new PhoneXilieAdapter(this, data);
		listview.setAdapter(phoneXilieAdapter);
		listview.setOnItemClickListener(this);

	}

	/**
	 * Rebuilds the popup rows from whichever list isXiLie selects, each time the popup is opened.
	 */
	public void initPopupWindowData() {
		data.clear();
		if (isXiLie) {
			// The loop runs to size inclusive because index 0 is the "全部" entry; with three models
			// the list holds four rows and row i maps to modelList[i - 1]. Adds no rows if
			// getPhoneData has not yet stored modelList.
			for (int i = 0; modelList != null && i <= modelList.size(); i++) {
				String xilie = "";
				if (i == 0) {
					xilie = "全部";
				} else {
					xilie = modelList.get(i - 1).getModelName();
				}
				data.add(xilie);
			}
			phoneXilieAdapter.notifyDataSetChanged();
		} else {
			// Same offset as above with "全国" in row 0; provinceList stays null until
			// postPrinceData succeeds, so opening this list before then shows no rows.
			for (int i = 0; provinceList != null && i <= provinceList.size(); i++) {
				String xilie = "";
				if (i == 0) {
					xilie = "全国";
				} else {
					xilie = provinceList.get(i - 1).getProvinceName();
				}
				data.add(xilie);
 
			}
			phoneXilieAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The tapped row's text is mapped back to an id by searching names, and the first match
		// wins. For example, with models "A" and "B", tapping row 2 gives "B", and mid becomes B's
		// modelId.
		String name = data.get(position);
		if (isXiLie) {
			name_xilie.setText(data.get(position));
			for (int x = 0; x < modelList.size(); x++) {
				if (modelList.get(x).getModelName().equals(name)) {
					mid = String.valueOf(modelList.get(x).getModelId());
					break;
				}
			}
			// "全部" matches no model name, so the loop leaves mid unchanged. This line then resets
			// it to empty, meaning no model filter.
			if (name.equals("全部")) {
				mid = "";
			}
		} else {
			// Only pid changes here. The mid chosen earlier is kept, so the next request combines
			// both filters.
			name_fahuo.setText(data.get(position));
			for (int x = 0; x < provinceList.size(); x++) {
				if (provinceList.get(x).getProvinceName().equals(name)) {
					pid = String.valueOf(provinceList.get(x).getProvinceId());
					break;
				}
			}
			// "全国" matches no province name, so pid is reset to empty, meaning no province filter.
			if (name.equals("全国")) {
				pid = "";
			}
		}
		// Sends the new detail request with both current ids before closing the popup.
		// postDetailData deselects the bars until the reply arrives.
		postDetailData(mid, pid);
		popupwindow.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity here, and the event is still passed to the superclass
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OfferDetailActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
