/*
 * A form for claiming a reward for credit card applications. On creation it loads the bank list
 * from QUERYBANKSLIST into a three-column grid and keeps the whole response. The submit button
 * checks the name, the phone, and that at least one bank in that response is checked. It then
 * opens a dialog whose grid shows the checked banks; tijiao collects these into `list`. Confirming
 * sends the name, the phone and the comma-joined ids from `list` to APPLYCREDITCARDREWARD. On
 * success the form is cleared and the bank list is requested again, which replaces the stored
 * response and its checked states.
 */
package com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.MyQueryBanksListAdapter;
import com.lorrovia.jihustore.adapter.QueryBanksListAdapter;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.ApplyCreditCardRewardBean;
import com.lorrovia.jihustore.bean.QueryBanksListBean;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 领取奖励
 */
@SuppressLint("ValidFragment")
public class LingQuJiangLiFragment extends Fragment implements View.OnClickListener {

    private TextView tv_title;
    private EditText et_name;
    private EditText et_phone_number;
    private RecyclerView rv;
    private Button but_tijiao;
    /**
     * Belongs to the dialog currently shown and is looked up again each time a dialog is built.
     */
    private RecyclerView rv_name;
    /**
     * Rebuilt by tijiao each time the confirmation dialog opens. requestComit reads it, so a
     * submission depends on the dialog having been shown first.
     */
    private ArrayList<QueryBanksListBean.BodyBean.AreaListBean> list;
    private AlertDialog alertDialog;
    private QueryBanksListBean queryBanksListBean;

