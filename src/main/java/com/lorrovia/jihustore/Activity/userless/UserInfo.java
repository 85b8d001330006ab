/*
 * Lets the signed-in user view and edit a profile: onCreate fills the views from AppPreferences
 * and asks the server for the avatar, the rows change local state, and save_btn posts it back.
 * path holds the local image from the album or camera, picurl holds the avatar URL that saveInfo
 * sends as userLogo, and gender holds the 1 or 2 sent as sex. An avatar change runs showPopwindow,
 * then the camera or album, then onActivityResult, which fixes rotation and passes the file to
 * uploadPhoto, whose callback sets picurl. A successful save writes avatar, name and sex to
 * AppPreferences and closes the screen.
 */
package com.lorrovia.jihustore.Activity.userless;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.InputNickName;
import com.lorrovia.jihustore.Activity.utilactivity.BaseNetWorkActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.ImageUploadUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.PhotoBitmapUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.application.CenterToast;
import com.lorrovia.jihustore.bean.ResumeBean;
import com.lorrovia.jihustore.bean.UserInfoBean;
import com.lorrovia.jihustore.customView.CircularImage;
import com.lorrovia.jihustore.views.CircleTransform;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类名称：个人信息
 */

public class UserInfo extends BaseNetWorkActivity {
    CircularImage avatar_iv;
    RelativeLayout avatar_rl,nickname_rl,birth_rl,phoneno_rl,rel_erweima;
    TextView acc_tv,nickname_tv,birth_tv,phoneno_tv,code_tv;;
    ImageButton im_titlebar_left;
    ImageView gender_iv;
    private ImageView men_iv,women_iv;
    Button save_btn;
    WaitingDialog waitingDialog;
    AlertDialog alertDialog;
    private String path = "";
    private String picurl = "";
    /**
     * Request codes for the album and camera activities; onActivityResult checks them only when
     * the result is RESULT_OK.
     */
    public static final int RESULT_ALBUM = 2001;
    public static final int RESULT_CAPTURE = 2002;
    /**
     * Each path builds on the one before it: if the storage root were /sdcard, these give
     * /sdcard/jishibao/, /sdcard/jishibao/Caches/, /sdcard/jishibao/Caches/Images/ and
     * /sdcard/jishibao/Caches/Images/capture/.
     */
    public static final String BASE_STROAGE_PATH = String.format("%1$s/jishibao/", Environment.getExternalStorageDirectory().getPath());
    public static final String CACHE_STROAGE_PATH = String.format("%1$sCaches/", BASE_STROAGE_PATH);
    public static final String CACHE_IMAGE_STROAGE_PATH = String.format("%1$sImages/", CACHE_STROAGE_PATH);
    public static final String STROAGE_CAPTURE = String.format("%1$scapture/", CACHE_IMAGE_STROAGE_PATH);
    public static final String STROAGE_BASE = CACHE_IMAGE_STROAGE_PATH;
    /**
     * Created on the main looper at the end of onCreate; because it is static, each new instance
     * of the activity replaces it.
     */
    private static Handler messageHandler;

    /**
     * 1 means female and 2 means male, as the gender rows below set it. It starts as the stored sex
     * the check marks show, so saving without a tap keeps it.
     */
    private int gender;
    private LinearLayout ll_gener_women,ll_gener_men;
    private EditText et_nicheng;//昵称
    TextView tv_account;

    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView(R.layout.userinfo);
        initView();
        waitingDialog = new WaitingDialog(this);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts the asynchronous server query first, and the cached avatar below shows in the
        // meantime; a reply with code "0" then loads the server picture into the same view.
        queryUserInfo();
        if(!"".equals(AppPreferences.loadAvatar())){
            Glide.with(getApplicationContext())
                    .load(AppPreferences.loadAvatar())
                    .error(R.drawable.avatar_icongrey)
                    .into(avatar_iv);
            // Seeding picurl with the cached URL means a save without a new upload sends the
            // existing avatar as userLogo rather than an empty string.
            picurl = AppPreferences.loadAvatar();
        }
        if(!"".equals(AppPreferences.loadUserName())){
            nickname_tv.setText(AppPreferences.loadUserName());
            et_nicheng.setText(AppPreferences.loadUserName());
        }else {
            // An empty stored name shows the placeholder 未填写 in both views; saveInfo maps that
            // text back to an empty stored name.
            nickname_tv.setText("未填写");
            et_nicheng.setText("未填写");
        }
        // Puts the cursor after the last character so typing appends to the name.
        et_nicheng.setSelection(et_nicheng.getText().toString().length());
        // Only a stored sex of 1 selects the female row; any other value, including 0, selects
        // male.
        if(AppPreferences.loadUserSex()==1){
            women_iv.setImageResource(R.drawable.gender_checked);
            gender = 1;
        }else {
            men_iv.setImageResource(R.drawable.gender_checked);
            gender = 2;
        }

