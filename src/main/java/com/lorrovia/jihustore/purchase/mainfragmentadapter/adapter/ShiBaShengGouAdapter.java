/*
 * Binds a list of ShengGouDetailsBean DataBean entries into rows of layout s_main_item_18, showing
 * picture, channel icon, name with description, struck-through market price, current price, a
 * coupon badge and a commission label. Row taps go through openDetailByUserType, which uses the
 * item's user type to pick the Taobao or Tmall path, checks with isAvilible whether that app is
 * installed, and has showDetailPage open the jump URL through AlibcTrade.show. Share taps only
 * report the position to the registered OnItemShareListener. The context must be an Activity
 * because showDetailPage casts it.
 */
package com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.shenggou.ShengGouDetailsBean;
import com.lorrovia.jihustore.purchase.width.FloatImageText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShiBaShengGouAdapter extends RecyclerView.Adapter<ShiBaShengGouAdapter.ViewHolder> {
    /**
     * Used for inflation, Glide, the package manager query and the Activity cast in
     * showDetailPage.
     */
    private Context mContext;
    /**
     * Kept by reference, not copied; the caller must notify the adapter after changing it, since
     * getItemCount reads its size directly.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;
    private ShiBaShengGouAdapter.OnItemListener onItemListener;
    private OnItemShareListener onItemShareListener;

    public ShiBaShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.s_main_item_18, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final  ViewHolder holder, final int position) {

        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);
        holder.s_gou_text.setText(list.get(position).getGoodsName()+" "+list.get(position).getGoodsdesc());
        holder.s_gou_youhuiqian.setText("¥ "+list.get(position).getMarketPrice());
        // setFlags replaces every paint flag with strike-through alone.
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
        holder.s_gou_xianzai.setText("¥ "+list.get(position).getGoodsPrice());

        // The badge shows only for a non-empty coupon other than exactly "0". For example, "10"
        // gives 立减 10元 plus the old price, and "0" hides both. Each branch resets visibility
        // because holders are recycled.
        if (!TextUtils.isEmpty(list.get(position).getCoupon()) && !list.get(position).getCoupon().equals("0")) {
            holder.lingqu_22.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 "+list.get(position).getCoupon()+"元");
            holder.s_gou_youhuiqian.setVisibility(View.VISIBLE);
        } else {
            holder.lingqu_22.setVisibility(View.GONE);
            holder.s_gou_youhuiqian.setVisibility(View.GONE);
        }

        // An empty commission clears the label and hides the share icon, so a recycled row keeps
        // nothing from its previous item.
        if (!TextUtils.isEmpty(list.get(position).getCommissionRate())){
            holder.text_zuan.setText("赚 ¥ "+list.get(position).getCommissionRate());
            holder.s_gou_sheare.setVisibility(View.VISIBLE);
        }else {
            holder.text_zuan.setText("");
            holder.s_gou_sheare.setVisibility(View.GONE);
        }
        // This runs after the commission branch so an empty click URL always wins and hides the
        // share icon.
        if (TextUtils.isEmpty(list.get(position).getClickUrl())){
            holder.s_gou_sheare.setVisibility(View.GONE);
        }

        // The position is fixed at bind time; the adapter must be notified of list changes or a
        // tap opens the wrong item.
        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetailByUserType(list, position);
            }
        });
        // Without a registered share listener the tap is ignored.
        holder.s_gou_sheare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemShareListener != null){
                    onItemShareListener.onClick(position);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null.
        return list.size();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOnItemShareListener(OnItemShareListener onItemShareListener) {
        this.onItemShareListener = onItemShareListener;
    }

    public interface OnItemListener {
        void onClick(int position);
    }

    public interface OnItemShareListener {
        void onClick(int position);
    }

    /**
     * Caches the row's child views found once at inflation, including the lingqu_22 coupon
     * container.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView s_gou_top,s_gou_taobao;
        private FloatImageText s_gou_text;
        private TextView s_gou_youhuiqian,s_gou_xianzai;
        private TextView s_gou_quan,text_zuan;
        private LinearLayout lin_layout;
        private LinearLayout lingqu_22;
        private ImageView s_gou_sheare;

        public ViewHolder(View itemView) {
            super(itemView);
            s_gou_top =itemView.findViewById(R.id.s_gou_top);
            s_gou_taobao =itemView.findViewById(R.id.s_gou_taobao);
            s_gou_text =itemView.findViewById(R.id.s_gou_text);
            s_gou_youhuiqian =itemView.findViewById(R.id.s_gou_youhuiqian);
            s_gou_xianzai =itemView.findViewById(R.id.s_gou_xianzai);
            s_gou_quan =itemView.findViewById(R.id.s_gou_quan);
            text_zuan =itemView.findViewById(R.id.text_zuan);
            s_gou_sheare =itemView.findViewById(R.id.s_gou_sheare);
            lin_layout =itemView.findViewById(R.id.lin_layout);
            lingqu_22 =itemView.findViewById(R.id.lingqu_22);
        }
    }



    /**
     * userType 0 opens through the Taobao check, and any other value, such as 2, opens through the
     * Tmall check.
     */
    private void openDetailByUserType(List<ShengGouDetailsBean.BodyBean.DataBean> details, int position) {
        if (details.get(position).getUserType() == 0) {
          showTaobaoDetail(details.get(position).getJumpUrl());
        } else {
            showTmallDetail(details.get(position).getJumpUrl());
        }
    }


    /**
     * These are the string keys showDetailPage switches on.
     */
    private static final String TAOBAO = "taobao";//手淘
    private static final String TMALL = "tmall";//天猫
    private static final String AUTO = "auto";//自动，如果手机中安装手淘，就找开手机进行详情，如果没有，则h5进行详情显示。
    private static final String H5 = "H5";//h5方式打开详情

    /**
     * 以手机淘宝的方式打开淘宝商品详情
     */
    public void showTaobaoDetail(String st) {
        if(isAvilible("com.taobao.taobao")){
            //检测到手机有安装手机淘宝，用手机淘宝方式进行详情打开
            showDetailPage(st,TAOBAO);
        } else {
            //检测到手机没有安装手机淘宝，用手淘自动选择方式进行详情打开
            showDetailPage(st,AUTO);
        }
    }


    /**
     * Collects every visible installed package name and searches the list; a null package list
     * gives false. This runs on each row tap.
     */
    private boolean isAvilible(String packageName) {
        //获取所有已安装程序的包信息

        List<PackageInfo> pinfo = mContext.getPackageManager().getInstalledPackages(0);
        //用于存储所有已安装程序的包名

        List<String> pName = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中

        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }

        //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }

    /**
     * 以手机天猫的方式打开天猫商品详情
     */
    public void showTmallDetail(String  st) {
        if(isAvilible("com.tmall.wireless")){
            //检测到手机有安装天猫手机版，用手机天猫方式进行详情打开
            showDetailPage(st,TMALL);
        } else {
            //未检测到手机有安装天猫手机版，用手机淘宝的天猫自动选择方式进行详情打开
            showDetailPage(st,AUTO);
        }
    }

    /**
     * Builds show parameters from the type key. An unknown key uses Auto like AUTO, and a null key
     * would throw in the String switch.
     */
    private void showDetailPage(String st,String type) {
        AlibcShowParams alibcShowParams;
        switch (type) {
            case H5:
                //方式一：传入OpenType.H5将使用h5的页面渲染
                alibcShowParams = new AlibcShowParams(OpenType.H5, false);
                break;

            case TAOBAO:
                //方式二：传入OpenType.Native参数以及ClientType为taobao_scheme将使用手机淘宝渲染
                alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                alibcShowParams.setClientType("taobao_scheme");
                break;

            case TMALL:
                //方式四：传入OpenType.Native参数以及ClientType为tmall_scheme将使用手机天猫渲染
                alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                alibcShowParams.setClientType("tmall_scheme");
                break;

            case AUTO:
                //方式五：自动判断唤起手机淘宝或者天猫
                //如果手机没有安装淘宝或者天猫则以h5的方式打开
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;

            default:
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;
        }

        HashMap<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");//自定义参数部分，可任意增删改

        //进行淘客信息设置
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        // The map must be created here, because extraParams is only assigned on this line and the
        // put below needs it.
        alibcTaokeParams.extraParams=new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey","YOUR_TAOKE_APPKEY");

        // A non-Activity context makes this cast throw; the empty callbacks leave trade results
        // unhandled.
        AlibcTrade.show((Activity) mContext, new AlibcPage(st), alibcShowParams,
                alibcTaokeParams, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        //交易成功回调
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //交易失败回调
                    }
                });
    }



}
