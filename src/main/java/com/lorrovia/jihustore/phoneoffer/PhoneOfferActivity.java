/*
 * Shows a phone-offer screen where the user picks a city and a device type, then checks whether
 * offers exist and opens the offer list. Two requests start as soon as the views are bound.
 * queryHotCityList.do fills up to five city tabs, and queryMoreHotCityList.do fills the lists
 * behind a wheel popup. A city picked from a tab is held in Is_strOffer and Is_strName, and one
 * picked from the wheel in city_id and city_name; whenever Is_strOffer is non-zero it wins. The
 * query button validates the choice and calls queryOfferIsHaveData.do. On code "0" that callback
 * validates the current state again and starts PhoneOfferListActivity with the type, city id and
 * city name as string extras.
 */
package com.lorrovia.jihustore.phoneoffer;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.phoneoffer.HotPhoneOfferBean;
import com.lorrovia.jihustore.bean.phoneoffer.PhoneOfferIsDataBean;
import com.lorrovia.jihustore.phoneoffer.wheelview.WheelView;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
手机报价(City)
 */

public class PhoneOfferActivity extends BaseActivity {

    /**
     * Title bar back button; its click finishes this activity.
     */
    private ImageButton im_titlebar_left;

    /**
     * While a hot-city tab is selected, moreCity is visible. moreCityRight replaces it after a
     * wheel city is confirmed and shows that city's name. lookBaoJia starts the offer check.
     */
    private Button but_phoneoffer_moreCity,but_phoneoffer_moreCityRight,but_lookBaoJia;
    /**
     * Five hot-city tabs, filled in order from the first five entries of the hot-city response; a
     * tab with no entry is set to GONE.
     */
    private TextView phoneoffer_text_1,phoneoffer_text_2,
            phoneoffer_text_3,phoneoffer_text_4,phoneoffer_text_5;

    /**
     * Grey (hui) and green (lv) icons for each type; a type click shows green for the chosen type
     * and grey for the other.
     */
    private ImageView image_android_hui,image_android_lv,image_ios_hui,image_ios_lv;

    private ListView listview;
    /**
     * sgBean holds the parsed hot-city response and sgBean2 the parsed more-cities response; both
     * use the same bean class.
     */
    private HotPhoneOfferBean sgBean,sgBean2;

    /**
     * Tap areas for choosing the Android or iOS offer type; both are refused until some city id is
     * non-zero.
     */
    private LinearLayout lin_android,lin_ios;


    /*
    0:底色，1：android，2：ios
     */
    private int android_0=0,ios_0=0,android_ios=0;

    /**
     * City ids behind tabs 1 to 5, copied from the hot-city response. A value stays 0 for a tab
     * the response did not fill.
     */
    private int str_text_1=0,str_text_2=0,str_text_3=0,str_text_4=0,str_text_5=0;
    /**
     * Id of the selected hot city, with 0 meaning none. When non-zero it takes precedence over
     * city_id in both the button handler and the response handler.
     */
    private int Is_strOffer=0;

    /**
     * Is_strName is the display name paired with Is_strOffer; it is taken from the tab text or
     * from the first hot-city entry.
     */
    private String Is_strName="",select_id;
    private ArrayList<String> list22;
    /**
     * Wheel city names and their ids, kept as parallel lists where index i of one matches index i
     * of the other. Both are null until the more-cities call returns a non-empty body.
     */
    private List<String> select_lists;
    private List<Integer> select_lists2;
    private String city_name="";
    /**
     * Id of the last confirmed wheel city, or 0 when none is set. Tab clicks reset it to 0, and
     * the more-cities response presets it to the first entry.
     */
    private int city_id=0;
    /**
     * Pending wheel choice while the popup is open. The confirm button copies it into city_name
     * and city_id; cancel leaves it unused.
     */
    private String pending_city_name="";
    private int pending_city_id=0;
    /**
     * The popup created by the latest showDateDialog call; confirm and cancel dismiss it through
     * this field.
     */
    private PopupWindow menuWindow;

