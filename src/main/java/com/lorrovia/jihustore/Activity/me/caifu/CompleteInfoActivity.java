/*
 * Lets the user attach an ID card photo, a business licence photo, or both, and submits the
 * uploaded image URLs to the server. The "completeType" intent extra decides which sections are
 * shown and which upload flag starts out satisfied. Tapping an image slot records the slot in
 * whichPic, dims the screen and opens a bottom sheet. From there the camera (after the storage
 * permission is granted) or the album is opened, and onActivityResult passes the result to
 * uploadPhoto. On a successful upload, showPic shows the local image and sets that slot's flag,
 * and the returned URL is stored; confirm checks the flags before sumMit posts the form. The
 * "查看实例" labels open a full-screen zoomable example image.
 */
package com.lorrovia.jihustore.Activity.me.caifu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.CropUtils;
import com.lorrovia.jihustore.Util.DefaultRationale;
import com.lorrovia.jihustore.Util.ImageFilePath;
import com.lorrovia.jihustore.Util.ImageUploadUtil;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.PermissionSetting;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.QueryAccountListBean;
import com.lorrovia.jihustore.bean.ResponseBean;
import com.lzy.okhttputils.callback.StringCallback;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CompleteInfoActivity extends BaseActivity {
    /**
     * Remote URL of the uploaded ID photo, set by the upload callback when whichPic is "0" and
     * sent as idCardUrl; it stays "" until then.
     */
    private String sfzpath = "";
    private String yyzzmpath = "";
    /**
     * Local file path of the latest picked or captured image, resolved from cameraUri; showPic
     * displays this path, not the remote URL.
     */
    private String path = "";
    private String fpic_url = "";
    private String bpic_url = "";
    /**
     * "0" means the ID slot and "1" means the licence slot. It is set before the picker opens and
     * read only when an upload finishes, so the result goes to whichever slot was tapped last.
     */
    private String whichPic = "";
    private String basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    /**
     * Built once per activity instance from a random file name under the public Pictures
     * directory; both the camera target and onActivityResult use this same URI.
     */
    private Uri cameraUri = Uri.fromFile(new File(CropUtils.getRandomFileName(basePath)));
    private TextView mMain_Title;
    private QueryAccountListBean queryAccountListBean;
    private int mCompletetype = 0;  //完善信息类别  2 只传身份证照片  3只传营业执照  其他 全部完善
    /**
     * These two flags select which example ViewHolder loads; the click handlers always set them as
     * an opposite pair.
     */
    private boolean show_shenfenzheng = false;
    private boolean show_yingyezhizhao = false;
    public static final String TAG = CompleteInfoActivity.class.getName();
    /**
     * The path constants nest by formatting. For example, with external storage at
     * /storage/emulated/0, STROAGE_CAPTURE becomes
     * /storage/emulated/0/easymoney/Caches/Images/capture/.
     */
    public static final String BASE_STROAGE_PATH = String.format("%1$s/easymoney/", Environment.getExternalStorageDirectory().getPath());
    public static final String CACHE_STROAGE_PATH = String.format("%1$sCaches/", BASE_STROAGE_PATH);
    public static final String CACHE_IMAGE_STROAGE_PATH = String.format("%1$sImages/", CACHE_STROAGE_PATH);
    public static final String STROAGE_CAPTURE = String.format("%1$scapture/", CACHE_IMAGE_STROAGE_PATH);
    public static final String STROAGE_BASE = CACHE_IMAGE_STROAGE_PATH;
    /**
     * checkInput needs both flags to be true. initData presets one of them for types 2 and 3, so
     * only the visible section has to be filled.
     */
    private boolean shenfenzheng_Upload = false;
    private boolean yingyezhizhao_Upload = false;
    public final static int RESULT_ALBUM = 2001;
    public final static int RESULT_CAPTURE = 2002;
    WaitingDialog waitingDialog;
    Button confirm_btn;
    ImageButton im_titlebar_left;
    LinearLayout ll_shenfenzhen, ll_yinyezhizhao, ll_other;
    ImageView shenfz_iv, yinyezhizhao_iv;
    TextView tv_yinyezhizhao;

    TextView tv_sfzsl;

    private PermissionSetting mSetting;
    private Rationale mRationale;
    private PopupWindow window;
    /**
     * Read by the permission grant callback to decide whether to launch the camera; the album path
     * sets it false so a grant does not also open the camera.
     */
    private boolean captureRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_info);
        waitingDialog = new WaitingDialog(this);
        mCompletetype = getIntent().getIntExtra("completeType", 0);
        // initView has to run first, because initClick and initData both use the views it looks
        // up.
        initView();
        initClick();
        initData();
    }

    private void initData() {
        // Type 2 hides the licence section with INVISIBLE, which keeps its space, and marks the
        // licence as done. Type 3 removes the ID section with GONE, shows ll_other and marks the
        // ID as done. Any other value shows both sections and leaves both flags false.
        if (mCompletetype == 2) {
            ll_yinyezhizhao.setVisibility(View.INVISIBLE);
            yingyezhizhao_Upload = true;
        } else if (mCompletetype == 3) {
            ll_shenfenzhen.setVisibility(View.GONE);
            ll_other.setVisibility(View.VISIBLE);
            shenfenzheng_Upload = true;
        } else {
            ll_yinyezhizhao.setVisibility(View.VISIBLE);
            ll_shenfenzhen.setVisibility(View.VISIBLE);
        }
    }


    private void initClick() {

        // 确认提交
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure, checkInput has already shown a toast naming the first missing photo,
                // so nothing else is done here.
                if (checkInput()) {
                    sumMit();
                }
            }
        });
        shenfz_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the picker opens so that the later upload callback stores the URL and
                // shows the image in this slot.
                whichPic = "0";
                // Dims the window; the popup's dismiss listener restores alpha to 1.
                backgroundAlpha(0.7f);
                showPopwindow();
            }
        });
        yinyezhizhao_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichPic = "1";
                backgroundAlpha(0.7f);
                showPopwindow();
            }
        });

        tv_yinyezhizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the licence flag is true, so the new ViewHolder loads just the licence
                // example.
                show_yingyezhizhao = true;
                show_shenfenzheng = false;
                initPopupWindow();
            }
        });

        tv_sfzsl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_yingyezhizhao = false;
                show_shenfenzheng = true;
                initPopupWindow();
            }
        });
    }

    private void initView() {
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mMain_Title = (TextView) findViewById(R.id.main_name);
        yinyezhizhao_iv = (ImageView) findViewById(R.id.yinyezhizhao_iv);
        shenfz_iv = (ImageView) findViewById(R.id.shenfz_iv);

        tv_yinyezhizhao = (TextView) findViewById(R.id.tv_yinyezhizhao);
        tv_sfzsl = (TextView) findViewById(R.id.tv_sfzsl);

        ll_shenfenzhen = (LinearLayout) findViewById(R.id.ll_shenfenzhen);
        ll_yinyezhizhao = (LinearLayout) findViewById(R.id.ll_yinyezhizhao);
        ll_other = (LinearLayout) findViewById(R.id.ll_other);
        // Html.fromHtml colours only the "查看实例" part, but the whole TextView takes the click.
        String tipstr = "身份证<font color='#0A60FF'> 查看实例</font>";
        tv_sfzsl.setText(Html.fromHtml(tipstr));

        String tipstr2 = "营业执照<font color='#0A60FF'> 查看实例</font>";
        tv_yinyezhizhao.setText(Html.fromHtml(tipstr2));
    }

    /**
     * 上传
     *
     * @param path
     */
    private void uploadPhoto(String path) {
        // When offline, only a toast is shown and no flag changes, so checkInput keeps blocking
        // submission.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            ImageUploadUtil iu = new ImageUploadUtil();
            iu.uploadImage(this, path, new ImageUploadUtil.UploadImageListener() {
                @Override
                public void onUpdateImageUrl(String imageUrl) {
                    waitingDialog.dismiss();
                    showPic();
                    if ("0".equals(whichPic)) {
                        sfzpath = imageUrl;
                    } else if ("1".equals(whichPic)) {
                        yyzzmpath = imageUrl;
                    }
                }
            });
        } else {
            Toast.makeText(CompleteInfoActivity.this, getString(R.string.plzchecknet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择拍照或相册的弹窗
     */
    private void showPopwindow() {
        //利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindowlayout, null);
        // A new popup is built on every call, and this local window hides the field of the same
        // name that the example popup uses.
        final PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置popupwindow可点击，或者popupwindow的background为null,可点击外部无法关闭popupWindow
        window.setFocusable(true);

        //设置popupWindow的背景颜色，需为非透明色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        //设置popupwindow出现和消失的动画

        window.setAnimationStyle(R.style.mypopwindow_anim_style);

        //设置popupwindow的位置(窗口底部)
        window.showAtLocation((View) findViewById(R.id.confirm_btn), Gravity.BOTTOM, 0, 0);
        // 拍照
        Button capture_btn = (Button) view.findViewById(R.id.capture_btn);
        capture_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera is not opened here directly; it opens from the permission grant
                // callback. Dismissing the popup fires the listener that restores the background
                // alpha.
                openCaptureActivity();
                window.dismiss();
            }
        });
        // 从相册选取
        Button album_btn = (Button) view.findViewById(R.id.album_btn);
        album_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlbumActivity();
                window.dismiss();
            }
        });

        // 取消
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // Runs for every way the popup closes (any of the three buttons, or an outside tap, since
        // the popup is focusable with a background), so the dimming is always undone.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    public void openCaptureActivity() {
        // The storage request is asynchronous, so the camera is started only once the permission
        // is granted.
        captureRequested = true;
        initPermission();
    }


    public void openAlbumActivity() {
        captureRequested = false;
        // startAlbum is called straight after the permission request starts, not from the grant
        // callback; captureRequested being false keeps a later grant from also opening the camera.
        initPermission();
        CropUtils.startAlbum(this);
    }

    private boolean checkInput() {
        // The ID is checked before the licence, so when both are missing only the ID toast
        // appears.
        boolean flag = false;
        if (!shenfenzheng_Upload) {
            AppToast.show("请上传身份证照片");
        } else if (!yingyezhizhao_Upload) {
            AppToast.show("请上传营业执照");
        } else {
            flag = true;
        }
        return flag;
    }

    private void sumMit() {
        // When offline, sumMit returns without a toast or a request.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            // The endpoint is the service base URL resource joined to the perfectUserInfo path
            // resource.
            final String strUrlPath = getResources().getString(R.string.jihustoreServiceUrl) + getResources().getString(R.string.perfectUserInfo);
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            // For types 2 and 3 the preset slot was never uploaded, so its URL goes out as "".
            map.put("idCardUrl", sfzpath);
            map.put("storeLicenseUrl", yyzzmpath);
            map.put("storeId", "" + AppPreferences.loadStoreID());
            map.put("version",
                    UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        UIUtils.logE(strUrlPath, map, s);
                        waitingDialog.dismiss();

                        LogUtil.e("queryUserWealth======", s + "");
                        Gson gson = new Gson();
                        if (s.equals("") || TextUtils.isEmpty(s)) {
                            LogUtil.e("mainmenu", "返回数据为空");
                        } else {
                            // A code of "0" shows success and closes the screen. Any other code is
                            // parsed as an int and compared with Ap.TOKENERROR, which logs the
                            // user out. A code that is not numeric makes Integer.parseInt throw
                            // NumberFormatException.
                            final ResponseBean queryUserWealth = gson.fromJson(s, ResponseBean.class);
                                if ("0".equals(queryUserWealth.getCode())) {
                                    UIUtils.showToast("提交成功!");
                                    finish();
                                } else if (Integer.parseInt(queryUserWealth.getCode()) == Ap.TOKENERROR) {
                                    Ap.userKicked();
                                } else {
                                    UIUtils.showToast(queryUserWealth.getMsg());
                                }
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
            // Runs as soon as the request has been handed to OkhttpUtilnetwork, before any
            // callback arrives.
            waitingDialog.dismiss();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null bitmap leads to an upload. The path is resolved from cameraUri whether
        // the image came from the camera or the album.
        Bitmap bitmap = CropUtils.onActivityResult(requestCode, resultCode, data, cameraUri, this);
        if (bitmap != null) {
            path = ImageFilePath.getPath(this, cameraUri);
            uploadPhoto(path);
        }
    }

    private void showPic() {
        if ("0".equals(whichPic)) {
            // The flag is set here, on upload success only, so a failed or skipped upload leaves
            // the slot unsatisfied.
            Glide.with(getApplicationContext()).load(path).into(shenfz_iv);
            shenfenzheng_Upload = true;
        } else if ("1".equals(whichPic)) {
            Glide.with(getApplicationContext()).load(path).into(yinyezhizhao_iv);
            yingyezhizhao_Upload = true;
        }
    }

    private void initPermission() {
        // Each request gets new rationale and settings helpers bound to this activity.
        mRationale = new DefaultRationale();
        mSetting = new PermissionSetting(this);
        requestPermission(Permission.Group.STORAGE);
    }

    /**
     * On grant, the camera is started if it was asked for. On denial, the settings dialog
     * is shown only when the user has chosen not to be asked again; a plain denial is ignored.
     */
    private void requestPermission(String... permissions) {
        AndPermission.with(this)
                .permission(permissions)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // An album request also passes through here, and captureRequested being
                        // false stops the camera from starting.
                        if (captureRequested) {
                            CropUtils.startCamera(CompleteInfoActivity.this, cameraUri);
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // 如果是Always Denied状态，就是用户选择了不再询问，这里显示设置权限对话框。
                        if (AndPermission.hasAlwaysDeniedPermission(CompleteInfoActivity.this, permissions)) {
                            mSetting.showSetting(permissions);
                        }
                    }
                })
                .start();
    }


    /**
     * Shows a full-screen example picture centred over the ID section. The popup is kept in the
     * field so that ViewHolder's tap handler can dismiss it, and a new one replaces it on every
     * tap.
     */
    public void initPopupWindow() {
        window = new PopupWindow(CompleteInfoActivity.this);
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        View convertView = LayoutInflater.from(CompleteInfoActivity.this).inflate(R.layout.picture_popup_view, null);
        ViewHolder holder = new ViewHolder(convertView);
        window.setContentView(holder.rootView);
        window.showAtLocation(ll_shenfenzhen, Gravity.CENTER, 0, 0);
    }

    /**
     * Binds the zoomable example view: tapping the image dismisses the window field, and the
     * drawable is chosen by the show flags, with license_example as the placeholder while it
     * loads.
     */
    public class ViewHolder {
        public View rootView;

        public PhotoView zoom_picture;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.zoom_picture = (PhotoView) rootView.findViewById(R.id.zoom_picture);
            zoom_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    window.dismiss();
                }
            });

            // The two checks are independent, but the callers always set exactly one flag, so only
            // one image load happens.
            if (show_shenfenzheng) {
                Glide.with(CompleteInfoActivity.this).load(R.drawable.shenfenzheng_show).placeholder(R.drawable.license_example).into(zoom_picture);
            }
            if (show_yingyezhizhao) {
                Glide.with(CompleteInfoActivity.this).load(R.drawable.yyzz_sm).placeholder(R.drawable.license_example).into(zoom_picture);
            }
        }
    }
}
