/*
 * A form where the user enters a cardholder's name and phone number to apply for a credit card for
 * another person. The submit button validates both fields, then shows a non-cancelable
 * confirmation dialog with the trimmed values. Confirming sends applyName and mobile to
 * applyCreditCard.do. On success the page opens XinYongKaWebActivity and clears the form. The
 * views are looked up in initView from onViewCreated, so the click handlers only run once every
 * field is set.
 */
package com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.DaiRenBanKa;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 代人办卡
 * 其他持卡人代办信用卡
 */
@SuppressLint("ValidFragment")
public class DaiRenBanKaFragment extends Fragment{

    /**
     * Read both by getCheckInput and when filling the dialog; null until initView runs.
     */
    private EditText edit_Card_Name;
    private EditText edit_Card_Phone;
    private ScrollView scr_top;
    private Button but_tijiao;
    /**
     * Holds the most recent confirmation dialog so its button listeners can dismiss it; each valid
     * submit press replaces it with a new one.
     */
    private AlertDialog alertDialog;

    @SuppressLint("ValidFragment")
    public DaiRenBanKaFragment() {
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when the page first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_xinyongka_dairenban, null);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View _rootView){
        edit_Card_Name = (EditText) _rootView.findViewById(R.id.edit_Card_Name);
        edit_Card_Phone = (EditText) _rootView.findViewById(R.id.edit_Card_Phone);
        scr_top = (ScrollView) _rootView.findViewById(R.id.scr_top);
        but_tijiao = (Button) _rootView.findViewById(R.id.but_tijiao);

        but_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击提交进行输入框检查
                if (getCheckInput()){
                    // The trimmed values go into the dialog, and from there into SubmissionDate,
                    // so the request sends exactly what the user was shown.
                    showSucDialog(edit_Card_Name.getText().toString().trim(), edit_Card_Phone.getText().toString().trim());
                }
            }
        });
    }
    /**
     * 提交数据
     */
    private void SubmissionDate(String cardName, String cardPhone) {
        // The endpoint path is appended to a base URL kept in a string resource; the parameters
        // travel separately in the map.
        String url = getString(R.string.jihustoreServiceUrl) + "applyCreditCard.do?";
        HashMap<String, String> map = new HashMap<>();
        map.put("applyName", cardName);
        map.put("mobile", cardPhone);

        new SampleOkhttpUtilnetwork<DaiRenBanKa>(getActivity()).requestNetwork(url, map, getActivity(), DaiRenBanKa.class, new SampleOkhttpUtilnetwork.SampleCallback<DaiRenBanKa>() {
            @Override
            public void onSuccess(String url, String result, DaiRenBanKa resultBean) {
                System.out.println("resule-------" + result);
                // No extras are put on this intent. Both fields are cleared after it starts, so
                // the next application begins empty.
                Intent intentweb = new Intent(getActivity(), XinYongKaWebActivity.class);
                startActivity(intentweb);
                edit_Card_Name.setText("");
                edit_Card_Phone.setText("");
            }

            @Override
            public boolean onErro(String url, Call call, Response response, Exception e) {
                // Returns true for every failure; what that return value triggers is decided
                // inside SampleOkhttpUtilnetwork.
                return true;
            }

            @Override
            public boolean isShowToast(String successStr) {

                return true;
            }
        });
    }

    /**
     * Checks run in order: empty name, empty phone, then a phone shorter than 11 characters. The
     * first failure shakes that field, shows a message and returns false. For example, name "A"
     * with phone "12345" fails only the third check.
     */
    private boolean getCheckInput(){
        if (edit_Card_Name.length() == 0){
            Ap.startShake(edit_Card_Name);
            UIUtils.showToast("办卡人姓名不能为空");
            return false;
        }else if (edit_Card_Phone.length() == 0){
            Ap.startShake(edit_Card_Phone);
            UIUtils.showToast("办卡人手机号不能为空");
            return false;
        }else if(edit_Card_Phone.length() < 11){
            AppToast.show(getString(R.string.plzinputrightphoneno));
            Ap.startShake(edit_Card_Phone);
            return false;
        }else{
            return true;
        }
    }
    /**
     * 信用卡提交确认弹出框
     */
    private void showSucDialog(final String dialog_name, final String dialog_phone) {
        // Setting it non-cancelable means back presses and outside touches don't close it, so only
        // the two buttons below dismiss it.
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        //设置背景为透明,再设置自己的背景
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = View.inflate(getActivity(), R.layout.xinyongka_dialog, null);
        // The custom layout is set after show() because an AlertDialog installs its own content
        // when first shown, which would replace a view set earlier.
        alertDialog.setContentView(view);

        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) view.findViewById(R.id.cancle_btn);

        TextView text_name = (TextView) view.findViewById(R.id.text_name);
        text_name.setText(dialog_name);
        TextView text_phone = (TextView) view.findViewById(R.id.text_phone);
        text_phone.setText(dialog_phone);
        cancle_btn.setText("");
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        confirm_btn.setText("");
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits the values captured when the dialog was built, not the live field text.
                alertDialog.dismiss();
                SubmissionDate(dialog_name, dialog_phone);
            }
        });
    }
}