        phoneno_tv.setText(AppPreferences.loadPhoneNo());
        acc_tv.setText(AppPreferences.loadUser_Acc());
        // Appending an empty string makes the value text; if loadInviteCode returns a number,
        // setText would otherwise read it as a string resource id.
        code_tv.setText(AppPreferences.loadInviteCode()+"");
        Looper looper = Looper.getMainLooper();
        messageHandler = new MessageHandler(looper);
    }

    /**
     * Binds views and sends every clickable row to the shared listener; it has to run after
     * setContentView, as onCreate does, because findViewById needs the inflated layout.
     */
    private void initView() {
        et_nicheng = (EditText) findViewById(R.id.et_nicheng);
        avatar_rl = (RelativeLayout) findViewById(R.id.avatar_rl);
        avatar_iv = (CircularImage) findViewById(R.id.avatar_iv);
        nickname_rl = (RelativeLayout) findViewById(R.id.nickname_rl);
        rel_erweima = (RelativeLayout) findViewById(R.id.rel_erweima2);
        nickname_tv = (TextView) findViewById(R.id.nickname_tv);
        birth_rl = (RelativeLayout) findViewById(R.id.birth_rl);
        birth_tv = (TextView) findViewById(R.id.birth_tv);
        phoneno_rl = (RelativeLayout) findViewById(R.id.phoneno_rl);
        phoneno_tv = (TextView) findViewById(R.id.phoneno_tv);
        gender_iv = (ImageView) findViewById(R.id.gender_iv);
        save_btn = (Button) findViewById(R.id.save_btn);
        acc_tv = (TextView) findViewById(R.id.acc_tv);
        code_tv = (TextView) findViewById(R.id.code_tv);
        tv_account =  (TextView) findViewById(R.id.tv_account);
        women_iv =  (ImageView) findViewById(R.id.women_iv);
        ll_gener_women =  (LinearLayout) findViewById(R.id.ll_gener_women);
        men_iv =  (ImageView) findViewById(R.id.men_iv);
        ll_gener_men =  (LinearLayout) findViewById(R.id.ll_gener_men);

        avatar_rl.setOnClickListener(listener);
        nickname_rl.setOnClickListener(listener);
        birth_rl.setOnClickListener(listener);
        phoneno_rl.setOnClickListener(listener);
        gender_iv.setOnClickListener(listener);
        save_btn.setOnClickListener(listener);
        ll_gener_women.setOnClickListener(listener);
        ll_gener_men.setOnClickListener(listener);
        rel_erweima.setOnClickListener(listener);
        // The account label shows the phone number, the same value onCreate puts in phoneno_tv.
        tv_account.setText(AppPreferences.loadPhoneNo());
    }

    /**
     * One listener serves every clickable row, chosen by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save_btn:
                    saveInfo();
                    break;
                case R.id.avatar_rl:
                    showPopwindow();
                    // Dims the window to 70% opacity while the popup shows; the popup's dismiss
                    // listener sets it back to 1.0.
                    backgroundAlpha((float) 0.7);
                    break;
                case R.id.nickname_rl:
                    // The placeholder is passed as an empty name so the input screen opens blank.
                    // The reply is handled by the resultCode 1 branch of onActivityResult, so
                    // InputNickName must finish with result code 1 for the name to update.
                    if("未填写".equals(nickname_tv.getText().toString())){
                        startActivityForResult(new Intent(UserInfo.this,InputNickName.class).putExtra("name",""), 1);
                    }else {
                        startActivityForResult(new Intent(UserInfo.this,InputNickName.class).putExtra("name",nickname_tv.getText().toString()), 1);
                    }
                    break;
                case R.id.rel_erweima2:
                    startActivity(new Intent(UserInfo.this,CodeActivity.class));
                    break;
                case R.id.gender_iv:
                    // Flips between 1 and 2 and swaps the icon to match.
                    if (gender == 1) {
                        gender = 2;
                        gender_iv.setImageResource(R.drawable.gender_female);
                    } else {
                        gender = 1;
                        gender_iv.setImageResource(R.drawable.gender_male);
                    }
                    break;
                // Each gender row sets gender, checks its own mark and unchecks the other, so one
                // mark shows at a time.
                case R.id.ll_gener_women:
                    women_iv.setImageResource(R.drawable.gender_checked);
                    men_iv.setImageResource(R.drawable.gender_unchecked);
                    gender = 1;
                    break;
                case R.id.ll_gener_men:
                    women_iv.setImageResource(R.drawable.gender_unchecked);
                    men_iv.setImageResource(R.drawable.gender_checked);
                    gender = 2;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Loads the local file held in the path field rather than the uploaded URL, so the new avatar
     * appears without downloading it again.
     */
    private void showPic() {
        Glide.with(getApplicationContext())
                .load(path)
                .into(avatar_iv);
    }

    /**
     * Only the avatar is taken from the reply: code "0" loads body.userPic cropped to a circle,
     * with usercircleicon if the load fails, and any other code shows msg as a toast.
     */
    private void queryUserInfo() {
        // Without a network it shows a toast and returns before the waiting dialog appears, so
        // there is nothing to dismiss.
        if (!Ap.isNetworkConnected()) {
            AppToast.show(getString(R.string.plzchecknet));
            return;
        }
        waitingDialog.show();
        String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.query_userinfo);
        HashMap<String, String> map = new HashMap<String,String>();
        map.put("token", AppPreferences.loadTicket());
        map.put("userId", AppPreferences.loadUserId()+"");
        map.put("appChannel", getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                waitingDialog.dismiss();
                // An empty body only dismisses the dialog and shows nothing.
                if(!TextUtils.isEmpty(s)){
                    Gson gson = new Gson();
                    UserInfoBean resumeBean = (UserInfoBean) gson.fromJson(s, UserInfoBean.class);
                    if (resumeBean.getCode().equals("0")) {
                        Glide.with(getApplicationContext()).load(resumeBean.getBody().getUserPic()).transform(new CircleTransform(UserInfo.this)).error(R.drawable.usercircleicon).into(avatar_iv);
                    } else {
                        UIUtils.showToast(resumeBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                waitingDialog.dismiss();
                UIUtils.onErreShowToast(response);
            }
        });
    }

    /**
     * Sends token, channel, device, version, avatar URL, sex and nickname; only a reply with code
     * "0" updates the stored profile and closes the screen.
     */
    private void saveInfo() {
        if (!Ap.isNetworkConnected()) {
            AppToast.show(getString(R.string.plzchecknet));
            return;
        }
        // The dialog is shown before the nickname check, so the empty-name branch below has to
        // dismiss it.
        waitingDialog.show();
        String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.upade_userinfo);
        HashMap<String, String> map = new HashMap<String,String>();
        map.put("token", AppPreferences.loadTicket());
        map.put("appChannel", getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("userLogo",picurl);
        map.put("sex",String.valueOf(gender));
        // Only an empty field is refused; the placeholder 未填写 passes and is sent as the nickname.
        if(StringUtils.isEmpty(et_nicheng.getText().toString())){
            UIUtils.showToast("请填写用户名");
            waitingDialog.dismiss();
        }else{
            map.put("nickName", et_nicheng.getText().toString());
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    waitingDialog.dismiss();
                    if(!TextUtils.isEmpty(s)){
                        Gson gson = new Gson();
                        ResumeBean resumeBean = (ResumeBean) gson.fromJson(s, ResumeBean.class);
                        if (resumeBean.getCode().equals("0")) {
                            AppPreferences.saveAvatar(picurl);
                            // Stores the placeholder as an empty name, so the next onCreate shows
                            // 未填写 again instead of treating it as a real name.
                            if("未填写".equals(et_nicheng.getText().toString())){
                                AppPreferences.saveUserName("");
                            }else {
                                AppPreferences.saveUserName(et_nicheng.getText().toString());
                            }
                            AppPreferences.saveUserSex(gender);
                            CenterToast.show("信息保存成功");
                            AppPreferences.loadUserId();
                            finish();
                        } else {
                            UIUtils.showToast(resumeBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                    UIUtils.onErreShowToast(response);
                }
            });
        }
    }

    private void setAvatar() {
        if (!Ap.isNetworkConnected()) {
            // true gives the dialog a network-settings button and a cancel button.
            showMessageDialog(getString(R.string.plzchecknet), true);
            return;
        }

        waitingDialog = new WaitingDialog(this);
        waitingDialog.show();

        Thread t = new Thread(new Runnable() {
            public void run() {
            }
        });
        t.start();
    }

    /**
     * The path parameter is the rotation-corrected file. The callback dismisses the dialog, shows
     * the file in the path field via showPic, and stores the returned URL in picurl; picurl
     * changes only here, so a save made before the callback runs sends the earlier avatar.
     */
    private void uploadPhoto(String path) {
        if (!Ap.isNetworkConnected()) {
            Toast.makeText(this,getString(R.string.plzchecknet),Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh dialog replaces the one in the field, and the callback dismisses this new one.
        waitingDialog = new WaitingDialog(this);
        waitingDialog.show();
        ImageUploadUtil imageUploadUtil = new ImageUploadUtil();
        imageUploadUtil.uploadImage(this,path, new ImageUploadUtil.UploadImageListener() {
            @Override
            public void onUpdateImageUrl(String url) {
                waitingDialog.dismiss();
                showPic();
                picurl = url;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode: RESULT_OK handles image picks by request code, while 1 handles
        // the nickname screen whatever the request code.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == RESULT_ALBUM) {
                    Uri originalUri = data.getData();

                    // file: URIs carry the path directly, and content: URIs are looked up in
                    // MediaStore. A null URI leaves path as it was, and a lookup with no row sets
                    // it to null before rotation correction.
                    if (originalUri != null) {
                        if("file".equals(originalUri.getScheme())) {
                            path = originalUri.getEncodedPath();
                        } else {
                            path = getRealPathFromURI(originalUri);
                        }
                    }
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(path, this);
                    compress(filepath);
                } else if (requestCode == RESULT_CAPTURE) {
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(path, this);
                    compress(filepath);
                }
                break;
            //昵称修改
            case 1:
                // data is used without a null check, so this branch needs the nickname screen to
                // return an intent with a "name" extra.
                nickname_tv.setText(data.getStringExtra("name"));
                et_nicheng.setText(data.getStringExtra("name"));
                break;
        }
    }

    /**
     * Sets the alpha of the whole activity window: 0.7 dims it behind the popup and 1.0 restores
     * it.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Passes the path straight to uploadPhoto; no resizing or recompression happens here.
     */
    public void compress(String srcPath) {
        uploadPhoto(srcPath);
    }
    @SuppressWarnings("deprecation")
    private void showPopwindow() {
        View view = ((LayoutInflater) UserInfo.this
                .getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popwindowlayout, null);
        final PopupWindow window = new PopupWindow(view,
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);

        // Translucent black in ARGB form, with alpha 0xb0 out of 0xff.
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation((View) findViewById(R.id.avatar_iv), Gravity.BOTTOM, 0, 0);

        Button capture_btn = (Button) view.findViewById(R.id.capture_btn);
        capture_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera button restores the alpha itself and again through the dismiss
                // listener; the album and cancel buttons rely on the listener alone.
                openCaptureActivity(RESULT_CAPTURE);

                backgroundAlpha(1f);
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

        // Runs on each dismissal, including those from the buttons, so the window returns to full
        // opacity when the sheet closes.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Makes sure the capture folder exists, names the file STROAGE_CAPTURE plus a timestamp plus
     * .jpg, and asks the camera to write there through EXTRA_OUTPUT. path must still hold this
     * name when the result comes back, because the capture branch of onActivityResult reads it.
     */
    public String openCaptureActivity(int code) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        verifyDirectory(STROAGE_CAPTURE);
        path = String.format("%1$s%2$s.jpg", STROAGE_CAPTURE, getNameByData());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        startActivityForResult(intent, code);
        Log.e("","path======"+path);
        return path;
    }

    public void openAlbumActivity(int code){
        // Picks from the external image collection; the chosen image comes back as the URI in
        // data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, code);
    }

    /**
     * An existing directory is kept; a plain file at that path is deleted so that mkdirs can
     * create the directory and any missing parents.
     */
    static public void verifyDirectory(String directory) {
        File file = new File(directory);

        if (file.exists() == true) {
            if (file.isDirectory() == true)
                return;

            file.delete();
        }

        file.mkdirs();
    }

    /**
     * Builds the capture file name from the current time in the pattern yyyyMMddhhmmssSS, where hh
     * is the 12-hour field.
     */
    static public String getNameByData() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSS", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    /**
     * Returns null when the query returns no cursor or the cursor has no rows.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        // Asks only for the DATA column, which holds the file path, and reads it from the first
        // row.
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return res;
        }
        if(cursor.moveToFirst()){;
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }


    /**
     * Decodes the file at url into a Bitmap; a missing file is logged and gives null, and
     * BitmapFactory also returns null for data it cannot decode.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("", "e======" + e.getLocalizedMessage());
            Log.e("", "e======" + e.getMessage());
            return null;
        }
    }

    /**
     * Runs on the main looper so its branches can update views. what 4 carries an upload reply as
     * text in obj, what 9 only shows the 暂无数据 toast, and other values are ignored.
     */
    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    Map<String, Object> pmap = Ap.getMap(msg.obj.toString());
                    String presult = pmap.get("stat").toString();
                    // A stat of "10000" takes filePath as the new avatar URL and shows the local
                    // file; any other stat shows mess, or a default retry message when mess is
                    // missing.
                    if ("10000".equals(presult)) {
                        picurl = pmap.get("filePath").toString();
                        Log.e("userinfo","picurl====="+picurl);
                        showPic();
                    } else {
                        if (pmap.get("mess") != null) {
                            showMessageDialog(pmap.get("mess").toString(), false);
                        } else {
                            showMessageDialog("上传失败，请重试。", false);
                        }
                        break;
                    }
                    break;
                case 9:
                    UIUtils.showToast("暂无数据");
                    break;
            }
        }
    }

    /**
     * When isNetwork is true it shows cancel and a 设置网络 button that opens network settings through
     * Ap.openNetworkConfig; when false it hides cancel and the button only dismisses.
     */
    private void showMessageDialog(String content, final boolean isNetwork) {
        // Each call stores a new dialog in alertDialog, and the button listeners dismiss whichever
        // dialog that field holds when clicked.
        alertDialog = new AlertDialog.Builder(this).create();
        // The custom layout is set after show() because an AlertDialog installs its own content
        // when first shown, which would replace a view set earlier.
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
            public void onClick(View v) {
                if (isNetwork) {
                    alertDialog.dismiss();
                    Ap.openNetworkConfig(UserInfo.this);
                } else {
                    alertDialog.dismiss();
                }
            }
        });

        cancle_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
