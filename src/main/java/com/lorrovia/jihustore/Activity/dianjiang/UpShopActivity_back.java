/*
 * Shows a store's promotion review state and lets the owner upload a store photo and a poster
 * photo, then resubmit them. onCreate inflates the layout and binds the views, then asks the
 * service for the current state. The reply fills the store name, legal name and phone, and its
 * pair of status codes decides which images, hints, sample links and submit button are shown and
 * which image slots can be tapped. Tapping a slot opens the picture selector; the chosen file is
 * compressed and uploaded, and the returned URL is kept in updatapath or updatapath3. submit then
 * posts those URLs with the store and promoter fields, and the screen closes when the server
 * accepts them.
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
 * Implements OnClickListener itself, so each view registered with `this` in initView is handled by
 * the single switch in onClick. The back button is the only view with its own listener.
 */
public class UpShopActivity_back extends BaseActivity implements View.OnClickListener {


    /**
     * Request code for picking the store photo. Its result is compressed and passed to
     * uploadPhoto, and the returned URL lands in updatapath, which is sent as storePic.
     */
    private static final int REQUEST_PICK2 = 2;
    /**
     * Request code for picking the poster. Its result goes through uploadPhoto3 into updatapath3,
     * which is sent as posterPic.
     */
    private static final int REQUEST_PICK_HAIBAO = 3;
    private final static String TAG = UpShopActivity_back.class.getSimpleName();
    ImageButton im_titlebar_left;
    /**
     * These views are filled from the status response. subMitRequest reads them back, trimmed, as
     * legalName, storeMobile and storeName, so what is shown is exactly what is resubmitted.
     */
    private TextView mFarenEt, mPhoneEt;
    private TextView mNameEt;


    private Button mConfirmBtn;

    private LinearLayout iden1_rl, iden2_rl;
    private LinearLayout ll_tiezhi_shili;
    private LinearLayout ll_haibao_shili;
    private ImageView mIden1Iv, mIden2Iv;
    private TextView tv_shenhe, tv_wait;
    /**
     * Lists returned by the picker under intent_selected_picture. The picker is opened with
     * intent_max_num 1, and only index 0 is ever read.
     */
    private ArrayList<String> selectedPicture2 = new ArrayList<>();
    private ArrayList<String> selectedPicture3 = new ArrayList<>();
    private LinearLayout center_state;
    private TextView tv_cksl1, tv_cksl2;
    private RelativeLayout rl_tijiao;
    private EditText tgr_name_et, tgr_phone_et;
    private TextView text_nianzhitishi, text_haibaotishi;
    private TextView text_dianjiang_1, text_dianjiang_2;
    /**
     * Lightbox created by initPopupWindow and replaced on every call. The ViewHolder tap listener
     * dismisses whichever window this field holds at the moment of the tap.
     */
    private PopupWindow window;
    /**
     * onClick sets exactly one of these two flags to true just before calling initPopupWindow.
     * ViewHolder reads them while it is being constructed to choose which sample drawable to load.
     */
    private boolean tiezhi_shili = false;
    private boolean haibao_shili = false;
    /**
     * Local file paths of the last picked store and poster images. compress also writes its output
     * file to path.
     */
    private String path = "";
    private String path3 = "";
    /**
     * Remote URL of the store photo. It is copied from storePic in most status branches or set by
     * the upload callback, and is sent as storePic. submit refuses to send while it is empty.
     */
    private String updatapath = "";
    /**
     * Remote URL of the poster, filled the same way from posterPic or the uploadPhoto3 callback,
     * and sent as posterPic.
     */
    private String updatapath3 = "";

