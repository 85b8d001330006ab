/*
 * Runs one timed quiz round for the period passed in as "dataBean". It loads the period's question
 * list from the server and shows one question at a time, with its choices in a list and a
 * countdown bar. When the countdown ends, the chosen option is sent for checking. A right answer
 * moves to the next question after a second, or to the analysis screen after the last question. A
 * wrong answer either offers a paid revive or takes the failure path, which updates the round's
 * status and opens the state screen. The handlers share the loaded list, the current question, the
 * 1-based answerSort and the latest verify reply, so the calls must run in that order.
 */
package com.lorrovia.jihustore.Activity.datiactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.DataAnalyzingActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.KeJuDaHui3ActivityAdapter;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.AllQuestions;
import com.lorrovia.jihustore.bean.AllQuestions.BodyBean.QuestionListBean;
import com.lorrovia.jihustore.bean.DatiShengYuShijianBean.BodyBean;
import com.lorrovia.jihustore.bean.IsAnswerRightBean;
import com.lorrovia.jihustore.bean.ResumeBean;
import com.lorrovia.jihustore.bean.UpdateUserPeriodsQuestionStatusBean;
import com.lorrovia.jihustore.customView.DatiFailAlertDialog;
import com.lorrovia.jihustore.customView.MyProgressBar;
import com.lorrovia.jihustore.customView.ResumeFailAlertDialog;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class KeJuDaHui3Activity extends BaseActivity implements View.OnClickListener {

    private ListView lv;
    private KeJuDaHui3ActivityAdapter mAdapter;
    private MyProgressBar mpb;
    private TextView tv_type;
    private TextView tv_question_title;
    private TextView tv_countdown;
    /**
     * Full question list from the first request; answerSort - 1 indexes into it.
     */
    private List<QuestionListBean> questionList;
    /**
     * Question currently on screen; the verify and revive requests read its id and category from
     * here.
     */
    private QuestionListBean questionListBean;
    /**
     * 1-based number of the current question, shown in the "NO n" label and sent as answerSort.
     * With ten questions it runs from 1 to 10.
     */
    private int answerSort=1;
    private boolean isAnswerRight=false;
    /**
     * Latest verify reply; showDialog and doResume later read the revive cost from it, so it must
     * be set before either runs.
     */
    private IsAnswerRightBean isAnswerRightBean;
    private AlertDialog.Builder builder;
    /**
     * Created on first use and reused; doResume resets it after a successful revive.
     */
    private DatiFailAlertDialog failDialog;
    WaitingDialog waitingDialog;
    private ResumeFailAlertDialog resumeFailAlertDialog;
    /**
     * Round data from the launching intent, holding the period id, question count and game name;
     * it is forwarded unchanged to the next screen.
     */
    private BodyBean dataBean;
    /** Runs the delayed switches of this round; onDestroy drops the ones still queued. */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置状态栏透明
        if (Build.VERSION.SDK_INT >= 19) {
            // Window flags are set before super.onCreate. On API 19–20 only the translucent status
            // flag stays on. On 21 and up that flag is cleared again and replaced by a fullscreen
            // layout with a transparent status bar colour.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //不设置 沉浸式 兼容5.0以上手机底部导航栏
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kejudahuithree);
        //获取dataBean
        Intent intent = getIntent();
        // dataBean must be read before initView, which reads the game name from it, and before any
        // request, since every request sends its period id.
        dataBean = (BodyBean) intent.getSerializableExtra("dataBean");
        initView();
        showLoading();
        getAllQuestionData();
    }

    @Override
    protected boolean isSetZhuangTaiLanYanSe() {
        // Answers false to the BaseActivity hook; onCreate sets up the status bar itself.
        return false;
    }

    //请求所有题目数据
    private void getAllQuestionData() {
        showLoading();
        String url = getString(R.string.datiServiceUrl) +"queryPeriodsQuestionList.do";
        HashMap<String,String> map=new HashMap();
        map.put("token", AppPreferences.loadTicket());
        map.put("appChannel",getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        // The period id selects which question list the server returns.
        map.put("periodsId", ""+dataBean.getPeriodsId());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
        OkhttpUtilnetwork.requestNetwork(url,map,this,new StringCallback(){

            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.e("没财富时崩溃====",s);
                dismissLoading();
                // An empty body leaves the screen without a question or countdown; only the
                // loading dialog is dismissed.
                if (!TextUtils.isEmpty(s)){

                   AllQuestions allQuestions = GsonUtils.fromJson(s, AllQuestions.class);
                    questionList = allQuestions.getBody().getQuestionList();
                    // The first question is taken at index 0 while answerSort is still 1, so label
                    // and index agree from the start.
                    questionListBean = questionList.get(0);
                    String categoryName = questionListBean.getCategoryName();
                    tv_type.setText("NO " + answerSort + " " + categoryName);
                    tv_question_title.setText(questionListBean.getQuestion());
                    //设置选项数据
                    final List<QuestionListBean.ChoiceListBean>choiceList = questionListBean.getChoiceList();
                    if (choiceList!=null&&!choiceList.isEmpty()){
                        mAdapter = new KeJuDaHui3ActivityAdapter(choiceList);
                        lv.setAdapter(mAdapter);
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Each tap calls setCountDownFinish(false) on the adapter first,
                                // and the selection changes only when the adapter reports
                                // isChangable.
                                mAdapter.setCountDownFinish(false);
                                if (mAdapter.isChangable()) {
                                    mAdapter.setSelected(i);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }                        //获取准备时间，开始倒计时
                    // Starting the bar with this question's answer time begins the countdown; its
                    // onFinish in initView submits the answer.
                    mpb.reset(questionListBean.getAnswerTime());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                UIUtils.showToast("网络错误,挑战失败");
                dismissLoading();
                // A failed load ends the round through the same status update as a wrong answer.
                goToFail();
            }
        });

    }

    //设置下一个题目
    private void getNext() {
        // The old adapter is reset before a new one is built for the next question's choices.
        if (mAdapter!=null) {
            mAdapter.reset();
        }
        // answerSort is incremented before it indexes the list. With answerSort 3, the question at
        // index 3 is shown and labelled "NO 4".
        answerSort++;
        questionListBean = questionList.get(answerSort-1);
        String categoryName = questionListBean.getCategoryName();
        tv_type.setText("NO " + answerSort + " " + categoryName);
        tv_question_title.setText(questionListBean.getQuestion());
        //设置选项数据
        final List<QuestionListBean.ChoiceListBean>choiceList = questionListBean.getChoiceList();
        if (choiceList!=null&&!choiceList.isEmpty()){
            mAdapter = new KeJuDaHui3ActivityAdapter(choiceList);
            lv.setAdapter(mAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    mAdapter.setCountDownFinish(false);
                    if (mAdapter.isChangable()) {
                        mAdapter.setSelected(i);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        //获取准备时间，开始倒计时
        mpb.reset(questionListBean.getAnswerTime());
    }

     /*在其中替换答案
     列表数据*/
    private void resetData(){
        mAdapter.reset();
        answerSort++;
        // The question count arrives as a string and is parsed on each check; a non-numeric value
        // would throw here.
        if (answerSort <= Integer.parseInt(dataBean.getQuertsionNum())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getNext();
                }
            }, 1000);
        } else {
            postSuccess();
        }
    }

    //提交分析，界面跳转
    private void postSuccess() {
        // Passes dataBean on to the analysis screen and closes this one, so back navigation does
        // not return to the finished round.
        Intent intent = new Intent(this, DataAnalyzingActivity.class);
        intent.putExtra("dataBean", dataBean);
        startActivity(intent);
        finish();
    }

    //请求答案是否正确
    private void requestIfAnswerIsRight(int index){
        String url = getString(R.string.datiServiceUrl) +"verifyAnswerIsRight.do";
        HashMap hashMap = new HashMap();
        hashMap.put("token",AppPreferences.loadTicket());
        hashMap.put("version",UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        hashMap.put("periodsId", ""+dataBean.getPeriodsId());
        hashMap.put("questionId", ""+questionListBean.getQuestionId());
        hashMap.put("appChannel",getString(R.string.appChannel));
        hashMap.put("device",Ap.getIMEI());
        // An index of -1 means no choice was made; "-1" is then sent as the answer without
        // touching the choice list.
        String answerOptionString="-1";
        if (index != -1) {
            // Otherwise the chosen choice's value is sent, not its list position.
            QuestionListBean.ChoiceListBean choiceListBean = questionListBean.getChoiceList().get(index);
            answerOptionString = choiceListBean.getValue();
        }
        hashMap.put("questionId", ""+questionListBean.getQuestionId());
        hashMap.put("answerOption", answerOptionString);
        hashMap.put("answerSort", ""+answerSort);
        hashMap.put("appChannel",getString(R.string.appChannel));
        OkhttpUtilnetwork.requestNetwork(url,hashMap,this,new StringCallback(){

            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissLoading();
                // Marking the countdown finished on the adapter before showing the right option
                // stops further taps from changing the selection.
                mAdapter.setCountDownFinish(true);

                if (!TextUtils.isEmpty(s)){

                    Gson gson=new Gson();
                    isAnswerRightBean = gson.fromJson(s, IsAnswerRightBean.class);
                    String isRight = isAnswerRightBean.getBody().getIsRight();
                    int rightWay=isAnswerRightBean.getBody().getRightOption();
                    // The server's right option is handed to the adapter, which then redraws with
                    // it marked.
                    mAdapter.setRightChoice(rightWay);
                    mAdapter.notifyDataSetChanged();
                    final String isReliveFlag=isAnswerRightBean.getBody().getIsReliveFlag();
                    // Only the text "false", ignoring case and surrounding spaces, counts as a
                    // wrong answer; any other value is handled as right.
                    if (isRight.toLowerCase().trim().equals("false")) {
                        // The one-second delay leaves the marked right answer visible before the
                        // revive dialog or the failure screen appears.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //判断是否有复活资格
                                if (isReliveFlag.toLowerCase().equals("true")) {
                                    //显示复活对话框
                                    showDialog();
                                } else {
                                    //挑战失败
                                    goToFail();
                                }
                            }
                        }, 1000);
                    } else {
                        // Here answerSort still holds the question just answered. With ten
                        // questions, a right answer on question 9 shows question 10 after a
                        // second, and a right answer on question 10 goes to the analysis screen.
                        if (answerSort<Integer.parseInt(dataBean.getQuertsionNum())){
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                     /*在其中替换答案
                                             列表数据*/
                                    getNext();
                                }
                            }, 1000);
                        }else {
                            postSuccess();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                UIUtils.showToast("网络错误,挑战失败");
                dismissLoading();
                goToFail();
            }
        });
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(dataBean.getGameName());
        mpb = (MyProgressBar) findViewById(R.id.mpb);
        ImageView im_titlebar_left = (ImageView) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(this);
        im_titlebar_left.setVisibility(View.GONE);
        lv = (ListView) findViewById(R.id.lv);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_countdown = (TextView) findViewById(R.id.tv_countdown);
        tv_question_title = (TextView) findViewById(R.id.tv_question_title);
        //设置监听
        mpb.setOnChangeListener(new MyProgressBar.OnChangeListener() {
           @Override
            public void onChange(int second) {
               // The label shows one more than the value the bar reports, and "0" once it
               // finishes.
               tv_countdown.setText(""+(second + 1));
           }

           @Override
            public void onFinish() {
               tv_countdown.setText("0");
               //倒计时结束，提交所选答案
               int selected = mAdapter.getSelected();
               // The loading dialog stays up until the verify reply arrives or fails.
               showLoading();
               requestIfAnswerIsRight(selected);
           }
       });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                // Reached only through the back icon, which initView hides, so this branch does
                // not run unless the icon is shown again.
                finish();
                break;
        }
    }

    //显示复活对话框
    private void showDialog() {
        if (failDialog == null) {
            failDialog = new DatiFailAlertDialog(this);
        }
        // The revive cost shown comes from the verify reply; doResume sends the same.
        failDialog.setLiveWealth(isAnswerRightBean.getBody().getReliveWealth() + "");
        failDialog.show();
        // The listener is set again on every show, so the reused dialog always calls back into
        // this round. Declining or letting the dialog's timer run out both take the failure path.
        failDialog.setOnConfirmClickListerner(new DatiFailAlertDialog.OnConfirmClickListerner() {
            @Override
            public void onConfirm() {
                doResume();
            }

            @Override
            public void onCancel() {
               goToFail();
            }

            @Override
            public void onTimeOver() {
                goToFail();
            }
        });
    }

    //点击确定回复复活
    private void doResume() {
        // Sends the current question, its category, answerSort and the revive cost from the last
        // verify reply. Without that earlier reply this would fail.
        String url = getString(R.string.datiServiceUrl) + "userAnswerRelive.do";
        HashMap hashMap = new HashMap();
        hashMap.put("token", AppPreferences.loadTicket());
        hashMap.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
        hashMap.put("appChannel",getString(R.string.appChannel));
        hashMap.put("device", Ap.getIMEI());
        hashMap.put("periodsId", "" + dataBean.getPeriodsId());
        hashMap.put("questionId", "" + questionListBean.getQuestionId());
        hashMap.put("answerSort", "" + answerSort);
        hashMap.put("categoryId", questionListBean.getCategoryId() + "");
        hashMap.put("questionId", questionListBean.getQuestionId() + "");
        hashMap.put("wealth", isAnswerRightBean.getBody().getReliveWealth() + "");
        hashMap.put("appChannel", getString(R.string.appChannel));
        OkhttpUtilnetwork.requestNetwork(url, hashMap, this, new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {

                if (!TextUtils.isEmpty(s)){
                    LogUtil.e("没财富时崩溃====",s);
                    Gson gson = new Gson();
                    ResumeBean resumeBean = gson.fromJson(s, ResumeBean.class);
                    // 	成功:0，失败:其他
                    if (resumeBean.getCode().equals("0")) {
                        Toast.makeText(KeJuDaHui3Activity.this,"复活成功",Toast.LENGTH_SHORT).show();
                        //重置复活对话框
                        if (failDialog != null) {
                            failDialog.reset();
                        }
                        // A successful revive continues exactly as a right answer would, using the
                        // same answerSort check as the verify reply.
                        if (answerSort<Integer.parseInt(dataBean.getQuertsionNum())){
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                     /*在其中替换答案
                                             列表数据*/
                                    getNext();
                                }
                            }, 1000);
                        }else {
                            postSuccess();
                        }
                    } else {
                        String msg = resumeBean.getMsg();
                        //复活失败提示
                        showResumeFailAlert(msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                UIUtils.showToast("网络错误,挑战失败");
                // A network error during revive ends the round instead of offering another try.
                goToFail();
            }
        });
    }

    private void showLoading() {
        // A single WaitingDialog is created lazily and shown again on later calls.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
        }
        waitingDialog.show();
    }

    private void dismissLoading() {
        // Guarded so calls made while no dialog is showing do nothing.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the bar and removing queued runnables keeps a pending submit, getNext or revive
        // dialog from running after the activity is gone.
        mpb.setCounting(false);
        mpb=null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void showResumeFailAlert(String msg){
        // The confirm listener is attached only when the dialog is first created; later calls
        // reuse it and only replace the tip text.
        if (resumeFailAlertDialog == null) {
            resumeFailAlertDialog = new ResumeFailAlertDialog(this);
            resumeFailAlertDialog.setOnConfirmClickListerner(new ResumeFailAlertDialog.OnConfirmClickListerner() {
                @Override
                public void onConfirm() {
                    goToFail();
                }
            });
        }
        resumeFailAlertDialog.setTip(msg);
        resumeFailAlertDialog.show();
    }

    /**
     * Every failure route comes through here: load or verify errors, declining or timing out the
     * revive, and a failed revive.
     */
    private void goToFail(){
        requestNetWorkCheck();
    }

    /**
     * 更新答题状态，然后跳转到答题状态页
     */
    private void requestNetWorkCheck() {
        // Sends only the period id. The response body is not read, because success and error both
        // open DatistateActivity with dataBean and close this screen.
        String url = getString(R.string.datiServiceUrl) + Constants.UPDATEUSERPERIODSQUESTIONSTATUS;
        HashMap<String, String> map = new HashMap<>();
        map.put("periodsId", "" + dataBean.getPeriodsId());
        new SampleOkhttpUtilnetwork<UpdateUserPeriodsQuestionStatusBean>(this).requestNetwork(url, map, this, UpdateUserPeriodsQuestionStatusBean.class,new SampleOkhttpUtilnetwork.SampleCallback<UpdateUserPeriodsQuestionStatusBean>(){

            @Override
            public boolean onErro(String s, Call call, Response response, Exception e) {
                Intent intent = new Intent(KeJuDaHui3Activity.this, DatistateActivity.class);
                intent.putExtra("dataBean", dataBean);
                startActivity(intent);
                finish();
                return true;
            }

            @Override
            public void onSuccess(String s, String s1, UpdateUserPeriodsQuestionStatusBean updateUserPeriodsQuestionStatusBean) {
                Intent intent = new Intent(KeJuDaHui3Activity.this, DatistateActivity.class);
                intent.putExtra("dataBean", dataBean);
                startActivity(intent);
                finish();
            }

            @Override
            public boolean isShowToast(String s) {
                // Returns false from isShowToast for every response, and onErro returns true after
                // navigating.
                return false;
            }
        });
    }
}
