/*
 * Collects a name, a mobile number and an optional province/city/district choice, then posts them
 * as an agent application. The region is picked in a bottom popup with three tabs and a list.
 * getInputData fetches each level's list, either from a SharedPreferences cache keyed by parent id
 * and level or from the server. setShengShi then feeds that list to the adapter, whose tag decides
 * what a tap on a row does. A tap stores the row's name and id and requests the next level
 * (province type 2, city type 3, district type 4), while a sliding underline follows the active
 * tab through fromX. A successful submit opens the success screen, and returning from it clears
 * the form.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.SmsUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.UserApplyAagentBean;
import com.lorrovia.jihustore.bean.store.QueryRegionBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles clicks for the back button, the submit button and the region row; the popup's inner
 * views use their own anonymous listeners.
 */
public class ChengShiDaiLIActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_back;
    private EditText et_name;
    private EditText et_phone_number;
    private Button but_commit;
    private WaitingDialog waitingDialog;
    private TextView yyzzrz_text_mendianAdd;
    private RelativeLayout yyzzrz_mendianAdd_1;
    private TextView tv_sheng;
    private TextView tv_shi;
    private TextView tv_qu;
    private TextView line;
    /**
     * Offset where the next underline animation starts; setLineAnimation moves it to each target,
     * and closing the popup resets it to 0.
     */
    private float fromX;
    private float toX;
    /**
     * Underline targets for the province, city and district tabs, computed from the measured tab
     * widths at the moment of each move.
     */
    private float to1;
    private float to2;
    private float to3;
    private LinearLayout ll_line;
    /**
     * Province list last parsed in setShengShi; it is the list handed to the adapter for tag 1, so
     * clearing it empties the rows shown.
     */
    List<QueryRegionBean.BodyBean.AreaListBean> areaList;
    private PopupWindow popupWindow;
    private YYZZ_ShengShiQuAdapter adapter;
    private ListView listview;
    /**
     * Ids of the chosen province, city and district; the province and city ids are sent as the
     * parent areaId when the next level is requested.
     */
    private int sheng_parent_id;
    private int shi_parent_id;
    private int qu_parent_id;
    /**
     * Chosen names joined into cityName on submit; null means that level has not been chosen.
     */
    private String shengName;
    private String shiName;
    private String quName;
    private int index_sheng;
    private int index_shi;
    private int index_qu;


    //拍照相关
    public static final int RESULT_ALBUM = 2001;
    public static final int RESULT_CAPTURE = 2002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waitingDialog = new WaitingDialog(this);
        // Set before findViews, because initPopupWindowAdd inflates the popup layout with
        // mContext.
        mContext = this;
        setZhuangtainLantongminag(true);
        setContentView(R.layout.activity_chengshidaili);
        findViews();
        hintKbTwo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void findViews() {
        yyzzrz_mendianAdd_1 = (RelativeLayout) findViewById(R.id.yyzzrz_mendianAdd_1);
        yyzzrz_text_mendianAdd = (TextView) findViewById(R.id.yyzzrz_text_mendianAdd);
        rl_back= (RelativeLayout) findViewById(R.id.rl_back);
        et_name= (EditText) findViewById(R.id.et_name);
        et_phone_number= (EditText) findViewById(R.id.et_phone_number);
        but_commit= (Button) findViewById(R.id.but_commit);
        rl_back.setOnClickListener(this);
        but_commit.setOnClickListener(this);
        yyzzrz_mendianAdd_1.setOnClickListener(this);

        initPopupWindowAdd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.but_commit:
                // The request is sent only when checkInPut passes; the region is not checked, so
                // cityName may be empty.
                if (checkInPut()) {
                    requestNetWorkCommit();
                }
                break;
            case R.id.yyzzrz_mendianAdd_1:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(yyzzrz_mendianAdd_1, Gravity.BOTTOM, 0, 0);
                    // Runs once on the next draw, after the popup is shown and the province tab is
                    // measured: the underline becomes the tab width less 20 px, 6 px high, with 20
                    // px margins. A 120 px tab gives a 100 px line. The listener removes itself
                    // first so it does not run on every frame.
                    tv_sheng.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            tv_sheng.getViewTreeObserver().removeOnPreDrawListener(this);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                                    (tv_sheng.getMeasuredWidth() - 20, 6);
                            lp.leftMargin = 20;
                            lp.rightMargin = 20;
                            line.setLayoutParams(lp);
                            return true;
                        }
                    });
                    // Dims the activity behind the popup; onDismiss sets alpha back to 1.
                    backgroundAlpha(0.7f);
                    // Area id 1 with type 2 loads the province list.
                    getInputData(1,2);
                }
                break;
        }

    }
    private void requestNetWorkCommit() {
        String resturl=getString(R.string.jihustoreServiceUrl)+"newUserApplyAagent.do";
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile",et_phone_number.getText().toString().trim());
        map.put("name",et_name.getText().toString().trim());
        // Names are joined with no separator, skipping empty ones; a province and city with no
        // district give the two names back to back, and no choice at all gives an empty string.
        String city = "";
        if(!StringUtils.isEmpty(shengName)) {
            city += shengName;
        }
        if(!StringUtils.isEmpty(shiName)) {
            city += shiName;
        }
        if(!StringUtils.isEmpty(quName)) {
            city += quName;
        }
        map.put("cityName",city);
        new SampleOkhttpUtilnetwork<UserApplyAagentBean>(this).requestNetwork(resturl, map, this, UserApplyAagentBean.class, new SampleOkhttpUtilnetwork.SampleCallback<UserApplyAagentBean>() {
            // Both hooks return true for any message.
            @Override
            public boolean isShowToast(String s) {
                return true;
            }

            @Override
            public boolean onErro(String s, Call call, Response response, Exception e) {
                return true;
            }

            @Override
            public void onSuccess(String url, String json, UserApplyAagentBean bean) {
                // Started for a result so that onActivityResult clears the form when the success
                // screen closes.
                Intent intent = new Intent(ChengShiDaiLIActivity.this, BaoMingChengGongActivity.class);
                startActivityForResult(intent, 0);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request and result code, returning the form to its empty state and
        // dropping the chosen names so a second application starts fresh.
        et_name.setText("");
        yyzzrz_text_mendianAdd.setText("请选择");
        yyzzrz_text_mendianAdd.setTextColor(UIUtils.getColor(R.color.grey_ba));
        et_phone_number.setText("");
        shengName = shiName = quName = null;
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a toast for the first failed check, in this order: empty name, empty number, number
     * rejected by SmsUtils.isMobileNO. Returns true only when all three pass.
     */
    private boolean checkInPut() {
        if (StringUtils.isEmpty(et_name.getText().toString().trim())) {
            UIUtils.showToast("请填写姓名");

        } else if (StringUtils.isEmpty(et_phone_number.getText().toString().trim())) {
            UIUtils.showToast("请填手机号");
        }else if (!SmsUtils.isMobileNO(et_phone_number.getText().toString().trim())){
            UIUtils.showToast("手机号码不合法");
        }
        else {
            return true;
        }
        return false;
    }
    private void initPopupWindowAdd() {
        // The popup is built once; its views are kept in fields so the adapter and setShengShi can
        // update the tabs, list and underline.
        popupWindow = new PopupWindow();
        final View popView = LayoutInflater.from(mContext).inflate(R.layout.activity_region2, null);
        RelativeLayout iv_chahao = (RelativeLayout) popView.findViewById(R.id.iv_chahao);
        tv_sheng = (TextView) popView.findViewById(R.id.sheng);
        tv_shi = (TextView) popView.findViewById(R.id.shi);
        tv_qu = (TextView) popView.findViewById(R.id.qu);
        line = (TextView) popView.findViewById(R.id.line);
        ll_line = (LinearLayout) popView.findViewById(R.id.ll_line);
        listview = (ListView) popView.findViewById(R.id.listview);

        tv_sheng.setText("请选择");
        // Tapping the province tab restarts from the top: the shown list is cleared, the city and
        // district tabs are blanked, provinces are reloaded and the line moves to to1.
        tv_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaList != null && adapter != null) {
                    areaList.clear();
                    areaList.removeAll(areaList);
                    adapter.notifyDataSetChanged();
                }
                tv_sheng.setText("请选择");
                tv_shi.setText("");
                tv_qu.setText("");
                getInputData(1,2);
                // to1 is the city tab's measured width minus dip2px(45); the line slides from the
                // current fromX to it.
                to1 = tv_shi.getMeasuredWidth() - (UIUtils.dip2px(45));
                toX = to1;
                setLineAnimation(fromX, toX);
            }
        });
        // Tapping the city tab returns to the city level of the current province: the district is
        // blanked, the province id is saved again, its city list is reloaded, and the line moves
        // to to2.
        tv_shi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInputData(AppPreferences.getpricId(),3);
                tv_sheng.setTextColor(getResources().getColor(R.color.black));
                tv_shi.setText("请选择");
                tv_qu.setText("");
                AppPreferences.savePriceID(sheng_parent_id);
                tv_shi.setClickable(true);
                tv_shi.setVisibility(View.VISIBLE);
                getInputData(sheng_parent_id,3);
                // With a 120 px province tab and dip2px(15) giving 30, to2 is 150.
                to2 = tv_sheng.getMeasuredWidth() + UIUtils.dip2px(15);
                toX = to2;
                setLineAnimation(fromX, toX);
            }
        });
        popupWindow.setContentView(popView);
        // Only the province tab shows at first; the city and district tabs appear once the level
        // above has been picked.
        tv_shi.setVisibility(View.GONE);
        tv_qu.setVisibility(View.GONE);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable, so a touch outside the popup
        // or the back key closes it and fires onDismiss.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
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
                // Reset so the next underline move starts from offset 0.
                fromX = 0;
            }
        });
    }
    //省市区选择列表
    class YYZZ_ShengShiQuAdapter extends BaseAdapter {
        /**
         * -1 means no row is highlighted; setDatas resets it so a new level starts with nothing
         * marked.
         */
        public int selectionPosition = -1;
        private Context context;
        private List<QueryRegionBean.BodyBean.AreaListBean> dataList;
        /**
         * Level of the rows shown: 1 province, 2 city, 3 district. It picks the branch in the row
         * click handler, and setShengShi sets it before each new list.
         */
        private int tag;

        public YYZZ_ShengShiQuAdapter(Context context, List<QueryRegionBean.BodyBean.AreaListBean> dataList){
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) { return dataList.get(position); }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final int finalPosition = position;
            ViewHolder holder;
            // Rows are recycled: a view is inflated only when convertView is null, otherwise the
            // ViewHolder stored in its tag is reused.
            if (convertView==null){
                convertView=LayoutInflater.from(ChengShiDaiLIActivity.this).inflate(R.layout.pop_item_create_address, null);
                holder=new ViewHolder();
                holder.rl_item = (LinearLayout) convertView.findViewById(R.id.rl_item);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            final QueryRegionBean.BodyBean.AreaListBean dataBean = dataList.get(position);
            holder.tv.setText(dataBean.getName());
            // The listener is set again on every bind, so a recycled row acts on its current
            // dataBean and position.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Highlighting comes first; the branch below may then swap the list, which
                    // clears the highlight again.
                    setSelectionPosition(finalPosition);
                    switch (tag){
                        case 1://省
                            // Picking a province drops any earlier city and district names, so
                            // cityName never mixes old lower levels with a new province.
                            shengName = dataBean.getName();
                            shiName = null;
                            quName = null;
                            tv_sheng.setText(dataBean.getName());
                            tv_sheng.setTextColor(getResources().getColor(R.color.black));
                            tv_shi.setText("请选择");
                            tv_qu.setText("");
                            index_sheng =  finalPosition;
                            sheng_parent_id = dataBean.getId();
                            AppPreferences.savePriceID(sheng_parent_id);
                            tv_shi.setClickable(true);
                            tv_shi.setVisibility(View.VISIBLE);
                            // Loads this province's cities (type 3), using its id as the parent.
                            getInputData(sheng_parent_id,3);
                            to2 = tv_sheng.getMeasuredWidth() + UIUtils.dip2px(15);
                            toX = to2;
                            setLineAnimation(fromX, toX);
                            break;
                        case 2://市
                            shiName = dataBean.getName();
                            tv_shi.setText(dataBean.getName());
                            tv_shi.setTextColor(getResources().getColor(R.color.black));
                            tv_qu.setText("请选择");
                            index_shi = finalPosition;
                            shi_parent_id = dataBean.getId();
                            AppPreferences.saveCityid(shi_parent_id);
                            tv_qu.setClickable(true);
                            tv_qu.setVisibility(View.VISIBLE);
                            // Loads this city's districts; the underline moves to the district tab
                            // only in setShengShi, once districts are known to exist.
                            getInputData(shi_parent_id,4);
                            break;
                        case 3://区
                            index_qu =finalPosition;
                            quName = dataBean.getName();
                            tv_qu.setText(dataBean.getName());
                            qu_parent_id = dataBean.getId();
                            AppPreferences.saveAreaid(qu_parent_id);
                            tv_qu.setTextColor(getResources().getColor(R.color.black));
                            // Once the district tab is measured, the underline is resized to its
                            // width less 60 px, with 30 px margins.
                            tv_qu.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    tv_qu.getViewTreeObserver().removeOnPreDrawListener(this);
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                                            (tv_qu.getMeasuredWidth() - 60, 6);
                                    lp.leftMargin = 30;
                                    lp.rightMargin = 30;
                                    line.setLayoutParams(lp);
                                    return true;
                                }
                            });
                            // The summary is read from the tab texts, joined with two spaces,
                            // before the tabs are reset below.
                            String shengshiqu = tv_sheng.getText().toString() + "  " + tv_shi.getText().toString() + "  " + tv_qu.getText().toString();
                            yyzzrz_text_mendianAdd.setTextColor(UIUtils.getColor(R.color.black));
                            yyzzrz_text_mendianAdd.setText(shengshiqu);
                            popupWindow.dismiss();
                            fromX = 0;
                            // The tabs go back to their red placeholder state, so the next opening
                            // shows no old selection in them.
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
            // Only the selected row gets the red text and the visible icon; every other row is set
            // back to black with the icon hidden, since recycled views keep earlier styling.
            if (selectionPosition == position) {
                holder.tv.setTextColor(getResources().getColor(R.color.red_general));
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
            // notifyDataSetChanged redraws all rows so that only the new position keeps the
            // highlight.
            notifyDataSetChanged();
        }

        public void setDatas(List<QueryRegionBean.BodyBean.AreaListBean> newDatas) {
            // The new list replaces the reference; the old list is not changed.
            dataList = newDatas ;
            selectionPosition = -1;
            notifyDataSetChanged();
        }

        class ViewHolder {
            public LinearLayout rl_item;
            public ImageView iv;
            public TextView tv;
        }
    }
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.7 while the popup shows, 1 after it
        // closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    private void getInputData(final int pid,final int type) {
        // The cache key is Constants.SHENGSHIXIAN followed by the pid and type digits; pid 1 with
        // type 2 gives the prefix plus "12". A stored reply is parsed at once, with no request.
        String s = SharePreferenceUtils.getString(UIUtils.getContext(), Constants.SHENGSHIXIAN + pid + type, "");
        if(StringUtils.isEmpty(s)) {
            setQuestNetWork(pid, type);
        } else {
            setShengShi(s, type);
        }
    }

    private void setQuestNetWork(final int pid, final int type) {
        // Without a connection nothing is requested, and the list keeps its last contents.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            // areaId is the parent id and areaType is the level to list.
            map.put("areaId", String.valueOf(pid));
            map.put("areaType", String.valueOf(type));
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_getinputdata), map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    waitingDialog.dismiss();
                    // Only a reply whose code is "0" is cached, so an error reply is not replayed
                    // by later calls instead of a new request.
                    QueryRegionBean regionBean = GsonUtils.fromJson(s, QueryRegionBean.class);
                    if (regionBean != null && "0".equals(regionBean.getCode())) {
                        SharePreferenceUtils.putString(UIUtils.getContext(), Constants.SHENGSHIXIAN + pid + type, s);
                    }
                    // setShengShi runs on every reply, cached or not, so a reply with an error
                    // code still reaches the toast there.
                    setShengShi(s,type);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // On failure only the dialog is closed; the list and tabs stay as they were.
                    waitingDialog.dismiss();
                }
            });
        } else{
            waitingDialog.dismiss();
            AppToast.show(getString(R.string.plzchecknet));
        }
    }
    private void setShengShi(String s, int type) {
        // Type 2 lists provinces; the adapter is created on the first load and reused afterwards
        // with tag 1.
        if (type == 2){
            if(!TextUtils.isEmpty(s)) {
                QueryRegionBean queryRegionBean = GsonUtils.fromJson(s, QueryRegionBean.class);
                if(queryRegionBean.getCode().equals("0")){
                    areaList = queryRegionBean.getBody().getAreaList();
                    if (adapter == null) {
                        adapter = new YYZZ_ShengShiQuAdapter(this, areaList);
                        adapter.setTag(1);
                        listview.setAdapter(adapter);
                    } else {
                        adapter.setTag(1);
                        adapter.setDatas(areaList);
                        listview.smoothScrollToPosition(0);
                    }
                } else
                    UIUtils.showToast(queryRegionBean.getMsg());
            }
        } else if (type == 3){
            if(!TextUtils.isEmpty(s)) {
                QueryRegionBean queryRegionBean = GsonUtils.fromJson(s, QueryRegionBean.class);
                if(queryRegionBean.getCode().equals("0")){
                    List<QueryRegionBean.BodyBean.AreaListBean> asl = queryRegionBean.getBody().getAreaList();
                    // Types 3 and 4 use the adapter made by an earlier type 2 load, which opening
                    // the popup requests first.
                    adapter.setTag(2);
                    adapter.setDatas(asl);
                    listview.smoothScrollToPosition(0);
                } else
                    UIUtils.showToast(queryRegionBean.getMsg());
            }
        } else if (type == 4) {
            if(!TextUtils.isEmpty(s)) {
                QueryRegionBean queryRegionBean = GsonUtils.fromJson(s, QueryRegionBean.class);
                if(queryRegionBean.getCode().equals("0")){
                    List<QueryRegionBean.BodyBean.AreaListBean> asl = queryRegionBean.getBody().getAreaList();
                    // A city with no districts closes the popup straight away. No district name is
                    // stored, and the summary field shows the province and city.
                    if(asl!=null&&asl.size()>0) {
                        // to3 is both tab widths plus dip2px(30); tabs of 120 and 100 px with
                        // dip2px(30) giving 60 make 280.
                        to3 = tv_sheng.getMeasuredWidth() + tv_shi.getMeasuredWidth() + UIUtils.dip2px(30);
                        toX = to3;
                        setLineAnimation(fromX, toX);
                        adapter.setTag(3);
                        adapter.setDatas(asl);
                        listview.smoothScrollToPosition(0);
                    }
                    else {
                        tv_qu.setText("");
                        String shengshiqu = tv_sheng.getText().toString() + tv_shi.getText().toString() + tv_qu.getText().toString();
                        yyzzrz_text_mendianAdd.setTextColor(UIUtils.getColor(R.color.black));
                        yyzzrz_text_mendianAdd.setText(shengshiqu);
                        popupWindow.dismiss();
                        fromX = 0;
                    }
                } else
                    UIUtils.showToast(queryRegionBean.getMsg());
            }
        }
    }
    public void setLineAnimation(float fX, float toX) {
        // Slides ll_line from fX to toX over 500 ms and holds it at the end (fillAfter). fromX is
        // then set to toX, so the next move starts where this one stopped.
        TranslateAnimation translateAnimation = new TranslateAnimation(fX, toX, 0, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        ll_line.setAnimation(translateAnimation);
        fromX = toX;
    }

}
