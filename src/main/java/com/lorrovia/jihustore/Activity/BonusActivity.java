/*
 * Runs a sign-up form for a carrier reward: it fetches the offer's image, HTML description and
 * package types, lets the user toggle types in a list, then posts the name, mobile and selected
 * type ids. initData triggers the first fetch. The list held by the resulting TypeAdapter is the
 * shared state: item clicks flip isSelected on its entries, and hasSelect, getTypes and getTypeIds
 * all read those flags. Submission checks the input, shows a reused ConfirmBonusDialog and posts
 * only on confirm. A successful post clears the form and fetches again.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.adapter.TypeAdapter;
import com.lorrovia.jihustore.bean.StringBaseResponse;
import com.lorrovia.jihustore.bean.UnicomInfo;
import com.lorrovia.jihustore.customView.ConfirmBonusDialog;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 联通信息
 */
public class BonusActivity extends MyJActivity {
    private TextView tv_content;
    private ImageView iv;
    private Button btn_submit;
    private EditText et_input_name;
    private EditText et_input_phone;
    /**
     * Null until a fetch returns a non-empty type list; the helper methods treat null as nothing
     * selected.
     */
    private TypeAdapter adapter;
    private ListView lv;
    private ScrollView sv;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setTitle("联通奖励");
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv = (ImageView) findViewById(R.id.iv);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        et_input_name = (EditText) findViewById(R.id.et_input_name);
        et_input_phone = (EditText) findViewById(R.id.et_input_phone);
        btn_submit.setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv);
        sv = (ScrollView) findViewById(R.id.sv);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bonus;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getUnicomActivityInfo();
    }

    /**
     * Created on the first valid submission and reused after that; postData's success handler
     * dismisses it.
     */
    private ConfirmBonusDialog confirmBonusDialog;

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                final String name = et_input_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请先输入您的姓名");
                    return;
                }
                final String phone = et_input_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请先输入您的手机号");
                    return;
                }

                // Only the length is checked, after trimming; for example, a 10-character entry is
                // rejected here.
                if (phone.length() != 11) {
                    showToast("请输入11位的手机号");
                    return;
                }

                if (!hasSelect()) {
                    showToast("请先选择一种套餐类型");
                    return;
                }
                if (null == confirmBonusDialog) {
                    confirmBonusDialog = new ConfirmBonusDialog(this);
                }
                confirmBonusDialog.show();
                confirmBonusDialog.setName(name);
                confirmBonusDialog.setMobile(phone);
                String types = getTypes();
                confirmBonusDialog.setType(types);
                // A listener is set on every submission. Its onConfirm posts the name and phone
                // captured for this submission, while the selected type ids are read later, when
                // postData runs.
                confirmBonusDialog.setOnClickListener(new ConfirmBonusDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        postData(name, phone);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

        }
    }

    /**
     * Joins the names of selected types with newlines for the dialog. A separator is added only
     * after something has been appended, so selecting entries 1 and 3 gives "name1\nname3" with no
     * leading newline. Returns "" when adapter is null.
     */
    private String getTypes() {
        StringBuilder sb = new StringBuilder("");
        if (null != adapter) {
            List<UnicomInfo.BodyBean.TypeListBean> typeListBeans = adapter.getmList();
            if (!typeListBeans.isEmpty()) {
                for (int i = 0; i < typeListBeans.size(); i++) {
                    UnicomInfo.BodyBean.TypeListBean typeListBean = typeListBeans.get(i);
                    if (typeListBean.isSelected()) {
                        if (0 != i && !TextUtils.isEmpty(sb.toString())) {
                            sb.append("\n");
                        }
                        sb.append(typeListBean.getTypeName());
                    }
                }
            }

        }
        return sb.toString();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, BonusActivity.class);
        context.startActivity(starter);
    }

    private void getUnicomActivityInfo() {
        // The address is the service base URL string resource followed by the endpoint constant,
        // and the request carries an empty parameter map.
        String url = getString(R.string.jihustoreServiceUrl) + Constants.UNICOM_ACTIVITY_INFO;
        HashMap<String, String> map = new HashMap<>();
        new SampleOkhttpUtilnetwork<UnicomInfo>(this).requestNetwork(url, map, this, UnicomInfo.class, new SampleOkhttpUtilnetwork.SampleCallback<UnicomInfo>() {
            @Override
            public boolean onErro(String methodName, Call call, Response response, Exception e) {
                // Both callbacks return true for every call; what that controls is decided inside
                // SampleOkhttpUtilnetwork.
                return true;
            }

            @Override
            public boolean isShowToast(String chuCanRucan) {
                return true;
            }

            @Override
            public void onSuccess(String methodName, String chuCanRucan, UnicomInfo resultBean) {
                Glide.with(BonusActivity.this).load(resultBean.getBody().getImageUrl()).into(iv);
                tv_content.setText(Html.fromHtml(resultBean.getBody().getDiscribe()));
                List<UnicomInfo.BodyBean.TypeListBean> typeList = resultBean.getBody().getTypeList();
                // A null or empty list leaves lv and adapter as they were.
                if (null != typeList && !typeList.isEmpty()) {
                    adapter = new TypeAdapter(BonusActivity.this, typeList);
                    lv.setAdapter(adapter);
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Toggles the flag on the adapter's own list entry and redraws, so the
                            // selection lives in the data rather than in the row views; tapping
                            // the same row again deselects it.
                            UnicomInfo.BodyBean.TypeListBean typeListBean = adapter.getmList().get(position);
                            boolean selected = typeListBean.isSelected();
                            typeListBean.setSelected(!selected);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

    }

    /**
     * Returns true as soon as one entry is selected, and false when no list has been loaded.
     */
    private boolean hasSelect() {
        if (null != adapter) {
            List<UnicomInfo.BodyBean.TypeListBean> typeListBeans = adapter.getmList();
            for (UnicomInfo.BodyBean.TypeListBean bean : typeListBeans) {
                if (bean.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void postData(String name, String mobile) {
        String url = getString(R.string.jihustoreServiceUrl) + Constants.APPLY_UNICOM;
        HashMap<String, String> map = new HashMap<>();
        map.put("applyName", name);
        map.put("mobile", mobile);
        // Read when confirm is pressed, so the ids reflect the selection at that moment.
        String typeIds = getTypeIds();
        map.put("typeIds", typeIds);
        new SampleOkhttpUtilnetwork<StringBaseResponse>(this).requestNetwork(url, map, this, StringBaseResponse.class, new SampleOkhttpUtilnetwork.SampleCallback<StringBaseResponse>() {
            @Override
            public boolean onErro(String methodName, Call call, Response response, Exception e) {
                return true;
            }

            @Override
            public boolean isShowToast(String chuCanRucan) {
                return true;
            }

            @Override
            public void onSuccess(String methodName, String chuCanRucan, StringBaseResponse resultBean) {
                confirmBonusDialog.dismiss();
                showToast("提交成功");
                et_input_name.setText("");
                et_input_name.setFocusable(true);
                et_input_name.setFocusableInTouchMode(true);
                et_input_name.requestFocus();
                et_input_phone.setText("");
                // When the fresh type list is non-empty, a new TypeAdapter is built from new
                // beans, so earlier selections are dropped along with the cleared text fields.
                getUnicomActivityInfo();
            }

        });
    }

    /**
     * Uses the same joining rule as getTypes but with commas and type ids; for example, selected
     * ids 4 and 9 give "4,9", which is sent as "typeIds".
     */
    private String getTypeIds() {
        StringBuilder sb = new StringBuilder();
        if (null != adapter) {
            List<UnicomInfo.BodyBean.TypeListBean> typeListBeans = adapter.getmList();
            for (int i = 0; i < typeListBeans.size(); i++) {
                UnicomInfo.BodyBean.TypeListBean typeListBean = typeListBeans.get(i);
                boolean selected = typeListBean.isSelected();
                if (selected) {
                    if (0 != i && !TextUtils.isEmpty(sb.toString())) {
                        sb.append(",");
                    }
                    sb.append(typeListBean.getTypeId() + "");
                }
            }
        }
        return sb.toString();
    }
}
