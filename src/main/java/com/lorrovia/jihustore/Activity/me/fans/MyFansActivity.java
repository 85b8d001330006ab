/*
 * Shows the user's fan list. onCreate binds the back button and views, then getFans posts the
 * stored ticket, app channel, device id and version to the fans endpoint. On success the JSON is
 * parsed with Gson. A code of "0" with entries fills the scroll view through CreateList, which
 * builds one row per fan with CreateItem; an empty list shows the no-data text instead. A
 * token-error code goes to Ap.userKicked, and any other code shows the server message. The waiting
 * dialog opens before the request and is dismissed in both callbacks.
 */
package com.lorrovia.jihustore.Activity.me.fans;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.utilactivity.BaseNetWorkActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StatusBarUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.MyFansBean;
import com.lorrovia.jihustore.customView.CircularImage;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyFansActivity extends BaseNetWorkActivity {


    ImageButton im_titlebar_left;
    WaitingDialog waitingDialog;

    private Handler messageHandler;

    LinearLayout ll;
    ScrollView sc;
    TextView nodata_tv;
    TextView title_tv;

    @Override
    protected void onCreate() {
        // The status bar colour comes from setTitleCoclor and is applied before the base class's
        // onCreate runs.
        StatusBarUtils.setWindowStatusBarColor(this,setTitleCoclor());
        super.onCreate();
        setContentView(R.layout.myfans);
        waitingDialog = new WaitingDialog(this);

        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });


        ll= (LinearLayout) findViewById(R.id.ll);

        sc= (ScrollView) findViewById(R.id.sc);
        nodata_tv= (TextView) findViewById(R.id.nodata_tv);
        title_tv= (TextView) findViewById(R.id.title_tv);

        // The request is asynchronous, so its callback arrives after onCreate has finished,
        // including the handler setup below.
        getFans();
        Looper looper=Looper.getMainLooper();
        messageHandler=new MessageHandler(looper);

    }

    private void getFans() {
        // When there is no connection, only a toast appears; no dialog is shown and the views keep
        // their layout defaults.
        if(Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String,String> map=new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
            // The URL is the service base string joined with the my_fans path, and this activity
            // is passed along with the form map.
            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.my_fans), map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // The dialog is dismissed before any branch runs, so it closes even when the
                    // body is empty.
                    waitingDialog.dismiss();
                    if(!TextUtils.isEmpty(s)){
                        Gson gson=new Gson();
                        MyFansBean myFansBean=gson.fromJson(s,MyFansBean.class);
                        // Success is judged by comparing the code as the string "0", not as a
                        // number.
                        if (myFansBean.getCode().equals("0")) {
                            if(myFansBean.getBody().getFansList().size()>0){
                                sc.setVisibility(View.VISIBLE);
                                nodata_tv.setVisibility(View.GONE);
                                CreateList(myFansBean.getBody().getFansList());
                                title_tv.setText(myFansBean.getBody().getFansCount());
                            }else{
                                sc.setVisibility(View.GONE);
                                nodata_tv.setVisibility(View.VISIBLE);

                                String str="你目前的粉丝数量为 <font color='#EE2445'>0</font>&nbsp;再接再厉，继续加油";
                                Html.fromHtml(str);
                                title_tv.setText("0");
                            }
                        }else if(Integer.valueOf(myFansBean.getCode())==Ap.TOKENERROR)
                        {
                            // Any code other than "0" is parsed as an integer and compared with
                            // Ap.TOKENERROR. On a match the session goes to Ap.userKicked;
                            // otherwise the server's msg is shown as a toast.
                            Ap.userKicked();
                        }else
                            UIUtils.showToast(myFansBean.getMsg());

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // A failed request shows a toast and closes the waiting dialog, and the views
                    // are left as they were.
                    UIUtils.showToast("网络错误");
                    waitingDialog.dismiss();
                }
            });




        }else
            AppToast.show(getString(R.string.plzchecknet));

    }

    private void CreateList(List<MyFansBean.BodyBean.FansListBean> body) {
        // Old rows are cleared first, so repeated loads do not stack. For example, three fans
        // loaded twice give three rows, not six.
        ll.removeAllViews();
        for (int i = 0; i <body.size() ; i++) {
            View view=CreateItem(body.get(i));
            ll.addView(view);
        }

    }

    private View CreateItem(MyFansBean.BodyBean.FansListBean model)
    {
        // The row is inflated without a parent; CreateList attaches it with ll.addView.
        View view=LayoutInflater.from(this).inflate(R.layout.fanslist_item,null);

        CircularImage avatar_iv= (CircularImage) view.findViewById(R.id.avatar_iv);
        TextView name_tv= (TextView) view.findViewById(R.id.name_tv);
        TextView date_tv= (TextView) view.findViewById(R.id.date_tv);
        TextView cf_tv= (TextView) view.findViewById(R.id.cf_tv);

        // Glide is tied to the application context, and avatar_icongrey is shown when the picture
        // fails to load.
        Glide.with(getApplicationContext()).load(model.getUserPic()).error(R.drawable.avatar_icongrey).into(avatar_iv);
        name_tv.setText(model.getUserName());
        date_tv.setText(model.getRegDate());
        // The wealth value is joined with a points suffix, so a value of 120 is shown as 120
        // followed by that suffix.
        cf_tv.setText(model.getWealth()+"积分");

        return view;
    }

    AlertDialog alertDialog;
    /**
     * isNetwork chooses between a two-button prompt that offers network settings and a single
     * confirm button.
     */
    private void showMessageDialog(String content, final boolean isNetwork) {
        alertDialog=new AlertDialog.Builder(this).create();
        alertDialog.show();
        // The dialog is shown before its window content is replaced with messagedialog. The
        // transparent background lets that layout's own shape show through.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window= alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv= (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);
        Button confirm_btn= (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn= (Button) window.findViewById(R.id.cancle_btn);
        if(isNetwork)
        {
            cancle_btn.setVisibility(View.VISIBLE);
            confirm_btn.setText("设置网络");
        }else
        {
            cancle_btn.setVisibility(View.GONE);
            confirm_btn.setText("确认");
        }
        confirm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isNetwork)
                {
                    alertDialog.dismiss();
                    Ap.openNetworkConfig(MyFansActivity.this);
                }
                else
                    alertDialog.dismiss();

            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
    }




    /**
     * Runs on the main looper and handles only what == 9, which shows a no-data toast; any other
     * value is ignored.
     */
    class MessageHandler extends Handler
    {
        public MessageHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 9:
                    UIUtils.showToast("暂无数据");
                    break;
            }
        }
    }
}