    /**
     * Shown by uploadPhoto, uploadPhoto3 and subMitRequest. It is dismissed by their callbacks or
     * by an Imagerr event in Image_err.
     */
    WaitingDialog waitingDialog;
    private PopupWindow popupWindow;
    /**
     * Body of the last successful status response. It is assigned and read only inside the status
     * callback.
     */
    private TuiGuangStateBean.BodyBean body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any upload can show the dialog, so Image_err can close it. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dianjiang_upshop_activity);
        // initView must run before querystoreZhangstate. That method calls showImage synchronously
        // at its end, and showImage touches tgr_name_et and tgr_phone_et, which are null until
        // initView finds them.
        initView();
        querystoreZhangstate();
        // The dialog is created after the status request has started. That request never uses it,
        // and uploads and submit start only from later user taps.
        waitingDialog = new WaitingDialog(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {

        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        // Back simply finishes. Picked paths and uploaded URLs held only in fields are dropped
        // with the activity.
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
        // setOnClickListener also makes the image views clickable. The status branches later call
        // setClickable(false) to stop taps from opening the picker in states that don't accept a
        // new photo, so those calls must come after this one to win.
        mIden1Iv.setOnClickListener(this);
        mIden2Iv.setOnClickListener(this);
        mConfirmBtn = (Button) findViewById(R.id.confirm_btn);
        mConfirmBtn.setOnClickListener(this);
        ll_tiezhi_shili = (LinearLayout) findViewById(R.id.ll_tiezhi_shili);
        ll_haibao_shili = (LinearLayout) findViewById(R.id.ll_haibao_shili);
        iden1_rl = (LinearLayout) findViewById(R.id.iden1_rl);
        iden2_rl = (LinearLayout) findViewById(R.id.iden2_rl);
        center_state = (LinearLayout) findViewById(R.id.center_state);
        // The two sample links open the lightbox with the store-photo sample or the poster sample.
        // Which one is shown depends on the flags set in onClick.
        ll_tiezhi_shili.setOnClickListener(this);
        ll_haibao_shili.setOnClickListener(this);
        rl_tijiao = (RelativeLayout) findViewById(R.id.rl_tijiao);

        tv_cksl1 = (TextView) findViewById(R.id.tv_cksl1);
        tv_cksl2 = (TextView) findViewById(R.id.tv_cksl2);


        text_nianzhitishi = (TextView) findViewById(R.id.text_nianzhitishi);
        text_haibaotishi = (TextView) findViewById(R.id.text_haibaotishi);
        text_dianjiang_1 = (TextView) findViewById(R.id.text_dianjiang_1);
        text_dianjiang_2 = (TextView) findViewById(R.id.text_dianjiang_2);

//推广人信息
        tgr_name_et = (EditText) findViewById(R.id.tgr_name_et);
        // Although these are EditTexts, showImage makes both of them non-focusable. Their text
        // therefore comes only from the status response or its placeholder.
        tgr_phone_et = (EditText) findViewById(R.id.tgr_phone_et);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // submit checks updatapath before subMitRequest can run. The button is visible
                // only in the status branches that set mConfirmBtn to VISIBLE.
                submit();
                break;
            case R.id.ll_tiezhi_shili:
                // Both flags are written before initPopupWindow because ViewHolder reads them
                // while it is being constructed. The tiezhi case loads the add_pic drawable.
                tiezhi_shili = true;
                haibao_shili = false;
                initPopupWindow();
                break;
            case R.id.iden1_iv:
                // intent_max_num 1 limits the selector to one picture. The result returns in
                // onActivityResult under REQUEST_PICK2, but only while this view is still
                // clickable.
                startActivityForResult(new Intent(this, SelectPictureActivity.class)
                        .putExtra("intent_max_num", 1), REQUEST_PICK2);
                break;
            case R.id.iden2_iv:
                // The same selector as for the first image, with a different request code.
                // onActivityResult sends this result to uploadPhoto3 and the second image slot.
                startActivityForResult(new Intent(this, SelectPictureActivity.class)
                        .putExtra("intent_max_num", 1), REQUEST_PICK_HAIBAO);
                break;
            case R.id.ll_haibao_shili:
                tiezhi_shili = false;
                haibao_shili = true;
                initPopupWindow();
                break;
        }
    }

    /**
     * Builds a new full-screen PopupWindow on every call, inflates the lightbox layout into it
     * through ViewHolder, and shows it. Nothing checks whether an earlier lightbox is still open;
     * the window field is simply overwritten.
     */
    public void initPopupWindow() {
        // 初始化灯箱数据
        window = new PopupWindow(this);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 加载灯箱布局
        LayoutInflater flater = LayoutInflater.from(this);
        View contentView = flater.inflate(R.layout.picture_popup_view, null);
        ViewHolder viewHolder = new ViewHolder(contentView);
        window.setContentView(viewHolder.rootView);
        // 展示灯箱
        window.showAtLocation(center_state, Gravity.CENTER, 0, 0);

    }

    /**
     * A non-static inner class so it can read the activity's window field and the two sample
     * flags. A new instance is made for each popup, and none is kept after initPopupWindow
     * returns.
     */
    public class ViewHolder {
        public View rootView;
        public PhotoView zoom_picture;

        public ViewHolder(View rootView) {
            // 保存灯箱的根布局
            this.rootView = rootView;
            // 加载展示大图的View
            zoom_picture = (PhotoView) rootView.findViewById(R.id.zoom_picture);
            // 加载关闭灯箱事件
            zoom_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    window.dismiss();
                }
            });

            // 填充展示图片
            if (tiezhi_shili) {
                Glide.with(UpShopActivity_back.this).load(R.drawable.add_pic).into(zoom_picture);
            }
            if (haibao_shili) {
                Glide.with(UpShopActivity_back.this).load(R.drawable.haibao_shili).into(zoom_picture);
            }
        }
    }

    /**
     * 获取店铺电匠的状态
     */
    private void querystoreZhangstate() {

        // The request is sent only when Ap reports a connection. Otherwise a toast asks the user
        // to check the network, the layout stays as inflated, and showImage still runs at the end.
        if (Ap.isNetworkConnected()) {


            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            // The empty-string prefix turns the stored id into a String for the parameter map,
            // whatever type loadStoreID returns.
            map.put("storeId", "" + AppPreferences.loadStoreID());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // 打印请求参数时不输出token
            HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            System.out.println(new Gson().toJson(logMap));
            // The URL is the service base string plus the endpoint string. The callback runs after
            // this method has returned, so showImage on the last line of the method always runs
            // before any reply is handled.
            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl)
                    + getString(R.string.tuiguang_mendian), map, this, new com.lzy.okhttputils.callback.StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("tttttt22", s);


                    // An empty reply body skips parsing entirely and shows a server-error toast.
                    // The trailing showImage still runs.
                    if (!TextUtils.isEmpty(s)) {
                        TuiGuangStateBean tuiGuangStateBean = GsonUtils.fromJson(s, TuiGuangStateBean.class);
                        // Only code "0" carries a usable body. Any other code is handled in the
                        // else branch below as either an expired token or a server message.
                        if (tuiGuangStateBean.getCode().equals("0")) {
                            body = tuiGuangStateBean.getBody();
                            String contact = body.getStoreMobile();
                            Log.e("contact22", contact);
                            String ownerName = body.getLegalName();
                            String storeName = body.getStoreName();
                            // The store fields are filled before the branch choice, so they show
                            // in every state, including a status pair that matches no branch.
                            mFarenEt.setText(ownerName);
                            mPhoneEt.setText(contact);
                            mNameEt.setText(storeName);

                            // showImage hides the cursor, makes both promoter fields non-focusable
                            // and moves the cursor to the end. Every call gives the same result,
                            // so the repeated calls in each branch and after the reply change
                            // nothing further.
                            showImage();

                            // 按认证状态(CodeStatus)和推广资料状态(Status)切换界面
                            if (body.getCodeStatus().equals("0") && body.getStatus().equals("0")) {
                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden1Iv);
                                    text_nianzhitishi.setText("需与推广人合影");
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden2Iv);
                                    text_haibaotishi.setText("");
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);

                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }
                                // Locking both slots, together with hiding the confirm button,
                                // means this state cannot start an upload or a submit.
                                mIden1Iv.setClickable(false);
                                mIden2Iv.setClickable(false);
                                center_state.setVisibility(View.VISIBLE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.GONE);
                                ll_tiezhi_shili.setVisibility(View.GONE);
                                ll_haibao_shili.setVisibility(View.GONE);
                                tv_cksl1.setVisibility(View.GONE);
                                tv_cksl2.setVisibility(View.GONE);
                                // An empty promoter name or mobile is replaced by the not-uploaded
                                // placeholder. That placeholder text is what subMitRequest would
                                // later send as spreadName or spreadMobile.
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }
                                showImage();
                            } else if (body.getCodeStatus().equals("0") && body.getStatus().equals("1")) {
                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden1Iv);
                                    text_nianzhitishi.setText("需与推广人合影");
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden2Iv);
                                    text_haibaotishi.setText("");
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }

                                mIden1Iv.setClickable(false);
                                mIden2Iv.setClickable(false);
                                ll_tiezhi_shili.setVisibility(View.GONE);
                                ll_haibao_shili.setVisibility(View.GONE);
                                center_state.setVisibility(View.VISIBLE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.GONE);
                                tv_cksl1.setVisibility(View.GONE);
                                tv_cksl2.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }
                                showImage();
                            } else if (body.getCodeStatus().equals("0") && body.getStatus().equals("2")) {
                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden1Iv);
                                    text_nianzhitishi.setText("需与推广人合影");
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden2Iv);
                                    text_haibaotishi.setText("");
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }
                                text_dianjiang_2.setVisibility(View.GONE);
                                // Copying the server URLs keeps the fields in step with the server
                                // even though the confirm button is hidden in this state.
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();

                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.GONE);
                                center_state.setVisibility(View.VISIBLE);
                                tv_cksl1.setVisibility(View.GONE);
                                tv_cksl2.setVisibility(View.VISIBLE);
                                mIden1Iv.setClickable(false);
                                mIden2Iv.setClickable(false);
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }
                                showImage();
                            } else if (body.getCodeStatus().equals("0") && body.getStatus().equals("-1")) {
                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden1Iv);
                                    text_nianzhitishi.setText("需与推广人合影");
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden2Iv);
                                    text_haibaotishi.setText("");
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);

                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }

                                text_dianjiang_2.setVisibility(View.GONE);
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.GONE);
                                center_state.setVisibility(View.VISIBLE);
                                tv_cksl1.setVisibility(View.GONE);
                                tv_cksl2.setVisibility(View.GONE);
                                tv_cksl2.setVisibility(View.GONE);
                                // Hiding text_haibaotishi after it was set to empty above means
                                // the poster hint takes no space in this state.
                                text_haibaotishi.setVisibility(View.GONE);
                                ll_haibao_shili.setVisibility(View.GONE);
                                mIden2Iv.setVisibility(View.GONE);

                                mIden1Iv.setClickable(false);
                                mIden2Iv.setClickable(false);
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }
                                showImage();
                            } else if (body.getCodeStatus().equals("1") && body.getStatus().equals("0")) {

                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden1Iv);
                                    text_nianzhitishi.setText("需与推广人合影");
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden2Iv);
                                    text_haibaotishi.setText("");
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }
                                mIden1Iv.setClickable(false);
                                mIden2Iv.setClickable(false);
                                ll_tiezhi_shili.setVisibility(View.GONE);
                                ll_haibao_shili.setVisibility(View.GONE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.GONE);
                                tv_cksl1.setVisibility(View.GONE);
                                tv_cksl2.setVisibility(View.GONE);
                                text_dianjiang_2.setVisibility(View.GONE);
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();

                                center_state.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }

                                showImage();
                            } else if (body.getCodeStatus().equals("1") && body.getStatus().equals("2")) {
                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden1Iv);
                                    text_nianzhitishi.setText("需与推广人合影");
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden2Iv);
                                    text_haibaotishi.setText("");
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }

                                mIden1Iv.setClickable(false);
                                // Only the poster slot can open the picker here. A resubmit
                                // therefore sends the stored storePic URL unchanged, with either a
                                // new poster URL or the old one.
                                mIden2Iv.setClickable(true);
                                ll_tiezhi_shili.setVisibility(View.GONE);
                                ll_haibao_shili.setVisibility(View.VISIBLE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.VISIBLE);
                                tv_cksl1.setVisibility(View.GONE);
                                tv_cksl2.setVisibility(View.VISIBLE);
                                text_dianjiang_2.setVisibility(View.VISIBLE);
                                // Seeding both URL fields from the server lets submit pass its
                                // updatapath check without a new store upload. One exception: if
                                // the server's storePic is empty, updatapath is empty too, and
                                // submit keeps showing its toast.
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();

                                rl_tijiao.setVisibility(View.GONE);
                                center_state.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }
                                showImage();
                            } else if (body.getCodeStatus().equals("1") && body.getStatus().equals("-1")) {
                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden1Iv);
                                    text_nianzhitishi.setText("需与推广人合影");
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden2Iv);
                                    text_haibaotishi.setText("");
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }

                                mIden1Iv.setClickable(false);
                                mIden2Iv.setClickable(false);
                                mIden2Iv.setVisibility(View.GONE);
                                text_haibaotishi.setVisibility(View.GONE);
                                ll_tiezhi_shili.setVisibility(View.GONE);
                                ll_haibao_shili.setVisibility(View.GONE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.GONE);
                                tv_cksl1.setVisibility(View.GONE);
                                tv_cksl2.setVisibility(View.GONE);
                                text_dianjiang_2.setVisibility(View.GONE);
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();

                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }
                                showImage();
                            } else if (body.getCodeStatus().equals("1") && body.getStatus().equals("1")) {
                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden1Iv);
                                    text_nianzhitishi.setText("需与推广人合影");
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden2Iv);
                                    text_haibaotishi.setText("");
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }
                                mIden1Iv.setClickable(false);
                                mIden2Iv.setClickable(false);
                                ll_tiezhi_shili.setVisibility(View.GONE);
                                ll_haibao_shili.setVisibility(View.GONE);
                                rl_tijiao.setVisibility(View.GONE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.GONE);
                                tv_cksl1.setVisibility(View.GONE);
                                tv_cksl2.setVisibility(View.GONE);
                                text_dianjiang_2.setVisibility(View.GONE);
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();

                                rl_tijiao.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }
                                showImage();
                            } else if (body.getCodeStatus().equals("2") && body.getStatus().equals("0")) {
                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden1Iv);
                                    text_nianzhitishi.setText("需与推广人合影");
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden2Iv);
                                    text_haibaotishi.setText("");
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }

                                mIden1Iv.setClickable(false);
                                mIden2Iv.setClickable(false);
                                ll_tiezhi_shili.setVisibility(View.GONE);
                                ll_haibao_shili.setVisibility(View.GONE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.GONE);
                                tv_cksl1.setVisibility(View.GONE);
                                tv_cksl2.setVisibility(View.GONE);
                                text_dianjiang_1.setVisibility(View.GONE);
                                text_dianjiang_2.setVisibility(View.GONE);
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();

                                center_state.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }
                                showImage();
                            } else if (body.getCodeStatus().equals("2") && body.getStatus().equals("1")) {
                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden1Iv);
                                    text_nianzhitishi.setText("需与推广人合影");
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden2Iv);
                                    text_haibaotishi.setText("");
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }

                                mIden1Iv.setClickable(true);
                                mIden2Iv.setClickable(false);
                                ll_tiezhi_shili.setVisibility(View.VISIBLE);
                                ll_haibao_shili.setVisibility(View.GONE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.VISIBLE);
                                tv_cksl1.setVisibility(View.VISIBLE);
                                tv_cksl2.setVisibility(View.GONE);
                                text_dianjiang_1.setVisibility(View.VISIBLE);
                                text_dianjiang_2.setVisibility(View.GONE);

                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.VISIBLE);
                                // If the server's storePic is empty, updatapath is also empty
                                // here. submit then blocks with a toast until a new store photo
                                // has been uploaded through the first slot and its callback has
                                // set updatapath.
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();

                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }
                                showImage();
                            } else if (body.getCodeStatus().equals("2") && body.getStatus().equals("2")) {
                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden1Iv);
                                    text_nianzhitishi.setText("需与推广人合影");
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden2Iv);
                                    text_haibaotishi.setText("");
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }
                                center_state.setVisibility(View.GONE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.VISIBLE);
                                text_dianjiang_1.setVisibility(View.VISIBLE);
                                text_dianjiang_2.setVisibility(View.VISIBLE);
                                tv_cksl1.setVisibility(View.VISIBLE);
                                tv_cksl2.setVisibility(View.VISIBLE);
                                mIden1Iv.setClickable(true);
                                mIden2Iv.setClickable(true);
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }

                                showImage();
                            } else if (body.getCodeStatus().equals("2") && body.getStatus().equals("-1")) {
                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden1Iv);
                                    text_nianzhitishi.setText("需与推广人合影");
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden2Iv);
                                    text_haibaotishi.setText("");
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }

                                center_state.setVisibility(View.GONE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.VISIBLE);
                                text_dianjiang_1.setVisibility(View.VISIBLE);

                                text_dianjiang_2.setVisibility(View.GONE);
                                tv_cksl1.setVisibility(View.VISIBLE);
                                tv_cksl2.setVisibility(View.VISIBLE);
                                mIden1Iv.setClickable(true);
                                mIden2Iv.setClickable(true);
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }
                                showImage();
                            } else if (body.getCodeStatus().equals("-1") && body.getStatus().equals("0")) {
                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden1Iv);
                                    text_nianzhitishi.setText("需与推广人合影");
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }

                                center_state.setVisibility(View.VISIBLE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.GONE);
                                text_dianjiang_1.setVisibility(View.GONE);
                                text_dianjiang_2.setVisibility(View.GONE);
                                ll_haibao_shili.setVisibility(View.GONE);
                                tv_cksl1.setVisibility(View.VISIBLE);
                                text_haibaotishi.setVisibility(View.GONE);
                                ll_tiezhi_shili.setVisibility(View.GONE);
                                tv_cksl2.setVisibility(View.GONE);
                                mIden2Iv.setVisibility(View.GONE);
                                mIden1Iv.setClickable(false);
                                mIden2Iv.setClickable(false);
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }
                                showImage();
                            } else if (body.getCodeStatus().equals("-1") && body.getStatus().equals("1")) {
                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden1Iv);
                                    text_nianzhitishi.setText("需与推广人合影");
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden2Iv);
                                    text_haibaotishi.setText("");
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }

                                center_state.setVisibility(View.GONE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.GONE);
                                text_dianjiang_1.setVisibility(View.GONE);
                                tv_cksl1.setVisibility(View.VISIBLE);
                                mIden1Iv.setClickable(false);
                                text_dianjiang_2.setVisibility(View.GONE);
                                ll_haibao_shili.setVisibility(View.GONE);
                                ll_tiezhi_shili.setVisibility(View.GONE);
                                tv_cksl2.setVisibility(View.GONE);
                                mIden2Iv.setClickable(false);
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }
                                showImage();
                            } else if (body.getCodeStatus().equals("-1") && body.getStatus().equals("2")) {
                                if ("".equals(body.getStorePic())) {
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                } else if ("".equals(body.getPosterPic())) {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                } else {
                                    Glide.with(getApplicationContext()).load(body.getStorePic()).into(mIden1Iv);
                                    Glide.with(getApplicationContext()).load(body.getPosterPic()).into(mIden2Iv);
                                }

                                center_state.setVisibility(View.GONE);
                                rl_tijiao.setVisibility(View.GONE);
                                mConfirmBtn.setVisibility(View.VISIBLE);
                                text_dianjiang_1.setVisibility(View.GONE);
                                text_dianjiang_2.setVisibility(View.VISIBLE);
                                tv_cksl1.setVisibility(View.VISIBLE);
                                tv_cksl2.setVisibility(View.VISIBLE);
                                mIden1Iv.setClickable(true);
                                mIden2Iv.setClickable(true);
                                updatapath = body.getStorePic();
                                updatapath3 = body.getPosterPic();
                                if (!TextUtils.isEmpty(body.getSpreadName())) {
                                    tgr_name_et.setText(body.getSpreadName());
                                } else {
                                    tgr_name_et.setText("未上传");
                                }

                                if (!TextUtils.isEmpty(body.getSpreadMobile())) {
                                    tgr_phone_et.setText(body.getSpreadMobile());
                                } else {
                                    tgr_phone_et.setText("未上传");
                                }
                                showImage();
                            }

                        } else {

                            // A non-zero code is parsed as an integer and compared with
                            // Ap.TOKENERROR. On a match, Ap.userKicked handles the expired
                            // session; any other code shows the server's message as a toast.
                            if (Integer.valueOf(tuiGuangStateBean.getCode()) == Ap.TOKENERROR) {
                                Ap.userKicked();

                            } else {
                                UIUtils.showToast(tuiGuangStateBean.getMsg());

                            }

                        }

                    }else {
                        UIUtils.showToast("服务器异常");
                    }
                    // Runs after every handled reply, whether it was empty, an error code or
                    // success, so the promoter fields stay locked.
                    showImage();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);

                    // response can be null when the failure happens before any HTTP reply, so
                    // response.code() is only read when a response is present.
                    Log.e("rrrr2", "" + e.getMessage() + (response != null ? response.code() : ""));
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
        // Runs synchronously right after the request is queued, before any reply arrives. The
        // promoter fields are therefore locked from the moment the screen opens.
        showImage();
    }

    /**
     * Locks both promoter EditTexts by hiding the cursor and turning off focus in both touch and
     * non-touch modes, so the user cannot type into them. No code in this class makes them
     * focusable again, and their text is only ever set by the status callback.
     */
    private void showImage() {

        // The cursor is placed at the length of the trimmed text. For "ab " that is index 2, just
        // after "b". A trimmed length never exceeds the full length, so the index stays within
        // bounds.
        if (!TextUtils.isEmpty(tgr_name_et.getText().toString())) {

            tgr_name_et.setSelection(tgr_name_et.getText().toString().trim().length());
        }

        tgr_name_et.setCursorVisible(false);    //隐藏光标
        tgr_name_et.setFocusable(false);//设置输入框不可聚焦，即失去焦点和不能输入
        tgr_name_et.setFocusableInTouchMode(false);//设置输入框不可聚焦，即失去焦点和不能输入

        tgr_phone_et.setCursorVisible(false);    //隐藏光标
        tgr_phone_et.setFocusable(false);//设置输入框不可聚焦，即失去焦点和不能输入
        tgr_phone_et.setFocusableInTouchMode(false);//设置输入框不可聚焦，即失去焦点和不能输入
    }


    /**
     * Sends every field as one JSON string in a single "data" parameter, not as separate form
     * fields. It uses the HTTP library directly with a fixed cache key, unlike the status query,
     * which goes through OkhttpUtilnetwork.
     */
    private void subMitRequest() {
        if (Ap.isNetworkConnected()) {
            // The dialog is shown before the request starts. It is dismissed in onSuccess for both
            // outcomes and in onError, so each reply path closes it.
            waitingDialog.show();

            // The token is left out of this log line, as in the parameter log below, while the two
            // URLs and the store id are written to the log.
            Log.e("storePic--", updatapath + "----" + updatapath3 + "===" + AppPreferences.loadStoreID());

            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("storeId", "" + AppPreferences.loadStoreID());
            // These are the values the status callback put into the views. The promoter fields may
            // hold the not-uploaded placeholder, and it is sent as ordinary text.
            map.put("storeName", mNameEt.getText().toString().trim());
            map.put("storeMobile", mPhoneEt.getText().toString().trim());
            map.put("legalName", mFarenEt.getText().toString().trim());
            // Either the URLs copied from the status response or the ones returned by the latest
            // upload callbacks, whichever was written last.
            map.put("storePic", updatapath);
            map.put("posterPic", updatapath3);
            map.put("spreadName", tgr_name_et.getText().toString().trim());
            map.put("spreadMobile", tgr_phone_et.getText().toString().trim());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // 打印请求参数时不输出token
            HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            System.out.println(new Gson().toJson(logMap));

            ((PostRequest) OkHttpUtils.post(getString(R.string.jihustoreServiceUrl)
                    + getString(R.string.recommondStoreInfo)).params("data",
                    GsonUtils.toJson(map), new boolean[0]).tag(this).cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    Log.e("CodeBean", s);
                    waitingDialog.dismiss();
                    ResponseBean codeBean = GsonUtils.fromJson(s, ResponseBean.class);

                    // Code "0" means the server accepted the data. The panel and button changes
                    // are applied right before finish closes the activity, so the user returns to
                    // the previous screen.
                    if (codeBean.getCode().equals("0")) {
                        center_state.setVisibility(View.VISIBLE);
                        rl_tijiao.setVisibility(View.GONE);
                        mConfirmBtn.setVisibility(View.GONE);
                        finish();
                    } else {
                        // On any other code, the server's message is shown and the screen stays
                        // open for another attempt, keeping the current URLs.
                        UIUtils.showToast(codeBean.getMsg());
                        waitingDialog.dismiss();

                    }
                }


                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // The waiting dialog shown before the request is dismissed on this path too.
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
        // Only RESULT_OK is handled. A cancelled picker leaves the paths, the previews and
        // updatapath or updatapath3 unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK2) {
                // The selector returns the chosen paths as a serializable list under
                // intent_selected_picture. Because intent_max_num was 1, index 0 is the one picked
                // file.
                selectedPicture2 = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
                path = selectedPicture2.get(0);
                // PictureUtil.compressImage receives the local path and returns a String. That
                // String, not the original path, is what gets uploaded and previewed.
                String bitmap = PictureUtil.compressImage(path, this);
                uploadPhoto(bitmap);
            } else if (requestCode == REQUEST_PICK_HAIBAO) {
                // The poster result follows the same route but goes to uploadPhoto3, which updates
                // the second slot and updatapath3.
                selectedPicture3 = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
                path3 = selectedPicture3.get(0);
                String bitmap = PictureUtil.compressImage(path3, this);
                uploadPhoto3(bitmap);
            }
        }
    }

    /**
     * Handled on the main thread because it touches the dialog. Any Imagerr event posted to the
     * default bus between registration in onCreate and unregistration in onDestroy closes the
     * waiting dialog; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Image_err(Imagerr magerr) {
        waitingDialog.dismiss();
    }

    private void submit() {
        // The only hard stop before the request is an empty store-photo URL. For example, in state
        // "2","1" with an empty storePic, each tap shows this toast until a store photo has been
        // uploaded.
        if (TextUtils.isEmpty(updatapath)) {
            AppToast.show(getResources().getString(R.string.no_chuan_tiezhi_haibao2));
        } else {
            // The promoter checks look at both trimmed fields and show a toast when only one of
            // them has text. Since the fields are locked, their text comes from the status
            // response.
            if (!TextUtils.isEmpty(tgr_name_et.getText().toString().trim())) {
                if (TextUtils.isEmpty(tgr_phone_et.getText().toString().trim())) {
                    AppToast.show("推广人联系方式不能为空");

                }
            }
            if (!TextUtils.isEmpty(tgr_phone_et.getText().toString().trim())) {
                if (TextUtils.isEmpty(tgr_name_et.getText().toString().trim())) {
                    AppToast.show("推广人不能为空");

                }
            }


            subMitRequest();
        }
    }


    /**
     * Downsamples a picture file by a power of two so it fits the screen, re-encodes it as JPEG
     * until it is at most 500 KB, writes the bytes to the path field and uploads that file through
     * uploadPhoto. Nothing is returned.
     */
    public void compress(String srcPath) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float hh = dm.heightPixels; // 屏幕高度（像素）
        float ww = dm.widthPixels;// 屏幕宽度（像素）
        // 真实的图片宽和高
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decoding with inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
        // The flag must be set back to false before the real decode, because with it set no bitmap
        // is returned.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        opts.inJustDecodeBounds = false;
        // 缩放的比例
        int w = opts.outWidth;
        int h = opts.outHeight;
        int be = 1;// be=1表示不缩放
        // The scale follows the longer side. Example: a 4000×3000 image on a 1080×1920 screen
        // gives 4000/1080 ≈ 3.70, log2 ≈ 1.89, rounded up to 2, so be = 4 and the decode is
        // 1000×750. An image that fits keeps be = 1.
        if (w > ww || h > hh) {// 超出屏幕时按较长边取2的幂缩放
            double log = Math.log(w >= h ? w / ww : h / hh) / Math.log(2.0);
            // inSampleSize works best with powers of two, so the ratio is rounded up to the next
            // power of two rather than used directly. This can leave the image smaller than the
            // screen.
            be = (int) Math.pow(2.0, Math.ceil(log));
        }
        opts.inSampleSize = be;// 设置缩放比例
        //缩放，按照计算出来的实际比例缩放
        Bitmap bitmap1 = BitmapFactory.decodeFile(srcPath, opts);
        // Encoding starts at quality 100. The loop encodes at the current quality first and lowers
        // it by 20 afterwards, so the passes run at 100, 100, 80, 60 and so on until the output is
        // at most 500 × 1024 = 512000 bytes.
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap1.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        System.out.println(baos.toByteArray().length);
        while (baos.toByteArray().length > 500 * 1024) {
            // reset empties the buffer, so each pass measures only its own JPEG and not the
            // previous attempts added together.
            baos.reset();
            bitmap1.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 20;
            System.out.println(baos.toByteArray().length);
        }
        try {
            // Creates the Ap.imgSavePath directory if it is missing. The bytes themselves are
            // written to the path field.
            File fdir = new File(Ap.imgSavePath);
            if (!fdir.exists()) {
                fdir.mkdirs();

            }
            baos.writeTo(new FileOutputStream(path));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            try {
                // flush and close have no effect on a ByteArrayOutputStream's data. The upload
                // then sends the file stored at the path field.
                baos.flush();
                baos.close();
                uploadPhoto(path);

            } catch (IOException e) {
                e.printStackTrace();
            }


        }

    }


    /**
     * Shows the dialog and uploads the file through ImageUploadUtil. The listener only has a URL
     * callback: on success it closes the dialog, previews the local file in the first slot and
     * stores the URL for submit. Any other close of the dialog depends on Image_err.
     */
    private void uploadPhoto(String path) {
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            new ImageUploadUtil().uploadImage(this, path, new ImageUploadUtil.UploadImageListener() {
                @Override
                public void onUpdateImageUrl(String url) {
                    waitingDialog.dismiss();
                    // Inside the listener, path is the method parameter, which shadows the field.
                    // The preview shows the uploaded local file without downloading the returned
                    // URL.
                    Glide.with(getApplicationContext()).load(path).into(mIden1Iv);
                    // updatapath changes only after this callback. Until then, submit sends the
                    // previous value, which may be the server's URL or an empty string.
                    updatapath = url;
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.plzchecknet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counterpart of uploadPhoto for the poster. It previews the file in the second slot and
     * stores the returned URL in updatapath3, which subMitRequest sends as posterPic.
     */
    private void uploadPhoto3(String path) {
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            new ImageUploadUtil().uploadImage(this, path, new ImageUploadUtil.UploadImageListener() {
                @Override
                public void onUpdateImageUrl(String url) {
                    waitingDialog.dismiss();
                    // As in uploadPhoto, path here is the parameter, so the preview is the
                    // compressed local file rather than the returned URL.
                    Glide.with(getApplicationContext()).load(path).into(mIden2Iv);
                    updatapath3 = url;
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.plzchecknet), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops Image_err from being delivered to an activity
        // that is being torn down, and it pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
