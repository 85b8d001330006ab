/*
 * Lets the user apply for the Taobao invite task by entering an account. The screen must be opened
 * through start, which passes a TaoBaoStatus.BodyBean; initWidget shows its description as HTML
 * and loads its image with Glide. Tapping btn1 trims the input, warns when it is empty and
 * otherwise posts it as "account" to the service; on success the screen toasts and closes.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.bean.StringBaseResponse;
import com.lorrovia.jihustore.bean.TaoBaoStatus;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class OpenTaoBaoInviteActivity extends MyJActivity {
    private Button btn;
    private EditText etInput;
    private ScrollView sv;
    private TextView tv_content;
    private ImageView iv_content;
    private View rl2;
    private View view_target;

    @Override
    protected int getContentView() {
        return R.layout.activity_open_tao_bao_invite;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setTitle("开通淘宝拉新");
        findViews();
        // Needs the "bodyBean" extra that start puts in; it is read without a null check, so
        // opening this screen another way fails here.
        TaoBaoStatus.BodyBean bodyBean = (TaoBaoStatus.BodyBean) getIntent().getSerializableExtra("bodyBean");
        // fromHtml lets the server description carry simple markup.
        tv_content.setText(Html.fromHtml(bodyBean.getDiscribe()));
        Glide.with(this).load(bodyBean.getImageUrl()).into(iv_content);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }


    private void findViews() {
        btn = (Button) findViewById(R.id.btn1);
        etInput = (EditText) findViewById(R.id.et_input);
        sv = (ScrollView) findViewById(R.id.sv);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_content = (ImageView) findViewById(R.id.iv_content);
        // The activity itself is the click listener, and onButtonClick acts only on btn1.
        btn.setOnClickListener(this);
        rl2 = findViewById(R.id.rl2);
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {

            default:
                break;
            case R.id.btn1:
                // Trimming makes input of only spaces count as empty.
                String account = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    showToast("请先输入您的淘宝号");
                } else {
                    open(account);
                }

                break;

        }

    }
    private void open(String account) {
        // The endpoint is the datiServiceUrl string resource plus the APPLYTAOBAOTASK path.
        String url=getString(R.string.datiServiceUrl)+Constants.APPLYTAOBAOTASK;
        HashMap<String,String> map=new HashMap<>();
        map.put("account",account);
        // Only success leads to action here: a confirmation toast and finish; the error callback
        // does nothing besides returning true.
        new SampleOkhttpUtilnetwork<StringBaseResponse>(this).
                requestNetwork(url, map, this, StringBaseResponse.class, new SampleOkhttpUtilnetwork.SampleCallback<StringBaseResponse>() {
                    @Override
                    public boolean isShowToast(String tip) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String url, String result, StringBaseResponse resultBean) {
                        showToast("您的申请已经提交");
                        finish();
                    }

                    @Override
                    public boolean onErro(String url, Call call, Response response, Exception e) {
                        return true;
                    }
                });
    }

    /**
     * Packs the bean under "bodyBean", the key initWidget reads.
     */
    public static void start(Context context, TaoBaoStatus.BodyBean bodyBean) {
        Intent starter = new Intent(context, OpenTaoBaoInviteActivity.class);
        starter.putExtra("bodyBean", bodyBean);
        context.startActivity(starter);
    }
}
