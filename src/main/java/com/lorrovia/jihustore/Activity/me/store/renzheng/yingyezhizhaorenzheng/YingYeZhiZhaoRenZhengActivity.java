/*
 * Runs a store's business-license certification form. The user picks a province, city and district
 * in a bottom popup, fills in the address, store name, legal owner and phone, attaches a license
 * photo and types an image captcha, and the whole set is posted to the store registration
 * endpoint. Region lists come from repeated getInputData calls whose type (2, 3 or 4) decides
 * which level the shared adapter shows, and row taps write the chosen names and ids into activity
 * fields that RenZhengregStore later reads. The license image goes from camera or album to
 * onActivityResult to compress, where the uploaded URL replaces the local path held in path. When
 * the launching intent carries status "3", initDate_3 prefills the fields and the refusal reason
 * from the earlier application; getParams_2 must run before initView, and initPopupWindowAdd
 * before any tap on the address row.
 */
package com.lorrovia.jihustore.Activity.me.store.renzheng.yingyezhizhaorenzheng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.utilactivity.CameraActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.CodeImageBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.EventUtils;
import com.lorrovia.jihustore.Util.GlideCircleTransform;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.ImageUploadUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.RequestYanZhengMa;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.Util.YuCheng17777786825;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.application.CenterToast;
import com.lorrovia.jihustore.bean.ResumeBean;
import com.lorrovia.jihustore.bean.SetImageKeyBean;
import com.lorrovia.jihustore.bean.YingYeZhiZhaoRenZhengNobean;
import com.lorrovia.jihustore.bean.store.QueryRegionBean;
import com.lorrovia.jihustore.views.TitleBarData;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 营业执照认证的主页面
 */
public class YingYeZhiZhaoRenZhengActivity extends BaseActivity {
    /**
     * Holds the province list from the latest type-2 response, and is the same list object the
     * adapter was first built with. City and district responses use local lists and never replace
     * this field.
     */
    List<QueryRegionBean.BodyBean.AreaListBean> areaList;
    /**
     * The region picker popup. It is built once in initPopupWindowAdd and reused on every tap of
     * the address row, so its tabs, list and underline carry over between openings.
     */
    private PopupWindow popupWindow;
    /**
     * The province, city and district tab labels inside the picker. line is the underline whose
     * width is set from a tab's measured width in pre-draw listeners.
     */
    private TextView tv_sheng, tv_shi, tv_qu, line;
    private ListView listview;
    /**
     * Created lazily on the first successful province response and null before that. The city and
     * district branches of getInputData call it directly, so they depend on a province list having
     * loaded first.
     */
    private YYZZ_ShengShiQuAdapter adapter;
    /**
     * Region ids sent as provinceId, cityId and areaId. They are set by adapter row taps or
     * prefilled by initDate_3, stay 0 (the int default) until then, and qu_parent_id is put back
     * to 0 when a city has no districts.
     */
    private int sheng_parent_id, shi_parent_id, qu_parent_id;
    private String shengName, shiName, quName;  //传递的省市区的名字，提交认证
    /**
     * Underline x offsets. to1, to2 and to3 are targets set by the province-tab tap, the city step
     * and the district step, and toX is the current target. fromX is where the last
     * setLineAnimation ended, because that method copies toX into it; it returns to 0 when the
     * popup closes through the cross or after a final selection, so the next slide starts at the
     * left edge.
     */
    private float fromX, to1, to2, to3, toX;
    private RelativeLayout yyzzrz_store_rl;
    /**
     * 返回按钮标题
     */
    private FrameLayout rl_title, lin_yyzz_tupian;
    /**
     * 原件标题
     */
    private TextView yuanjian_tv;
    /**
     * 店铺地址
     */
    private RelativeLayout yyzzrz_mendianAdd_1;
    /**
     * 店铺地址
     */
    private TextView yyzzrz_text_mendianAdd;
    /**
     * 详细地址
     */
    private EditText yyzzrz_edit_xiangxiAdd;
    /**
     * 店铺名称
     */
    private EditText edit_store_content;
    /**
     * 法人代表
     */
    private EditText edit_storefa_content;
    /**
     * 店铺手机号码
     */
    private EditText yyzzrz_edit_storephone_content;


    /**
     * 营业执照图片
     */
    private ImageView licen_iv;

    /**
     * 提交审核
     */
    private Button but_tijiaoOk;
    /**
     * 原件大图
     */
    private PopupWindow window;

    /**
     * Starts empty and first receives a local file path from the camera or album result. The
     * upload callback in compress then replaces it with the returned URL, and initDate_3 may
     * instead set the earlier application's license URL. RenZhengregStore sends it as licenseUrl,
     * and CheckInput does not check it, so an empty value can reach the request.
     */
    private String path = "";

    /**
     * Request codes for startActivityForResult; onActivityResult compares requestCode against
     * these two to tell a camera result from an album result.
     */
    public static final int RESULT_ALBUM = 2001;
    public static final int RESULT_CAPTURE = 2002;

