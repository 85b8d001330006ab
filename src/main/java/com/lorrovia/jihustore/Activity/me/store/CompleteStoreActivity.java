/*
 * Runs a store-registration form: it loads the user's store record, fills and locks the form
 * according to the review status, and sends the region, address, name, owner, contact, licence
 * image URL and an image-captcha answer back to the server. The region comes from a popup list
 * that steps through three levels; each tap in ShengShiQuAdapter records a name and id in activity
 * fields and calls getInputData for the next level. A photo runs through the camera or album,
 * onActivityResult, compress, uploadPhoto and showPic, and its uploaded URL lands in licenurl or
 * storeurl as chosen by whichPic. The shared field path carries the image file between these
 * steps, so each step must finish before the next photo starts. submit checks the inputs in a
 * fixed order and only then calls regStore.
 */
package com.lorrovia.jihustore.Activity.me.store;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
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
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.RegProtocol;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.CodeImageBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GlideCircleTransform;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.ImageUploadUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.application.CenterToast;
import com.lorrovia.jihustore.bean.ResumeBean;
import com.lorrovia.jihustore.bean.store.QueryRegionBean;
import com.lorrovia.jihustore.bean.store.QueryStoreBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Views registered with setOnClickListener(this) in initView end up in onClick, which dispatches
 * on the view id; the captcha image, the popup buttons and the region list rows use their own
 * anonymous listeners instead.
 */
