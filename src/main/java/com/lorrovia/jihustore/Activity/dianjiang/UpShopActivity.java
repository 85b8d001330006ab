/*
 * Shows a store's registration details and lets the user attach a store photo and a poster image,
 * plus optional promoter name and phone, then submits them to the server. On creation it registers
 * with EventBus and fetches the store's current state. The returned status chooses one of three
 * layouts: two lock the form read-only and one reopens it for editing. Each picked image is
 * compressed, uploaded through ImageUploadUtil, and the returned URL is kept in updatapath or
 * updatapath3. submit() then sends those URLs with the form fields. The waiting dialog is shown
 * during network work and closed by callbacks or by an Imagerr bus event.
 */
package com.lorrovia.jihustore.Activity.dianjiang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.SelectPictureActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.ImageUploadUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.PictureUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.Imagerr;
import com.lorrovia.jihustore.bean.ResponseBean;
import com.lorrovia.jihustore.bean.store.TuiGuangStateBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 店匠 — 上传店铺Activity
 */
public class UpShopActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = UpShopActivity.class.getSimpleName();
    /**
     * Request code for the store photo pick; onActivityResult sends that result to uploadPhoto and
     * mIden1Iv.
     */
    private static final int REQUEST_PICK2 = 2;
    /**
     * Request code for the poster pick; its result goes to uploadPhoto3 and mIden2Iv.
     */
    private static final int REQUEST_PICK_HAIBAO = 3;
    ImageButton im_titlebar_left;
    private TextView mNameEt;
    private TextView mFarenEt;
    private TextView mPhoneEt;
    private TextView tv_shenhe;
    private TextView tv_wait;
    private ImageView mIden1Iv, mIden2Iv;
    private Button mConfirmBtn;
    /**
     * Lists returned by SelectPictureActivity; only index 0 is read, because each pick is capped
     * at one image.
     */
    private ArrayList<String> selectedPicture2 = new ArrayList<>();
    private ArrayList<String> selectedPicture3 = new ArrayList<>();
    private LinearLayout ll_tiezhi_shili, ll_haibao_shili, iden1_rl, iden2_rl, center_state;
    private RelativeLayout rl_tijiao;
    private TextView tv_cksl1, tv_cksl2, text_nianzhitishi, text_haibaotishi, text_dianjiang_1, text_dianjiang_2,
            text_title_1;
    private EditText tgr_name_et, tgr_phone_et;
    private PopupWindow popupWindow;
    /**
     * Set in onClick just before initPopupWindow, and read by ViewHolder to choose which sample
     * drawable to show; at most one of the two is true after a click.
     */
    private boolean tiezhi_shili = false;
    private boolean haibao_shili = false;
    /**
     * Local file paths of the last picked store photo and poster, as returned by the picker before
     * compression.
     */
    private String path = "";
    private String path3 = "";
    /**
     * Server URLs returned by the image uploads, or the URLs from the loaded state. They are sent
     * as storePic and posterPic, and submit() refuses to send while updatapath is empty.
     */
    private String updatapath = "";
    private String updatapath3 = "";
    /**
     * Body of the last successful state query; it is overwritten on every such response.
     */
    private TuiGuangStateBean.BodyBean body;
    WaitingDialog waitingDialog;
    private PopupWindow window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for Image_err to receive events and is undone in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dianjiang_upshop_activity);
        initView();
        // The query is asynchronous, and its callbacks do not use waitingDialog, so creating the
        // dialog on the next line is enough before any upload or submit click.
        querystoreZhangstate();
        waitingDialog = new WaitingDialog(this);
    }

    private void initView() {
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mNameEt = (TextView) findViewById(R.id.name_et);
        mNameEt.setOnClickListener(this);
        mFarenEt = (TextView) findViewById(R.id.faren_et);
        mFarenEt.setOnClickListener(this);
        mPhoneEt = (TextView) findViewById(R.id.phone_et);
        mPhoneEt.setOnClickListener(this);
        tv_shenhe = (TextView) findViewById(R.id.tv_shenhe);
        tv_wait = (TextView) findViewById(R.id.tv_shenhe);
        mIden1Iv = (ImageView) findViewById(R.id.iden1_iv);
        mIden2Iv = (ImageView) findViewById(R.id.iden2_iv);
        mIden1Iv.setOnClickListener(this);
        mIden2Iv.setOnClickListener(this);
        mConfirmBtn = (Button) findViewById(R.id.confirm_btn);
        mConfirmBtn.setOnClickListener(this);
        ll_tiezhi_shili = (LinearLayout) findViewById(R.id.ll_tiezhi_shili);
        ll_haibao_shili = (LinearLayout) findViewById(R.id.ll_haibao_shili);
        iden1_rl = (LinearLayout) findViewById(R.id.iden1_rl);
        iden2_rl = (LinearLayout) findViewById(R.id.iden2_rl);
        center_state = (LinearLayout) findViewById(R.id.center_state);
        ll_tiezhi_shili.setOnClickListener(this);
        ll_haibao_shili.setOnClickListener(this);
        rl_tijiao = (RelativeLayout) findViewById(R.id.rl_tijiao);
        tv_cksl1 = (TextView) findViewById(R.id.tv_cksl1);
        tv_cksl2 = (TextView) findViewById(R.id.tv_cksl2);
        text_nianzhitishi = (TextView) findViewById(R.id.text_nianzhitishi);
        text_haibaotishi = (TextView) findViewById(R.id.text_haibaotishi);
        text_dianjiang_1 = (TextView) findViewById(R.id.text_dianjiang_1);
        text_dianjiang_2 = (TextView) findViewById(R.id.text_dianjiang_2);
        text_title_1 = (TextView) findViewById(R.id.text_title_1);
        tgr_name_et = (EditText) findViewById(R.id.tgr_name_et);
        tgr_phone_et = (EditText) findViewById(R.id.tgr_phone_et);
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the confirm button, both sample links and both image views. The
        // title bar back button has its own listener in initView.
        switch (v.getId()) {
            case R.id.confirm_btn:
                submit();
                break;
            case R.id.ll_tiezhi_shili:
                // The flags must be set before initPopupWindow, because the ViewHolder built
                // inside it reads them during construction.
                tiezhi_shili = true;
                haibao_shili = false;
                initPopupWindow();
                break;
            case R.id.iden1_iv:
                // Opens the picker limited to one image; the result returns through
                // onActivityResult under REQUEST_PICK2.
                startActivityForResult(new Intent(this, SelectPictureActivity.class).putExtra
                        ("intent_max_num", 1), REQUEST_PICK2);

                break;
            case R.id.iden2_iv:
                startActivityForResult(new Intent(this, SelectPictureActivity.class).putExtra
                        ("intent_max_num", 1), REQUEST_PICK_HAIBAO);
                break;
            case R.id.ll_haibao_shili:
                tiezhi_shili = false;
                haibao_shili = true;
                initPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * 设置弹出窗口
     */
    public void initPopupWindow() {
        // A new PopupWindow replaces the window field on every call, so the ViewHolder's dismiss
        // listener always closes the most recently opened one.
        window = new PopupWindow(this);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflating without a parent is fine here because the view becomes the popup's whole
        // content at full width and height.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(this).inflate(R.layout.picture_popup_view, null));
        window.setContentView(holder.rootView);
        // center_state serves only as the anchor token for showAtLocation; the window is centred
        // on screen regardless of that view's position.
        window.showAtLocation(center_state, Gravity.CENTER, 0, 0);
    }

    /**
     * Inner (non-static) class so it can read the activity's flags and window field; tapping the
     * zoomable image closes the popup.
     */
    public class ViewHolder {
        public View rootView;
        public PhotoView zoom_picture;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.zoom_picture = (PhotoView) rootView.findViewById(R.id.zoom_picture);
            this.zoom_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            // Both flags are checked independently; if neither is set, the PhotoView is left
            // empty.
            if (tiezhi_shili) {
                Glide.with(UpShopActivity.this)
                        .load(R.drawable.add_pic)
                        .into(zoom_picture);
            }
            if (haibao_shili) {
                Glide.with(UpShopActivity.this)
                        .load(R.drawable.haibao_shili)
                        .into(zoom_picture);
            }
        }
    }

    /**
     * Requests the store's current state and updates the screen from it. Nothing is sent when
     * offline; the user only gets a toast.
     */
    private void querystoreZhangstate() {
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            // The token and store id come from saved preferences, so the user must be logged in
            // and have a selected store before this screen works.
            map.put("token", AppPreferences.loadTicket());
            map.put("storeId", "" + AppPreferences.loadStoreID());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            System.out.println(new Gson().toJson(map));
            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string
                    .tuiguang_mendian), map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("tttttt22", s);

                    // An empty body is treated as a server failure; a non-empty body is parsed as
                    // TuiGuangStateBean.
                    if (!TextUtils.isEmpty(s)) {

                        UIUtils.logE(getString(R.string.jihustoreServiceUrl) + getString(R.string.tuiguang_mendian),
                                map, s);
                        TuiGuangStateBean t = GsonUtils.fromJson(s, TuiGuangStateBean.class);
                        // Code "0" means success. Store name, legal name and mobile are filled in
                        // for every status, including values not handled below.
                        if (t.getCode().equals("0")) {

                            body = t.getBody();
                            String contact = body.getStoreMobile();
                            Log.e("contact22", contact);
                            String ownerName = body.getLegalName();
                            String storeName = body.getStoreName();
                            mFarenEt.setText(ownerName);
                            mPhoneEt.setText(contact);
                            mNameEt.setText(storeName);

                            // Status "0": shows the store photo, disables both image pickers,
                            // shows center_state, hides the submit area and sample links, and
                            // shows stored promoter data. When a promoter value is missing, the
                            // field gets a "not uploaded" hint. showImage then makes those fields
                            // read-only.
                            if (body.getStatus().equals("0")) {
                                Glide
                                        .with(getApplicationContext())
                                        .load(body.getStorePic())
                                        .into(mIden1Iv);
                                mIden1Iv.setClickable(false);
                                mIden2Iv.setClickable(false);
                                center_state.setVisibility(View.VISIBLE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.GONE);
                                ll_tiezhi_shili.setVisibility(View.GONE);
                                ll_haibao_shili.setVisibility(View.GONE);
                                tv_cksl1.setVisibility(View.GONE);
                                text_title_1.setText("二维码照片");
                                tv_cksl2.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setHint("未上传");
                                }
                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setHint("未上传");
                                }
                                showImage();
                            } else if (body.getStatus().equals("1")) {
                                // Status "1" follows the same read-only layout, but center_state
                                // is left as it is and text_dianjiang_2 is hidden. It also copies
                                // both stored picture URLs into the upload fields.
                                Glide
                                        .with(getApplicationContext())
                                        .load(body.getStorePic())
                                        .into(mIden1Iv);
                                mIden1Iv.setClickable(false);
                                mIden2Iv.setClickable(false);
                                ll_tiezhi_shili.setVisibility(View.GONE);
                                ll_haibao_shili.setVisibility(View.GONE);
                                rl_tijiao.setVisibility(View.GONE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.GONE);
                                tv_cksl1.setVisibility(View.GONE);
                                text_title_1.setText("二维码照片");
                                tv_cksl2.setVisibility(View.GONE);
                                text_dianjiang_2.setVisibility(View.GONE);
                                // Keeping the stored URLs means a later submit would resend the
                                // existing pictures unchanged.
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();
                                rl_tijiao.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setHint("未上传");
                                }
                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setHint("未上传");
                                }
                                showImage();
                            } else if (body.getStatus().equals("2")) {
                                // Status "2" is a rejected review: the pickers and confirm button
                                // are re-enabled and stored URLs are kept, so the user can replace
                                // just one image. The promoter fields stay editable, with hints
                                // asking for input.
                                UIUtils.showToast("海报审核未通过");
                                Glide
                                        .with(getApplicationContext())
                                        .load(body.getStorePic())
                                        .into(mIden1Iv);
                                center_state.setVisibility(View.GONE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.VISIBLE);
                                text_dianjiang_1.setVisibility(View.GONE);
                                text_dianjiang_2.setVisibility(View.GONE);
                                tv_cksl1.setVisibility(View.VISIBLE);
                                text_title_1.setText("请上传照片");
                                tv_cksl2.setVisibility(View.VISIBLE);
                                mIden1Iv.setClickable(true);
                                mIden2Iv.setClickable(true);
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setHint("请填写推广人姓名");
                                }
                                // Puts the cursor after the prefilled promoter name so typing
                                // continues at its end.
                                if (!TextUtils.isEmpty(tgr_name_et.getText().toString().trim())) {
                                    tgr_name_et.setSelection(tgr_name_et.getText().toString().trim().length());
                                }
                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setHint("请填写推广人联系方式");
                                }
                            }
                        } else {
                            // Any other code is parsed as an integer; when it equals Ap.TOKENERROR
                            // the session is ended through Ap.userKicked, otherwise the server
                            // message is shown.
                            if (Integer.valueOf(t.getCode()) == Ap.TOKENERROR) {
                                Ap.userKicked();
                            } else {
                                UIUtils.showToast(t.getMsg());
                            }
                        }
                    } else {
                        UIUtils.showToast("服务器异常");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Network errors are only logged; the screen keeps whatever it showed before.
                    Log.e("rrrr2", e.getMessage() + (response == null ? "" : response.code()));
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * 审核状态下将推广人输入框设为只读
     */
    private void showImage() {
        // Moves the cursor to the end before focus is removed; an empty field is skipped.
        if (!TextUtils.isEmpty(tgr_name_et.getText().toString())) {
            tgr_name_et.setSelection(tgr_name_et.getText().toString().trim().length());
        }
        // Removing both focus modes is what blocks editing; the cursor is also hidden so the field
        // does not look editable.
        tgr_name_et.setCursorVisible(false);
        tgr_name_et.setFocusable(false);
        tgr_name_et.setFocusableInTouchMode(false);
        tgr_phone_et.setCursorVisible(false);
        tgr_phone_et.setFocusable(false);
        tgr_phone_et.setFocusableInTouchMode(false);
    }

    /**
     * Posts the form, with both uploaded image URLs, as one JSON string in the "data" parameter.
     * Success closes the screen; failure keeps it open with a toast.
     */
    private void subMitRequest() {
        if (Ap.isNetworkConnected()) {

            // The dialog stays up until one of the callbacks below dismisses it.
            waitingDialog.show();
            Log.e("storePic--", updatapath + "----" + updatapath3 + "===" + AppPreferences.loadStoreID());
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("storeId", "" + AppPreferences.loadStoreID());
            map.put("storeName", mNameEt.getText().toString().trim());
            map.put("storeMobile", mPhoneEt.getText().toString().trim());
            map.put("legalName", mFarenEt.getText().toString().trim());
            map.put("storePic", updatapath);
            map.put("posterPic", updatapath3);
            map.put("spreadName", tgr_name_et.getText().toString().trim());
            map.put("spreadMobile", tgr_phone_et.getText().toString().trim());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            System.out.println(new Gson().toJson(map));

            // The tag ties the request to this activity. The fixed cache key and default cache
            // mode are passed straight to OkHttpUtils.
            PostRequest postReques = OkHttpUtils
                    .post(getString(R.string.jihustoreServiceUrl) + getString(R.string
                            .recommondStoreInfo))
                    .params("data", GsonUtils.toJson(map))
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT);

            postReques.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("CodeBean", s);

                    waitingDialog.dismiss();

                    ResponseBean codeBean = GsonUtils.fromJson(s, ResponseBean.class);
                    // Code "0" means the submission was accepted. The views are switched to the
                    // waiting state, but finish() closes the activity right away.
                    if (codeBean.getCode().equals("0")) {
                        center_state.setVisibility(View.VISIBLE);
                        rl_tijiao.setVisibility(View.GONE);
                        mConfirmBtn.setVisibility(View.GONE);
                        finish();
                    } else {
                        UIUtils.showToast(codeBean.getMsg());
                        waitingDialog.dismiss();

                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                    UIUtils.showToast("网络错误");
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, which leaves the previous image and URL in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK2) {
                // The picker is started with a limit of one, so index 0 is the chosen image; an
                // empty list would throw here.
                this.selectedPicture2 = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");

                path = selectedPicture2.get(0);
                // compressImage returns a path string, despite the variable name, and that
                // compressed file is what gets uploaded and previewed.
                String bitmap = PictureUtil.compressImage(path, this);

                uploadPhoto(bitmap);

            } else if (requestCode == REQUEST_PICK_HAIBAO) {
                this.selectedPicture3 = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");

                path3 = selectedPicture3.get(0);
                String bitmap = PictureUtil.compressImage(path3, this);

                uploadPhoto3(bitmap);
            }


        }
    }

    /**
     * Runs on the main thread for each Imagerr event on the bus and only closes the waiting
     * dialog, since the upload listener has no failure callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Image_err(Imagerr magerr) {

        waitingDialog.dismiss();

    }

    /**
     * Validates before submitting. The store photo URL is required, while the poster is not
     * checked. Promoter name and phone must be both filled or both empty.
     */
    private void submit() {
        if (TextUtils.isEmpty(updatapath)) {
            AppToast.show(getResources().getString(R.string.no_chuan_tiezhi_haibao2));
        } else if (!TextUtils.isEmpty(tgr_name_et.getText().toString().trim()) && TextUtils.isEmpty(tgr_phone_et
                .getText().toString().trim())) {
            // For example, name "A" with an empty phone stops here, and an empty name with phone
            // "123" stops at the next branch.
            AppToast.show("推广人联系方式不能为空");
        } else if (!TextUtils.isEmpty(tgr_phone_et.getText().toString().trim()) && TextUtils.isEmpty(tgr_name_et
                .getText().toString().trim())) {
            AppToast.show("推广人不能为空");
        } else {
            subMitRequest();
        }
    }

    public void compress(String path) {
        // Screen size in pixels is the target bound. A picture that already fits within both
        // dimensions is decoded at full size.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float hh = dm.heightPixels;// 屏幕高度
        float ww = dm.widthPixels;// 屏幕宽度
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;// 只读边，不读内容
        BitmapFactory.decodeFile(path, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be;
        // Width and height are compared separately, so a 1000x3000 image on a 1080x1920 screen
        // still needs scaling because of its height.
        if (w <= ww && h <= hh) {
            be = 1;// 1表示不缩放
        } else {
            // 按较长边与屏幕的比例，向上取2的幂作为缩放比例
            double log = Math.log(w >= h ? (double) (w / ww) : h / hh) / Math.log(2.0);
            // Rounds the ratio up to a power of two. For example, 4000x3000 on a 1080-wide screen
            // gives 4000/1080 ≈ 3.7, log2 ≈ 1.89, ceil 2, so be = 4 and the image is decoded at
            // 1000x750.
            be = (int) Math.pow(2.0, Math.ceil(log));
        }
        newOpts.inSampleSize = be;// 设置缩放比例
        Bitmap bitmap1 = BitmapFactory.decodeFile(path, newOpts);

        // The first JPEG encode runs at quality 100 and sets the size the loop below checks.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap1.compress(Bitmap.CompressFormat.JPEG, options, baos);

        System.out.println(baos.toByteArray().length);
        // Each pass clears the buffer, re-encodes at the current quality, then lowers quality by
        // 20. The loop ends as soon as one encode fits in 500 KB.
        while (baos.toByteArray().length > 500 * 1024) {   //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmap1.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 20;
            System.out.println(baos.toByteArray().length);

        }// 这里压缩options%，把压缩后的数据存放到baos中

        // The image directory is created if it is absent, but the bytes are written to the path
        // field, not the method's parameter.
        try {

            File fdir = new File(Ap.imgSavePath);
            if (!fdir.exists()) {

                fdir.mkdirs();
            }


            baos.writeTo(new FileOutputStream(this.path));

        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            // The upload of the path field is in finally, so it is attempted even when writing the
            // file threw.
            try {
                baos.flush();
                baos.close();
                uploadPhoto(this.path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads the store photo. On success it shows the local file in mIden1Iv and stores the
     * returned URL for submit().
     */
    private void uploadPhoto(String path) {

        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            ImageUploadUtil imageUploadUtil = new ImageUploadUtil();
            // Only the success callback is supplied; the dialog shown above is closed there or by
            // Image_err.
            imageUploadUtil.uploadImage(this, path, new ImageUploadUtil.UploadImageListener() {
                @Override
                public void onUpdateImageUrl(String updatapaths) {

                    waitingDialog.dismiss();
                    // The preview loads the local file, not the returned URL, so the user sees the
                    // image without a second download.
                    Glide
                            .with(getApplicationContext())
                            .load(path)
                            .into(mIden1Iv);
                    // The URL is assigned after the upload finishes, so a submit before then still
                    // sends the previous value.
                    updatapath = updatapaths;

                }
            });
        } else {
            Toast.makeText(this, getString(R.string.plzchecknet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does the same as uploadPhoto for the poster, writing to mIden2Iv and updatapath3.
     */
    private void uploadPhoto3(String path) {

        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            ImageUploadUtil imageUploadUtil = new ImageUploadUtil();
            imageUploadUtil.uploadImage(this, path, new ImageUploadUtil.UploadImageListener() {
                @Override
                public void onUpdateImageUrl(String updatapathss) {

                    waitingDialog.dismiss();
                    Glide
                            .with(getApplicationContext())
                            .load(path)
                            .into(mIden2Iv);
                    // Replaces any poster URL taken from a rejected (status "2") state, so the new
                    // poster is the one submitted.
                    updatapath3 = updatapathss;

                }


            });
        } else {
            Toast.makeText(this, getString(R.string.plzchecknet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no bus event reaches the activity once it is torn
        // down; this pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
