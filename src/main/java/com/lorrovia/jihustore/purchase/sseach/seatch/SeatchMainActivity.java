/*
 * Search entry page: on creation it wires the views, draws the saved search history and, when a
 * network is available, asks the server for hot keywords and lays them out as tappable tags. Each
 * search, whether typed, picked from history or picked from a hot tag, opens
 * S_SeachaDetailActivity with the term in the "seatch_str" extra and saves the term through
 * SPUtils. The history label and clear icon are shown or hidden together. History is rebuilt by
 * initHistory after clearing, and whenever a results page started for result returns RESULT_OK. A
 * hot-tag pick finishes this page instead of waiting for a result.
 */
package com.lorrovia.jihustore.purchase.sseach.seatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.Util.sign.ParamSignUtil;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.shenggou.HottagsBean;
import com.lorrovia.jihustore.purchase.sseach.SPUtils;
import com.lorrovia.jihustore.purchase.sseach.S_SeachaDetailActivity;
import com.lorrovia.jihustore.purchase.sseach.ZFlowLayout;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SeatchMainActivity extends AppCompatActivity {
    AutoCompleteTextView autoSearch;
    ZFlowLayout keywordFl;

    ZFlowLayout historyFl;

    /**
     * Set to 1 by initHistory when at least one non-empty entry is read, and to 0 otherwise; it
     * decides whether the label and clear icon are visible.
     */
    int hasHistory = 0;


    private TextView text_lisi;

    private ImageView iv_back;
    TextView tv_search;

    ImageView clear_iv;

    /**
     * Fixed values for the hot-tag request; APP_ID, PLAT and SECRET_KEY also feed the signature
     * built in initHotTag.
     */
    public static final String APP_ID = "1001";
    public static final String APP_CHANNEL = "2";
    public static final String PLAT = "1";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_main);
        // initView must run first, because initHotTag reads autoSearch and its response fills
        // keywordFl, and both are looked up there.
        initView();
        initHotTag();
    }

    private void initHotTag() {
        // Without a network no request is made and only a toast is shown, so the hot area stays
        // empty.
        if (Ap.isNetworkConnected()) {
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("appId", APP_ID);
            paramMap.put("appChannel", APP_CHANNEL);
            paramMap.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            paramMap.put("plat", PLAT);
            paramMap.put("token", AppPreferences.loadTicket());
            // The signature is computed over paramMap only, and just its "sign" value is copied
            // into the map that is actually posted below. That map differs: it takes appChannel
            // from resources and adds objType and the trimmed search text as types.
            Map<String,String> resultMap = ParamSignUtil.sign2(paramMap, null, SECRET_KEY);
            String sign = (String) resultMap.get("sign");

            String strUrlPath = getString(R.string.TaoBaoURL_Collect) + "/search/api/clickSearch.do";

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("appId", APP_ID);
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("objType", "103");
            map.put("token",AppPreferences.loadTicket());
            map.put("sign",sign);
            map.put("types",autoSearch.getText().toString().trim());
            OkhttpUtilnetwork.requestNetwork(strUrlPath,map,this,new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("sss-------"+s);
                    // The body is parsed into HottagsBean, and the hot list in its body supplies
                    // the tag texts in order.
                    HottagsBean hottagsBean = GsonUtils.fromJson(s, HottagsBean.class);
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10, 10, 10, 10);
                    // Old tags are removed first, so a repeated response replaces the tags instead
                    // of appending to them.
                    keywordFl.removeAllViews();
                    for (int i = 0; i < hottagsBean.getBody().getHot().size(); i++) {
                        // Copied into a final local so each click listener keeps its own index.
                        final int j = i;
                        View paramItemView = getLayoutInflater().inflate(R.layout.adapter_search_keyword, null);
                        TextView keyWordTv = (TextView) paramItemView.findViewById(R.id.tv_content);
                        keyWordTv.setText(hottagsBean.getBody().getHot().get(i));
                        //设置热搜字体颜色--------------------
                        if (i == 0 || i == 1) {
                            // Only the first two tags, indexes 0 and 1, get the highlight color;
                            // the rest keep the layout's color.
                            keyWordTv.setTextColor(getResources().getColor(R.color.s_seatch_test_hote));
                        }
                        keywordFl.addView(paramItemView, layoutParams);
                        keyWordTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                autoSearch.setText(hottagsBean.getBody().getHot().get(j));
                                autoSearch.setSelection(hottagsBean.getBody().getHot().get(j).length());
                                Intent seatch_int = new Intent(SeatchMainActivity.this, S_SeachaDetailActivity.class);
                                seatch_int.putExtra("seatch_str", hottagsBean.getBody().getHot().get(j));
                                startActivity(seatch_int);
                                // finish() only schedules closing, so the save and visibility
                                // changes below still run on this instance.
                                finish();
                                //点击了搜索 就把搜索内容添加到搜索记录里面
                                SPUtils.getInstance(SeatchMainActivity.this).save(hottagsBean.getBody().getHot().get(j));
                                text_lisi.setVisibility(View.VISIBLE);
                                clear_iv.setVisibility(View.VISIBLE);
                            }
                        });

                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });

        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }


    }

    /**
     * 初始化试图
     */
    private void initView() {
        autoSearch = (AutoCompleteTextView) findViewById(R.id.auto_search);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //添加历史搜索
        clear_iv = (ImageView) findViewById(R.id.clear_iv);
        text_lisi = (TextView) findViewById(R.id.text_lisi);
        clear_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored history, and then initHistory rebuilds the area from the now
                // empty store.
                SPUtils.getInstance(SeatchMainActivity.this).cleanHistory();
                showToastShort(SeatchMainActivity.this, "已清除历史记录！");
                text_lisi.setVisibility(View.GONE);
                clear_iv.setVisibility(View.GONE);
                initHistory();
            }
        });


        keywordFl = (ZFlowLayout) findViewById(R.id.keyword_fl);
        historyFl = (ZFlowLayout) findViewById(R.id.history_fl);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String searchKey = autoSearch.getText().toString();
                // Only null or exactly empty text is rejected; text made only of spaces still
                // starts a search and is saved.
                if (!isNullorEmpty(searchKey)) {
                    Intent seatch_int = new Intent(SeatchMainActivity.this, S_SeachaDetailActivity.class);
                    seatch_int.putExtra("seatch_str", searchKey);
                    // Request code 0 matches onActivityResult, which reloads the history on
                    // RESULT_OK.
                    // This page stays under the results, so that onActivityResult can reload the
                    // history when they close.
                    startActivityForResult(seatch_int, 0);
                    // The box is read again for saving; with unchanged text this second check
                    // repeats the outer one.
                    final String keyWord = autoSearch.getText().toString();
                    if (!isNullorEmpty(keyWord)){//不为空  添加搜索记录
                        SPUtils.getInstance(SeatchMainActivity.this).save(autoSearch.getText().toString());
                    }
                    // Shown right away, but the new history tag itself appears only when
                    // initHistory runs again.
                    text_lisi.setVisibility(View.VISIBLE);
                    clear_iv.setVisibility(View.VISIBLE);
                } else {
                    showToastShort(SeatchMainActivity.this, "搜索内容为空！");
                }
            }
        });


        initHistory();
    }

    /**
     * Rebuilds the history area from SPUtils in four steps: it reads the stored array, keeps the
     * entries before the first empty one, toggles the label and clear icon, and then adds one tag
     * for each kept entry.
     */
    private void initHistory() {
        List<String> listTemp = new ArrayList<>();
        String[] data = SPUtils.getInstance(this).getHistoryList();
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 10);
        historyFl.removeAllViews();
        // Reset on each call, so after clearing, the flag ends at 0 and the views are hidden.
        hasHistory = 0;
        // 如果不是空的则显示
        for (int i = 0; i < data.length; i++) {
            // The first empty entry ends the scan, so entries after it are ignored; an empty first
            // entry leaves the area blank.
            if (isNullorEmpty(data[i])) {
                break;
            }
            hasHistory = 1;
            listTemp.add(data[i]);
        }
        if (hasHistory == 1) {
            text_lisi.setVisibility(View.VISIBLE);
            clear_iv.setVisibility(View.VISIBLE);
        } else {
            text_lisi.setVisibility(View.GONE);
            clear_iv.setVisibility(View.GONE);
        }
        // Reversed so the array's last entry is laid out first; for example, stored [a, b, c]
        // shows c, b, a.
        Collections.reverse(listTemp);
        for (final String s : listTemp) {
            View paramItemView = getLayoutInflater().inflate(R.layout.adapter_search_keyword, null);
            TextView keyWordTv = (TextView) paramItemView.findViewById(R.id.tv_content);
            keyWordTv.setText(s);
            historyFl.addView(paramItemView, layoutParams);
            keyWordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    autoSearch.setText(s);
                    autoSearch.setSelection(s.length());
                    Intent seatch_int = new Intent(SeatchMainActivity.this, S_SeachaDetailActivity.class);
                    seatch_int.putExtra("seatch_str", s);
                    // Unlike a hot-tag pick, this keeps the page open and starts the results page
                    // for a result, so onActivityResult can refresh the history.
                    startActivityForResult(seatch_int, 0);
                    // The picked term is saved again; how SPUtils stores repeats is decided there.
                    SPUtils.getInstance(SeatchMainActivity.this).save(s);
                    text_lisi.setVisibility(View.VISIBLE);
                    clear_iv.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Fills the keyword area from the given array. A tap only copies the word into the box and
     * moves the cursor to its end; it does not start a search or save the word.
     */
    private void initKeyword(final String[] keyword) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 10);
        keywordFl.removeAllViews();
        for (int i = 0; i < keyword.length; i++) {
            final int j = i;
            View paramItemView = getLayoutInflater().inflate(R.layout.adapter_search_keyword, null);
            TextView keyWordTv = (TextView) paramItemView.findViewById(R.id.tv_content);
            keyWordTv.setText(keyword[i]);
            keywordFl.addView(paramItemView, layoutParams);
            keyWordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    autoSearch.setText(keyword[j]);
                    autoSearch.setSelection(keyword[j].length());
                }
            });
        }
    }


    /**
     * 判断字符串是否为空
     */
    private boolean isNullorEmpty(String str) {
        // Whitespace is not treated as empty, so " " returns false.
        return str == null || "".equals(str);
    }

    private void showToastShort(Context context, String data) {
        Toast toast = Toast.makeText(context, data, Toast.LENGTH_SHORT);
        // Centered on screen rather than at the default toast position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the results page finishes without RESULT_OK, the history views are not rebuilt,
        // although the term was already saved before the page was opened.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            initHistory();
        }
    }

}
