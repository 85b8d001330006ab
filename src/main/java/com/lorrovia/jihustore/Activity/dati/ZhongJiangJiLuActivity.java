/*
 * Loads this device's prize records once and shows them in a ListView, with an empty-state text
 * when there are none. The request goes through SampleOkhttpUtilnetwork, which parses the reply
 * into PrizeRecordBean and calls back. The success callback sets the empty text's visibility and
 * installs an ArrayAdapter, whose getView binds each record's name, time and wealth.
 */
package com.lorrovia.jihustore.Activity.dati;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The user's prize records of the quiz: each round won, when, and the wealth it paid.
 */
public class ZhongJiangJiLuActivity extends BaseActivity {

    /**
     * Set only by the success callback, so it stays without an adapter until a reply arrives.
     */
    private ListView lv;
    private TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongjiangjilu);
        ((TextView) findViewById(R.id.tv)).setText(R.string.quiz_prizes);
        findViewById(R.id.im_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = (ListView) findViewById(R.id.lv);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // Runs once per creation, so the list is not reloaded when the user returns to this
        // screen.
        requestNetwork();
    }

    private void requestNetwork() {
        String url = getString(R.string.datiServiceUrl) + getString(R.string.queryPrizeRecordList);
        HashMap<String, String> map = new HashMap<>();
        // Records are requested for the device id that Ap.getIMEI returns.
        map.put("device", Ap.getIMEI());
        new SampleOkhttpUtilnetwork<PrizeRecordBean>(this).requestNetwork(url, map, this, PrizeRecordBean.class,
                new SampleOkhttpUtilnetwork.SampleCallback<PrizeRecordBean>() {
                    @Override
                    public void onSuccess(String url, String data, PrizeRecordBean bean) {
                        // The reply must carry a body and a recordList. A null in either throws
                        // NullPointerException before anything is shown.
                        List<PrizeRecordBean.RecordBean> list = bean.getBody().recordList;
                        // An empty list shows tv_empty. The ListView still gets an adapter with
                        // zero rows.
                        tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        // Resource id 0 is never inflated, because getView below inflates the row
                        // layout itself instead of using ArrayAdapter's default.
                        lv.setAdapter(new ArrayAdapter<PrizeRecordBean.RecordBean>(ZhongJiangJiLuActivity.this, 0, list) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // A recycled row is reused as it is and all three fields are
                                // rebound, so no old text remains. No holder is kept, so each bind
                                // looks the views up again.
                                View item = convertView != null ? convertView : UIUtils.inflate(R.layout.zhongjiangjilu_item);
                                PrizeRecordBean.RecordBean r = getItem(position);
                                ((TextView) item.findViewById(R.id.tv_name)).setText(r.gameName);
                                ((TextView) item.findViewById(R.id.tv_time)).setText(r.prizeTime);
                                ((TextView) item.findViewById(R.id.tv_caifu)).setText(getString(R.string.quiz_prize_wealth, r.wealth));
                                return item;
                            }
                        });
                    }

                    // On failure neither the list nor tv_empty changes, so the screen stays as it
                    // was laid out.
                    @Override
                    public boolean onErro(String url, Call call, Response response, Exception e) {
                        return true;
                    }

                    @Override
                    public boolean isShowToast(String url) {
                        return true;
                    }
                });
    }

    /** The answer of the prize records' endpoint. */
    public static class PrizeRecordBean {
        private String code;
        private String msg;
        private BodyBean body;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public BodyBean getBody() {
            return body;
        }

        public static class BodyBean {
            /**
             * The fields are package-private and have no setters, so whatever fills them must set
             * the fields directly. The row binding above reads them the same way.
             */
            List<RecordBean> recordList;
        }

        public static class RecordBean {
            String periodsId;
            String gameName;
            /**
             * Kept as text and passed unchanged as the argument of the quiz_prize_wealth format
             * string.
             */
            String wealth;
            String prizeTime;
        }
    }
}
