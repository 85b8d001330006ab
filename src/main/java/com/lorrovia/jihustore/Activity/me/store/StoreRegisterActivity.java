/*
 * Shows the store-creation form and, once the server reports an existing application, turns the
 * same form into a status view. onCreate binds the views, fetches an image captcha and user info,
 * and builds the region popup. refreshUserInfo uses the returned role to pick one of two status
 * queries, and PutData_Store then locks, fills or reopens the form by storeStatus. The region
 * popup walks province, city and district through getInputData and a single adapter whose tag
 * marks the level. A picked photo goes through onActivityResult, compress and upload into
 * storeurl, and submit validates fields in order before regStore posts everything to the server.
 */
package com.lorrovia.jihustore.Activity.me.store;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.ListPopupWindow;
import android.text.Html;
import android.text.InputType;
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
import android.widget.ImageButton;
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
import com.lorrovia.jihustore.Activity.RegProtocol;
import com.lorrovia.jihustore.Activity.StoreInfoSelectActivity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.Activity.me.Mine;
import com.lorrovia.jihustore.Activity.me.store.renzheng.RenZhengSelectActivity;
import com.lorrovia.jihustore.Activity.utilactivity.CameraActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.CodeImageBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.ActivityCloseUtils;
import com.lorrovia.jihustore.Util.GlideCircleTransform;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.ImageUploadUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.RequestYanZhengMa;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.Util.YuCheng17777786825;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.application.CenterToast;
import com.lorrovia.jihustore.bean.InterRefreshuserinfoBean;
import com.lorrovia.jihustore.bean.ResumeBean;
import com.lorrovia.jihustore.bean.SetImageKeyBean;
import com.lorrovia.jihustore.bean.store.QueryRegionBean;
import com.lorrovia.jihustore.bean.store.QueryStoreBean;
import com.lorrovia.jihustore.bean.store.StoreBean;
import com.lorrovia.jihustore.purchase.width.pick.PickValueView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Function:创建店铺
 */