public class CompleteStoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created on the first province load in getInputData and reused after that; later loads swap
     * its list through setDatas and move it between levels through setTag.
     */
    private ShengShiQuAdapter adapter;
    ImageButton im_titlebar_left;
    RelativeLayout province_rl;
    TextView province_tv;
    TextView city_tv;
    WaitingDialog waitingDialog;
    ImageView licen_iv;
    ImageView store_iv;
    ImageView iv_enter;
    Button btn;
    /**
     * The chosen province, city and area names are sent as pName, cName and aName by regStore.
     * They are written by adapter taps or restored from the server record in the two rejected
     * states, and they are null until one of those happens.
     */
    private String shengName;
    private String shiName;
    private String quName;
    /**
     * Despite the names, these hold the ids of the chosen province, city and area themselves, and
     * regStore sends them as provinceId, cityId and areaId; 0 (the int default) is sent for any
     * level never chosen.
     */
    private int sheng_parent_id;
    private int shi_parent_id;
    private int qu_parent_id;
    AlertDialog alertDialog;
    private RelativeLayout titlebar;
    private TextView store_title_name;
    private TextView province_name;
    private TextView address_name;
    private EditText edit_address_content;
    private EditText edit_store_content;
    private EditText edit_storefa_content;
    private EditText edit_storephone_content;
    private PopupWindow popupWindow;
    private PopupWindow window;
    private TextView tv_sheng;
    private TextView tv_shi;
    private TextView tv_qu;
    private TextView line;
    private LinearLayout ll_line;
    private ListView listview;
    /**
     * Records the list position of the chosen province, city and area; only the adapter's click
     * handler writes them.
     */
    private int index_sheng;
    private int index_shi;
    private int index_qu;
    private RelativeLayout store_rl;
    private TextView storefa_tv_people;
    private RelativeLayout storefa_rl;
    private TextView storephone_tv;
    private RelativeLayout storephone_rl;

    private RelativeLayout address_rl;
    private TextView store_tv_name;
    private String parent_id;
    private RelativeLayout agreement_rel;
    private ImageView agreement_iv;
    private TextView agreement_tv;
    /**
     * Province, city and area names from the server record, joined with no separator; the locked
     * and rejected states show this in province_tv.
     */
    private String shengshiquaddress;
    private RelativeLayout center_state;
    private LinearLayout weitonguo_state_ll;
    private TextView tv_fail_reason;
    private LinearLayout mentou_ll;
    /**
     * Server store record saved by querystorestate; it is null until that request succeeds, and
     * both initstoreData and the preview ViewHolder read from it.
     */
    private QueryStoreBean.BodyBean body;
    private ImageView imagecode_view;
    /**
     * Key returned with the latest captcha image; regStore sends it next to the typed answer, and
     * each successful getImageCaptcha call replaces it.
     */
    private String mImageKey;
    private LinearLayout agreement_linear;
    View v_mentou;
    EditText imagecode_iv;
    private RelativeLayout relative_code;
    /**
     * Horizontal offsets for the underline under the region tabs; fromX is where the line
     * currently sits, setLineAnimation moves it forward, and it is reset to 0 whenever the region
     * popup is closed by a selection or the close button.
     */
    private float to1;
    private float to2;
    private float to3;
    private float fromX;
    private float toX;
    private TextView yuanjian_tv;
    private TextView store_tv;
    /**
     * Local file path of the image in progress: openCaptureActivity sets it before the camera
     * starts, onActivityResult sets it for an album pick, and compress points it at the compressed
     * copy that uploadPhoto then sends.
     */
    private String path = "";
    private boolean licenUpload = false;
    private boolean storeUpload = false;
    /**
     * Server URLs of the uploaded licence and store photos. submit refuses to go on while licenurl
     * is empty, and regStore sends both as they stand; the rejected states prefill them from the
     * server record.
     */
    private String licenurl = "";
    private String storeurl = "";
    /**
     * "1" routes the next upload and display to the licence slot and "0" to the store photo slot;
     * any other value leaves both slots untouched.
     */
    private String whichPic = "";

    /**
     * Static handle to the running screen, set in onCreate; getImageCaptcha passes it as the
     * context for its Glide transforms.
     */
    public static CompleteStoreActivity instance = null;
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;

    //拍照
    public static final String BASE_STROAGE_PATH = String.format("%1$s/easymoney/", Environment.getExternalStorageDirectory().getPath());
    /**
     * Each constant appends one level to the previous one, so STROAGE_CAPTURE is the base folder
     * plus "Caches/Images/capture/", and STROAGE_BASE equals the Images level.
     */
    public static final String CACHE_STROAGE_PATH = String.format("%1$sCaches/", BASE_STROAGE_PATH);
    public static final String CACHE_IMAGE_STROAGE_PATH = String.format("%1$sImages/", CACHE_STROAGE_PATH);

    public static final String STROAGE_CAPTURE = String.format("%1$scapture/", CACHE_IMAGE_STROAGE_PATH);
    public static final String STROAGE_BASE = CACHE_IMAGE_STROAGE_PATH;

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares requestCode
     * against them to tell an album pick from a camera shot.
     */
    public static final int RESULT_ALBUM = 2001;
    public static final int RESULT_CAPTURE = 2002;
    /**
     * isAgree starts true and submit only reaches regStore while it holds; agreement_rel toggles
     * it together with the checkbox image.
     */
    private boolean isSelect = false;
    private boolean isAgree = true;
    /**
     * isLisesnpic, isStorepic, yuanjianpic and shouchipic pick what the preview ViewHolder loads.
     * isyingClcik, once set by the locked states, makes a tap on the licence image open that
     * preview instead of the photo chooser.
     */
    private boolean isLisesnpic = false;
    private boolean isStorepic = false;
    private boolean isyingClcik = false;
    private boolean isshouClick = false;
    private boolean yuanjianpic = false;
    private boolean shouchipic = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // waitingDialog has to exist before initView runs, because initView immediately calls
        // getImageCaptcha, which shows the dialog. The region popup is built before
        // querystorestate can fill the form.
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_storeregister_complete);
        waitingDialog = new WaitingDialog(this);
        initView();
        initPop();
        querystorestate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == RESULT_ALBUM) {
                    Uri originalUri = data.getData();
                    if (originalUri != null) {
                        // A file URI already names a path; any other scheme is looked up through
                        // MediaStore in getRealPathFromURI, which can return null.
                        final String scheme = originalUri.getScheme();
                        if (ContentResolver.SCHEME_FILE.equals(scheme))
                            path = originalUri.getEncodedPath();
                        else
                            path = getRealPathFromURI(originalUri);
                    }
                    // When the returned URI is null, path keeps whatever value it held before and
                    // that file is compressed.
                    compress(path);
                } else if (requestCode == RESULT_CAPTURE) {
                    compress(path);
                }
                break;
        }
    }

    /**
     * Builds the region popup once; onClick shows and hides it again. The city and area tabs start
     * hidden and appear as each level is chosen.
     */
    private void initPop() {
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

        popupWindow.setContentView(popView);
        tv_shi.setVisibility(View.GONE);
        tv_qu.setVisibility(View.GONE);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Together with setOutsideTouchable, a background drawable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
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
                popupWindow.dismiss();
                // Resetting fromX makes the next underline animation start from the left edge.
                fromX = 0;

            }
        });
    }

    /**
     * Binds every view, registers the listeners, starts the first captcha request, and styles the
     * two example labels.
     */
    private void initView() {
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        relative_code = (RelativeLayout) findViewById(R.id.relative_code);
        store_title_name = (TextView) findViewById(R.id.store_title_name);
        province_name = (TextView) findViewById(R.id.province_name);
        address_name = (TextView) findViewById(R.id.address_name);
        province_rl = (RelativeLayout) findViewById(R.id.province_rl);
        province_tv = (TextView) findViewById(R.id.province_tv);
        licen_iv = (ImageView) findViewById(R.id.licen_iv);
        store_iv = (ImageView) findViewById(R.id.store_iv);
        iv_enter = (ImageView) findViewById(R.id.iv_enter);
        btn = (Button) findViewById(R.id.btn);
        edit_address_content = (EditText) findViewById(R.id.edit_address_content);
        // Filters the input of the detailed-address field through UIUtils, as the existing note
        // says, so emoji can't be typed there.
        UIUtils.setEditTextInhibitInputSpeChat(edit_address_content);//输入表情过滤
        address_rl = (RelativeLayout) findViewById(R.id.address_rl);
        store_tv_name = (TextView) findViewById(R.id.store_tv_name);
        edit_store_content = (EditText) findViewById(R.id.edit_store_content);
        imagecode_iv = (EditText) findViewById(R.id.imagecode_iv);
        store_rl = (RelativeLayout) findViewById(R.id.store_rl);
        storefa_tv_people = (TextView) findViewById(R.id.storefa_tv_people);
        edit_storefa_content = (EditText) findViewById(R.id.edit_storefa_content);
        storefa_rl = (RelativeLayout) findViewById(R.id.storefa_rl);
        storephone_tv = (TextView) findViewById(R.id.storephone_tv);
        edit_storephone_content = (EditText) findViewById(R.id.edit_storephone_content);
        storephone_rl = (RelativeLayout) findViewById(R.id.storephone_rl);
        agreement_rel = (RelativeLayout) findViewById(R.id.agreement_rel);
        agreement_iv = (ImageView) findViewById(R.id.agreement_iv);
        agreement_tv = (TextView) findViewById(R.id.agreement_tv);
        agreement_tv.setOnClickListener(this);
        agreement_linear = (LinearLayout) findViewById(R.id.agreement_linear);
        center_state = (RelativeLayout) findViewById(R.id.center_state);
        weitonguo_state_ll = (LinearLayout) findViewById(R.id.weitonguo_state_ll);
        v_mentou = (View) findViewById(R.id.v_mentou);
        mentou_ll = (LinearLayout) findViewById(R.id.mentou_ll);
        imagecode_view = (ImageView) findViewById(R.id.imagecode_view);
        tv_fail_reason = (TextView) findViewById(R.id.tv_fail_reason);
        im_titlebar_left.setOnClickListener(this);
        province_rl.setOnClickListener(this);
        btn.setOnClickListener(this);
        licen_iv.setOnClickListener(this);
        agreement_rel.setOnClickListener(this);
        // Tapping the captcha image fetches a new one, which also replaces mImageKey.
        imagecode_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageCaptcha();
            }
        });
        getImageCaptcha();
        yuanjian_tv = (TextView) findViewById(R.id.yuanjian_tv);
        // Html.fromHtml turns the font tag into a span, so only the bracketed part is drawn in
        // #0A60FF; the label then works as the link to the example picture.
        String tipstr = "营业执照扫描图<font color='#0A60FF'>（查看实例）</font>";
        yuanjian_tv.setText(Html.fromHtml(tipstr));
        yuanjian_tv.setOnClickListener(this);
        store_tv = (TextView) findViewById(R.id.store_tv);
        String tipstr2 = "推广人与门头合照<font color='#0A60FF'>（查看实例）</font>";
        store_tv.setText(Html.fromHtml(tipstr2));
        store_tv.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and stops. Only the
     * licence URL is required among the photos; storeurl is never checked here.
     */
    private void submit() {
        if (TextUtils.isEmpty(province_tv.getText().toString())) {
            Toast.makeText(this, "请选择店铺地址", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = edit_address_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        String editstorecontent = edit_store_content.getText().toString().trim();
        if (TextUtils.isEmpty(editstorecontent)) {
            Toast.makeText(this, "请输入店铺名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String edit_storefa = edit_storefa_content.getText().toString().trim();
        if (TextUtils.isEmpty(edit_storefa)) {
            Toast.makeText(this, "店铺法人", Toast.LENGTH_SHORT).show();
            return;
        }
        String edit_storephone = edit_storephone_content.getText().toString().trim();
        if (TextUtils.isEmpty(edit_storephone)) {
            Toast.makeText(this, "店铺联系方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // The length counts the raw text, but the empty check above used the trimmed copy.
        // "13800000000" (11 digits, leading 1) passes; "1380000" fails on length and "23800000000"
        // fails on the first digit.
        if (edit_storephone_content.length() < 11 || !edit_storephone_content.getText().toString().startsWith("1")) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only emptiness is checked here; the answer goes to the server with mImageKey in
        // regStore.
        if (TextUtils.isEmpty(imagecode_iv.getText().toString().trim())) {
            Toast.makeText(this, "请检查验证码是否正确", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(licenurl)) {
            Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isAgree) {
            AppToast.show(getString(R.string.needagreement));
        } else {
            regStore();
        }
    }

    /**
     * Needs network; offline it only shows a toast and the form keeps the look of its layout. On
     * code "0" the body is stored and initstoreData lays out the form; the token-error code calls
     * Ap.userKicked.
     */
    private void querystorestate() {
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state), map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        Log.e("mendian_State", s);
                        QueryStoreBean queryStoreBean = GsonUtils.fromJson(s, QueryStoreBean.class);
                        if (queryStoreBean.getCode().equals("0")) {
                            body = queryStoreBean.getBody();
                            int storeStatus = body.getStoreStatus();
                            initstoreData(storeStatus);
                        } else if (Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }
                    } else {
                        UIUtils.showToast("服务器异常");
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
     * Sets up the form for each status: 1 is an editable blank form; 2 and 22 lock the filled form
     * while it is under review; -1 and -11 fill the form but leave it editable for a resubmit; -2
     * fills and locks it, then hands over to StoreDongJieActivity. Any other value only sets
     * shengshiquaddress.
     */
    private void initstoreData(int storeStatus) {

        // Plain string concatenation, so a null name shows up as the text "null" in the joined
        // address.
        shengshiquaddress = body.getPName() + body.getCName() + body.getAName();
        if (storeStatus == 1) {//未提交信息
            store_title_name.setText("完善店铺信息");
            btn.setVisibility(View.VISIBLE);
            agreement_linear.setVisibility(View.VISIBLE);
            relative_code.setVisibility(View.VISIBLE);
            mentou_ll.setVisibility(View.GONE);
            province_rl.setClickable(true);
            // The store photo URL is carried over from the server even for a fresh form, so
            // regStore sends it unless a new store photo is uploaded.
            storeurl = body.getStorePic();
        } else if (storeStatus == 2 || storeStatus == 22) {//已提交正在审核
            store_title_name.setText("完善店铺审核中");
            agreement_linear.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
            center_state.setVisibility(View.VISIBLE);
            // TYPE_NULL stops the soft keyboard from opening, which makes these fields read-only
            // for typing.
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

            v_mentou.setVisibility(View.GONE);
            mentou_ll.setVisibility(View.GONE);
            Glide.with(CompleteStoreActivity.this).load(body.getLicenseUrl()).into(licen_iv);
            Glide.with(CompleteStoreActivity.this).load(body.getStorePic()).into(store_iv);
            province_rl.setClickable(false);
            // These flags make a tap on the licence image open the full-screen preview of the
            // server licence instead of the photo chooser.
            isyingClcik = true;
            isshouClick = true;
            isLisesnpic = true;
            isStorepic = true;
            store_tv.setVisibility(View.GONE);
            yuanjian_tv.setVisibility(View.GONE);

        } else if (storeStatus == -1) {//店铺审核未通过
            // Prefilling both URLs lets a resubmit pass submit's licence check without uploading a
            // new image.
            storeurl = body.getStorePic();
            licenurl = body.getLicenseUrl();
            store_title_name.setText("店铺审核未通过");
            UIUtils.showToast("您的申请未通过，请重新提交");
            btn.setVisibility(View.VISIBLE);
            agreement_linear.setVisibility(View.VISIBLE);
            weitonguo_state_ll.setVisibility(View.VISIBLE);
            relative_code.setVisibility(View.VISIBLE);
            province_rl.setClickable(true);
            mentou_ll.setVisibility(View.GONE);
            v_mentou.setVisibility(View.GONE);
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
            // The region shown above is also what a resubmit sends, unless the user picks it again.
            shengName = body.getPName();
            shiName = body.getCName();
            quName = body.getAName();
            sheng_parent_id = body.getProvinceId();
            shi_parent_id = body.getCityId();
            qu_parent_id = body.getAreaId();

            Glide.with(CompleteStoreActivity.this).load(body.getLicenseUrl()).into(licen_iv);
            Glide.with(CompleteStoreActivity.this).load(body.getStorePic()).into(store_iv);
            province_rl.setClickable(true);
            // isyingClcik stays false here, so a tap on the licence image still opens the chooser;
            // isStorepic decides what the preview shows when yuanjianpic is not set.
            isLisesnpic = false;
            isStorepic = true;
            store_tv.setVisibility(View.GONE);
            yuanjian_tv.setVisibility(View.VISIBLE);

        } else if (storeStatus == -11) {//完善店铺审核未通过
            storeurl = body.getStorePic();
            licenurl = body.getLicenseUrl();
            store_title_name.setText("完善店铺审核未通过");
            UIUtils.showToast("您的申请未通过，请重新提交");
            btn.setVisibility(View.VISIBLE);
            agreement_linear.setVisibility(View.VISIBLE);
            weitonguo_state_ll.setVisibility(View.VISIBLE);
            relative_code.setVisibility(View.VISIBLE);
            province_rl.setClickable(true);
            mentou_ll.setVisibility(View.GONE);
            v_mentou.setVisibility(View.GONE);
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
            // Only this rejected state fills in the refusal reason from the server record.
            tv_fail_reason.setText(body.getRefuseReason());

            // This rejected state restores the region ids from saved preferences; -1 takes them
            // from the store.
            shengName = body.getPName();
            shiName = body.getCName();
            quName = body.getAName();
            sheng_parent_id = AppPreferences.loadProvinceid();
            shi_parent_id = AppPreferences.loadCityid();
            qu_parent_id = AppPreferences.loadAreaid();
            Glide.with(CompleteStoreActivity.this).load(body.getLicenseUrl()).into(licen_iv);
            Glide.with(CompleteStoreActivity.this).load(body.getStorePic()).into(store_iv);
            province_rl.setClickable(true);
            isLisesnpic = false;
            isStorepic = true;
            store_tv.setVisibility(View.GONE);
            yuanjian_tv.setVisibility(View.VISIBLE);
        } else if (storeStatus == -2) {//店铺冻结
            // The frozen state fills and locks the form like the review state, then immediately
            // starts StoreDongJieActivity and closes this screen.
            store_title_name.setText("店铺冻结");
            agreement_linear.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
            center_state.setVisibility(View.GONE);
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
            Glide.with(CompleteStoreActivity.this).load(body.getLicenseUrl()).into(licen_iv);
            Glide.with(CompleteStoreActivity.this).load(body.getStorePic()).into(store_iv);
            province_rl.setClickable(false);
            isyingClcik = true;
            isshouClick = true;
            isLisesnpic = true;
            isStorepic = true;
            store_tv.setVisibility(View.GONE);
            yuanjian_tv.setVisibility(View.GONE);

            startActivity(new Intent(CompleteStoreActivity.this, StoreDongJieActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.im_titlebar_left://返回
                finish();
                break;
            case R.id.btn:
                submit();
                break;
            case R.id.province_rl://地址
                // The keyboard is hidden first so it doesn't cover the popup that slides in from
                // the bottom.
                hintKbTwo();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(store_rl, Gravity.BOTTOM, 0, 0);
                    // Each opening adds a pre-draw listener that removes itself once it has resized
                    // the underline to the province tab width less 20px, with 20px margins on both sides.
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
                    // Dims the screen behind the popup; the popup's dismiss listener restores
                    // alpha 1.
                    backgroundAlpha(0.7f);
                    // Asks for areaId 1 with areaType 2, the branch of getInputData that creates
                    // the adapter or resets it to level 1 and scrolls back to the top.
                    getInputData(1, 2);
                }
                break;
            case R.id.licen_iv:
                // In the locked states, a tap shows the server licence full-screen. Otherwise it
                // marks the licence slot with "1" and opens the camera/album chooser.
                if (isyingClcik) {
                    isLisesnpic = true;
                    isStorepic = false;
                    initPopupWindow();
                } else {
                    whichPic = "1";
                    backgroundAlpha(0.7f);
                    showPopwindow();
                }
                break;
            case R.id.yuanjian_tv:
                // Only the example flag is raised, so the preview ViewHolder loads the bundled
                // licence example drawable and skips the server images.
                yuanjianpic = true;
                shouchipic = false;
                isLisesnpic = false;
                isStorepic = false;
                initPopupWindow();
                break;
            case R.id.agreement_rel:
                // Flips the consent flag and its checkbox image together; submit reads the flag.
                if (isAgree) {
                    isAgree = false;
                    agreement_iv.setImageResource(R.drawable.nocheck);
                } else {
                    isAgree = true;
                    agreement_iv.setImageResource(R.drawable.checked);
                }

                break;
            case R.id.agreement_tv:
                startActivity(new Intent(this, RegProtocol.class).putExtra("storeregister", "创建店铺协议"));
                break;
            default:
                break;
        }
    }

    /**
     * 店铺审核操作
     */
    private void regStore() {

        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // If the chosen city had no areas, qu_parent_id is 0 and quName is null at this point,
            // as set in getInputData.
            map.put("provinceId", String.valueOf(sheng_parent_id));
            map.put("pName", shengName);
            map.put("cityId", String.valueOf(shi_parent_id));
            map.put("cName", shiName);
            map.put("areaId", String.valueOf(qu_parent_id));
            map.put("aName", quName);
            map.put("address", edit_address_content.getText().toString());
            map.put("storeName", edit_store_content.getText().toString());
            map.put("ownerName", edit_storefa_content.getText().toString());
            map.put("contact", edit_storephone_content.getText().toString());
            map.put("licenseUrl", licenurl);
            map.put("storePic", storeurl);
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("exeBtn", getString(R.string.exeBtn));
            map.put("imageCodeKey", mImageKey);
            map.put("imageCodeValue", imagecode_iv.getText().toString().trim());

            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_registstore), map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("mendian---", s);
                    waitingDialog.dismiss();
                    if (!TextUtils.isEmpty(s)) {
                        ResumeBean resumeBean = GsonUtils.fromJson(s, ResumeBean.class);
                        if (resumeBean.getCode().equals("0")) {
                            CenterToast.show("店铺审核成功，可以管理您的店铺啦");
                            AppPreferences.saveUserType(3);
                            finish();
                        } else if (Integer.valueOf(resumeBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        } else {
                            UIUtils.showToast(resumeBean.getMsg());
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
     * 查询地址
     */
    private void getInputData(final int pid, final int type) {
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
                    // The adapter is built only here, on the first load. Later loads reuse it, go
                    // back to level 1 and scroll to the top, and the underline is not moved.
                    if (type == 2) {
                        if (!TextUtils.isEmpty(s)) {
                            QueryRegionBean queryRegionBean = GsonUtils.fromJson(s, QueryRegionBean.class);
                            if (queryRegionBean.getCode().equals("0")) {
                                List<QueryRegionBean.BodyBean.AreaListBean> areaList = queryRegionBean.getBody().getAreaList();
                                if (adapter == null) {
                                    adapter = new ShengShiQuAdapter(CompleteStoreActivity.this, areaList);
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
                                List<QueryRegionBean.BodyBean.AreaListBean> areaList = queryRegionBean.getBody().getAreaList();
                                // adapter can't be null here: type 3 is only requested from a
                                // level-1 row tap, and that row exists only once the adapter is
                                // set.
                                adapter.setTag(2);
                                adapter.setDatas(areaList);
                                listview.smoothScrollToPosition(0);

                            } else {
                                UIUtils.showToast(queryRegionBean.getMsg());
                            }
                        }
                    } else if (type == 4) {
                        if (!TextUtils.isEmpty(s)) {
                            QueryRegionBean queryRegionBean = GsonUtils.fromJson(s, QueryRegionBean.class);
                            if (queryRegionBean.getCode().equals("0")) {
                                List<QueryRegionBean.BodyBean.AreaListBean> areaList = queryRegionBean.getBody().getAreaList();
                                // A city with no areas ends the selection here. The address
                                // becomes province + city, quName and qu_parent_id are
                                // cleared, and the popup closes.
                                if (areaList != null && areaList.size() > 0) {
                                    // The underline moves past both tabs plus 35px; with a 120px
                                    // province tab and a 100px city tab it goes to 255.
                                    to3 = tv_sheng.getMeasuredWidth() + tv_shi.getMeasuredWidth() + 35;
                                    toX = to3;
                                    setLineAnimation(fromX, toX);
                                    adapter.setTag(3);
                                    adapter.setDatas(areaList);
                                    listview.smoothScrollToPosition(0);
                                } else {
                                    // With tv_qu emptied, the joined text below is just province
                                    // plus city.
                                    tv_qu.setText("");
                                    quName = null;
                                    qu_parent_id = 0;
                                    String shengshiqu = tv_sheng.getText().toString() + tv_shi.getText().toString() + tv_qu.getText().toString();
                                    province_tv.setText(shengshiqu);
                                    popupWindow.dismiss();
                                    fromX = 0;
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
            // Offline, the dialog is dismissed without ever having been shown, then the network
            // toast appears.
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));
        }

    }


    /**
     * 上传图片
     */
    private void uploadPhoto() {
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            ImageUploadUtil imageUploadUtil = new ImageUploadUtil();
            imageUploadUtil.uploadImage(this, path, new ImageUploadUtil.UploadImageListener() {

                @Override
                public void onUpdateImageUrl(String s) {
                    waitingDialog.dismiss();
                    showPic();

                    if ("0".equals(whichPic)) {
                        storeurl = s;
                    } else if ("1".equals(whichPic)) {
                        licenurl = s;
                    }
                }
            });
        } else {
            waitingDialog.dismiss();
            Toast.makeText(this, getString(R.string.plzchecknet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 图片压缩，上传
     *
     * @param srcPath 图片路径
     */
    public void compress(String srcPath) {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float hh = dm.heightPixels;
        float ww = dm.widthPixels;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight, so no pixels
        // are loaded.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        int size = 0;
        if (w <= ww && h <= hh) {
            size = 1;
        } else {

            // The longer side is scaled against the matching screen side. A 4000x3000 image on a
            // 1080x1920 screen gives 4000/1080 ≈ 3.70, log2 ≈ 1.89, rounded up to 2, so the sample
            // size is 4 and the decode is 1000x750.
            double scale = w >= h ? w / ww : h / hh;
            double log = Math.log(scale) / Math.log(2);
            double logCeil = Math.ceil(log);
            size = (int) Math.pow(2.0, logCeil);
        }
        opts.inSampleSize = size;
        bitmap = BitmapFactory.decodeFile(srcPath, opts);
        // A file that can't be decoded ends here, with no upload and no message.
        if (bitmap == null) {
            return;
        }

        int options = 100;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        System.out.println(baos.toByteArray().length);
        // The first pass inside the loop repeats quality 100 before subtracting, so the passes run
        // at 100, 100, 80, 60 and so on while the output stays above 512000 bytes.
        while (baos.toByteArray().length > 500 * 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 20;
            System.out.println(baos.toByteArray().length);
        }
        try {
            // The output is written to a new file in Ap.imgSavePath, and path then points to it.
            File folder = new File(Ap.imgSavePath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The file name is a timestamp from getNameByData, so two photos taken within the same
            // hundredth of a second would share a name.
            File out = new File(folder, getNameByData() + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            baos.writeTo(fos);
            path = out.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The upload runs in finally, so it happens even when writing the file failed; in that
            // case path still names the uncompressed source.
            try {
                baos.flush();
                baos.close();
                uploadPhoto();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示图片
     */
    private void showPic() {
        if ("1".equals(whichPic)) {
            Glide.with(getApplicationContext()).load(path).into(licen_iv);
            licenUpload = true;
        } else if ("0".equals(whichPic)) {
            Glide.with(getApplicationContext()).load(path).into(store_iv);
            storeUpload = true;
        }

    }

    /**
     * 展示popwindow
     */

    private void showPopwindow() {
        View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindowlayout, null);
        // 创建一个PopupWindow
        // 参数1：pop_view的view  参数2：宽度 参数3：高度
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // 0xb0 alpha is 176 of 255, about 69% opaque black behind the buttons.
        ColorDrawable dw = new ColorDrawable(0xb0000000);     // 设置弹出窗体的背景
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);             // 设置动画
        window.showAtLocation((View) this.findViewById(R.id.btn), Gravity.BOTTOM, 0, 0);   // 设置Pop In位置。
        // 拍照
        Button capture_btn = (Button) view.findViewById(R.id.capture_btn);
        capture_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CompleteStoreActivity.this.openCaptureActivity(RESULT_CAPTURE);//拍照
                window.dismiss();
            }
        });
        // 从相册中选择
        Button album_btn = (Button) view.findViewById(R.id.album_btn);
        album_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CompleteStoreActivity.this.openAlbumActivity(RESULT_ALBUM);//相册
                window.dismiss();
            }
        });
        // 取消
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss(); // 销毁弹出框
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

    /**
     * 启动相机拍照
     */
    public String openCaptureActivity(int code) {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        verifyDirectory(String.format("%1$scapture/", String.format("%1$sImages/", CACHE_STROAGE_PATH)));
        path = String.format("%1$s%2$s.jpg", STROAGE_CAPTURE, getNameByData());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        startActivityForResult(intent, code);
        Log.e("", "path======" + path);

        return path;
    }

    /**
     * 启动相册
     */
    public void openAlbumActivity(int code) {

        // The returned content URI is turned into a file path in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, code);
    }

    /**
     * An existing directory is left alone; a plain file with that name is deleted first, so mkdirs
     * can create the directory in its place.
     */
    public static void verifyDirectory(String directory) {
        File file = new File(directory);
        if (file.exists()) {
            if (file.isDirectory()) {
                return;
            }

            file.delete();
        }

        file.mkdirs();
    }

    /**
     * hh is the 12-hour clock and SS prints the milliseconds with at least two digits, so
     * 15:04:05.007 gives the time part "03040507", the same as 03:04:05.007 in the morning.
     */
    public static String getNameByData() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSS", Locale.getDefault());

        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Reads the image's file path from MediaStore's DATA column; returns null when the query gives
     * no cursor or no rows.
     */
    public String getRealPathFromURI(Uri contentUri) {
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

    /**
     * An inner class, so its row taps write the activity's region fields, tabs and popup directly.
     * tag is the current level, 1 province, 2 city, 3 area, and setTag must be updated before
     * setDatas so a tap is read at the right level.
     */
    class ShengShiQuAdapter extends BaseAdapter {
        //当前选定位置
        public int selectionPosition = -1;
        private List<QueryRegionBean.BodyBean.AreaListBean> dataList;
        private Context context;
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(CompleteStoreActivity.this).inflate(R.layout.pop_item_create_address, null);
                holder = new ViewHolder();
                holder.rl_item = (LinearLayout) convertView.findViewById(R.id.rl_item);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The listener is attached on every bind and captures this row's position and data, so
            // recycled row views always act on the item they currently show.
            final int finalPosition = position;
            final QueryRegionBean.BodyBean.AreaListBean dataBean = dataList.get(position);
            holder.tv.setText(dataBean.getName());
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectionPosition(finalPosition);
                    switch (tag) {
                        case 1://选择省后加载市
                            // A new province clears the city and area names, shows the city tab,
                            // saves the province id through AppPreferences and requests its
                            // cities. The underline moves to the province tab's width plus 19: a
                            // 120px tab gives 139.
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
                            getInputData(sheng_parent_id, 3);
                            to2 = tv_sheng.getMeasuredWidth() + 19;
                            toX = to2;
                            setLineAnimation(fromX, toX);
                            break;
                        case 2:
                            // The city tab is filled and the area tab shown; the underline only
                            // moves once the area list arrives in getInputData's type-4 branch.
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
                            // Choosing an area finishes the selection: it saves the id, writes the
                            // joined address into province_tv, closes the popup, and resets the
                            // tabs in red to their starting text so the next opening starts fresh.
                            // The chosen names and ids stay in the fields for regStore.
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
                                    // Sizes the underline to the area tab's width less 60px, with
                                    // 30px margins on both sides, once that tab has been measured.
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tv_qu.getMeasuredWidth() - 60, 6);
                                    lp.leftMargin = 30;
                                    lp.rightMargin = 30;
                                    line.setLayoutParams(lp);
                                    return true;
                                }
                            });
                            String shengshiqu = tv_sheng.getText().toString() + tv_shi.getText().toString() + tv_qu.getText().toString();
                            province_tv.setText(shengshiqu);
                            popupWindow.dismiss();
                            fromX = 0;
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

            // Highlights the selected row in red and shows its icon; binding the selected row also
            // sets the address field's text to black.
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

        public void setTag(final int tag) {
            this.tag = tag;
        }


        /**
         * Re-binding all rows moves the highlight to the tapped one.
         */
        public void setSelectionPosition(int position) {
            selectionPosition = position;
            notifyDataSetChanged();
        }

        public void setDatas(List<QueryRegionBean.BodyBean.AreaListBean> newDatas) {
            this.dataList = newDatas;
            selectionPosition = -1;
            notifyDataSetChanged();
        }

        class ViewHolder {
            public TextView tv;
            public ImageView iv;
            public LinearLayout rl_item;
        }
    }

    /**
     * The custom layout is set on the window after show(), so it replaces the content the dialog
     * puts in place when it is shown. With isNetwork the confirm button opens the network settings
     * and a cancel button is shown; otherwise there is a single confirm button.
     */
    private void showMessageDialog(String content, final boolean isNetwork) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        if (isNetwork) {
            cancle_btn.setVisibility(View.VISIBLE);
            confirm_btn.setText("设置网络");
        } else {
            cancle_btn.setVisibility(View.GONE);
            confirm_btn.setText("确认");
        }
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetwork) {
                    alertDialog.dismiss();
                    Ap.openNetworkConfig(CompleteStoreActivity.this);
                } else {
                    alertDialog.dismiss();
                }
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Moves the underline horizontally from fX to toX over 500 ms; fillAfter keeps it at toX, and
     * storing toX in fromX makes the next move start where this one ends.
     */
    public void setLineAnimation(float fX, float toX) {

        TranslateAnimation translateAnimation = new TranslateAnimation(fX, toX, 0, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        ll_line.setAnimation(translateAnimation);
        fromX = toX;
    }

    /**
     * 设置屏幕背景透明效果
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.7 while a popup is open, 1 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Binds the full-screen preview. A tap on the image closes the window field, which
     * initPopupWindow assigns before building this holder. The example flags load bundled
     * drawables first, then isLisesnpic or isStorepic loads a server image from body, which must
     * already be loaded. A later Glide load into the same view replaces an earlier one.
     */
    public class ViewHolder {

        public View rootView;
        public PhotoView zoom_picture;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            zoom_picture = (PhotoView) rootView.findViewById(R.id.zoom_picture);
            zoom_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            if (yuanjianpic) {
                Glide.with(CompleteStoreActivity.this).load(R.drawable.license_pic).placeholder(R.drawable.license_example).into(zoom_picture);
            }
            if (shouchipic) {
                Glide.with(CompleteStoreActivity.this).load(R.drawable.photo).placeholder(R.drawable.license_example).into(zoom_picture);
            }
            if (isLisesnpic) {
                Glide.with(CompleteStoreActivity.this).load(body.getLicenseUrl()).placeholder(R.drawable.license_example).into(zoom_picture);
            } else if (isStorepic) {
                Glide.with(CompleteStoreActivity.this).load(body.getStorePic()).placeholder(R.drawable.license_example).into(zoom_picture);
            }
        }
    }

    /**
     * Opens a full-screen preview anchored to center_state; the flags set by the caller decide
     * what the holder loads.
     */
    public void initPopupWindow() {
        window = new PopupWindow(CompleteStoreActivity.this);
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        ViewHolder holder = null;
        holder = new ViewHolder(LayoutInflater.from(this).inflate(R.layout.picture_popup_view, null));
        window.setContentView(holder.rootView);
        window.showAtLocation(center_state, Gravity.CENTER, 0, 0);
    }

    /**
     * Posts the device fields as one JSON string under "data", with a fixed cache key. On code "0"
     * it shows the captcha image cropped into a circle and keeps its verify key for regStore;
     * failures show a toast. Every path dismisses the waiting dialog.
     */
    private void getImageCaptcha() {
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.register_imagecode))
                    .params("data", GsonUtils.toJson(map))
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("CodeBean", s);
                            CodeImageBean codeImageBean = GsonUtils.fromJson(s, CodeImageBean.class);
                            if (codeImageBean.getCode().equals("0")) {
                                Glide.with(CompleteStoreActivity.this.getApplicationContext()).load(codeImageBean.getBody().getImagePath())
                                        .transform(new CenterCrop(instance), new GlideCircleTransform(instance))
                                        .into(imagecode_view);
                                mImageKey = codeImageBean.getBody().getVerifyKey();
                                waitingDialog.dismiss();
                            } else {
                                UIUtils.showToast(codeImageBean.getMsg());
                                waitingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            waitingDialog.dismiss();
                            UIUtils.showToast("网络请求失败");
                        }
                    });
        } else {
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));
        }
    }
}
