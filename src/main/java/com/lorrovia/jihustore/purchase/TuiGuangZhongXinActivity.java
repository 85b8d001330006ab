/*
 * Hub screen that sets its title and routes taps from one shared listener by the tapped view's id.
 * The back button closes the screen. Each of five rows opens its own activity with a plain intent
 * carrying no extras: ProfitActivity, MYCollectActivity, MyDingDanActivity, FenSiDingDanActivity
 * or FenSiActivity. The class also implements ShareDialog.OnShareButtonClickListener.
 */
package com.lorrovia.jihustore.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.purchase.dingdan.FenSiDingDanActivity;
import com.lorrovia.jihustore.purchase.dingdan.MyDingDanActivity;
import com.lorrovia.jihustore.purchase.fensi.FenSiActivity;
import com.lorrovia.jihustore.purchase.mycollect.MYCollectActivity;
import com.lorrovia.jihustore.purchase.profit.ProfitActivity;
import com.lorrovia.jihustore.purchase.width.ShareDialog;

public class TuiGuangZhongXinActivity extends BaseActivity implements ShareDialog.OnShareButtonClickListener{
    /**
     * Five row containers. initView wires each one to the shared listener, and the switch maps
     * each to one target activity.
     */
    private LinearLayout lin_shouyibaobiao,lin_wodeshoucang,lin_wodedingdan,lin_fensi,lin_yaoqingfensi;
    private ImageButton im_titlebar_left;
    private TextView title_text;
    private ShareDialog shareDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_tuiguangzhongxin_layout);
        initView();
    }

    /**
     * Must run after setContentView, since findViewById looks up views in the inflated layout; the
     * title text is set here in code rather than taken from the layout.
     */
    private void initView() {
        lin_shouyibaobiao=(LinearLayout) findViewById(R.id.lin_shouyibaobiao);
        lin_wodeshoucang=(LinearLayout) findViewById(R.id.lin_wodeshoucang);
        lin_wodedingdan=(LinearLayout) findViewById(R.id.lin_wodedingdan);
        lin_fensi=(LinearLayout) findViewById(R.id.lin_fensi);
        lin_yaoqingfensi=(LinearLayout) findViewById(R.id.lin_yaoqingfensi);
        im_titlebar_left=(ImageButton) findViewById(R.id.im_titlebar_left);
        title_text=(TextView) findViewById(R.id.title_text);
        title_text.setText("推广中心");
        im_titlebar_left.setOnClickListener(listener);
        lin_shouyibaobiao.setOnClickListener(listener);
        lin_wodeshoucang.setOnClickListener(listener);
        lin_wodedingdan.setOnClickListener(listener);
        lin_yaoqingfensi.setOnClickListener(listener);
        lin_fensi.setOnClickListener(listener);
    }
    /**
     * A field initializer runs when the object is constructed, before onCreate, so the listener
     * already exists when initView attaches it to the views.
     */
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            // Ids not listed fall through the switch and do nothing. Every row case starts a new
            // activity on top of this one, leaving this screen on the back stack; only the back
            // button finishes it.
            switch (view.getId())
            {
                case R.id.im_titlebar_left:
                    finish();
                    break;
                case R.id.lin_shouyibaobiao:  //收益报表
                    intent=new Intent(TuiGuangZhongXinActivity.this, ProfitActivity.class);
                    startActivity(intent);
                    break;
                case R.id.lin_wodedingdan:  //我的订单
                    Intent my_dingdan=new Intent(TuiGuangZhongXinActivity.this,MyDingDanActivity.class);
                    startActivity(my_dingdan);
                    break;
                case R.id.lin_fensi:  //粉丝订单
                    Intent fensi_dingdan=new Intent(TuiGuangZhongXinActivity.this,FenSiDingDanActivity.class);
                    startActivity(fensi_dingdan);
                    break;
                case R.id.lin_yaoqingfensi:  //邀请粉丝
                    Intent intent_fensi=new Intent(TuiGuangZhongXinActivity.this,FenSiActivity.class);
                    startActivity(intent_fensi);
                    break;
                case R.id.lin_wodeshoucang:  //我的收藏
                    Intent intent_collect=new Intent(TuiGuangZhongXinActivity.this,MYCollectActivity.class);
                    startActivity(intent_collect);
                    break;

            }
        }
    };

    @Override
    public void onWeixinClick() {

    }

    @Override
    public void onQQClick() {

    }

    @Override
    public void onWeiboClick() {

    }

    @Override
    public void onQzoneClick() {

    }

    @Override
    public void onCircleClick() {

    }
}