public class StoreRegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult by openAlbumActivity and openCaptureActivity,
     * and matched again in onActivityResult to tell the two results apart.
     */
    public static final int RESULT_ALBUM = 2001;
    public static final int RESULT_CAPTURE = 2002;
    /**
     * Each path builds on the previous one when the class loads. For a storage root R this gives
     * R/easymoney/, then R/easymoney/Caches/, then R/easymoney/Caches/Images/, and finally
     * R/easymoney/Caches/Images/capture/.
     */
    public static final String BASE_STROAGE_PATH = String.format("%1$s/easymoney/", Environment.getExternalStorageDirectory().getPath());
    public static final String CACHE_STROAGE_PATH = String.format("%1$sCaches/", BASE_STROAGE_PATH);
    public static final String CACHE_IMAGE_STROAGE_PATH = String.format("%1$sImages/", CACHE_STROAGE_PATH);
    public static final String STROAGE_CAPTURE = String.format("%1$scapture/", CACHE_IMAGE_STROAGE_PATH);
    public static final String STROAGE_BASE = CACHE_IMAGE_STROAGE_PATH;
    Button btn;
    private RelativeLayout titlebar;
    RelativeLayout province_rl, city_rl;
    ImageButton im_titlebar_left;

    TextView city_tv;
    private RelativeLayout address_rl, store_rl, storephone_rl, storefa_rl, agreement_rel;
    private ImageView agreement_iv, iv_enter;
    private LinearLayout center_state;

    private TextView store_tv_name, im_titlebar_right;
    ImageView iv_license;
    private TextView tv_fail_reason;
    String selectedStr;
    private ListView listview;


    /**
     * Local file path of the most recently picked or captured image. onActivityResult sets it, the
     * upload in compress reads it, and showPic loads it as the preview in licen_iv.
     */
    private String path = "";

    /**
     * Category response from initJYFW. It stays null until the scope picker has been opened once,
     * and regStore uses it to turn the displayed category name back into a categoryId.
     */
    StoreBean storeBean;
    /**
     * Set in onCreate and used as the Context for the Glide transforms in getImageCaptcha's
     * callback, so it has to be assigned before initView requests the first captcha.
     */
    public static StoreRegisterActivity instance = null;
    private boolean licenUpload = false;
    private boolean storeUpload = false;

    WaitingDialog waitingDialog;

    /**
     * Uploaded image URLs, chosen by whichPic. A licen_iv tap sets whichPic to "1", so its upload
     * lands in storeurl, which submit requires to be non-empty and regStore sends as storePic.
     */
    private String licenurl = "";
    private String storeurl = "";
    private String whichPic = "";

    /**
     * Starts true, so the agreement counts as accepted until agreement_rel is tapped. submit
     * refuses to continue while it is false.
     */
    private boolean isSelect = false;
    private boolean isAgree = true;
    /**
     * Region picker, built once in initPop and reused on every open; its dismiss listener restores
     * full window alpha.
     */
    private PopupWindow popupWindow;
    private EditText edit_address_content, edit_store_content, edit_storephone_content, edit_storefa_content;
    private ShengShiQuAdapter adapter;
    /**
     * Province rows from the last type-2 region response. The adapter is created with this same
     * list object, so clearing it in the province-tab handler empties the rows.
     */
    private List<QueryRegionBean.BodyBean.AreaListBean> areaList;

    TextView province_tv;

    /**
     * Role from refreshUserInfo. The value 3 selects the checked-info query and shows the
     * title-bar button; any other value selects the plain status query.
     */
    private int roldId;
    private TextView jingyinganfanwei;
    private RelativeLayout rl_fail_reason;
    private RelativeLayout rl_shenhezhong;

    /**
     * Province, city and district names joined with no separator. With pName "P", cName "C" and
     * aName "A" the result is "PCA", which is shown in province_tv.
     */
    private String shengshiquaddress;
    /**
     * Category names shown by the scope picker. The array is allocated once, sized to the first
     * response's list, and later responses write into that same array.
     */
    private String[] valueStr;
    /**
     * Tell the zoom popup's ViewHolder to load the server license image (isLisesnpic) or the store
     * photo (isStorepic); the license image wins when both are true.
     */
    private boolean isLisesnpic = false;
    private boolean isStorepic = false;
    /**
     * Body of the last successful status response, read by initstoreData and by the zoom popup
     * when it shows server images.
     */
    private QueryStoreBean.BodyBean body;

    private RelativeLayout re_jingyinganfanwei;
    /**
     * Region names sent as pName, cName and aName. A province click nulls shiName and quName, and
     * a city with no districts sets quName to "".
     */
    private String quName;
    private String shengName;
    private String shiName;

    /**
     * 图片验证码的key
     */
    private String mImageKey;

    private int index_sheng;
    private int index_shi;
    private int index_qu;
    private TextView tv_sheng;
    private TextView tv_shi;
    private TextView tv_qu;
    /**
     * Region ids sent as provinceId, cityId and areaId. Item clicks set them, and a rejected
     * application (-1) reloads them from AppPreferences; qu_parent_id becomes 0 when the chosen
     * city has no districts.
     */
    private int sheng_parent_id;
    private int shi_parent_id;
    private int qu_parent_id;
    private String parent_id;
    private int pop_id;
    private TextView line;
    /**
     * Set to true once server data has been loaded into a read-only form, which switches what a
     * licen_iv tap does.
     */
    private boolean isyingClcik = false;
    private boolean isshouClick = false;
    ImageView imagecode_view;
    EditText imagecode_iv;
    private RelativeLayout relative_code;
    private TextView yuanjian_tv;
    /**
     * Make the zoom popup's ViewHolder load a bundled drawable instead of a server image;
     * yuanjian_tv sets yuanjianpic.
     */
    private boolean yuanjianpic = false;
    private boolean shouchipic = false;
    /**
     * Zoom popup field that lets ViewHolder's tap handler dismiss it. showPopwindow and
     * dialog_jingyingfanwei declare their own local window variables that hide this field.
     */
    private PopupWindow window;
    private LinearLayout storeRegister_ll;
    private LinearLayout ll_license;
    private ListPopupWindow mPopup;
    AlertDialog alertDialog;
    ImageView licen_iv;
    /**
     * Underline animation positions. setLineAnimation copies toX into fromX so the next move
     * starts where the last one ended, and every path that closes the region popup resets fromX to
     * 0 to match the reset tabs.
     */
    private float fromX;
    private float to1;
    private float to2;
    private float toX;
    private float to3;
    /**
     * Optional referrer mobile number. regStore accepts it only when it is blank or exactly 11
     * characters after trimming.
     */
    private EditText edit_tuiguangrenshoujihao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: instance and waitingDialog must exist before initView, because
        // initView ends with getImageCaptcha, which shows the dialog and uses instance in its
        // callback. initPop must also run before province_rl can be tapped.
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_storeregister_new);
        waitingDialog = new WaitingDialog(this);
        initView();
        refreshUserInfo();
        initPop();

    }

    /*******
     * 初始化经营范围数据
     *************/
    private void initJYFW() {
        // Fetches the store categories on every tap of the scope row. On code "0" it fills
        // valueStr, picks a default, and only then opens the picker, so the picker never opens
        // without data.
        if (Ap.isNetworkConnected()) {
            String url = getString(R.string.jihustoreServiceUrl) + "queryStoreCategoryList.do";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // Only this copy, with the token removed, is printed; the request itself still carries
            // the token.
            HashMap<String, String> logMap = new HashMap<String, String>(map);
            logMap.remove("token");
            System.out.println("ssss" + new Gson().toJson(logMap));
            OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("ww-----------" + s);
                    storeBean = GsonUtils.fromJson(s, StoreBean.class);
                    // The code is compared as the string "0" first; otherwise it is parsed with
                    // Integer.parseInt, which throws NumberFormatException for a non-numeric code,
                    // and compared with Ap.TOKENERROR.
                    if (storeBean.getCode().equals("0")) {
                        if (valueStr == null) {
                            valueStr = new String[storeBean.getBody().getCategoryList().size()];
                        }
                        for (int i = 0; i < storeBean.getBody().getCategoryList().size(); i++) {
                            valueStr[i] = storeBean.getBody().getCategoryList().get(i).getCategoryName();
                        }
                        // The default is the second category when there are at least two. For [A,
                        // B, C] it is B, for [A] it is A, and for an empty list it is "".
                        if (valueStr.length > 1) {
                            selectedStr = valueStr[1];
                        } else if (valueStr.length == 1) {
                            selectedStr = valueStr[0];
                        } else {
                            selectedStr = "";
                        }
                        dialog_jingyingfanwei();
                    } else if (Integer.parseInt(storeBean.getCode()) == Ap.TOKENERROR) {
                        Ap.userKicked();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Binds every view the activity uses and attaches the listeners. Most clicks go to onClick
     * through this; the scope row and the captcha image use anonymous listeners. The last step
     * fetches the first captcha.
     */
    private void initView() {

        edit_tuiguangrenshoujihao = (EditText) findViewById(R.id.edit_tuiguangrenshoujihao);
        rl_shenhezhong = (RelativeLayout) findViewById(R.id.rl_shenhezhong);
        rl_fail_reason = (RelativeLayout) findViewById(R.id.rl_fail_reason);
        jingyinganfanwei = (TextView) findViewById(R.id.jingyinganfanwei);
        iv_enter = (ImageView) findViewById(R.id.iv_enter);
        relative_code = (RelativeLayout) findViewById(R.id.relative_code);
        tv_fail_reason = (TextView) findViewById(R.id.tv_fail_reason);
        ll_license = (LinearLayout) findViewById(R.id.ll_license);
        iv_license = (ImageView) findViewById(R.id.iv_license);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_right = (TextView) findViewById(R.id.im_titlebar_right);

        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        store_title_name = (TextView) findViewById(R.id.store_title_name);
        province_rl = (RelativeLayout) findViewById(R.id.province_rl);
        province_tv = (TextView) findViewById(R.id.province_tv);
        city_rl = (RelativeLayout) findViewById(R.id.city_rl);
        city_tv = (TextView) findViewById(R.id.city_tv);

        licen_iv = (ImageView) findViewById(R.id.licen_iv);
        btn = (Button) findViewById(R.id.btn);

        edit_address_content = (EditText) findViewById(R.id.edit_address_content);


        re_jingyinganfanwei = (RelativeLayout) findViewById(R.id.re_jingyinganfanwei);
        re_jingyinganfanwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the category request so the bottom picker is not
                // covered when it opens.
                hintKbTwo();
                initJYFW();

            }
        });
        UIUtils.setEditTextInhibitInputSpeChat(edit_address_content);

        address_rl = (RelativeLayout) findViewById(R.id.address_rl);

        store_tv_name = (TextView) findViewById(R.id.store_tv_name);
        edit_store_content = (EditText) findViewById(R.id.edit_store_content);
        store_rl = (RelativeLayout) findViewById(R.id.store_rl);


        edit_storefa_content = (EditText) findViewById(R.id.edit_storefa_content);
        storefa_rl = (RelativeLayout) findViewById(R.id.storefa_rl);


        edit_storephone_content = (EditText) findViewById(R.id.edit_storephone_content);
        storephone_rl = (RelativeLayout) findViewById(R.id.storephone_rl);


        agreement_rel = (RelativeLayout) findViewById(R.id.agreement_rel);
        agreement_iv = (ImageView) findViewById(R.id.agreement_iv);

        agreement_tv = (TextView) findViewById(R.id.agreement_tv);
        agreement_tv.setOnClickListener(this);

        agreement_linear = (LinearLayout) findViewById(R.id.agreement_linear);
        center_state = (LinearLayout) findViewById(R.id.center_state);

        // center_state's id is looked up a second time here; storeRegister_ll is the anchor for
        // the zoom popup in initPopupWindow.
        storeRegister_ll = (LinearLayout) findViewById(R.id.center_state);

        im_titlebar_left.setOnClickListener(this);
        im_titlebar_right.setOnClickListener(this);
        province_rl.setOnClickListener(this);
        btn.setOnClickListener(this);
        //选择门头照
        licen_iv.setOnClickListener(this);
        agreement_rel.setOnClickListener(this);

        imagecode_view = (ImageView) findViewById(R.id.imagecode_view);
        imagecode_iv = (EditText) findViewById(R.id.imagecode_iv);
        imagecode_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCaptcha();
            }
        });
        yuanjian_tv = (TextView) findViewById(R.id.yuanjian_tv);
        // Html.fromHtml turns the font tag into styled text, so the "查看实例" (view example) link
        // shows in blue.
        String str = "<font color='#0A60FF'>查看实例</font>";
        yuanjian_tv.setText(Html.fromHtml(str));

        yuanjian_tv.setOnClickListener(this);

        // One captcha is fetched when the form is built; tapping imagecode_view fetches a new one
        // and replaces mImageKey.
        getImageCaptcha();
    }

    /**
     * The checks run in a fixed order: region, address, store name, owner, contact, phone format,
     * store photo, agreement, scope. The first one that fails shows a toast and stops. The
     * referrer number is checked later in regStore, and the captcha is not checked here at all.
     */
    private void submit() {//提交店铺信息
        if (TextUtils.isEmpty(province_tv.getText().toString())) {
            Toast.makeText(this, "请选择店铺地址", Toast.LENGTH_SHORT).show();
        } else {
            String content = edit_address_content.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            } else {
                String editstorecontent = edit_store_content.getText().toString().trim();
                if (TextUtils.isEmpty(editstorecontent)) {
                    Toast.makeText(this, "请输入店铺名称", Toast.LENGTH_SHORT).show();
                } else {
                    String edit_storefa = edit_storefa_content.getText().toString().trim();
                    if (TextUtils.isEmpty(edit_storefa)) {
                        Toast.makeText(this, "店铺法人", Toast.LENGTH_SHORT).show();
                    } else {
                        String edit_storephone = edit_storephone_content.getText().toString().trim();
                        if (TextUtils.isEmpty(edit_storephone)) {//判断为空
                            Toast.makeText(this, "店铺联系方式", Toast.LENGTH_SHORT).show();
                        } else {
                            //判断手机号
                            if (edit_storephone_content.length() < 11 || !edit_storephone_content.getText().toString().startsWith("1")) {
                                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                            } else {
                                // storeurl is filled either by a finished upload or, for rejected
                                // applications, from body.getStorePic(), so a resubmission can
                                // pass without a new upload.
                                if (TextUtils.isEmpty(storeurl)) {
                                    Toast.makeText(this, "请上传推广人与门头合照", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (!isAgree) {
                                        AppToast.show(getString(R.string.needagreement));
                                    } else {
                                        if (TextUtils.isEmpty("" + pop_id)) {
                                            Toast.makeText(this, "经验范围不能为空", Toast.LENGTH_SHORT).show();
                                        } else {
                                            regStore();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Status query used when the role is not 3. Its response goes to PutData_Store, which reshapes
     * the form.
     */
    private void querystorestate() {
        if (Ap.isNetworkConnected()) {
            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    PutData_Store(s);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }


    /**
     * 查看认证后的店铺信息
     */
    private void querystorestate_Checked() {
        // Status query for role 3, sent to queryCheckedInfo.do. It feeds the same PutData_Store
        // handler, so both queries must return the QueryStoreBean shape.
        if (Ap.isNetworkConnected()) {
            String url = getString(R.string.jihustoreServiceUrl) + "queryCheckedInfo.do";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    PutData_Store(s);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * 加载店铺相关数据
     *
     * @param s
     */
    private void PutData_Store(String s) {
        // An empty response shows a server-error toast. On code "0" the status picks the layout: 1
        // is read-only, 2 or 22 is read-only with a "pending review" banner, -1 is prefilled and
        // editable with the rejection reason, and -11 is read-only with the reason. Any other
        // status leaves the blank create form.
        if (!TextUtils.isEmpty(s)) {
            Log.e("ssddddd--", s);
            QueryStoreBean queryStoreBean = GsonUtils.fromJson(s, QueryStoreBean.class);
            if (queryStoreBean.getCode().equals("0")) {
                // Saving the ids here lets the -1 branch read them back into the parent ids, so a
                // resubmission without picking the region again still sends the stored region.
                AppPreferences.saveCityid(queryStoreBean.getBody().getCityId());
                AppPreferences.saveProvinceid(queryStoreBean.getBody().getProvinceId());
                AppPreferences.saveAreaid(queryStoreBean.getBody().getAreaId());
                body = queryStoreBean.getBody();
                int storeStatus = body.getStoreStatus();
                // Built for every status, but only shown where a branch writes it into
                // province_tv.
                shengshiquaddress = body.getPName() + body.getCName() + body.getAName();
                if (storeStatus == 1) {
                    store_title_name.setText("店铺信息");
                    btn.setVisibility(View.GONE);
                    agreement_linear.setVisibility(View.GONE);

                    initstoreData();

                    yuanjian_tv.setVisibility(View.GONE);
                    relative_code.setVisibility(View.GONE);
                    iv_enter.setVisibility(View.INVISIBLE);

                    // The photo cannot be replaced in this state; a tap on licen_iv does nothing.
                    licen_iv.setClickable(false);

                } else if (storeStatus == 2 || storeStatus == 22) {//审核中
                    store_title_name.setText("店铺审核中");
                    rl_shenhezhong.setVisibility(View.VISIBLE);
                    iv_enter.setVisibility(View.INVISIBLE);

                    agreement_linear.setVisibility(View.GONE);
                    btn.setVisibility(View.GONE);
                    relative_code.setVisibility(View.GONE);
                    yuanjian_tv.setVisibility(View.GONE);

                    licen_iv.setClickable(false);

                    initstoreData();
                } else if (storeStatus == -1) {//审核未通过，展示店铺信息并提供修改
                    UIUtils.showToast("您的申请未通过，请重新提交");
                    store_title_name.setText("店铺审核未通过");
                    rl_fail_reason.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.VISIBLE);
                    agreement_linear.setVisibility(View.VISIBLE);
                    province_rl.setClickable(true);
                    province_tv.setText(shengshiquaddress);
                    shengName = body.getPName();
                    shiName = body.getCName();
                    quName = body.getAName();
                    sheng_parent_id = AppPreferences.loadProvinceid();
                    shi_parent_id = AppPreferences.loadCityid();
                    qu_parent_id =  AppPreferences.loadAreaid();
                    edit_address_content.setText(body.getAddress());
                    // Places the cursor after the restored address so further typing appends to
                    // it.
                    edit_address_content.setSelection(edit_address_content.getText().toString().length());
                    edit_store_content.setText(body.getStoreName());
                    edit_storefa_content.setText(body.getOwnerName());
                    edit_storephone_content.setText(body.getContact());
                    tv_fail_reason.setText(body.getRefuseReason());
                    province_tv.setTextColor(getResources().getColor(R.color.grey));
                    edit_address_content.setTextColor(getResources().getColor(R.color.grey));
                    edit_store_content.setTextColor(getResources().getColor(R.color.grey));
                    edit_storefa_content.setTextColor(getResources().getColor(R.color.grey));
                    edit_storephone_content.setTextColor(getResources().getColor(R.color.grey));


                    Glide.with(this).load(body.getStorePic()).into(licen_iv);
                    storeurl = body.getStorePic();
                } else if (storeStatus == -11) {//完善信息未通过
                    store_title_name.setText("完善信息未通过");
                    rl_fail_reason.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.VISIBLE);
                    agreement_linear.setVisibility(View.VISIBLE);

                    province_rl.setClickable(true);
                    province_tv.setText(shengshiquaddress);

                    iv_enter.setVisibility(View.INVISIBLE);
                    btn.setVisibility(View.GONE);
                    relative_code.setVisibility(View.GONE);
                    yuanjian_tv.setVisibility(View.GONE);

                    licen_iv.setClickable(false);
                    edit_address_content.setText(body.getAddress());

                    edit_store_content.setText(body.getStoreName());
                    edit_storefa_content.setText(body.getOwnerName());
                    edit_storephone_content.setText(body.getContact());
                    tv_fail_reason.setText(body.getRefuseReason());
                    storeurl = body.getStorePic();

                    edit_address_content.setInputType(InputType.TYPE_NULL);
                    edit_store_content.setInputType(InputType.TYPE_NULL);
                    edit_storefa_content.setInputType(InputType.TYPE_NULL);
                    edit_storephone_content.setInputType(InputType.TYPE_NULL);
                    province_tv.setTextColor(getResources().getColor(R.color.grey));
                    edit_address_content.setTextColor(getResources().getColor(R.color.grey));
                    edit_store_content.setTextColor(getResources().getColor(R.color.grey));
                    edit_storefa_content.setTextColor(getResources().getColor(R.color.grey));
                    edit_storephone_content.setTextColor(getResources().getColor(R.color.grey));
                    province_tv.setText(shengshiquaddress);

                    Glide.with(this).load(body.getStorePic()).into(licen_iv);
                    // The license preview is shown, and the upload hint hidden, only when
                    // licenseUrl is not the empty string.
                    if (!"".equals(body.getLicenseUrl())) {
                        ll_license.setVisibility(View.GONE);
                        Glide.with(this).load(body.getLicenseUrl()).into(iv_license);
                    }
                    province_rl.setClickable(false);
                    isyingClcik = true;
                    isshouClick = true;

                    isLisesnpic = true;
                    isStorepic = true;
                }
            } else if (Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
                Ap.userKicked();
            }
        } else {
            UIUtils.showToast("服务器异常");
        }
    }

    /**
     * 加载审核中，审核通过的店铺数据
     */
    private void initstoreData() {
        // Shared by the approved and pending states. TYPE_NULL stops the text fields from opening
        // a keyboard, grey marks them as fixed, and the flags at the end switch the image taps to
        // viewing mode.
        edit_address_content.setInputType(InputType.TYPE_NULL);
        edit_store_content.setInputType(InputType.TYPE_NULL);
        edit_storefa_content.setInputType(InputType.TYPE_NULL);
        edit_storephone_content.setInputType(InputType.TYPE_NULL);
        province_tv.setTextColor(getResources().getColor(R.color.grey));
        edit_address_content.setTextColor(getResources().getColor(R.color.grey));
        edit_store_content.setTextColor(getResources().getColor(R.color.grey));
        edit_storefa_content.setTextColor(getResources().getColor(R.color.grey));
        edit_storephone_content.setTextColor(getResources().getColor(R.color.grey));
        province_tv.setText(shengshiquaddress);
        edit_address_content.setText(body.getAddress());
        edit_store_content.setText(body.getStoreName());
        edit_storefa_content.setText(body.getOwnerName());
        edit_storephone_content.setText(body.getContact());
        // An empty category name from the server shows "手机通讯" instead of leaving the scope label
        // blank.
        if (!TextUtils.isEmpty(body.getCategoryName())) {
            jingyinganfanwei.setText(body.getCategoryName());
        } else {
            jingyinganfanwei.setText("手机通讯");
        }
        Glide.with(this).load(body.getStorePic()).into(licen_iv);
        if (!"".equals(body.getLicenseUrl())) {
            ll_license.setVisibility(View.GONE);
            Glide.with(this).load(body.getLicenseUrl()).into(iv_license);
        }
        province_rl.setClickable(false);
        isyingClcik = true;
        isshouClick = true;
        isLisesnpic = true;
        isStorepic = true;
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // The only caller of either status query. Without a network there is no else branch, so
        // the form stays in its blank create state and shows no toast.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_refreshuserinfo);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (!TextUtils.isEmpty(s)) { //解析返回值
                                Gson gson = new Gson();
                                InterRefreshuserinfoBean refuserinfoBean = gson.fromJson(s, InterRefreshuserinfoBean.class);
                                // A non-numeric code makes Integer.parseInt throw here. Code 0
                                // selects the status query by role, and Ap.TOKENERROR calls
                                // Ap.userKicked().
                                int code = Integer.parseInt(refuserinfoBean.getCode()); //服务返回值
                                if (code == 0) {
                                    roldId = refuserinfoBean.getBody().getRole();
                                    if (roldId == 3) {
                                        im_titlebar_right.setVisibility(View.VISIBLE);
                                        querystorestate_Checked();
                                    } else {
                                        querystorestate();
                                    }


                                } else if (code == Ap.TOKENERROR) {
                                    Ap.userKicked();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    }
            );
        }
    }


    @Override
    public void onClick(View v) {
        // Central click handler for the views that registered this activity in initView.
        switch (v.getId()) {
            case R.id.im_titlebar_left: //关闭
                finish();
                break;
            case R.id.btn: //提交资料
                submit();
                break;
            case R.id.im_titlebar_right:
                // The title-bar button is made visible only for role 3 in refreshUserInfo, and it
                // opens RenZhengSelectActivity.
                Intent RenZheng_intent = new Intent(StoreRegisterActivity.this,RenZhengSelectActivity.class);
                startActivity(RenZheng_intent);
                break;
            case R.id.province_rl:
                hintKbTwo();
                // Toggles the region popup. When it opens, the window is dimmed to 0.7 and the
                // province list is requested; the popup's dismiss listener restores the dimming.
                // For example, a tv_sheng width of 120 px gives a 100 px underline.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(store_rl, Gravity.BOTTOM, 0, 0);
                    // The pre-draw listener is added on every open and removes itself once it has
                    // sized the underline to the province tab width minus 20 px, with 20 px
                    // margins on each side.
                    tv_sheng.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            tv_sheng.getViewTreeObserver().removeOnPreDrawListener(this);

                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tv_sheng.getMeasuredWidth() - 20, 6);
                            lp.leftMargin = 20;
                            lp.rightMargin = 20;
                            line.setLayoutParams(lp);

                            return true;
                        }
                    });
                    backgroundAlpha(0.7f);
                    // Province list request: parent 1 with type 2. The response goes to the branch
                    // that builds or refills the adapter and sets tag 1.
                    getInputData(1, 2);
                }

                break;
            case R.id.licen_iv:
                // In read-only states the tap marks the license image for zooming. Otherwise
                // whichPic "1" routes the upload result into storeurl and the preview into
                // licen_iv. Both paths open the camera/album sheet.
                if (isyingClcik) {
                    isLisesnpic = true;
                    isStorepic = false;
                    showPopwindow();
                } else {
                    whichPic = "1";
                    backgroundAlpha(0.7f);
                    showPopwindow();
                }
                break;
            case R.id.yuanjian_tv:
                // Clearing the two server-image flags matters because ViewHolder loads those
                // images after the bundled one, and they would otherwise replace the example
                // picture.
                yuanjianpic = true;
                shouchipic = false;
                isLisesnpic = false;
                isStorepic = false;
                initPopupWindow();
                break;
            case R.id.agreement_rel:
                // Flips isAgree and the checkbox icon together, so the icon always reflects what
                // submit will check.
                if (isAgree) {
                    isAgree = false;
                    agreement_iv.setImageResource(R.drawable.nocheck);
                } else {
                    isAgree = true;
                    agreement_iv.setImageResource(R.drawable.checked);
                }
                break;
            case R.id.agreement_tv:
                // The extra "storeregister" carries the title text that RegProtocol receives.
                Intent intent = new Intent(this, RegProtocol.class);
                intent.putExtra("storeregister", "创建店铺协议");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //创建店铺
    private void regStore() {
        // Builds the registration request from the region fields, the form text, storeurl and the
        // captcha pair. licenseUrl is always sent as "" and exeBtn as "1". The waiting dialog is
        // shown first and dismissed on every way out, including the early return for a bad
        // referrer number.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_registstore);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("provinceId", String.valueOf(sheng_parent_id));
            map.put("pName", shengName);
            map.put("cityId", String.valueOf(shi_parent_id));
            map.put("cName", shiName);
            // A blank referrer is left out of the request. A non-blank one must be exactly 11
            // characters after trimming, otherwise the request is dropped with a toast.
            if (!StringUtils.isEmpty(edit_tuiguangrenshoujihao.getText().toString().trim())) {
                if (edit_tuiguangrenshoujihao.getText().toString().trim().length() != 11) {
                    UIUtils.showToast("你输入的推广人手机号有误");
                    waitingDialog.dismiss();
                    return;
                } else {
                    map.put("agentMobile", edit_tuiguangrenshoujihao.getText().toString().trim());
                }
            }
            map.put("areaId", String.valueOf(qu_parent_id));
            map.put("aName", quName);
            map.put("address", edit_address_content.getText().toString());
            map.put("storeName", edit_store_content.getText().toString());
            map.put("ownerName", edit_storefa_content.getText().toString());
            map.put("contact", edit_storephone_content.getText().toString());
            //营业执照
            map.put("licenseUrl", "");
            //门头照
            map.put("storePic", storeurl);
            map.put("appChannel", getString(R.string.appChannel));
            map.put("exeBtn", "1");
            map.put("device", Ap.getIMEI());
            // The key from the last captcha response or from setImageKey, paired with the code the
            // user typed; they must belong to the same image.
            map.put("imageCodeKey", mImageKey);
            map.put("imageCodeValue", imagecode_iv.getText().toString().trim());
            // 经营范围列表只在打开选择框后才加载
            if (storeBean != null) {
                // Linear match of the displayed name. If the label reads "X" and category "X" has
                // id 7, categoryId is "7". When nothing matches, or storeBean is null, the request
                // has no categoryId key.
                for (int i = 0; i < storeBean.getBody().getCategoryList().size(); i++) {
                    if (jingyinganfanwei.getText().toString().equals(storeBean.getBody().getCategoryList().get(i).getCategoryName())) {
                        map.put("categoryId", storeBean.getBody().getCategoryList().get(i).getCategoryId() + "");
                        break;
                    }
                }
            }
            HashMap<String, String> logMap = new HashMap<String, String>(map);
            logMap.remove("token");
            System.out.println(new Gson().toJson(logMap.toString()));
            OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("mendian---", s);
                    // The dialog is closed before parsing, so an empty body just ends without any
                    // feedback.
                    waitingDialog.dismiss();
                    if (!TextUtils.isEmpty(s)) {
                        ResumeBean resumeBean = GsonUtils.fromJson(s, ResumeBean.class);
                        if (resumeBean.getCode().equals("0")) {
                            CenterToast.show("店铺审核成功，可以管理您的店铺啦");
                            // On success the user type becomes 3, resumeBean is posted on the
                            // default EventBus, the main screen opens, and this screen plus Mine
                            // and StoreInfoSelectActivity are closed through ActivityCloseUtils.
                            AppPreferences.saveUserType(3);
                            EventBus.getDefault().post(resumeBean);

                            startActivity(new Intent(StoreRegisterActivity.this, MainNewActivity.class));
                            finish();
                            ActivityCloseUtils.getDefault().ActivityClose(Mine.class);
                            ActivityCloseUtils.getDefault().ActivityClose(StoreInfoSelectActivity.class);
                        } else if (Integer.valueOf(resumeBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        } else {
                            // Other failure codes show the server message and pass the endpoint,
                            // the parameters and the response to UIUtils.isLogE.
                            UIUtils.showToast(resumeBean.getMsg());
                            UIUtils.isLogE(getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_registstore), map, s);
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
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Loads one region level. Type 2 gives provinces under pid, type 3 cities of a province, and
     * type 4 districts of a city. Each branch sets the adapter tag to 1, 2 or 3, which tells a row
     * click in the adapter which level it is choosing.
     */
    private void getInputData(int pid, final int type) {//省市区
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_getinputdata);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("areaId", String.valueOf(pid));
            map.put("areaType", String.valueOf(type));
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    waitingDialog.dismiss();
                    if (type == 2) {
                        if (!TextUtils.isEmpty(s)) {
                            QueryRegionBean queryRegionBean = GsonUtils.fromJson(s, QueryRegionBean.class);
                            if (queryRegionBean.getCode().equals("0")) {
                                areaList = queryRegionBean.getBody().getAreaList();

                                // The adapter is created on the first province response; later
                                // responses replace its rows through setDatas, which also clears
                                // the highlight.
                                if (adapter == null) {
                                    adapter = new ShengShiQuAdapter(StoreRegisterActivity.this, areaList);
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
                    } else if (type == 3) {
                        if (!TextUtils.isEmpty(s)) {
                            QueryRegionBean queryRegionBean = GsonUtils.fromJson(s, QueryRegionBean.class);
                            if (queryRegionBean.getCode().equals("0")) {
                                List<QueryRegionBean.BodyBean.AreaListBean> area = queryRegionBean.getBody().getAreaList();

                                // The type 3 and type 4 branches use adapter directly. Type 3 is
                                // requested from tv_shi, which stays hidden until a province row
                                // is clicked, or from a province row; type 4 only from a city row.
                                // Both come after a province response has created the adapter.
                                adapter.setTag(2);
                                adapter.setDatas(area);
                                listview.smoothScrollToPosition(0);
                            } else {
                                UIUtils.showToast(queryRegionBean.getMsg());
                            }
                        }
                    } else if (type == 4) {
                        if (!TextUtils.isEmpty(s)) {
                            QueryRegionBean queryRegionBean = GsonUtils.fromJson(s, QueryRegionBean.class);
                            if (queryRegionBean.getCode().equals("0")) {
                                List<QueryRegionBean.BodyBean.AreaListBean> area = queryRegionBean.getBody().getAreaList();

                                if (area != null && area.size() > 0) {
                                    // The underline moves to the district tab. With province and
                                    // city tabs of 120 and 100 px, to3 is 120 + 100 + 35 = 255.
                                    to3 = tv_sheng.getMeasuredWidth() + tv_shi.getMeasuredWidth() + 35;
                                    toX = to3;
                                    setLineAnimation(fromX, toX);

                                    adapter.setTag(3);
                                    adapter.setDatas(area);
                                    listview.smoothScrollToPosition(0);
                                } else {//没有区级数据，直接以省市作为地址
                                    // When a city has no districts, the address is just province
                                    // plus city and the popup closes. quName and qu_parent_id are
                                    // cleared so no earlier district is sent.
                                    tv_qu.setText("");
                                    quName = "";
                                    qu_parent_id = 0;
                                    String shengshiqu = tv_sheng.getText().toString() + tv_shi.getText().toString() + tv_qu.getText().toString();
                                    province_tv.setText(shengshiqu);
                                    popupWindow.dismiss();
                                    fromX = 0f;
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
            // Dismissing in the offline branch closes any dialog left open by an earlier call.
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Uploads the image at the given path and then handles the result exactly as compress does:
     * preview, then an URL chosen by whichPic.
     */
    private void uploadPhoto(String path) {
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            new ImageUploadUtil().uploadImage(this,path, new ImageUploadUtil.UploadImageListener() {
                @Override
                public void onUpdateImageUrl(String url) {
                    waitingDialog.dismiss();
                    showPic();
                    if ("0".equals(whichPic)) {
                        licenurl = url;
                    } else if ("1".equals(whichPic)) {
                        storeurl = url;
                    }
                }
            });
        } else {
            waitingDialog.dismiss();
            Toast.makeText(this, getString(R.string.plzchecknet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The upload reads the field path. Every call in onActivityResult assigns path just before
     * calling, so it holds the same value as srcPath.
     */
    public void compress(final String srcPath) {
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            new ImageUploadUtil().uploadImage(this,path, new ImageUploadUtil.UploadImageListener() {
                @Override
                public void onUpdateImageUrl(String url) {
                    // After an upload finishes, the dialog closes and showPic updates the preview;
                    // then the URL goes to licenurl for whichPic "0" or to storeurl for "1".
                    waitingDialog.dismiss();
                    showPic();
                    if ("0".equals(whichPic)) {
                        licenurl = url;
                    } else if ("1".equals(whichPic)) {
                        storeurl = url;
                    }
                }
            });
        } else {
            waitingDialog.dismiss();
            Toast.makeText(this, getString(R.string.plzchecknet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For whichPic "1" the local file is shown at once in licen_iv through the application
     * context. For "0" only storeUpload is set.
     */
    private void showPic() {
        if ("1".equals(whichPic)) {
            Glide.with(getApplicationContext()).load(path).into(licen_iv);
            licenUpload = true;
        } else if ("0".equals(whichPic)) {
            storeUpload = true;
        }
    }

    private LinearLayout agreement_linear;
    private TextView agreement_tv;
    private TextView store_title_name;

    /**
     * 从相册或者相机选择图片
     */
    private void showPopwindow() {
        // Bottom sheet with camera, album and cancel buttons. Each button dismisses the sheet, and
        // the dismiss listener restores full window alpha that the caller dimmed.
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.popwindowlayout_dianpu, null);
        // 内容，宽度，高度
        final PopupWindow window = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置可以获取焦点
        window.setFocusable(true);
        // 点击其他地方消失
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        // 动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 弹出位置
        window.showAtLocation((View) findViewById(R.id.btn), Gravity.BOTTOM, 0, 0);
        Button capture_btn = (Button) view.findViewById(R.id.capture_btn);
        capture_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCaptureActivity(RESULT_CAPTURE);
                window.dismiss();
            }
        });
        Button album_btn = (Button) view.findViewById(R.id.album_btn);
        album_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbumActivity(RESULT_ALBUM);
                window.dismiss();
            }
        });
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
                backgroundAlpha(1f);
            }
        });
    }


    /********* 选择经营范围 ************************
     */

    private void dialog_jingyingfanwei() {
        // Scope picker. It is seeded with valueStr and the current default, and dims the window to
        // 0.6 directly. A wheel change only updates selectedStr; the close control is the only
        // thing that writes selectedStr into the scope label.
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.layout_store_dialog, null);
        final RelativeLayout Mian_pvlyout = (RelativeLayout) view.findViewById(R.id.Main_pvLayout);

        final PickValueView pickString = (PickValueView) view.findViewById(R.id.pickString);
        final RelativeLayout iv_chahao = (RelativeLayout) view.findViewById(R.id.iv_chahao);
        pickString.setValueData(valueStr, selectedStr);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        final PopupWindow window = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置可以获取焦点
        window.setFocusable(true);
        // 点击其他地方消失
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        // 动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 弹出位置
        window.showAtLocation((View) findViewById(R.id.btn), Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        pickString.setOnSelectedChangeListener(new PickValueView.onSelectedChangeListener() {
            @Override
            public void onSelected(PickValueView view, Object leftValue, Object middleValue, Object rightValue) {
                // Only the left column is used; the middle and right values are ignored.
                selectedStr = (String) leftValue;
            }
        });
        iv_chahao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // The close control also dismisses the region popup and resets fromX, so the
                // underline starts from 0 on the next region open.
                popupWindow.dismiss();
                fromX = 0f;
                jingyinganfanwei.setText(selectedStr);
            }
        });
    }


    /**
     * Ignores results without data. An album result is resolved to a file path; a capture result
     * reads the "image" extra from CameraActivity. Both then upload through compress, which writes
     * the URL selected by whichPic.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case RESULT_OK:
                    switch (requestCode) {
                        case RESULT_ALBUM:
                            Uri originalUri = data.getData();
                            if (originalUri != null) {
                                if ("file".equals(originalUri.getScheme()))
                                    path = originalUri.getEncodedPath();
                                else
                                    path = getRealPathFromURI(originalUri);
                            }
                            compress(path);
                            break;
                        case RESULT_CAPTURE:
                            if (data != null) {
                                path = data.getStringExtra("image");
                                compress(path);
                            }

                            break;
                        default:
                            break;
                    }
                    break;
                case RESULT_CANCELED:
                    switch (requestCode) {
                        // A cancelled capture that still returns data with an "image" extra is
                        // uploaded just like a successful one.
                        case RESULT_CAPTURE:
                            if (data != null) {
                                path = data.getStringExtra("image");
                                compress(path);
                            }
                            break;
                        default:
                            break;

                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Builds the region popup once. The province tab restarts from the province list, and the city
     * tab reloads the cities of the current province; the city and district tabs are hidden until
     * a selection reveals them.
     */
    private void initPop() {
        popupWindow = new PopupWindow();

        //设置选择地区弹窗的View
        View popView = LayoutInflater.from(StoreRegisterActivity.this).inflate(R.layout.activity_region, null);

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
            public void onClick(View v) {
                // areaList is the list object the adapter was built with, so clearing it and
                // notifying empties the rows until getInputData(1, 2) refills them. The removeAll
                // call runs on a list that is already empty.
                if (areaList != null) {
                    areaList.clear();
                    areaList.removeAll(areaList);
                    adapter.notifyDataSetChanged();
                }

                tv_sheng.setText("请选择");
                tv_shi.setText("");
                tv_qu.setText("");


                getInputData(1, 2);
                // The underline slides back toward the province tab. With a tv_shi width of 100
                // px, to1 is 100 - 95 = 5.
                to1 = tv_shi.getMeasuredWidth() - 95;
                toX = to1;
                setLineAnimation(fromX, toX);
            }
        });


        tv_shi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two type-3 requests are sent, the first using the stored id and the second using
                // sheng_parent_id. Each response replaces the rows with city data and tag 2, so
                // the list shows whichever arrives last.
                getInputData(AppPreferences.getpricId(), 3);

                tv_sheng.setTextColor(getResources().getColor(R.color.black));

                tv_shi.setText("请选择");
                tv_qu.setText("");
                AppPreferences.savePriceID(sheng_parent_id);
                AppPreferences.saveProvinceid(sheng_parent_id);
                tv_shi.setClickable(true);
                tv_shi.setVisibility(View.VISIBLE);


                getInputData(sheng_parent_id, 3);
                // With a tv_sheng width of 120 px the underline moves to 120 + 19 = 139, under the
                // city tab.
                to2 = tv_sheng.getMeasuredWidth() + 19;
                toX = to2;
                setLineAnimation(fromX, toX);

            }
        });


        popupWindow.setContentView(popView);
        tv_shi.setVisibility(View.GONE);
        tv_qu.setVisibility(View.GONE);
        //设置弹窗的宽
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗的高
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        //设置点击弹窗外部可关闭
        popupWindow.setOutsideTouchable(true);
        //设置弹窗的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        iv_chahao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the X resets fromX to match the fresh tab state for the next open.
                popupWindow.dismiss();
                fromX = 0f;
            }
        });
    }

    /**
     * 跳转到相机界面
     */
    public String openCaptureActivity(int code) {
        // The camera result arrives later in onActivityResult, so the returned value is the path
        // from the previous pick, not the new photo.
        final Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, code);
        return path;
    }

    /**
     * 跳转到相册
     */
    public void openAlbumActivity(int code) {
        // Opens the system picker over external images; the chosen URI comes back in
        // onActivityResult under RESULT_ALBUM.
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*"); // 查看类型
        intent.putExtra("return-data", true);
        startActivityForResult(intent, code);
    }

    /**
     * If a regular file sits at the directory path it is deleted, then mkdirs creates the
     * directory with any missing parents. An existing directory returns early. The results of
     * delete and mkdirs are not checked.
     */
    public static void verifyDirectory(String directory) {
        File file = new File(directory);
        if (file.exists()) {
            if (file.isDirectory()) {
                return;
            } else {
                file.delete();
            }
        }
        file.mkdirs();
    }

    /**
     * Reads the MediaStore DATA column from the first row only.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        // A null or empty cursor returns null.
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

    /**
     * Shakes the first placeholder it finds, province before city, and requires storeUpload after
     * that. It returns true only when all three checks pass.
     */
    private boolean checkInput() {
        boolean result = false;
        if ("选择省".equals(province_tv.getText().toString())) {
            Ap.startShake(province_tv);
        } else if ("选择市".equals(city_tv.getText().toString())) {
            Ap.startShake(city_tv);
        } else if (!storeUpload) {
            AppToast.show("请上传门牌照");
        } else {
            result = true;
        }
        return result;
    }


    private LinearLayout ll_line;

    /**
     * Slides the underline container over 500 ms, and fillAfter keeps it at the end position.
     * Storing toX in fromX chains moves: 0 to 139, then 139 to 255.
     */
    public void setLineAnimation(float fX, float toX) {
        TranslateAnimation translateAnimation = new TranslateAnimation(fX, toX, 0, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        ll_line.setAnimation(translateAnimation);
        fromX = toX;
    }

    /**
     * Sets the activity window's alpha: 0.7 dims it behind a popup and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * One adapter serves all three region levels. tag holds the level of the current rows, set
     * before each data swap, and selectionPosition marks the highlighted row, with -1 meaning
     * none.
     */
    class ShengShiQuAdapter extends BaseAdapter {

        private Context context;
        public int selectionPosition = -1;
        private List<QueryRegionBean.BodyBean.AreaListBean> dataList;
        private int tag;

        public ShengShiQuAdapter(Context context, List<QueryRegionBean.BodyBean.AreaListBean> dataList) {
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

        /**
         * Reuses row views through the view tag and reattaches a click listener on every bind, so
         * each click sees the bound position and region bean.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(StoreRegisterActivity.this).inflate(R.layout.pop_item_create_address, null);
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

                    // Province (1) resets the lower names, stores the id, reveals the city tab and
                    // loads its cities. City (2) stores the id and loads districts; the underline
                    // moves when that response arrives. District (3) completes the address and
                    // closes the popup.
                    switch (tag) {
                        case 1:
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
                            AppPreferences.saveProvinceid(sheng_parent_id);
                            tv_shi.setClickable(true);
                            tv_shi.setVisibility(View.VISIBLE);
                            getInputData(sheng_parent_id, 3);
                            to2 = tv_sheng.getMeasuredWidth() + 19;
                            toX = to2;
                            setLineAnimation(fromX, toX);
                            break;
                        case 2:
                            shiName = dataBean.getName();
                            tv_shi.setText(dataBean.getName());
                            tv_shi.setTextColor(getResources().getColor(R.color.black));
                            tv_qu.setText("请选择");

                            index_shi = finalPosition;
                            shi_parent_id = dataBean.getId();
                            AppPreferences.saveCityid(shi_parent_id);
                            tv_qu.setClickable(true);
                            tv_qu.setVisibility(View.VISIBLE);
                            getInputData(shi_parent_id, 4);
                            break;
                        case 3:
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

                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tv_qu.getMeasuredWidth() - 60, 6);
                                    lp.leftMargin = 30;
                                    lp.rightMargin = 30;
                                    line.setLayoutParams(lp);

                                    return true;
                                }
                            });
                            // Writes the chosen path into province_tv: tabs "P", "C" and "D"
                            // become "PCD".
                            String shengshiqu = tv_sheng.getText().toString() + tv_shi.getText().toString() + tv_qu.getText().toString();
                            province_tv.setText(shengshiqu);
                            popupWindow.dismiss();
                            fromX = 0f;
                            // The tabs go back to "请选择" (please select) and red so the next open
                            // starts at the province step; fromX was reset to 0 for the same
                            // reason.
                            tv_sheng.setTextColor(getResources().getColor(R.color.red_general));
                            tv_sheng.setText("请选择");
                            tv_shi.setTextColor(getResources().getColor(R.color.red_general));
                            tv_shi.setText("");
                            tv_qu.setTextColor(getResources().getColor(R.color.red_general));
                            tv_qu.setText("");
                            break;
                        default:
                            break;
                    }
                }
            });


            // The selected row turns red and shows its check icon. Each bind of the selected row
            // also turns province_tv black.
            if (selectionPosition == position) {
                holder.tv.setTextColor(getResources().getColor(R.color.red_general));
                province_tv.setTextColor(getResources().getColor(R.color.black));
                holder.iv.setVisibility(View.VISIBLE);
            } else {
                holder.tv.setTextColor(getResources().getColor(R.color.black));
                holder.iv.setVisibility(View.GONE);
            }

            return convertView;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public void setSelectionPosition(int position) {
            selectionPosition = position;
            notifyDataSetChanged();
        }

        /**
         * Clearing the selection stops a highlight from the previous level from appearing on the
         * new rows.
         */
        public void setDatas(List<QueryRegionBean.BodyBean.AreaListBean> newdatas) {
            this.dataList = newdatas;
            selectionPosition=-1;
            notifyDataSetChanged();
        }

        class ViewHolder {
            public LinearLayout rl_item;
            public TextView tv;
            public ImageView iv;
        }

    }

    /**
     * Full-screen zoom popup centred on storeRegister_ll. The image it shows depends on the flags
     * set before the call, and a tap on the image closes it.
     */
    public void initPopupWindow() {


        window = new PopupWindow(this);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        View rootView = LayoutInflater.from(this).inflate(R.layout.picture_popup_view, null);
        ViewHolder holder = new ViewHolder(rootView);
        window.setContentView(holder.rootView);
        window.showAtLocation(storeRegister_ll, Gravity.CENTER, 0, 0);


    }

    /**
     * The loads run in order: the bundled drawables first, then a server image. A later load
     * replaces an earlier one, so the server flags win when they are set. Those flags become true
     * only on paths that have already assigned body.
     */
    public class ViewHolder {
        public View rootView;
        public PhotoView zoom_picture;

        public ViewHolder(View rootView) {
            this.zoom_picture = (PhotoView) rootView.findViewById(R.id.zoom_picture);
            this.rootView = rootView;
            zoom_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });

            if (yuanjianpic) {
                Glide.with(StoreRegisterActivity.this).load(R.drawable.photo).placeholder(R.drawable.license_example).into(zoom_picture);
            }
            if (shouchipic) {
                Glide.with(StoreRegisterActivity.this).load(R.drawable.license_pic).placeholder(R.drawable.license_example).into(zoom_picture);
            }
            if (isLisesnpic) {
                Glide.with(StoreRegisterActivity.this).load(body.getLicenseUrl()).placeholder(R.drawable.license_example).into(zoom_picture);
            } else if (isStorepic) {
                Glide.with(StoreRegisterActivity.this).load(body.getStorePic()).placeholder(R.drawable.license_example).into(zoom_picture);
            }
        }
    }

    /**
     * 获取图片验证码
     */
    private void getImageCaptcha() {
        // Posts the channel, device and version as one JSON "data" parameter, with no token,
        // tagged with this activity and using a fixed cache key. On code "0" the image is shown
        // and its key kept; otherwise RequestYanZhengMa takes over the image view and the server
        // message is shown.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.register_imagecode);

            OkHttpUtils.post(url) // 请求方式和请求url
                    .params("data", GsonUtils.toJson(map)) // 拼接参数
                    .tag(this) // 请求的 tag, 主要用于取消对应的请求
                    .cacheKey("cacheKey") // 设置当前请求的缓存key
                    .cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("CodeBean", s);
                    CodeImageBean codeImageBean = GsonUtils.fromJson(s, CodeImageBean.class);
                    if (codeImageBean.getCode().equals("0")) {
                        // Loaded through the application context and cropped into a circle,
                        // center-crop first and then the circle transform.
                        Glide.with(getApplicationContext())
                                .load(codeImageBean.getBody().getImagePath())
                                .transform(new CenterCrop(instance), new GlideCircleTransform(instance))
                                .into(imagecode_view);
                        // The key for the image just shown. regStore sends it with the typed code,
                        // so a newer captcha replaces it.
                        mImageKey = codeImageBean.getBody().getVerifyKey();
                        waitingDialog.dismiss();
                    } else {
                        new RequestYanZhengMa(imagecode_view).RequestYanZhengMaQueren(waitingDialog,StoreRegisterActivity.this);
                        UIUtils.showToast(codeImageBean.getMsg());
                        waitingDialog.dismiss();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    UIUtils.onErreShowToast(response);
                    new RequestYanZhengMa(imagecode_view).RequestYanZhengMaQueren(waitingDialog,StoreRegisterActivity.this);

                    waitingDialog.dismiss();

                }
            });


        } else {
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));
        }

    }

    /*****
     * 设置图片验证码的key
     **************/
    @YuCheng17777786825
    public void setImageKey(SetImageKeyBean setImageKeyBean) {
        // Replaces mImageKey with the key carried by the SetImageKeyBean, so the next regStore
        // sends that key with the typed code.
        mImageKey = setImageKeyBean.getmImageKey();
    }
}
