/*
 * Credit card application page. initData calls requestNetWork, which loads the rules from
 * applyCreditCardRule.do. Their HTML description fills tv_rules and their first picture fills
 * iv_desc. The response is also kept in mBean for its applyUrl. The submit button validates the
 * name and phone, then shows a reused ConfirmCreditcardInfoDialog. Its confirm callback calls
 * submitData, which posts to applyCreditCard.do and, when the rules were loaded, opens
 * XinYongKaWebActivity at applyUrl. The top-right button opens the application record page.
 */
package com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Activity.MyJActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.bankajilu.BanKaJiLuActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.AndroidBug5497Workaround;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.bean.ApplyCreditCardRuleBean;
import com.lorrovia.jihustore.bean.DaiRenBanKa;
import com.lorrovia.jihustore.customView.ConfirmCreditcardInfoDialog;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 信用卡页面。点击顶部右侧按钮进入办卡记录页面
 */
public class NewCreditCardActivity extends MyJActivity{

    private TextView tv_rules;
    private EditText et_name;
    private EditText et_phone;
    private ConfirmCreditcardInfoDialog confirmInfoDialog;
    /**
     * Set only when the rules request returns a non-empty body. submitData needs it for applyUrl,
     * and while it is null a successful submission opens nothing and leaves the fields filled.
     */
    private ApplyCreditCardRuleBean mBean;
    private ImageView iv_desc;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        et_name = (EditText) findViewById(R.id.et_name);
        iv_desc = (ImageView) findViewById(R.id.iv_desc);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_rules = (TextView) findViewById(R.id.tv_rules);

        TextView tv = (TextView) findViewById(R.id.tv);
        tv.setTextColor(Color.parseColor("#193B67"));
        tv.setText("信用卡");
        tv.getPaint().setFakeBoldText(true);

        findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BanKaJiLuActivity.start(NewCreditCardActivity.this);
            }
        });

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Final because the confirm listener below captures it; the text is used
                // untrimmed.
                final String name = et_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("办卡人姓名不能为空");
                    return;
                }
                final String phoneNum = et_phone.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("办卡人手机号不能为空");
                    return;
                }
                // Only the length is checked. For example, "12345" is rejected, while any text of
                // 11 or more characters passes.
                if (phoneNum.length() < 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                // 弹出确认对话框
                if (confirmInfoDialog == null) {
                    confirmInfoDialog = new ConfirmCreditcardInfoDialog(NewCreditCardActivity.this);
                }
                confirmInfoDialog.show();
                confirmInfoDialog.setName(name);
                confirmInfoDialog.setMobile(phoneNum);
                confirmInfoDialog.setOnClickListener(new ConfirmCreditcardInfoDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        submitData(name,phoneNum);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    private void requestNetWork() {
        String url = getString(R.string.jihustoreServiceUrl) + "applyCreditCardRule.do";
        HashMap<String, String> map = new HashMap<>();
        new SampleOkhttpUtilnetwork<ApplyCreditCardRuleBean>(this)
                .requestNetwork(url, map, this, ApplyCreditCardRuleBean.class, new SampleOkhttpUtilnetwork.SampleCallback<ApplyCreditCardRuleBean>() {
                    @Override
                    public void onSuccess(String url, String result, ApplyCreditCardRuleBean resultBean) {
                        // Any exception thrown while reading the response is caught and ignored,
                        // leaving the rules text and image as they were.
                        try {
                            // An empty raw body is treated as a network failure: a long toast is
                            // shown and the activity closes.
                            if (!TextUtils.isEmpty(result)) {
                                mBean = resultBean;
                                // The rules text is shown only when applyUrl is non-empty.
                                // Html.fromHtml turns the description markup into styled text.
                                if (!StringUtils.isEmpty(resultBean.getBody().getApplyUrl())) {
                                    Spanned tvSDescribe_s = Html.fromHtml(resultBean.getBody().getDiscribe());
                                    tv_rules.setText(tvSDescribe_s);
                                }
                                // Checks that the body exists before reading the picture list.
                                // Only the first picture is loaded, and an empty or missing list
                                // leaves iv_desc unchanged.
                                if (resultBean != null && resultBean.getBody() != null) {
                                    List<ApplyCreditCardRuleBean.BodyBean.PicListBean> picList = resultBean.getBody().getPicList();
                                    if (picList != null && !picList.isEmpty()){
                                        ApplyCreditCardRuleBean.BodyBean.PicListBean picListBean = picList.get(0);
                                        Glide.with(NewCreditCardActivity.this).load(picListBean.getImageUrl()).into(iv_desc);
                                    }
                                }
                            } else {
                                Toast.makeText(NewCreditCardActivity.this, "网络异常请重试!", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public boolean onErro(String url, Call call, Response response, Exception e) {
                        return true;
                    }

                    @Override
                    public boolean isShowToast(String successStr) {

                        // Returns false here but true in submitData; the utility decides what each
                        // value means.
                        return false;
                    }
                });
    }

    /**
     * 提交数据
     */
    private void submitData(final String cardName, String cardPhone) {
        String url = getString(R.string.jihustoreServiceUrl) + "applyCreditCard.do?";
        HashMap<String, String> map = new HashMap<>();
        map.put("applyName", cardName);
        map.put("mobile", cardPhone);

        new SampleOkhttpUtilnetwork<DaiRenBanKa>(this).requestNetwork(url, map, this, DaiRenBanKa.class, new SampleOkhttpUtilnetwork.SampleCallback<DaiRenBanKa>() {
            @Override
            public void onSuccess(String url, String result, DaiRenBanKa resultBean) {
                if (mBean != null) {
                    System.out.println("resule-------" + result);
                    Intent intentweb = new Intent(NewCreditCardActivity.this, XinYongKaWebActivity.class);
                    // The web page receives the apply URL from the rules response under the
                    // "xinyongkaURL" key.
                    intentweb.putExtra("xinyongkaURL", mBean.getBody().getApplyUrl());
                    startActivity(intentweb);
                    et_name.setText("");
                    et_phone.setText("");
                }
            }

            @Override
            public boolean onErro(String url, Call call, Response response, Exception e) {
                return true;
            }

            @Override
            public boolean isShowToast(String successStr) {
                return true;
            }
        });
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_new_credit_card;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestNetWork();
    }

    @Override
    public void onButtonClick(View v) {

    }
    /**
     * Convenience launcher; the intent carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NewCreditCardActivity.class);
        context.startActivity(starter);
    }
}