    /**
     * 选择店铺地址
     */
    private String Str3_add;
    private RelativeLayout relative_code;
    private TextView text_yuanyin;
    /**
     * Used only as the anchor view when the original-document preview popup is shown.
     */
    private LinearLayout center_state;
    /**
     * 加载动画
     */
    private WaitingDialog waitingDialog;
    /**
     * imagecode_view shows the captcha image, and tapping it requests a new one through
     * getImageCaptcha.
     */
    private ImageView imagecode_view, iv_icon;
    private String mImageKey;//从获取图形验证码中获取带回来的key
    private EditText imagecode_iv;//验证码的内容
    private String shenhezhuantai;//传过来的审核状态 3表审核失败
    private int index_sheng, index_shi, index_qu;
    private LinearLayout ll_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getParams_2 runs before initView because initView decides on the "3" status it reads.
        super.onCreate(savedInstanceState);
        getParams_2();
        setContentView(R.layout.yingyezhizhao_main_layout);
        // the fallback captcha (RequestYanZhengMa) hands its key to setImageKey through EventUtils
        EventUtils.getDefault().regester(this);
        // The dialog is created before initView because the captcha and prefill requests started
        // there call show and dismiss on it.
        waitingDialog = new WaitingDialog(this);
        initTitleData();
        initView();
    }


    /**
     * 初始化标题的数据
     */
    private void initTitleData() {
        TitleBarData titleData = new TitleBarData(this);
        rl_title = (FrameLayout) findViewById(R.id.rl_title);
        if (titleData == null) {
            titleData = new TitleBarData(this);
        }
        titleData.getTitle().setText("上传营业执照");
        // The title bar's root view is added into the rl_title container rather than inflated from
        // this activity's layout.
        rl_title.addView(titleData.rootView);
    }

    /**
     * Binds views and listeners, then starts work. The prefill request runs only for status "3", a
     * captcha is always requested, and the region popup is built last. The address row's listener
     * calls popupWindow.isShowing(), so the popup must exist before the first tap; since all of
     * this runs inside onCreate, it does.
     */
    private void initView() {
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        yyzzrz_mendianAdd_1 = (RelativeLayout) findViewById(R.id.yyzzrz_mendianAdd_1);
        yyzzrz_mendianAdd_1.setOnClickListener(listener);
        yyzzrz_text_mendianAdd = (TextView) findViewById(R.id.yyzzrz_text_mendianAdd);
        yyzzrz_edit_xiangxiAdd = (EditText) findViewById(R.id.yyzzrz_edit_xiangxiAdd);
        edit_store_content = (EditText) findViewById(R.id.edit_store_content);
        edit_storefa_content = (EditText) findViewById(R.id.edit_storefa_content);
        yyzzrz_edit_storephone_content = (EditText) findViewById(R.id.yyzzrz_edit_storephone_content);
        licen_iv = (ImageView) findViewById(R.id.licen_iv);
        lin_yyzz_tupian = (FrameLayout) findViewById(R.id.lin_yyzz_tupian);
        lin_yyzz_tupian.setOnClickListener(listener);
        but_tijiaoOk = (Button) findViewById(R.id.but_tijiaoOk);
        but_tijiaoOk.setOnClickListener(listener);
        yyzzrz_store_rl = (RelativeLayout) findViewById(R.id.yyzzrz_store_rl);
        //验证码
        relative_code = (RelativeLayout) findViewById(R.id.relative_code);
        imagecode_view = (ImageView) findViewById(R.id.imagecode_view);
        imagecode_iv = (EditText) findViewById(R.id.imagecode_iv);
        //审核失败的原因
        text_yuanyin = (TextView) findViewById(R.id.text_yuanyin);
        // A marquee only scrolls while the TextView is single-line, selected and focused, so all
        // of these settings together let a long refusal reason scroll sideways instead of being
        // cut off.
        text_yuanyin.setFocusable(true);
        text_yuanyin.setFocusableInTouchMode(true);
        text_yuanyin.setSingleLine();
        text_yuanyin.setMarqueeRepeatLimit(-1);
        text_yuanyin.setSelected(true);
        text_yuanyin.setClickable(true);
        text_yuanyin.setLongClickable(true);
        text_yuanyin.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        text_yuanyin.setHorizontallyScrolling(true);
        text_yuanyin.requestFocus();


        yuanjian_tv = (TextView) findViewById(R.id.yuanjian_tv);
        //显示原件的
        center_state = (LinearLayout) findViewById(R.id.center_state);
        //点击原件的监听
        yuanjian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupWindow();
            }
        });
        //获取验证码的
        imagecode_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCaptcha();
            }
        });


        // Only status "3" reveals the refusal-reason line and loads the earlier application; with
        // any other value, including a missing extra, the form starts empty.
        if ("3".equals(shenhezhuantai)) {
            text_yuanyin.setVisibility(View.VISIBLE);
            initDate_3();
        }
        getImageCaptcha();
        initPopupWindowAdd();

    }


    //原件的监听事件的pop显示的
    public void initPopupWindow() {
        // Each tap creates a new PopupWindow and stores it in window, replacing the previous one.
        // The ViewHolder built here dismisses whatever window holds when the image is tapped.
        window = new PopupWindow(YingYeZhiZhaoRenZhengActivity.this);
        window.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        window.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(this).inflate(R.layout.picture_popup_view, null);
        ViewHolder holder = new ViewHolder(view);
        window.setContentView(holder.rootView);
        // Shown full-screen, centered over center_state, with no background drawable or
        // outside-touch setting; the image tap is the way this code closes it.
        window.showAtLocation(center_state, Gravity.CENTER, 0, 0);
    }

    /**
     * 填写信息提交认证
     */
    private void RenZhengregStore() {
        // Posts the whole form in one request. Region ids go as decimal strings such as "0" when
        // unset, and shengName, shiName and quName can still be null (quName is null after
        // choosing a city that has no districts). The captcha key from the last getImageCaptcha or
        // setImageKey goes with the typed answer.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("provinceId", String.valueOf(sheng_parent_id));
            map.put("pName", shengName);
            map.put("cityId", String.valueOf(shi_parent_id));
            map.put("cName", shiName);
            map.put("areaId", String.valueOf(qu_parent_id));
            map.put("aName", quName);
            map.put("address", yyzzrz_edit_xiangxiAdd.getText().toString().trim());
            map.put("storeName", edit_store_content.getText().toString());
            map.put("ownerName", edit_storefa_content.getText().toString());
            map.put("contact", yyzzrz_edit_storephone_content.getText().toString());
            // path is whatever the last upload or prefill left there, so a resubmission after
            // status "3" reuses the earlier license URL unless a new photo was uploaded.
            map.put("licenseUrl", path);
            map.put("storePic", "");
            map.put("imageCodeKey", mImageKey);
            map.put("imageCodeValue", imagecode_iv.getText().toString().trim());
            map.put("exeBtn", "2");
            System.out.println(new Gson().toJson(map));

            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_registstore), map, this, new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("mendian---", s);
                    waitingDialog.dismiss();
                    // An empty body only dismisses the dialog. Code "0" means success: the user
                    // type is saved as 3, RESULT_OK is returned to the caller and the activity
                    // finishes.
                    if (!TextUtils.isEmpty(s)) {
                        ResumeBean resumeBean = GsonUtils.fromJson(s, ResumeBean.class);
                        if (resumeBean.getCode().equals("0")) {
                            CenterToast.show("申请成功");
                            AppPreferences.saveUserType(3);
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (Integer.valueOf(resumeBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        } else {
                            // Any other failure fetches a new captcha before showing the server
                            // message, so the next submit carries a fresh key and image.
                            getImageCaptcha();
                            UIUtils.showToast(resumeBean.getMsg());
                        }
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // A failed request also refreshes the captcha, matching the server-error
                    // branch above.
                    getImageCaptcha();
                    waitingDialog.dismiss();

                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }


    /***
     * 加载审核失败的申请信息
     */
    private void initDate_3() {

        // Loads the earlier, refused application and copies every field into the form, including
        // the region names and ids that RenZhengregStore sends. Nothing happens on an empty body
        // or a non-"0" code.
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + "queryApplyInfo.do", map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        Log.e("ssddddd--", s);
                        YingYeZhiZhaoRenZhengNobean yingYeZhiZhaoRenZhengNobean = GsonUtils.fromJson(s, YingYeZhiZhaoRenZhengNobean.class);
                        if (yingYeZhiZhaoRenZhengNobean.getCode().equals("0")) {
                            text_yuanyin.setText(yingYeZhiZhaoRenZhengNobean.getBody().getRefuseReason());
                            shengName = yingYeZhiZhaoRenZhengNobean.getBody().getPName();
                            shiName = yingYeZhiZhaoRenZhengNobean.getBody().getCName();
                            quName = yingYeZhiZhaoRenZhengNobean.getBody().getAName();
                            sheng_parent_id = yingYeZhiZhaoRenZhengNobean.getBody().getProvinceId();
                            shi_parent_id = yingYeZhiZhaoRenZhengNobean.getBody().getCityId();
                            qu_parent_id = yingYeZhiZhaoRenZhengNobean.getBody().getAreaId();
                            // For example, names "A", "B" and "C" give the label "ABC"; this
                            // matches what a fresh picker selection writes.
                            Str3_add = yingYeZhiZhaoRenZhengNobean.getBody().getPName() + yingYeZhiZhaoRenZhengNobean.getBody().getCName() + yingYeZhiZhaoRenZhengNobean.getBody().getAName();
                            yyzzrz_text_mendianAdd.setText(Str3_add);
                            yyzzrz_text_mendianAdd.setTextColor(UIUtils.getColor(R.color.black));
                            // initDate_3 is only reached when the status is "3", so this override
                            // always applies and the region label ends up grey rather than black.
                            if ("3".equals(shenhezhuantai)) {
                                yyzzrz_text_mendianAdd.setTextColor(getResources().getColor(R.color.grey_ba));
                            }
                            yyzzrz_edit_xiangxiAdd.setTextColor(getResources().getColor(R.color.grey_ba));
                            edit_store_content.setTextColor(getResources().getColor(R.color.grey_ba));
                            edit_storefa_content.setTextColor(getResources().getColor(R.color.grey_ba));
                            yyzzrz_edit_storephone_content.setTextColor(getResources().getColor(R.color.grey_ba));
                            yyzzrz_edit_xiangxiAdd.setText(yingYeZhiZhaoRenZhengNobean.getBody().getAddress());
                            // Each setSelection(length) puts the caret after the prefilled text,
                            // so the user edits from the end rather than the start.
                            yyzzrz_edit_xiangxiAdd.setSelection(yingYeZhiZhaoRenZhengNobean.getBody().getAddress().length());
                            edit_store_content.setText(yingYeZhiZhaoRenZhengNobean.getBody().getStoreName());
                            edit_store_content.setSelection(yingYeZhiZhaoRenZhengNobean.getBody().getStoreName().length());
                            edit_storefa_content.setText(yingYeZhiZhaoRenZhengNobean.getBody().getOwnerName());
                            edit_storefa_content.setSelection(yingYeZhiZhaoRenZhengNobean.getBody().getOwnerName().length());
                            yyzzrz_edit_storephone_content.setText(yingYeZhiZhaoRenZhengNobean.getBody().getContact());
                            yyzzrz_edit_storephone_content.setSelection(yingYeZhiZhaoRenZhengNobean.getBody().getContact().length());
                            // Keeping the earlier license URL in path lets the form be resubmitted
                            // without picking a new photo.
                            path = yingYeZhiZhaoRenZhengNobean.getBody().getLicenseUrl();
                            Glide.with(YingYeZhiZhaoRenZhengActivity.this).load(path).into(licen_iv);

                        }
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);

                }
            });
        } else {
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    //判断是否为空
    private boolean CheckInput() {

        // Checks the fields in screen order and shows a toast only for the first one that fails,
        // returning false. It returns true only when every check passes.
        boolean flog = false;

        // The region label has no separate "chosen" flag; it counts as chosen once its text is
        // non-empty, which happens after a picker selection or a prefill.
        if (TextUtils.isEmpty(yyzzrz_text_mendianAdd.getText().toString())) {
            Toast.makeText(this, "请选择店铺地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(yyzzrz_edit_xiangxiAdd.getText().toString().trim())) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(edit_store_content.getText().toString().trim())) {
            Toast.makeText(this, "请输入店铺名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(edit_storefa_content.getText().toString().trim())) {
            Toast.makeText(this, "请输入店铺法人", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(yyzzrz_edit_storephone_content.getText().toString().trim())) {
            Toast.makeText(this, "请输入店铺联系方式", Toast.LENGTH_SHORT).show();
        } else if (yyzzrz_edit_storephone_content.getText().toString().trim().length() < 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            flog = true;
        }

        return flog;
    }


    /***
     * 验证码加载
     */
    private void getImageCaptcha() {

        // Sends the common parameters as a single JSON string under "data" instead of separate
        // form fields. tag(this) labels the request with this activity, and the fixed cacheKey
        // with CacheMode.DEFAULT leaves caching to the library's default mode.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("token", AppPreferences.loadTicket());

            OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.register_imagecode))//
                    .params("data", GsonUtils.toJson(map), new boolean[0])//
                    .tag(this)//
                    .cacheKey("cacheKey")//
                    .cacheMode(CacheMode.DEFAULT)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("CodeBean", s);
                            CodeImageBean codeImageBean = GsonUtils.fromJson(s, CodeImageBean.class);
                            // On code "0", the image is center-cropped and then passed through
                            // GlideCircleTransform, and verifyKey becomes mImageKey, which
                            // RenZhengregStore sends as imageCodeKey.
                            if (codeImageBean.getCode().equals("0")) {
                                Glide.with(getApplicationContext())
                                        .load(codeImageBean.getBody().getImagePath())
                                        .transform(new CenterCrop(YingYeZhiZhaoRenZhengActivity.this), new GlideCircleTransform(YingYeZhiZhaoRenZhengActivity.this))
                                        .into(imagecode_view);
                                mImageKey = codeImageBean.getBody().getVerifyKey();
                                waitingDialog.dismiss();
                            } else {
                                // On a non-"0" code, RequestYanZhengMa is handed the same image
                                // view and dialog, and the toast shows the server message.
                                new RequestYanZhengMa(imagecode_view).RequestYanZhengMaQueren(waitingDialog, YingYeZhiZhaoRenZhengActivity.this);
                                UIUtils.showToast(codeImageBean.getMsg());
                                waitingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A network failure takes the same RequestYanZhengMa route as a
                            // server-side failure, but shows a generic failure toast.
                            new RequestYanZhengMa(imagecode_view).RequestYanZhengMaQueren(waitingDialog, YingYeZhiZhaoRenZhengActivity.this);
                            waitingDialog.dismiss();
                            UIUtils.showToast("网络请求失败");

                        }
                    });
        } else {
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the regester call in onCreate, so setImageKey is not delivered to this
        // activity once it is being destroyed.
        EventUtils.getDefault().unRegester(this);
        super.onDestroy();
    }

    /***
     * 更新图形验证码的key
     */
    @YuCheng17777786825
    public void setImageKey(SetImageKeyBean setImageKeyBean) {
        mImageKey = setImageKeyBean.getmImageKey();
    }

    private void getParams_2() {
        // The extra is read as a Serializable and cast to String; when it is absent, the result is
        // null and the "3" checks are simply false.
        shenhezhuantai = (String) getIntent().getSerializableExtra("shenhezhuantai");
    }

    /**
     * One listener serves the address row, the license image area and the submit button, and the
     * view id chooses the branch.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yyzzrz_mendianAdd_1:
                    hintKbTwo();
                    // A tap while the picker is open closes it instead of showing it again; the
                    // popup's dismiss listener then restores full window alpha.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        break;
                    }
                    popupWindow.showAtLocation(yyzzrz_store_rl, Gravity.BOTTOM, 0, 0);
                    tv_sheng.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            tv_sheng.getViewTreeObserver().removeOnPreDrawListener(this);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tv_sheng.getMeasuredWidth() - 20, 6);
                            lp.leftMargin = 20;
                            lp.rightMargin = 20;
                            line.setLayoutParams(lp);
                            // Returning true lets the frame draw. The listener runs once, before
                            // the first draw, and each click adds another one.
                            return true;
                        }
                    });
                    // Dims the whole window while the picker is open; every dismissal path ends in
                    // onDismiss, which sets the alpha back to 1.
                    backgroundAlpha(0.7f);
                    // Every opening reloads the province list (pid 1, type 2), so the list never
                    // shows a city or district level left over from a previous opening.
                    getInputData(1, 2);
                    break;

                case R.id.lin_yyzz_tupian:
                    // Dims the window before the photo-source popup appears; that popup's dismiss
                    // listener restores it.
                    backgroundAlpha(0.7f);
                    showPopwindow();
                    break;

                case R.id.but_tijiaoOk:
                    // The request is only sent when every CheckInput rule passes; a failing rule
                    // shows its own toast and nothing is posted.
                    if (CheckInput()) {

                        RenZhengregStore();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 初始化省市区选择的弹窗
     */
    private void initPopupWindowAdd() {
        // Builds the region picker once. The city and district tabs start hidden (GONE) and are
        // made visible as each level is chosen, and the cross button, outside taps and a final
        // selection all close it.
        popupWindow = new PopupWindow();
        View popView = LayoutInflater.from(this).inflate(R.layout.activity_region, null);
        RelativeLayout iv_chahao = (RelativeLayout) popView.findViewById(R.id.iv_chahao);
        tv_sheng = (TextView) popView.findViewById(R.id.sheng);
        tv_shi = (TextView) popView.findViewById(R.id.shi);
        tv_qu = (TextView) popView.findViewById(R.id.qu);
        line = (TextView) popView.findViewById(R.id.line);
        ll_line = (LinearLayout) popView.findViewById(R.id.ll_line);
        listview = (ListView) popView.findViewById(R.id.listview);
        tv_sheng.setText("请选择");
        tv_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // areaList is the list the adapter was first built with. Clearing it empties the
                // view before the fresh province list arrives.
                if (areaList != null) {
                    areaList.clear();
                    areaList.removeAll(areaList);
                    adapter.notifyDataSetChanged();
                }
                tv_sheng.setText("请选择");
                tv_shi.setText("");
                tv_qu.setText("");
                getInputData(1, 2);
                // Moves the underline back under the first tab. The target is tv_shi's measured
                // width from the last layout minus 95, so a width of 135 gives toX 40.
                to1 = (float) (tv_shi.getMeasuredWidth() - 95);
                toX = to1;
                setLineAnimation(fromX, toX);


            }
        });
        tv_shi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two type-3 requests go out from this tap, one for the province id stored in
                // preferences and one for sheng_parent_id; whichever response arrives last fills
                // the list.
                getInputData(AppPreferences.getpricId(), 3);
                tv_sheng.setTextColor(getResources().getColor(R.color.black));
                tv_shi.setText("请选择");
                tv_qu.setText("");
                AppPreferences.savePriceID(sheng_parent_id);
                tv_shi.setClickable(true);
                tv_shi.setVisibility(View.VISIBLE);
                getInputData(sheng_parent_id, 3);//根据省ID查市
                // The underline slides to just past the province tab; a province tab measured at
                // 100 px gives a target of 120.
                to2 = (float) (tv_sheng.getMeasuredWidth() + 20);
                toX = to2;
                setLineAnimation(fromX, toX);
            }
        });

        popupWindow.setContentView(popView);
        tv_shi.setVisibility(View.GONE);
        tv_qu.setVisibility(View.GONE);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set alongside setOutsideTouchable(true); on older Android
        // versions, a PopupWindow without one does not close on outside touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the picker ends here, so the 0.7 dimming set when it opened
                // is always undone.
                backgroundAlpha(1f);
            }
        });

        iv_chahao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Resetting fromX means the next slide starts at the left edge instead of at the
                // last tab position.
                fromX = 0.0f;
            }
        });
    }


    /**
     * Changes the alpha of the activity's own window: 0.7 dims the whole screen behind an open
     * popup, and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Builds a new bottom popup on every tap with camera, album and cancel buttons. Each button
     * dismisses it, and its dismiss listener restores the window alpha dimmed by the caller.
     */
    private void showPopwindow() {
        View contentView = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindowlayout, null);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation((View) findViewById(R.id.but_tijiaoOk), Gravity.BOTTOM, 0, 0);

        // 拍照
        Button capture_btn = (Button) contentView.findViewById(R.id.capture_btn);
        capture_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCaptureActivity(RESULT_CAPTURE);
                window.dismiss();
            }
        });

        // 相册
        Button album_btn = (Button) contentView.findViewById(R.id.album_btn);
        album_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbumActivity(RESULT_ALBUM);
                window.dismiss();
            }
        });

        Button cancel_btn = (Button) contentView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }

        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * Starts CameraActivity and returns path as it stands now, before any result; the captured
     * file's path arrives later through onActivityResult.
     */
    public String openCaptureActivity(int requestCode) {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, requestCode);
        return path;
    }

    public void openAlbumActivity(int requestCode) {
        // ACTION_PICK on the external images collection lets the user choose an existing photo;
        // the chosen URI comes back as data.getData() with RESULT_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, requestCode);
    }


    /**
     * 营业执照图片的返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent returns here, so a cancelled pick that sends no data leaves path
        // unchanged.
        if (null == data) {
            return;
        }
        switch (resultCode) {
            // A camera result is read even when its code is RESULT_CANCELED, taking the file path
            // from the "image" extra just as the RESULT_OK branch below does.
            case RESULT_CANCELED:
                if (requestCode == RESULT_CAPTURE && data != null) {
                    String filepath = data.getStringExtra("image");
                    path = filepath;
                    compress(filepath);

                }

                break;
            case RESULT_OK:
                if (requestCode == RESULT_ALBUM) {
                    Uri originalUri = data.getData();
                    if (null != originalUri) {
                        // A file: URI already carries the path; any other scheme, such as
                        // content:, is looked up through getRealPathFromURI, which may return
                        // null.
                        if ("file".equals(originalUri.getScheme())) {
                            path = originalUri.getEncodedPath();
                        } else {
                            path = getRealPathFromURI(originalUri);
                        }
                    }
                    // compress is called even when the URI was null, in which case path still
                    // holds its previous value.
                    compress(path);

                } else if (requestCode == RESULT_CAPTURE && data != null) {
                    String filepath = data.getStringExtra("image");
                    path = filepath;
                    compress(filepath);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Uploads the file at path through ImageUploadUtil. The callback swaps path from the local
     * file to the returned URL and shows it, so after a successful upload path holds what
     * RenZhengregStore sends as licenseUrl.
     */
    public void compress(String srcPath) {
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            ImageUploadUtil imageUploadUtil = new ImageUploadUtil();
            imageUploadUtil.uploadImage(YingYeZhiZhaoRenZhengActivity.this, path, new ImageUploadUtil.UploadImageListener() {
                @Override
                public void onUpdateImageUrl(String url) {
                    waitingDialog.dismiss();
                    /** 此时得到url**/
                    path = url;
                    showPic();
                }
            });
        } else {
            waitingDialog.dismiss();
            Toast.makeText(YingYeZhiZhaoRenZhengActivity.this, getString(R.string.plzchecknet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This returns null when the query returns no cursor or the cursor has no rows.
     */
    public String getRealPathFromURI(Uri contentUri) {
        // Only the DATA column is requested, only the first row is read, and the cursor is closed
        // before returning.
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return res;
        }
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    //显示上传的图片
    private void showPic() {
        // Loads through the application context, so the request is not tied to this activity's
        // lifecycle; path is a URL at this point.
        Glide.with(getApplicationContext()).load(path).into(licen_iv);
    }


    /**
     * 请求网络接口数据,获取省、市、区的列表。
     *
     * @param pid  父区域ID
     * @param type 查询的类型：2为省；3为市；4为区
     */
    private void getInputData(int pid, final int type) {
        // The response branch is chosen by the captured type. Type 2 replaces areaList and creates
        // the adapter on first use; type 3 swaps in the cities; type 4 either shows districts or,
        // when there are none, ends the selection at city level. Every branch first dismisses the
        // dialog.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("areaId", String.valueOf(pid));
            map.put("areaType", String.valueOf(type));
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_getinputdata), map, this, new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    waitingDialog.dismiss();
                    if (type == 2) {//省
                        if (!TextUtils.isEmpty(s)) {
                            QueryRegionBean queryRegionBean = GsonUtils.fromJson(s, QueryRegionBean.class);
                            if (queryRegionBean.getCode().equals("0")) {
                                areaList = queryRegionBean.getBody().getAreaList();
                                if (adapter == null) {
                                    // The adapter is built around areaList itself, which is why
                                    // clearing areaList in the province-tab tap empties the
                                    // visible list.
                                    adapter = new YYZZ_ShengShiQuAdapter(YingYeZhiZhaoRenZhengActivity.this, areaList);
                                    adapter.setTag(1);
                                    listview.setAdapter(adapter);
                                } else {
                                    adapter.setTag(1);
                                    adapter.setDatas(areaList);
                                    listview.smoothScrollToPosition(0);
                                }
                            } else {
                                UIUtils.showToast(queryRegionBean.getMsg());
                            }

                        }
                    } else if (type == 3) {//市
                        if (!TextUtils.isEmpty(s)) {
                            QueryRegionBean queryRegionBean = GsonUtils.fromJson(s, QueryRegionBean.class);
                            if (queryRegionBean.getCode().equals("0")) {
                                List<QueryRegionBean.BodyBean.AreaListBean> areaList = queryRegionBean.getBody().getAreaList();
                                // setTag(2) makes row taps store a city and request its districts;
                                // the adapter must already exist from an earlier province load.
                                adapter.setTag(2);
                                adapter.setDatas(areaList);
                                listview.smoothScrollToPosition(0);
                            } else {
                                UIUtils.showToast(queryRegionBean.getMsg());
                            }
                        }
                    } else if (type == 4) {//区
                        if (!TextUtils.isEmpty(s)) {
                            QueryRegionBean queryRegionBean = GsonUtils.fromJson(s, QueryRegionBean.class);
                            if (queryRegionBean.getCode().equals("0")) {
                                List<QueryRegionBean.BodyBean.AreaListBean> areaList = queryRegionBean.getBody().getAreaList();
                                // An empty district list finishes the selection at city level. The
                                // district name and id are cleared, and the label becomes province
                                // plus city: with tabs "A", "B" and "" it reads "AB".
                                if (areaList == null || areaList.size() <= 0) {
                                    tv_qu.setText("");
                                    quName = null;
                                    qu_parent_id = 0;
                                    String shengshiqu = tv_sheng.getText().toString() + tv_shi.getText().toString() + tv_qu.getText().toString();
                                    yyzzrz_text_mendianAdd.setText(shengshiqu);
                                    popupWindow.dismiss();
                                    fromX = 0.0f;

                                } else {
                                    // The underline moves only when districts exist. Tabs measured
                                    // at 100 and 90 px give a target of 225.
                                    to3 = (float) (tv_sheng.getMeasuredWidth() + tv_shi.getMeasuredWidth() + 35);
                                    toX = to3;
                                    setLineAnimation(fromX, toX);
                                    adapter.setTag(3);
                                    adapter.setDatas(areaList);
                                    listview.smoothScrollToPosition(0);
                                }
                            } else {
                                UIUtils.showToast(queryRegionBean.getMsg());
                            }

                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();

                }
            });
        } else {
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    //地址选择
    class YYZZ_ShengShiQuAdapter extends BaseAdapter {

        private Context context;
        private List<QueryRegionBean.BodyBean.AreaListBean> dataList;
        public int selectionPosition = -1;
        private int tag;//1是省 2是市 3是区


        public YYZZ_ShengShiQuAdapter(Context context, List<QueryRegionBean.BodyBean.AreaListBean> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard view recycling: a row view is inflated once and reused through the holder
            // stored in its tag. The click listener is set again on every bind because a recycled
            // row can show a different position and item.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(YingYeZhiZhaoRenZhengActivity.this).inflate(R.layout.pop_item_create_address, null);
                holder = new ViewHolder();
                holder.rl_item = (LinearLayout) convertView.findViewById(R.id.rl_item);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final int finalPosition = position;
            final QueryRegionBean.BodyBean.AreaListBean dataBean = dataList.get(position);
            holder.tv.setText(dataBean.getName());
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectionPosition(finalPosition);
                    switch (tag) {
                        // Choosing a province clears any city and district names, reveals the city
                        // tab and requests that province's cities. It also saves the id to
                        // preferences, where the city-tab tap reads it back.
                        case 1://省
                            shengName = dataBean.getName();
                            shiName = null;
                            quName = null;
                            tv_sheng.setText(dataBean.getName());
                            tv_sheng.setTextColor(getResources().getColor(R.color.black));
                            tv_shi.setText("请选择");
                            tv_qu.setText("");
                            index_sheng = finalPosition;
                            sheng_parent_id = dataBean.getId();
                            AppPreferences.savePriceID(sheng_parent_id);
                            tv_shi.setClickable(true);
                            tv_shi.setVisibility(View.VISIBLE);
                            getInputData(sheng_parent_id, 3);//根据省ID查市
                            to2 = (float) (tv_sheng.getMeasuredWidth() + 20);
                            toX = to2;
                            setLineAnimation(fromX, toX);
                            break;
                        // Choosing a city requests its districts. The underline only moves when
                        // that response brings a non-empty list.
                        case 2://市
                            shiName = dataBean.getName();
                            tv_shi.setText(dataBean.getName());
                            tv_shi.setTextColor(getResources().getColor(R.color.black));
                            tv_qu.setText("请选择");
                            index_shi = finalPosition;
                            shi_parent_id = dataBean.getId();
                            AppPreferences.saveCityid(shi_parent_id);
                            tv_qu.setClickable(true);
                            tv_qu.setVisibility(View.VISIBLE);
                            getInputData(shi_parent_id, 4);//根据市ID查区
                            break;
                        // The final step: record the district, write the combined label, close the
                        // popup, then put the tabs back to their starting state. The chosen names
                        // and ids stay in the activity fields for submission.
                        case 3://区

                            index_qu = finalPosition;
                            quName = dataBean.getName();
                            tv_qu.setText(dataBean.getName());
                            qu_parent_id = dataBean.getId();
                            AppPreferences.saveAreaid(qu_parent_id);
                            tv_qu.setTextColor(getResources().getColor(R.color.black));
                            tv_qu.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    tv_qu.getViewTreeObserver().removeOnPreDrawListener(this);
                                    //获取宽高
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tv_qu.getMeasuredWidth() - 60, 6);
                                    lp.leftMargin = 30;
                                    lp.rightMargin = 30;
                                    line.setLayoutParams(lp);
                                    return true;
                                }
                            });

                            // The label is built before the tabs are reset below; built
                            // afterwards, it would read only the reset placeholder text.
                            String shengshiqu = tv_sheng.getText().toString() + tv_shi.getText().toString() + tv_qu.getText().toString();

                            yyzzrz_text_mendianAdd.setTextColor(UIUtils.getColor(R.color.grey_ba));
                            yyzzrz_text_mendianAdd.setText(shengshiqu);

                            popupWindow.dismiss();
                            fromX = 0.0f;


                            // Resets the tabs to red placeholder text so the next opening starts
                            // at province level.
                            tv_sheng.setTextColor(getResources().getColor(R.color.red_general));
                            tv_sheng.setText("请选择");
                            tv_shi.setTextColor(getResources().getColor(R.color.red_general));
                            tv_shi.setText("");
                            tv_qu.setTextColor(getResources().getColor(R.color.red_general));
                            tv_qu.setText("");

                            break;
                    }
                }
            });
            // Besides marking the row red with the icon shown, binding the selected row also turns
            // the address label grey.
            if (selectionPosition == position) {
                holder.tv.setTextColor(getResources().getColor(R.color.red_general));
                yyzzrz_text_mendianAdd.setTextColor(getResources().getColor(R.color.grey_ba));
                holder.iv.setVisibility(View.VISIBLE);
            } else {
                holder.tv.setTextColor(getResources().getColor(R.color.black));
                holder.iv.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * tag is read when a row is tapped, not when it is bound, so it only has to be set before
         * the user taps a row in the new list.
         */
        public void setTag(int tag) {
            this.tag = tag;
        }

        public void setSelectionPosition(int selectionPosition) {
            // Redraws the list so the highlight moves to the tapped row.
            this.selectionPosition = selectionPosition;
            notifyDataSetChanged();
        }

        public void setDatas(List<QueryRegionBean.BodyBean.AreaListBean> newDatas) {
            // Replaces the list reference rather than copying items in, and clears the highlight
            // so no row in the new level starts out selected.
            this.dataList = newDatas;
            selectionPosition = -1;
            notifyDataSetChanged();
        }

        class ViewHolder {
            public LinearLayout rl_item;
            public TextView tv;
            public ImageView iv;
        }
    }


    public void setLineAnimation(float fX, float toX) {
        // Slides ll_line horizontally from fX to toX over 500 ms, and setFillAfter keeps it at the
        // end position.
        TranslateAnimation translateAnimation = new TranslateAnimation(fX, toX, 0, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        ll_line.setAnimation(translateAnimation);
        // Storing the target makes the next call start where this one ended; closing the popup
        // resets it to 0.
        fromX = toX;
    }

    /**
     * Holds the content of the original-document preview popup. It loads a fixed drawable, not the
     * uploaded license, and a tap on the image dismisses the window field, which is the preview
     * popup created most recently.
     */
    public class ViewHolder {
        public View rootView;
        public PhotoView zoom_picture;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.zoom_picture = (PhotoView) rootView.findViewById(R.id.zoom_picture);
            zoom_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            Glide.with(YingYeZhiZhaoRenZhengActivity.this).load(R.drawable.yuanjian).into(zoom_picture);
        }

    }

}
