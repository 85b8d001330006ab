/*
 * Lets a user upload the two sides of an ID card for identity verification and shows the current
 * review status. On creation every status-dependent view is hidden and the status is fetched;
 * setState then picks which views show, the title, and whether the upload area is replaced by a
 * read-only layout. Tapping a side records which side in whichPic and opens a popup. The camera or
 * album result comes back through onActivityResult, and compress uploads the file and stores the
 * returned server URL for that side. Submitting sends both stored URLs and finishes with
 * RESULT_OK.
 */
package com.lorrovia.jihustore.Activity.me.store.renzheng.shenfengrenzheng;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Activity.utilactivity.BaseNetWorkActivity;
import com.lorrovia.jihustore.Activity.utilactivity.CameraActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.ImageUploadUtil;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.bean.ApplyIdCardInfoBean;
import com.lorrovia.jihustore.bean.QueryIdentityCheckInfoBean;
import com.lorrovia.jihustore.bean.ShenFenZhengShiLIDialog;
import com.lorrovia.jihustore.views.TitleBarData;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ShenFenZhengRenZhengActivity extends BaseNetWorkActivity implements View.OnClickListener {

    private TitleBarData barData;
    // 状态 0 未认证  1、审核中  2、审核通过  3、不通过
    private ImageView iv_icon1;
    private ImageView iv_icon2;
    private FrameLayout fl_content;
    private TextView tv_renxiang;
    private TextView tv_guohui;
    private TextView tv_shuoming;
    private ImageView iv_renxiang;
    private ImageView iv_guohui;
    private View fl_renxiang;
    private View fl_guohui;
    private Button but_tijiao;
    private TextView tv_tongzhi;
    private View v;
    private WaitingDialog waitingDialog;
    /**
     * Local file path of the most recently picked or captured image; compress uploads it and
     * showPic previews it.
     */
    private String path="";
    /**
     * Both constants are used as request codes for startActivityForResult, not as result codes,
     * and onActivityResult branches on them.
     */
    public static final int RESULT_ALBUM =2001;
    public static final int RESULT_CAPTURE = 2002;//相机
    /**
     * "0" means the face side (sent as idCardFaceUrl), "1" the back side (idCardBackUrl); set on
     * tap and read later, when the upload callback returns.
     */
    private String whichPic="";
    /**
     * Server URLs of the uploaded sides; empty means not uploaded yet, which blocks submission in
     * requestNetworkComit.
     */
    private String fl_renxiangurl="";
    private String fl_guohuiurl ="";
    private ImageView iv_shenhezhong;
    @Override
    protected void onCreate() {
        super.onCreate();
        // Created before the layout is set, so it already exists when compress shows it.
        waitingDialog = new WaitingDialog(this);
        setContentView(R.layout.activity_shenfenzhengrenzheng);
        initView();
        initData();
    }

    private void initData() {

        fl_renxiang.setOnClickListener(this);
        fl_guohui.setOnClickListener(this);

        but_tijiao.setOnClickListener(this);
    }

    private void initView() {
        iv_icon1 = (ImageView) findViewById(R.id.iv_icon1);
        iv_icon2 = (ImageView) findViewById(R.id.iv_icon2);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        FrameLayout fl_title = (FrameLayout) findViewById(R.id.fl_title);
        if (barData == null) {
            barData = new TitleBarData(this);
        }
        fl_title.addView(barData.rootView);
        barData.getTitle().setText("身份证");

        tv_renxiang = (TextView)findViewById( R.id.tv_renxiang);
        tv_guohui = (TextView) findViewById(R.id.tv_guohui);
        tv_shuoming = (TextView) findViewById(R.id.tv_shuoming);
        iv_renxiang = (ImageView) findViewById(R.id.iv_renxiang);
        iv_guohui = (ImageView) findViewById(R.id.iv_guohui);
        fl_renxiang = findViewById(R.id.fl_renxiang);
        fl_guohui = findViewById(R.id.fl_guohui);
        but_tijiao = (Button) findViewById(R.id.but_tijiao);
        tv_tongzhi = (TextView) findViewById(R.id.tv_tongzhi);
        v = findViewById(R.id.v);

        tv_renxiang.setOnClickListener(this);
        tv_guohui.setOnClickListener(this);
        iv_shenhezhong = (ImageView) findViewById(R.id.iv_shenhezhong);
        // Passing all seven managed views hides every one of them until the status response
        // arrives and setState shows the right subset.
        isShowGone(tv_renxiang,tv_guohui,tv_shuoming,but_tijiao,tv_tongzhi,iv_shenhezhong,v);
        requestNetWorkCheckInfo();

    }

    private void requestNetWorkCheckInfo() {
        String url = getString(R.string.jihustoreServiceUrl)+"queryIdentityCheckInfo.do";
        HashMap<String,String> map = new HashMap<>();
        // The request carries only this fixed parameter; the reply's body holds authStatus, the
        // two image URLs and a refusal reason.
        map.put("exeBtn", "2");
        new SampleOkhttpUtilnetwork<QueryIdentityCheckInfoBean>(this)
                .requestNetwork(url, map, this, QueryIdentityCheckInfoBean.class, new SampleOkhttpUtilnetwork.SampleCallback<QueryIdentityCheckInfoBean>() {
                    @Override
                    public boolean isShowToast(String msg) {
                        return true;
                    }

                    @Override
                    public boolean onErro(String errMsg, Call call, Response response, Exception e) {
                        return true;
                    }

                    @Override
                    public void onSuccess(String msg, String response, QueryIdentityCheckInfoBean resultBean) {
                        // Views are updated only on success; on error the managed views stay
                        // hidden as set in initView.
                        setState(resultBean);
                    }
                });
    }

    /**
     * 状态 0 未认证  1、审核中  2、审核通过  3、不通过
     * @param state
     */
    public void setState(QueryIdentityCheckInfoBean state) {
        // A status value other than the four cases matches nothing, so the screen keeps the state
        // initView left it in.
        switch (state.getBody().getAuthStatus()){
            case "0":
                // Status 0: every managed view except the review badge and the notice line is
                // shown, so both sides can be uploaded and submitted.
                isShowGone(iv_shenhezhong,tv_tongzhi);
                barData.getTitle().setText("上传身份证");
                break;
            case "1": {
                // Only the review badge and the divider stay visible; the submit button and sample
                // links are hidden, so nothing can be resubmitted.
                isShowGone(tv_tongzhi,but_tijiao,tv_shuoming,tv_renxiang,tv_guohui);

                barData.getTitle().setText("审核中");
                // Replacing the children swaps the tappable upload frames for the inflated status
                // layout; the locals below shadow the same-named fields and point into that new
                // layout.
                fl_content.removeAllViews();
                View view=UIUtils.inflate(R.layout.shenhezhuangtai);
                fl_content.addView(view);
                ImageView iv_renxiang= (ImageView) view.findViewById(R.id.iv_renxiang);
                ImageView iv_guohui = (ImageView) view.findViewById(R.id.iv_guohui);
                Glide.with(getApplicationContext()).load(state.getBody().getIdCardFaceUrl()).into(iv_renxiang);
                Glide.with(getApplicationContext()).load(state.getBody().getIdCardBackUrl()).into(iv_guohui);
                break;
            }
            // isShowGone is not called here, so the managed views keep the visibility initView
            // gave them, all hidden; the new layout's own review badge is hidden too.
            case "2":
                barData.getTitle().setText("身份证");
                fl_content.removeAllViews();
                View view2 = UIUtils.inflate(R.layout.shenhezhuangtai);
                view2.findViewById(R.id.iv_shenhezhong).setVisibility(View.GONE);
                fl_content.addView(view2);
                ImageView iv_renxiang2 = (ImageView) view2.findViewById(R.id.iv_renxiang);
                ImageView iv_guohui2 = (ImageView) view2.findViewById(R.id.iv_guohui);
                Glide.with(getApplicationContext()).load(state.getBody().getIdCardFaceUrl()).into(iv_renxiang2);
                Glide.with(getApplicationContext()).load(state.getBody().getIdCardBackUrl()).into(iv_guohui2);
                break;
            case "3":
                // Status 3: everything but the review badge is shown, so the user can see why the
                // card was refused and resubmit.
                isShowGone(iv_shenhezhong);
                barData.getTitle().setText("上传身份证");
                tv_tongzhi.setText(""+state.getBody().getRefuseReason());
                //跑马灯效果
                tv_tongzhi.setFocusable(true);
                tv_tongzhi.setFocusableInTouchMode(true);
                tv_tongzhi.setSingleLine();
                tv_tongzhi.setMarqueeRepeatLimit(-1);
                tv_tongzhi.setSelected(true);
                tv_tongzhi.setClickable(true);
                tv_tongzhi.setLongClickable(true);
                tv_tongzhi.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv_tongzhi.setHorizontallyScrolling(true);
                tv_tongzhi.requestFocus();

                Glide.with(getApplicationContext()).load(state.getBody().getIdCardFaceUrl()).into(iv_renxiang);
                Glide.with(getApplicationContext()).load(state.getBody().getIdCardBackUrl()).into(iv_guohui);
                // Preloading the previous server URLs lets the user resubmit after replacing just
                // one side, since requestNetworkComit only checks that both fields are non-empty.
                fl_renxiangurl=state.getBody().getIdCardFaceUrl();
                fl_guohuiurl =state.getBody().getIdCardBackUrl();
                break;
        }
    }

    /**
     * viewsGone ：要隐藏的View
     * 传过来view隐藏，其他view都显示
     */
    private void isShowGone(View ...viewsGone){
        // The visible set is fixed to these seven views whatever is passed in; a view outside this
        // set that is passed in gets hidden and is never shown again by this method.
        setViewVisible(tv_renxiang,tv_guohui,tv_shuoming,but_tijiao,tv_tongzhi,iv_shenhezhong,v);
        for (View view:viewsGone){
            view.setVisibility(View.GONE);
        }
    }

    private void setViewVisible(View ...views){
        for (View view :views){
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_renxiang:
                // The side is recorded before the popup opens because the upload callback reads
                // whichPic much later to decide which URL field to fill.
                whichPic="0";
                showPopwindow();
                break;
            case R.id.fl_guohui:
                whichPic="1";
                showPopwindow();
                break;
            case R.id.tv_renxiang:
                // These dialogs show a sample image of the matching side; no upload state changes.
                new ShenFenZhengShiLIDialog(this,R.drawable.shenfenzheng_show);
                break;
            case R.id.tv_guohui:
                new ShenFenZhengShiLIDialog(this,R.drawable.shenfenzhengbeimain);
                break;
            case R.id.but_tijiao:
                requestNetworkComit();
                break;
        }
    }

    private void requestNetworkComit() {
        String url = getString(R.string.jihustoreServiceUrl) + "applyIdCardInfo.do";
        HashMap<String,String> map = new HashMap<>();
        // The face side is checked first, so with both missing only the face-side prompt appears;
        // either check returns before any request is sent.
        if (StringUtils.isEmpty(fl_renxiangurl)){
            UIUtils.showToast("请上传人像页");
            return;
        }
        map.put("idCardFaceUrl",fl_renxiangurl);
        if (StringUtils.isEmpty(fl_guohuiurl)){
            UIUtils.showToast("请上传国徽页");
            return;
        }
        map.put("idCardBackUrl",fl_guohuiurl);
        new SampleOkhttpUtilnetwork<ApplyIdCardInfoBean>(this)
                .requestNetwork(url, map, this, ApplyIdCardInfoBean.class, new SampleOkhttpUtilnetwork.SampleCallback<ApplyIdCardInfoBean>() {
                    @Override
                    public boolean isShowToast(String msg) {
                        return true;
                    }

                    @Override
                    public boolean onErro(String errMsg, Call call, Response response, Exception e) {
                        return true;
                    }

                    @Override
                    public void onSuccess(String msg, String response, ApplyIdCardInfoBean resultBean) {
                        UIUtils.showToast("身份证上传成功");
                        Intent data = new Intent();
                        // The calling screen receives RESULT_OK with an empty Intent, so it learns
                        // only that the upload succeeded.
                        ShenFenZhengRenZhengActivity.this.setResult(RESULT_OK, data);
                        ShenFenZhengRenZhengActivity.this.finish();
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data Intent are ignored entirely, including a plain back press from the
        // album picker.
        if(data != null){
            switch (resultCode){
                case RESULT_OK:
                    if (requestCode == RESULT_ALBUM) {
                        Uri originalUri = data.getData();
                        if (originalUri != null) {
                            // A file URI already holds the filesystem path; any other URI, such as
                            // a content URI from the gallery, is resolved through MediaStore,
                            // which may give null.
                            if ("file".equals(originalUri.getScheme())) {
                                path = originalUri.getEncodedPath();
                            } else {
                                path = getRealPathFromURI(originalUri);
                            }
                        }
                        compress(path);
                    } else if (requestCode == RESULT_CAPTURE) {
                        if (data != null) {
                            // CameraActivity returns the saved photo's path in the "image" extra.
                            String filepath = data.getStringExtra("image");
                            path=filepath;
                            compress(path);
                        }
                    }
                    break;
                // 0 is the platform's RESULT_CANCELED; a camera result under this code is still
                // uploaded if it carries data.
                case 0:
                    //从相机返回
                    if (requestCode == RESULT_CAPTURE) {
                        if (data != null) {
                            String filepath = data.getStringExtra("image");
                            path=filepath;
                            compress(path);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads the file at the path field and, once the server replies, previews the local file and
     * stores the returned URL for the side named by whichPic.
     */
    public void compress(String srcPath) {

        //上传图片并且返回图片在服务器上的的地址
        if (Ap.isNetworkConnected()) {
            // The dialog stays up until the upload listener reports a URL.
            waitingDialog.show();
            new ImageUploadUtil().uploadImage(this, path, new ImageUploadUtil.UploadImageListener() {
                @Override
                public void onUpdateImageUrl(String result) {
                    waitingDialog.dismiss();
                    showPic();
                    // If whichPic is neither "0" nor "1", the preview is skipped and no URL is
                    // stored.
                    if ("0".equals(whichPic)){
                        fl_renxiangurl=result;
                    }else if ("1".equals(whichPic)){
                        fl_guohuiurl=result;
                    }
                }
            });
        } else {
            // Nothing was shown yet on this branch, so the dismiss only clears any dialog left
            // open.
            waitingDialog.dismiss();
            Toast.makeText(this, getString(R.string.plzchecknet), Toast.LENGTH_SHORT).show();
        }

    }

    private void showPic() {
        if ("1".equals(whichPic)){
            // Loads the local file rather than the server URL, so the preview needs no second
            // download.
            Glide.with(getApplicationContext()).load(path).into(iv_guohui);
        }else if ("0".equals(whichPic)){
            Glide.with(getApplicationContext()).load(path).into(iv_renxiang);
        }
    }

    /**
     * Resolves a content URI to a filesystem path through the MediaStore DATA column; returns null
     * when the query gives no cursor or no row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return res;
        }
        if (cursor.moveToFirst()) {
            // Throws IllegalArgumentException if the provider's result lacks the DATA column,
            // before the cursor is closed.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }


    private void showPopwindow() {
        View view = View.inflate(this, R.layout.popwindowlayout, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup take touches and the back key, so it can be dismissed without a
        // button.
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The anchor view only supplies the window token; Gravity.BOTTOM places the popup along
        // the bottom edge of the window.
        window.showAtLocation(but_tijiao,
                Gravity.BOTTOM, 0, 0);
        Button capture_btn = (Button) view.findViewById(R.id.capture_btn);
        capture_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //相机
                openCaptureActivity(RESULT_CAPTURE);
                // The camera is started before dismissing; its result returns through
                // onActivityResult under RESULT_CAPTURE.
                window.dismiss();

            }
        });
        Button album_btn = (Button) view.findViewById(R.id.album_btn);
        album_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //相册
                openAlbumActivity(RESULT_ALBUM);
                // The picker's result returns through onActivityResult under RESULT_ALBUM, where
                // its URI is turned into a file path.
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
        //设置pop关闭监听，用于改变背景透明度
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
                // Every dismissal, by button, back key or outside touch, resets the window to full
                // opacity.
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 启动照相机
     */
    public void openCaptureActivity(int code) {
        // CameraActivity is expected to return the photo path in the "image" extra, which
        // onActivityResult reads.
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, code);
    }

    /**
     * 启动相册应用
     *
     * @param code
     */
    public void openAlbumActivity(int code) {
        // ACTION_PICK on the external images collection returns the chosen item's content URI in
        // the result's data.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, code);
    }

    /**
     * Sets the whole activity window's alpha: 1f is fully opaque and lower values make it more
     * transparent.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
