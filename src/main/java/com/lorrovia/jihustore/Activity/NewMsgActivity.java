/*
 * Shows a list of three message categories with unread markers and fills it from two chained
 * requests. initView builds the rows locally from fixed icons, names and texts, reading the first
 * two markers from shared preferences. requestNetWorkInitData then fetches a summary, builds the
 * adapter around it, and only then calls initXiTongData, whose first system message overwrites the
 * summary's system text and time. Tapping a row clears its marker, opens MsgItemActivity with a
 * title and a type, and for the first two rows also clears the stored flag. The adapter and
 * quanjuresultBean stay null until the first request succeeds.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.notification.MsgItemActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.StatusBarUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.NewMsgActivityAdapter;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.NewMsgActivityBean;
import com.lorrovia.jihustore.bean.QueryFirstMesagaeByTypeBean;
import com.lorrovia.jihustore.bean.QuerySystemMsgBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class NewMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private View view_divider1;
    private View view_divider2;

    private View ll_rongyun_msg;

    /**
     * Holds the three category rows in the order that images, names, contents and isShows give
     * them; onItemClick changes an entry's marker before notifying the adapter.
     */
    private ArrayList<NewMsgActivityBean> list;
    private ListView lv;
    private NewMsgActivityAdapter newMsgActivityAdapter;

    private View v_msg;

    private TextView tv_content;
    private TextView tv_name;
    private TextView tv_time;
    /**
     * Holds the summary from the first request, so the system-message callback can write into its
     * body before refreshing the adapter.
     */
    private QueryFirstMesagaeByTypeBean quanjuresultBean;

    private String targetId1;
    private String senderUserId1;
    private String userName;
    private String messageContent;
    private String messageTime;
    private String groupName;
    private int messageType=0;
    private String fileName;
    private int leftOfflineMsg;

    private void requestNetWorkInitData() {
        // Sends an empty parameter map. The result is the only thing that creates the adapter, so
        // the list has no adapter if this request fails.
        String url = getString(R.string.jihustoreServiceUrl) + Constants.QUERYFIRSTMESAGAEBYTYPE;
        HashMap<String, String> map = new HashMap<>();
        new SampleOkhttpUtilnetwork(mContext).requestNetwork(url, map, this, QueryFirstMesagaeByTypeBean.class, new SampleOkhttpUtilnetwork.SampleCallback<QueryFirstMesagaeByTypeBean>() {
            @Override
            public boolean onErro(String s, Call call, Response response, Exception e) {
                return true;
            }

            @Override
            public void onSuccess(String s, String mes, QueryFirstMesagaeByTypeBean resultBean) {
                quanjuresultBean = resultBean;
                newMsgActivityAdapter = new NewMsgActivityAdapter(NewMsgActivity.this, (ArrayList<NewMsgActivityBean>) list, resultBean);
                lv.setAdapter(newMsgActivityAdapter);

                // Chained here rather than from onCreate, so that quanjuresultBean and the adapter
                // already exist when the system-message callback uses them.
                initXiTongData();
            }

            @Override
            public boolean isShowToast(String chuCanRucan) {
                return true;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, setTitleCoclor());
        setContentView(R.layout.activity_new_msg);
        // initView must run first, because the success callback uses lv and list, which initView
        // creates.
        initView();
        requestNetWorkInitData();
    }

    private void initView() {
        view_divider1 = findViewById(R.id.view_divider1);
        view_divider2 = findViewById(R.id.view_divider2);

        ll_rongyun_msg = findViewById(R.id.ll_rongyun_msg);
        ll_rongyun_msg.setOnClickListener(this);

        //获取头部的自定义布局
        ImageButton im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(this);

        list = new ArrayList<>();
        lv = (ListView) findViewById(R.id.lv);
        v_msg = findViewById(R.id.v_msg);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        int[] images = new int[]{
                R.drawable.yeiwuxiaoxi,
                R.drawable.shenhexiaoxi,
                R.drawable.xitongxiaoximsg,
        };
        String[] names = new String[]{
                "业务消息",
                "审核消息",
                "系统消息",
        };
        String[] contents = new String[]{
                "尊敬的掌柜，您的门店完成闪电换机123次",
                "尊敬的掌柜，您的申请门店由于上传营业执照",
                "尊敬的掌柜，您的申请门店由于上传营业执照不清晰…",

        };
        // Index-aligned with images, names and contents. The loop runs to images.length, so all
        // four arrays need the same length, three here. The system row's marker always starts
        // false because no preference backs it.
        boolean[] isShows = new boolean[]{SharePreferenceUtils.getBoolean(UIUtils.getContext(), "jpushyeiwuxiaoxi", false),
                SharePreferenceUtils.getBoolean(UIUtils.getContext(), "jpushshenhexiaoxi", false), false};
        for (int i = 0; i < images.length; i++) {
            NewMsgActivityBean bean = new NewMsgActivityBean();
            bean.setImages(images[i]);
            bean.setName(names[i]);
            bean.setContent(contents[i]);
            bean.setHaveMessage(isShows[i]);
            list.add(bean);
        }

        setData();
    }

    private void setData() {

        lv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears the in-memory marker so the adapter redraws the row without it.
        list.get(position).setHaveMessage(false);
        newMsgActivityAdapter.notifyDataSetChanged();
        // Positions 0, 1 and 2 open MsgItemActivity with type 1, 2 and 3. The stored flag is
        // cleared only for the first two, matching the preference keys that initView reads.
        switch (position) {
            case 0: {//业务消息
                Intent intent0 = new Intent(this, MsgItemActivity.class);
                intent0.putExtra("title", "业务消息");
                intent0.putExtra("type", 1);
                startActivity(intent0);
                SharePreferenceUtils.putBoolean(UIUtils.getContext(), "jpushyeiwuxiaoxi", false);
            }
            break;
            case 1: {//审核消息
                Intent intent1 = new Intent(this, MsgItemActivity.class);
                intent1.putExtra("title", "审核消息");
                intent1.putExtra("type", 2);
                startActivity(intent1);
                SharePreferenceUtils.putBoolean(UIUtils.getContext(), "jpushshenhexiaoxi", false);
            }
                break;
            case 2: {//系统消息
                Intent intent2 = new Intent(this, MsgItemActivity.class);
                intent2.putExtra("title", "系统消息");
                intent2.putExtra("type", 3);
                startActivity(intent2);
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button has a case; ll_rongyun_msg also registers this listener,
        // but its id matches no case, so its clicks do nothing here.
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;
        }
    }


    /**
     * 把时间戳格式化为相对时间（刚刚、几分钟前、几小时前、昨天或日期）
     */
    public String formatTimeInMillis(long timeInMillis) {
        Date date = new Date(timeInMillis);
        long timeStamp = date.getTime();
        long curTimeMillis = System.currentTimeMillis();
        // A future timestamp gives a negative delta and falls into the first branch.
        long delta = curTimeMillis - timeInMillis; //时间差，单位毫秒
        String result;
        if (delta < 1 * 60 * 1000) {//一分钟内
            result = "刚刚";
        } else if (delta < 60 * 60 * 1000) {//一小时内
            // Integer division truncates: for example, 150,000 ms gives 2 minutes.
            long minites = delta / (60 * 1000);
            result = minites + "分钟前";
        } else if (delta < 24 * 60 * 60 * 1000) {//一天内
            // For example, 23 h 59 min (86,340,000 ms) still gives 23 hours.
            long hours = delta / (60 * 60 * 1000);
            result = hours + "小时前";
        } else {
            Date curDate = new Date(curTimeMillis);
            //先判断是否是同一天
            int todayHoursSeconds = curDate.getHours() * 60 * 60;
            int todayMinutesSeconds = curDate.getMinutes() * 60;
            int todaySeconds = curDate.getSeconds();
            // Today's start is found from the current local clock fields, ignoring milliseconds:
            // at 10:30:15 it is (36,000 + 1,800 + 15) × 1,000 = 37,815,000 ms before now.
            int todayMillis = (todayHoursSeconds + todayMinutesSeconds + todaySeconds) * 1000;
            long todayStartMillis = curTimeMillis - todayMillis;
            if (timeStamp >= todayStartMillis) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date resultDate = new Date(timeStamp);
                result = sdf.format(resultDate);
            } else {//不是同一天
                int oneDayMillis = 24 * 60 * 60 * 1000;
                long yesterdayStartMilis = todayStartMillis - oneDayMillis;
                // Yesterday's start is one full day before today's start. For example, at 10:00 a
                // timestamp from 09:00 the day before (25 hours ago) is labelled yesterday, while
                // one from 23:00 two days back gets its date.
                if (timeStamp >= yesterdayStartMilis) {
                    result = "昨天";
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date resultDate = new Date(timeStamp);
                    result = sdf.format(resultDate);
                }
            }
        }


        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 系统消息：分页获取消息
     */
    private void initXiTongData() {
        // Builds the request fields for the first page of ten system messages; version, device id,
        // channel and token come from app helpers and stored preferences.
        HashMap<String, String> map = new HashMap<>();
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("device", Ap.getIMEI());
        map.put("appChannel", getString(R.string.appChannel));
        map.put("token", AppPreferences.loadTicket());
        map.put("page", "1");
        map.put("size", "10");

        // The map is sent as one JSON string in the data form field. tag(this) marks the call with
        // this activity, and cacheKey with CacheMode.DEFAULT leaves caching to OkHttpUtils.
        OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + "querySystemMsg.do").
                params("data", GsonUtils.toJson(map)).
                tag(this).
                cacheKey("cacheKey").
                cacheMode(CacheMode.DEFAULT).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson1 = new Gson();
                        QuerySystemMsgBean messages = gson1.fromJson(s,QuerySystemMsgBean.class);
                        // Only a code of "0" with at least one message updates the summary, and
                        // only the first message is used.
                        if(messages.getCode().equals("0") && !messages.getBody().getMessageList().isEmpty()){
                            //刷新页面
                           String msgText=messages.getBody().getMessageList().get(0).getMsgText();
                           String time=messages.getBody().getMessageList().get(0).getCreateTime();
                           // An empty text or time leaves the summary's earlier value in place.
                           if(!StringUtils.isEmpty(msgText)){
                               quanjuresultBean.getBody().setXitongmemessage(msgText);
                           }
                           if(!StringUtils.isEmpty(time)){
                               quanjuresultBean.getBody().setXitongmessageTime(time);
                           }
                           newMsgActivityAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failures are reported through UIUtils.onErreShowToast with the response,
                        // and the summary keeps its values.
                        UIUtils.onErreShowToast(response);
                    }
                });
    }
}
