package com.lorrovia.jihustore.Activity.dianjiang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.SelectPictureActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.ResponseBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class UpImageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = UpImageActivity.class.getSimpleName();
    /**
     * Each path nests inside the one before: the base folder, then "Caches/", then "Images/", then
     * "capture/". All are built once from the external storage directory when the class loads.
     */
    public static final String BASE_STROAGE_PATH = String.format("%1$s/jishibao/", Environment.getExternalStorageDirectory().getPath());
    public static final String CACHE_STROAGE_PATH = String.format("%1$sCaches/", BASE_STROAGE_PATH);
    public static final String CACHE_IMAGE_STROAGE_PATH = String.format("%1$sImages/", CACHE_STROAGE_PATH);
    public static final String STROAGE_CAPTURE = String.format("%1$scapture/", CACHE_IMAGE_STROAGE_PATH);
    private Context context;
    private GridAdapter adapter;
    private List<String> listFilePath = new ArrayList();
    /**
     * Backs the grid. Entries are plain file paths plus at most one placeholder URI. The
     * placeholder is appended while fewer than seven real paths are held. After the list is
     * replaced, the adapter must be notified, because it reads this field on every call.
     */
    private ArrayList<String> selectedPicture = new ArrayList<>();
    /**
     * Holds the receipt photo. It is requested with a cap of one, and it stays empty until a pick
     * returns, which is what submit checks.
     */
    private ArrayList<String> selectedPicture2 = new ArrayList<>();
    /**
     * The two request codes let onActivityResult tell the grid picker (0) from the receipt picker
     * (2).
     */
    private static final int REQUEST_PICK = 0;
    private static final int REQUEST_PICK2 = 2;
    private Timer timer;
    private GridView grv_content;
    private boolean isMaxSize;
    private int Mposition;
    private GridView gridview;
    private ImageView imageView;
    ImageButton im_titlebar_left;

    TextView title_tv;
    private EditText mPriceet;
    private ImageView mIm_piao;
    private Button mSubmitBtn;
    private ImageButton mImTitlebarLeft;
    WaitingDialog waitingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dianjiang_upimage_activity);
        initView();
        context = this;
        waitingDialog = new WaitingDialog(this);
        // On a fresh screen the list starts with only the placeholder, so the grid shows a single
        // tappable cell.
        if (selectedPicture.size() == 0) {
            String uri = "drawable://2130837587";
            selectedPicture.add(0, uri);
        }
        adapter = new GridAdapter();
        grv_content.setAdapter(adapter);
        grv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Mposition = position;
                // The placeholder sits at index size-1, so only a tap on the last cell opens the
                // picker. Example: three photos plus the placeholder give size 4, so position 3
                // opens the picker and positions 0 to 2 do nothing. When seven photos fill the
                // list there is no placeholder, and a tap on the seventh photo opens the picker.
                int lastPosition = selectedPicture.size();
                ArrayList<String> picked = new ArrayList<>(selectedPicture);
                for (int j = 0; j < picked.size(); j++) {
                    if (picked.get(j).contains("drawable://")) {
                        // The placeholder goes from a copy handed to the picker, so the
                        // picker sees real paths only while the grid and its list stay intact.
                        picked.remove(j);
                    }
                }
                if (position == lastPosition - 1) {
                    // Passes a cap of 7 under "intent_max_num" and the current real paths under
                    // "selectP". The result comes back with REQUEST_PICK.
                    startActivityForResult(new Intent(context, SelectPictureActivity.class)
                            .putExtra("intent_max_num", 7)
                            .putStringArrayListExtra("selectP", picked),REQUEST_PICK);
                }
            }
        });
        grv_content.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed, so a long press triggers no
                // action of its own.
                return false;
            }
        });

    }

    private void initView() {
        im_titlebar_left = (ImageButton)findViewById(R.id.im_titlebar_left);


        im_titlebar_left.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                UpImageActivity.this.finish();
            }
        });
        title_tv = (TextView)findViewById(R.id.title_tv);

        mIm_piao = (ImageView) findViewById(R.id.im_piao);
        mPriceet = (EditText) findViewById(R.id.price_et);
        mSubmitBtn = (Button) findViewById(R.id.submit_btn);
        grv_content = (GridView) findViewById(R.id.grv_content);
        mIm_piao.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        // Only the DONE action is handled: it hides the keyboard and returns true to consume the
        // event. Every other action returns false and keeps its default handling.
        mPriceet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE)//判断是否是“DONE”键
                {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                submit();
                break;
            case R.id.im_piao:
                // The receipt picker gets a cap of 1 and no list of earlier selections.
                startActivityForResult(new Intent(this, SelectPictureActivity.class).
                        putExtra("intent_max_num", 1), REQUEST_PICK2);
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast: empty
     * trimmed price text, then an empty photo list, then an empty receipt list. The photo-list
     * size counts the placeholder entry too.
     */
    private void submit() {
        String et = mPriceet.getText().toString().trim();
        if (TextUtils.isEmpty(et)) {
            AppToast.show("请输入正确的价格");
            return;
        }
        if (selectedPicture.size()==0) {
            AppToast.show("请先上传照片");
            return;
        }
        if (selectedPicture2.size()==0) {
            AppToast.show("请先上传小票照片");
            return;
        }
        waitingDialog.show();
        // The Timer runs its task on its own thread 1500 ms after scheduling. That task dismisses
        // the dialog and finishes the activity.
        timer = new Timer();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            waitingDialog.dismiss();
                            finish();
                        }
                    }, 1500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Without a network connection it only shows a toast. Otherwise all values go into one map,
     * which is serialized with GsonUtils into a single "data" form parameter and posted to the
     * service URL joined with the bandingMobileImel path.
     */
    private void subMit() {
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            // 参数封装
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            // The "mobileImel" value is taken untrimmed from the same EditText that submit reads
            // as the price.
            map.put("mobileImel", mPriceet.getText().toString());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.bandingMobileImel))//请求方式和请求url
                    .params("data", GsonUtils.toJson(map), new boolean[]{})
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("CodeBean", s);
                            UIUtils.logE(getString(R.string.jihustoreServiceUrl)
                                    + getString(R.string.bandingMobileImel), map, s);
                            // The dialog is dismissed before the response is parsed, so both
                            // outcomes below start with it closed.
                            waitingDialog.dismiss();
                            // 给出Bean
                            ResponseBean codeBean = (ResponseBean) GsonUtils.fromJson(s,
                                    ResponseBean.class);
                            // A code of "0" shows the success toast and closes the screen. Any
                            // other code shows the server's msg and keeps the screen open.
                            if (codeBean.getCode().equals("0")) {
                                UIUtils.showToast("验证成功");
                                finish();
                            } else {
                                UIUtils.showToast(codeBean.getMsg());
                                waitingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A failed request shows a generic network-error toast and leaves the
                            // screen open.
                            UIUtils.showToast("网络错误");
                        }
                    });

        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, leave both lists as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK2) {
                selectedPicture2 = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
                ImageLoader.getInstance().displayImage("file://" + selectedPicture2.get(0), mIm_piao);
            } else if (requestCode == REQUEST_PICK) {
                selectedPicture = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
                int flagPosition = 0;
                // The placeholder is re-added after the last real path only for 1 to 6 paths.
                // Example: 3 paths put it at index 3 for a size of 4. With 7 paths the grid is
                // full and gets no placeholder. With 0 paths the list stays empty and the grid
                // shows no cells.
                if (selectedPicture.size() != 0 && selectedPicture.size() < 7) {
                    String uri = "drawable://2130837587";
                    flagPosition = selectedPicture.size();
                    selectedPicture.add(flagPosition, uri);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * getItem and getItemId return fixed values because the click listener works from the position
     * alone. Cell count is the current size of selectedPicture.
     */
    class GridAdapter extends BaseAdapter {

        /**
         * Every cell gets a fixed 250 by 250 pixel size.
         */
        ViewGroup.LayoutParams params = new AbsListView.LayoutParams(250, 250);
        @Override
        public int getCount() {
            return selectedPicture.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cropped ImageView is built only when no recycled view is offered; recycled
            // views keep their scale type and size.
            if (convertView == null) {
                convertView = new ImageView(UpImageActivity.this);
                ((ImageView)convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView.setLayoutParams(params);
            }
            // A list of size one can only hold the lone placeholder, because one to six real paths
            // always get a placeholder appended. The entry is therefore loaded unchanged.
            if (selectedPicture.size() == 1) {
                ImageLoader.getInstance().displayImage(selectedPicture.get(position), (ImageView) convertView);
            } else {
                if (selectedPicture.get(position).contains("drawable://")) {
                    ImageLoader.getInstance().displayImage(selectedPicture.get(position), (ImageView) convertView);
                } else {
                    ImageLoader.getInstance().displayImage("file://" + selectedPicture.get(position), (ImageView) convertView);
                }
            }
            return convertView;
        }
    }

}