    @SuppressLint("ValidFragment")
    public LingQuJiangLiFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_xinyongka_lingqujiangli, null);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initData();
    }

    private void initData() {
        // The grid is configured before the request so the adapter set in onSuccess lands on a
        // RecyclerView that already has a layout manager.
        rv.setLayoutManager(new GridLayoutManager(getActivity(),3));
        requestNetWorkYinHangKa();
    }

    /**
     * 网络请求获取银行卡数据
     */
    private void requestNetWorkYinHangKa() {

        String url = getString(R.string.jihustoreServiceUrl) + Constants.QUERYBANKSLIST;
        // The bank list request sends no parameters.
        HashMap<String, String> map = new HashMap<>();

        new SampleOkhttpUtilnetwork<QueryBanksListBean>(getActivity()).requestNetwork(url, map, this, QueryBanksListBean.class, new SampleOkhttpUtilnetwork.SampleCallback<QueryBanksListBean>() {
            @Override
            public void onSuccess(String url, String result, QueryBanksListBean resultBean) {
                // The response is kept because getCheckInput, isXuanZhong and tijiao read each
                // bank's checked state from it. Until it arrives, no bank counts as checked.
                queryBanksListBean = resultBean;
                // The adapter gets the response's bank list. The checked state read later by
                // isXuanZhong and tijiao comes from the beans in that same response.
                QueryBanksListAdapter queryBanksListAdapter = new QueryBanksListAdapter(resultBean.getBody().getAreaList(), LingQuJiangLiFragment.this,false);
                rv.setAdapter(queryBanksListAdapter);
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

    private void initView(View _rootView) {
        tv_title = (TextView) _rootView.findViewById(R.id.tv_title);
        et_name = (EditText) _rootView.findViewById(R.id.et_name);
        et_phone_number = (EditText) _rootView.findViewById(R.id.et_phone_number);
        rv = (RecyclerView) _rootView.findViewById(R.id.rv);
        but_tijiao = (Button) _rootView.findViewById(R.id.but_tijiao);

        // The fragment itself handles this click through its onClick switch.
        but_tijiao.setOnClickListener(this);
    }
    /**
     * 信用卡提交确认弹出框
     */
    private void showSucDialog(final String dialog_name, final String dialog_phone) {
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        //设置背景为透明,再设置自己的背景
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = View.inflate(getActivity(), R.layout.xinyongka_dialog_jiangli, null);
        alertDialog.setContentView(view);

        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        ll.setVisibility(View.VISIBLE);
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) view.findViewById(R.id.cancle_btn);

        TextView text_name = (TextView) view.findViewById(R.id.text_name);
        text_name.setText(dialog_name);
        TextView text_phone = (TextView) view.findViewById(R.id.text_phone);
        text_phone.setText(dialog_phone);
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交发给网络的数据
                requestComit();
                //关闭dialog
                alertDialog.dismiss();
            }
        });
        rv_name = (RecyclerView) view.findViewById(R.id.rv_name);
        rv_name.setLayoutManager(new GridLayoutManager(getActivity(),3));
        // Runs last so the dialog's grid, and the later cardIds, reflect the banks checked at the
        // moment the dialog opened.
        tijiao();
    }

    @Override
    public void onClick(View v) {
        // Only but_tijiao is registered with this listener; any other id falls through to default.
        switch (v.getId()){
            case R.id.but_tijiao:
                if (getCheckInput()){
                    //显示dialog
                    showDialog();
                }

                break;
            default:
                break;
        }
    }
    /**
     * 提交数据
     */
    private void requestComit(){
        String url = getString(R.string.jihustoreServiceUrl) + Constants.APPLYCREDITCARDREWARD;
        String id= "";
        // Joins ids with commas and no trailing separator. For example, ids 3, 7 and 9 give
        // "3,7,9", a single bank gives "3", and an empty list gives "".
        for (int i = 0; i < list.size(); i++) {
            if (i==list.size()-1) {
                id += list.get(i).getId();
            } else {
                id += list.get(i).getId()+",";
            }
        }
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("applyName",et_name.getText().toString());
        map2.put("mobile",et_phone_number.getText().toString());
        map2.put("cardIds",id);
        new SampleOkhttpUtilnetwork<ApplyCreditCardRewardBean>(getActivity())
                .requestNetwork(url, map2, LingQuJiangLiFragment.this,
                        ApplyCreditCardRewardBean.class, new SampleOkhttpUtilnetwork.SampleCallback<ApplyCreditCardRewardBean>() {
                    @Override
                    public void onSuccess(String url, String result, ApplyCreditCardRewardBean resultBean) {
                        //领取奖励
                        UIUtils.showToast("提交信息成功");
                        et_name.setText("");
                        et_phone_number.setText("");
                        // Reloading the banks replaces queryBanksListBean and the grid's adapter,
                        // so the checked marks go back to whatever the server returns.
                        requestNetWorkYinHangKa();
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

    private void showDialog() {
        // Passes the raw, untrimmed field text to the dialog.
        showSucDialog(et_name.getText().toString(), et_phone_number.getText().toString());
    }

    /**
     * Keeps the checked banks in their response order. It dereferences queryBanksListBean, which
     * is non-null here because getCheckInput only passes once isXuanZhong has found a loaded
     * response.
     */
    private void tijiao(){
        list = new ArrayList<>();
        for (QueryBanksListBean.BodyBean.AreaListBean bodyBean : queryBanksListBean.getBody().getAreaList()) {
            if (bodyBean.getIsChecked()) {
                list.add(bodyBean);
            }
        }
        MyQueryBanksListAdapter queryBanksListAdapter = new MyQueryBanksListAdapter(list, this,true);
        rv_name.setAdapter(queryBanksListAdapter);
    }
    /**
     * 点击提交进行输入框检查
     */
    private boolean getCheckInput(){
        if (et_name.length() == 0){
            Ap.startShake(et_name);
            UIUtils.showToast("办卡人姓名不能为空");
            return false;
        }else if (et_phone_number.length() == 0){
            Ap.startShake(et_phone_number);
            UIUtils.showToast("办卡人手机号不能为空");
            return false;
        }else if(et_phone_number.length() < 11){
            AppToast.show(getString(R.string.plzinputrightphoneno));
            Ap.startShake(et_phone_number);
            return false;
        }else if (!isXuanZhong()) {
         UIUtils.showToast("银行卡类型至少选择一个");
         return false;
        }else{
            return true;
        }
    }

    /**
     * Returns true at the first checked bank. It returns false when no response has arrived, when
     * the list is empty, or when nothing is checked.
     */
    private boolean isXuanZhong() {
        boolean b = false;
        if (queryBanksListBean == null) {
            return false;
        }
            for (int j = 0; j < queryBanksListBean.getBody().getAreaList().size(); j++) {
                if (queryBanksListBean.getBody().getAreaList().get(j).getIsChecked()) {
                    b = true;
                    break;
                }else{
                    b = false;
                }
            }
        return b;
    }
}