    /**
     * more_str keeps the server message from a more-cities response whose code ends in "100000".
     * Either more button shows it when there is no wheel list.
     */
    private String select_name,more_str;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById call there looks up
        // views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phoneoffer_main_layout);
        initView();
    }

    /**
     * Binds every view and routes all their clicks through the one shared listener, then starts
     * both city requests.
     */
    private void initView() {
        im_titlebar_left=(ImageButton) findViewById(R.id.im_titlebar_left);
        but_phoneoffer_moreCity=(Button) findViewById(R.id.but_phoneoffer_moreCity);
        but_phoneoffer_moreCityRight=(Button) findViewById(R.id.but_phoneoffer_moreCityRight);
        lin_android=(LinearLayout) findViewById(R.id.lin_android);
        lin_ios=(LinearLayout) findViewById(R.id.lin_ios);
        image_android_hui=(ImageView) findViewById(R.id.image_android_hui);
        image_android_lv=(ImageView) findViewById(R.id.image_android_lv);
        image_ios_hui=(ImageView) findViewById(R.id.image_ios_hui);
        image_ios_lv=(ImageView) findViewById(R.id.image_ios_lv);
        but_lookBaoJia=(Button) findViewById(R.id.but_lookBaoJia);
        phoneoffer_text_1=(TextView) findViewById(R.id.phoneoffer_text_1);
        phoneoffer_text_2=(TextView) findViewById(R.id.phoneoffer_text_2);
        phoneoffer_text_3=(TextView) findViewById(R.id.phoneoffer_text_3);
        phoneoffer_text_4=(TextView) findViewById(R.id.phoneoffer_text_4);
        phoneoffer_text_5=(TextView) findViewById(R.id.phoneoffer_text_5);
        phoneoffer_text_1.setOnClickListener(listener);
        phoneoffer_text_2.setOnClickListener(listener);
        phoneoffer_text_3.setOnClickListener(listener);
        phoneoffer_text_4.setOnClickListener(listener);
        phoneoffer_text_5.setOnClickListener(listener);
        lin_android.setOnClickListener(listener);
        lin_ios.setOnClickListener(listener);
        but_lookBaoJia.setOnClickListener(listener);
        im_titlebar_left.setOnClickListener(listener);
        but_phoneoffer_moreCity.setOnClickListener(listener);
        but_phoneoffer_moreCityRight.setOnClickListener(listener);

        // Both requests are asynchronous and their callbacks can finish in either order. Each
        // writes its own fields, but both make a region available: the hot list sets Is_strOffer,
        // and the more list sets city_id.
        initHotCityData();
        initCityData();
    }


    /**
     * One handler for every clickable view, dispatched on the view id. The tab branches, type
     * branches and city buttons all edit the shared selection fields.
     */
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.im_titlebar_left:
                    finish();
                    break;
                case R.id.lin_android:
                    // A type can be chosen only once some region is known, either a hot-city id or
                    // a wheel-city id; otherwise a toast asks for a region first.
                    if(Is_strOffer==0&&city_id==0){
                        UIUtils.showToast("请先选择报价地区");
                    }else{
                        image_android_hui.setVisibility(View.GONE);
                        image_android_lv.setVisibility(View.VISIBLE);
                        image_ios_hui.setVisibility(View.VISIBLE);
                        image_ios_lv.setVisibility(View.GONE);
                        // android_0 and ios_0 record which type is chosen. android_ios carries the
                        // same choice as the number sent as offerType: 1 for Android, 2 for iOS.
                        android_0=1;
                        ios_0=0;
                        android_ios=1;
                    }

                    break;
                case R.id.lin_ios:
                    if(Is_strOffer==0&&city_id==0){
                        UIUtils.showToast("请先选择报价地区");
                    }else{
                        image_android_hui.setVisibility(View.VISIBLE);
                        image_android_lv.setVisibility(View.GONE);
                        image_ios_hui.setVisibility(View.GONE);
                        image_ios_lv.setVisibility(View.VISIBLE);
                        // Mirror of the Android branch: the iOS flags are set, and offerType
                        // becomes 2.
                        android_0=0;
                        ios_0=1;
                        android_ios=2;
                    }
                    break;

                case R.id.but_lookBaoJia:

                    // The id and name are worked out here, but only the id is sent. The response
                    // callback works out the name again from whatever state exists when the reply
                    // arrives.
                    int Is_City_strOffer=0;
                    String Is_City_strOfferName="";

                    // The type is checked before the region. With no type chosen the toast asks
                    // for the type, even when no region is set either.
                    if(android_0==0&&ios_0==0){
                        UIUtils.showToast("请选择报价的类型");
                    }else if(Is_strOffer==0&&city_id==0){
                        UIUtils.showToast("请选择报价地区");
                    }else {

                        // A hot city wins over a wheel city. For example, with Is_strOffer 12 and
                        // city_id 30, the request uses 12; with Is_strOffer 0 and city_id 30, it
                        // uses 30.
                        if (Is_strOffer != 0) {
                            Is_City_strOffer = Is_strOffer;
                            Is_City_strOfferName = Is_strName;
                        } else if (city_id != 0) {
                            Is_City_strOffer = city_id;
                            Is_City_strOfferName = city_name;
                        }

                        // Concatenating with "" turns the ints into strings, so a hot city 12 with
                        // Android sends hotId "12" and offerType "1".
                        isPhoneOffer(""+Is_City_strOffer,""+android_ios);

                    }

                    break;
                case R.id.phoneoffer_text_1:
                    // Highlights tab 1 with white text on the selected background, then resets the
                    // other four tabs to the unselected colours.
                    phoneoffer_text_1.setTextColor(getResources().getColor(R.color.white));
                    phoneoffer_text_1.setBackgroundResource(R.drawable.phoneoffer_tab_background_selected);

                    phoneoffer_text_2.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_3.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_4.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_5.setTextColor(getResources().getColor(R.color.transparent9));

                    phoneoffer_text_2.setBackgroundResource(R.color.white);
                    phoneoffer_text_3.setBackgroundResource(R.color.white);
                    phoneoffer_text_4.setBackgroundResource(R.color.white);
                    phoneoffer_text_5.setBackgroundResource(R.color.white);

                    // Choosing a tab hides the button that shows the wheel city and restores the
                    // plain more-cities button.
                    but_phoneoffer_moreCity.setVisibility(View.VISIBLE);
                    but_phoneoffer_moreCityRight.setVisibility(View.GONE);
                    // Clears the wheel choice so only the tab's city is used. Later requests then
                    // send str_text_1 unless a wheel city is confirmed again.
                    city_id=0;
                    city_name="";

                    // The tab's stored id and its visible text become the hot-city selection.
                    Is_strOffer=str_text_1;
                    Is_strName=phoneoffer_text_1.getText().toString();
                    break;
                // Same as tab 1, applied to tab 2: highlight this tab, reset the others, clear the
                // wheel city and take str_text_2.
                case R.id.phoneoffer_text_2:
                    phoneoffer_text_2.setTextColor(getResources().getColor(R.color.white));
                    phoneoffer_text_2.setBackgroundResource(R.drawable.phoneoffer_tab_background_selected);

                    phoneoffer_text_1.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_3.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_4.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_5.setTextColor(getResources().getColor(R.color.transparent9));

                    phoneoffer_text_1.setBackgroundResource(R.color.white);
                    phoneoffer_text_3.setBackgroundResource(R.color.white);
                    phoneoffer_text_4.setBackgroundResource(R.color.white);
                    phoneoffer_text_5.setBackgroundResource(R.color.white);

                    but_phoneoffer_moreCity.setVisibility(View.VISIBLE);
                    but_phoneoffer_moreCityRight.setVisibility(View.GONE);
                    city_id=0;
                    city_name="";

                    Is_strOffer=str_text_2;
                    Is_strName=phoneoffer_text_2.getText().toString();
                    break;
                // Same pattern for tab 3, taking str_text_3 and the tab's text as the selection.
                case R.id.phoneoffer_text_3:
                    phoneoffer_text_3.setTextColor(getResources().getColor(R.color.white));
                    phoneoffer_text_3.setBackgroundResource(R.drawable.phoneoffer_tab_background_selected);

                    phoneoffer_text_1.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_2.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_4.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_5.setTextColor(getResources().getColor(R.color.transparent9));

                    phoneoffer_text_2.setBackgroundResource(R.color.white);
                    phoneoffer_text_1.setBackgroundResource(R.color.white);
                    phoneoffer_text_4.setBackgroundResource(R.color.white);
                    phoneoffer_text_5.setBackgroundResource(R.color.white);

                    but_phoneoffer_moreCity.setVisibility(View.VISIBLE);
                    but_phoneoffer_moreCityRight.setVisibility(View.GONE);
                    city_id=0;
                    city_name="";

                    Is_strOffer=str_text_3;
                    Is_strName=phoneoffer_text_3.getText().toString();
                    break;
                // Same pattern for tab 4, taking str_text_4 and the tab's text as the selection.
                case R.id.phoneoffer_text_4:
                    phoneoffer_text_4.setTextColor(getResources().getColor(R.color.white));
                    phoneoffer_text_4.setBackgroundResource(R.drawable.phoneoffer_tab_background_selected);

                    phoneoffer_text_1.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_2.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_3.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_5.setTextColor(getResources().getColor(R.color.transparent9));

                    phoneoffer_text_2.setBackgroundResource(R.color.white);
                    phoneoffer_text_3.setBackgroundResource(R.color.white);
                    phoneoffer_text_1.setBackgroundResource(R.color.white);
                    phoneoffer_text_5.setBackgroundResource(R.color.white);

                    but_phoneoffer_moreCity.setVisibility(View.VISIBLE);
                    but_phoneoffer_moreCityRight.setVisibility(View.GONE);
                    city_id=0;
                    city_name="";

                    Is_strOffer=str_text_4;
                    Is_strName=phoneoffer_text_4.getText().toString();
                    break;
                // Same pattern for tab 5, taking str_text_5 and the tab's text as the selection.
                case R.id.phoneoffer_text_5:
                    phoneoffer_text_5.setTextColor(getResources().getColor(R.color.white));
                    phoneoffer_text_5.setBackgroundResource(R.drawable.phoneoffer_tab_background_selected);

                    phoneoffer_text_1.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_2.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_3.setTextColor(getResources().getColor(R.color.transparent9));
                    phoneoffer_text_4.setTextColor(getResources().getColor(R.color.transparent9));

                    phoneoffer_text_2.setBackgroundResource(R.color.white);
                    phoneoffer_text_3.setBackgroundResource(R.color.white);
                    phoneoffer_text_4.setBackgroundResource(R.color.white);
                    phoneoffer_text_1.setBackgroundResource(R.color.white);

                    but_phoneoffer_moreCity.setVisibility(View.VISIBLE);
                    but_phoneoffer_moreCityRight.setVisibility(View.GONE);
                    city_id=0;
                    city_name="";

                    Is_strOffer=str_text_5;
                    Is_strName=phoneoffer_text_5.getText().toString();
                    break;
                // Before opening the wheel, the pending choice is seeded with entry 0. Confirming
                // without scrolling then picks the first city, which is the item the wheel starts
                // on.
                case R.id.but_phoneoffer_moreCity:
                    if(select_lists!=null&&select_lists.size()>0){
                        pending_city_name=select_lists.get(0);
                        pending_city_id=select_lists2.get(0);
                        showDateDialog();
                    }else if(!TextUtils.isEmpty(more_str)){
                        UIUtils.showToast(more_str);
                    }else {
                        UIUtils.showToast("暂无更多城市信息");
                    }
                    break;
                // Behaves exactly like the plain more-cities button; this one is visible after a
                // wheel city is confirmed, so the user can pick again.
                case R.id.but_phoneoffer_moreCityRight:
                    if(select_lists!=null&&select_lists.size()>0){
                        pending_city_name=select_lists.get(0);
                        pending_city_id=select_lists2.get(0);
                        showDateDialog();
                    }else if(!TextUtils.isEmpty(more_str)){
                        UIUtils.showToast(more_str);
                    }else {
                        UIUtils.showToast("暂无更多城市信息");
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /*
    热门城市的数据
     */
    private void initHotCityData(){
        // Without a connection no request is sent, and a check-network toast is shown instead.
        if(Ap.isNetworkConnected()){
            String strUrlPath = getString(R.string.jihustoreServiceUrl)
                    + "queryHotCityList.do";
            HashMap<String, String> map = new HashMap<>();
            // Each request in this class sends the same four base parameters: stored token, app
            // channel, device IMEI and converted version name.
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils
                    .getStringVersionName()));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map,this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    System.out.println("热门城市----------------------------"+s);
                    // An empty response body changes nothing and shows nothing.
                    if (!TextUtils.isEmpty(s)){
                        Gson gson = new Gson();
                        sgBean = gson.fromJson(s, HotPhoneOfferBean.class);

                        // Code "0" is success; any other code goes to the error branch below.
                        if (sgBean.getCode().equals("0")) {

                            if (sgBean.getBody().size()>0) {

                                // The first hot city is preselected as the region even though no
                                // tab is highlighted here. The query can therefore run before the
                                // user taps any tab.
                                Is_strOffer = sgBean.getBody().get(0).getId();
                                Is_strName = sgBean.getBody().get(0).getHotCityName();

                                // The branch chosen by list size decides how many tabs show. For
                                // example, a body of 3 entries fills tabs 1 to 3 and hides tabs 4
                                // and 5; a body of 7 fills all five tabs and ignores entries 6 and
                                // 7.
                                if(sgBean.getBody().size()==1){
                                    phoneoffer_text_1.setVisibility(View.VISIBLE);
                                    phoneoffer_text_1.setText(sgBean.getBody().get(0).getHotCityName());
                                    str_text_1 = sgBean.getBody().get(0).getId();
                                    phoneoffer_text_2.setVisibility(View.GONE);
                                    phoneoffer_text_3.setVisibility(View.GONE);
                                    phoneoffer_text_4.setVisibility(View.GONE);
                                    phoneoffer_text_5.setVisibility(View.GONE);
                                }else if(sgBean.getBody().size()==2){
                                    phoneoffer_text_1.setVisibility(View.VISIBLE);
                                    phoneoffer_text_2.setVisibility(View.VISIBLE);

                                    phoneoffer_text_1.setText(sgBean.getBody().get(0).getHotCityName());
                                    phoneoffer_text_2.setText(sgBean.getBody().get(1).getHotCityName());

                                    str_text_1 = sgBean.getBody().get(0).getId();
                                    str_text_2 = sgBean.getBody().get(1).getId();

                                    phoneoffer_text_3.setVisibility(View.GONE);
                                    phoneoffer_text_4.setVisibility(View.GONE);
                                    phoneoffer_text_5.setVisibility(View.GONE);
                                }else if(sgBean.getBody().size()==3){
                                    phoneoffer_text_1.setVisibility(View.VISIBLE);
                                    phoneoffer_text_2.setVisibility(View.VISIBLE);
                                    phoneoffer_text_3.setVisibility(View.VISIBLE);

                                    phoneoffer_text_1.setText(sgBean.getBody().get(0).getHotCityName());
                                    phoneoffer_text_2.setText(sgBean.getBody().get(1).getHotCityName());
                                    phoneoffer_text_3.setText(sgBean.getBody().get(2).getHotCityName());

                                    str_text_1 = sgBean.getBody().get(0).getId();
                                    str_text_2 = sgBean.getBody().get(1).getId();
                                    str_text_3 = sgBean.getBody().get(2).getId();

                                    phoneoffer_text_4.setVisibility(View.GONE);
                                    phoneoffer_text_5.setVisibility(View.GONE);
                                }else if(sgBean.getBody().size()==4){
                                    phoneoffer_text_1.setVisibility(View.VISIBLE);
                                    phoneoffer_text_2.setVisibility(View.VISIBLE);
                                    phoneoffer_text_3.setVisibility(View.VISIBLE);
                                    phoneoffer_text_4.setVisibility(View.VISIBLE);

                                    phoneoffer_text_1.setText(sgBean.getBody().get(0).getHotCityName());
                                    phoneoffer_text_2.setText(sgBean.getBody().get(1).getHotCityName());
                                    phoneoffer_text_3.setText(sgBean.getBody().get(2).getHotCityName());
                                    phoneoffer_text_4.setText(sgBean.getBody().get(3).getHotCityName());

                                    str_text_1 = sgBean.getBody().get(0).getId();
                                    str_text_2 = sgBean.getBody().get(1).getId();
                                    str_text_3 = sgBean.getBody().get(2).getId();
                                    str_text_4 = sgBean.getBody().get(3).getId();

                                    phoneoffer_text_5.setVisibility(View.GONE);
                                }else if(sgBean.getBody().size()>=5){
                                    phoneoffer_text_1.setVisibility(View.VISIBLE);
                                    phoneoffer_text_2.setVisibility(View.VISIBLE);
                                    phoneoffer_text_3.setVisibility(View.VISIBLE);
                                    phoneoffer_text_4.setVisibility(View.VISIBLE);
                                    phoneoffer_text_5.setVisibility(View.VISIBLE);

                                    phoneoffer_text_1.setText(sgBean.getBody().get(0).getHotCityName());
                                    phoneoffer_text_2.setText(sgBean.getBody().get(1).getHotCityName());
                                    phoneoffer_text_3.setText(sgBean.getBody().get(2).getHotCityName());
                                    phoneoffer_text_4.setText(sgBean.getBody().get(3).getHotCityName());
                                    phoneoffer_text_5.setText(sgBean.getBody().get(4).getHotCityName());

                                    str_text_1 = sgBean.getBody().get(0).getId();
                                    str_text_2 = sgBean.getBody().get(1).getId();
                                    str_text_3 = sgBean.getBody().get(2).getId();
                                    str_text_4 = sgBean.getBody().get(3).getId();
                                    str_text_5 = sgBean.getBody().get(4).getId();

                                }


                            }else {
                                // A success code with an empty list leaves all selection fields as
                                // they were and only shows a toast.
                                UIUtils.showToast("暂无地区上传报价");
                            }


                        }else {

                            // A non-zero code is parsed as an int. If it equals Ap.TOKENERROR the
                            // user is kicked; otherwise the server message is shown, or a fixed
                            // toast when the message is empty.
                            if (Integer.parseInt(sgBean.getCode()) == Ap.TOKENERROR) {
                                Ap.userKicked();
                            } else if (!TextUtils.isEmpty(sgBean.getMsg())) {
                                UIUtils.showToast(sgBean.getMsg());
                            }else {
                                UIUtils.showToast("暂无地区上传报价");
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Only the base class error handling runs here; unlike the other two requests,
                    // no toast is added.
                    super.onError(call, response, e);
                }
            });
        }else{
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /*
    城市的数据
     */
    private void initCityData(){
        // Same connection check and base parameters as the hot-city request; only the endpoint
        // differs.
        if(Ap.isNetworkConnected()){
            String strUrlPath = getString(R.string.jihustoreServiceUrl)
                    + "queryMoreHotCityList.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils
                    .getStringVersionName()));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map,this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    if (!TextUtils.isEmpty(s)){
                        // Both lists are recreated before the code is checked. A non-zero code
                        // therefore leaves them empty rather than null, and the more buttons fall
                        // back to more_str.
                        select_lists = new ArrayList<>();
                        select_lists2 = new ArrayList<>();
                        Gson gson = new Gson();
                        sgBean2 = gson.fromJson(s, HotPhoneOfferBean.class);

                        if (sgBean2.getCode().equals("0")) {


                            if (sgBean2.getBody().size()>0) {

                                // Fills the parallel lists in server order. For example, a body of
                                // {id 7, "A"} and {id 9, "B"} gives ["A","B"] and [7,9].
                                for(int i=0;i<sgBean2.getBody().size();i++){
                                    select_lists.add(sgBean2.getBody().get(i).getHotCityName());
                                    select_lists2.add(sgBean2.getBody().get(i).getId());
                                }

                                // Presets the wheel city to the first entry, so the region check
                                // can pass through city_id even if the popup was never opened. A
                                // hot city still wins while Is_strOffer is non-zero.
                                city_name=select_lists.get(0);
                                city_id=select_lists2.get(0);

                            }else {
                                UIUtils.showToast("暂无报价");
                            }


                        }else {
                            // Token errors kick the user. Any code whose text ends in "100000" has
                            // its message kept in more_str for the more buttons; other codes are
                            // ignored here.
                            if (Integer.parseInt(sgBean2.getCode()) == Ap.TOKENERROR) {
                                Ap.userKicked();
                            }else if(sgBean2.getCode().endsWith("100000")){
                                more_str=sgBean2.getMsg();
                            }

                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Unlike the hot-city request, a failed request here also shows the
                    // check-network toast.
                    UIUtils.showToast(getString(R.string.plzchecknet));
                }
            });
        }else{
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /*
   查询是否有报价数据，有则打开报价列表
    */
    private void isPhoneOffer(final String cityId, final String typeId){
        // Asks the server whether offers exist for the given city id and type. cityId and typeId
        // are already strings, as built by the button handler.
        if(Ap.isNetworkConnected()){

            String strUrlPath = getString(R.string.jihustoreServiceUrl)
                    + "queryOfferIsHaveData.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils
                    .getStringVersionName()));
            // hotId is the chosen city id, and offerType is "1" for Android or "2" for iOS.
            map.put("hotId", cityId);
            map.put("offerType", typeId);

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map,this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    System.out.println("有无报价----------------------------"+s);

                    if (!TextUtils.isEmpty(s)){
                        Gson gson = new Gson();
                        PhoneOfferIsDataBean phoneOfferIsDataBean = gson.fromJson(s, PhoneOfferIsDataBean.class);

                        // Code "0" means offers exist. The type and region are checked again from
                        // the current fields. If the selection changed while the request was in
                        // flight, the list opens with the current city rather than the one sent.
                        if (phoneOfferIsDataBean.getCode().equals("0")) {

                            int Is_City_strOffer=0;
                            String Is_City_strOfferName="";
                            if(android_0==0&&ios_0==0){
                                UIUtils.showToast("请选择报价的类型");
                            }else if(Is_strOffer==0&&city_id==0){
                                UIUtils.showToast("请选择报价地区");
                            }else {

                                // Same precedence as the button handler: a non-zero hot city id
                                // wins over the wheel city id.
                                if (Is_strOffer != 0) {
                                    Is_City_strOffer = Is_strOffer;
                                    Is_City_strOfferName = Is_strName;
                                } else if (city_id != 0) {
                                    Is_City_strOffer = city_id;
                                    Is_City_strOfferName = city_name;
                                }

                                // Each extra is passed as a String, including the numeric type and
                                // city id. For example, an iOS offer for city 30 passes "2" and
                                // "30".
                                Intent intentlist=new Intent(PhoneOfferActivity.this, PhoneOfferListActivity.class);
                                intentlist.putExtra("PhoneOffer_Type",""+android_ios);
                                intentlist.putExtra("PhoneOfferCity_Id",""+Is_City_strOffer);
                                intentlist.putExtra("PhoneOfferCity_Name",Is_City_strOfferName);
                                startActivity(intentlist);
                            }

                        }else if(phoneOfferIsDataBean.getCode().equals("-1")){
                            UIUtils.showToast("暂无报价");
                        }else {
                            // Other non-zero codes are parsed as ints; only Ap.TOKENERROR kicks
                            // the user, and all others show the no-offers toast.
                            if (Integer.parseInt(phoneOfferIsDataBean.getCode()) == Ap.TOKENERROR) {
                                Ap.userKicked();
                            }else {
                                UIUtils.showToast("暂无报价");
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    UIUtils.showToast(getString(R.string.plzchecknet));
                }
            });
        }else{
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Builds a new bottom popup with a city wheel on every call. Its confirm button commits the
     * pending city into city_id and city_name, and its cancel button closes it without changing
     * them.
     */
    private void showDateDialog(){
        View view = View.inflate(this, R.layout.phoneoffer_datepicker_layout, null);

        // The popup spans the full width and wraps its height; it is shown anchored to the bottom
        // of the window.
        menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key and touch input while shown. Right after showing, the window
        // behind is dimmed to 0.6 alpha.
        menuWindow.setFocusable(true);
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        menuWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件
        backgroundAlpha(0.6f);

        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuWindow=null;
            }
        });
        // Restores full window opacity whenever the popup closes, undoing the 0.6 dim set when it
        // was shown.
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // The wheel shows select_lists, which the caller has checked to be non-null and non-empty
        // before opening this popup.
        WheelView myWheelView = (WheelView) view.findViewById(R.id.test_wheelview);
        // The wheel starts at index 0, the same index that was loaded into the pending city name
        // and id just before this popup opened.
        myWheelView.setItems(select_lists,0);
        myWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // Each scroll of the wheel overwrites the pending choice; the confirm button
                // copies it into city_name and city_id.
                pending_city_name=item;
                // selectedIndex is also valid for select_lists2, because both lists are filled in
                // the same loop and have equal length.
                pending_city_id=select_lists2.get(selectedIndex);
            }
        });

        // The popup layout provides the confirm button (id set) and the cancel button.
        Button ok = (Button) view.findViewById(R.id.set);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also fires the dismiss listener that restores window opacity.
                menuWindow.dismiss();

                // Confirming a wheel city clears the hot-city selection. city_id then decides the
                // region, and the right button shows the chosen name.
                Is_strOffer=0;
                Is_strName="";
                but_phoneoffer_moreCity.setVisibility(View.GONE);
                but_phoneoffer_moreCityRight.setVisibility(View.VISIBLE);
                city_name=pending_city_name;
                city_id=pending_city_id;
                but_phoneoffer_moreCityRight.setText(city_name);

                // No tab stays highlighted after a wheel city is confirmed; all five return to the
                // unselected colour and background.
                phoneoffer_text_1.setTextColor(getResources().getColor(R.color.transparent9));
                phoneoffer_text_2.setTextColor(getResources().getColor(R.color.transparent9));
                phoneoffer_text_3.setTextColor(getResources().getColor(R.color.transparent9));
                phoneoffer_text_4.setTextColor(getResources().getColor(R.color.transparent9));
                phoneoffer_text_5.setTextColor(getResources().getColor(R.color.transparent9));

                phoneoffer_text_1.setBackgroundResource(R.color.white);
                phoneoffer_text_2.setBackgroundResource(R.color.white);
                phoneoffer_text_3.setBackgroundResource(R.color.white);
                phoneoffer_text_4.setBackgroundResource(R.color.white);
                phoneoffer_text_5.setBackgroundResource(R.color.white);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel keeps city_id and city_name as last confirmed; the plain "more cities"
                // button is restored only while a hot city is selected.
                if(Is_strOffer!=0){
                    but_phoneoffer_moreCity.setVisibility(View.VISIBLE);
                    but_phoneoffer_moreCityRight.setVisibility(View.GONE);
                }
                // Dismissing fires the dismiss listener, so the dimmed background returns to full
                // opacity.
                menuWindow.dismiss();
            }
        });

    }

    /**
     * Sets the activity window's alpha: 0.6 dims the screen behind the popup, and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

}
