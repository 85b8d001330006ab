/*
 * Shows a RecyclerView list of goods records, each row with pictures, name plus description, a
 * struck-through market price, a current price, an optional coupon amount and an optional earnings
 * amount. A tap on a row reads the record's userType and jumpUrl, asks PackageManager whether the
 * matching shopping client package is installed, and opens the URL through the Alibc trade SDK,
 * either natively in that client or in Auto mode. A tap on the share icon is handed, with its
 * position, to the listener set by setOnItemShareListener. The Context given to the constructor
 * must be an Activity, because the trade call casts it.
 */
package com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

public class ShiSiShengGouAdapter extends RecyclerView.Adapter<ShiSiShengGouAdapter.ViewHolder> {
    /**
     * Used for inflation, Glide loads, the package lookup and, cast to Activity, for opening the
     * trade page.
     */
    private Context mContext;
    /**
     * Held by reference, so the item count and bound data follow whatever the caller's list holds;
     * changes need a notify call before rows redraw.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;

    public interface OnItemListener {
        void onClick(int position);

    }

    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemShareListener {
        void onClick(int pos);
    }

    /**
     * May stay null; the share click checks for null and then does nothing.
     */
    private OnItemShareListener onItemShareListener;

    public void setOnItemShareListener(OnItemShareListener onItemShareListener) {
        this.onItemShareListener = onItemShareListener;
    }

    public ShiSiShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving the attach step to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_main_item_14,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Glide.with(mContext).load(list.get(i).getGoodsPic()).into(viewHolder.s_gou_top);
        Glide.with(mContext).load(list.get(i).getChannelIconUrl()).into(viewHolder.s_gou_taobao);
        viewHolder.s_gou_text.setText(list.get(i).getGoodsName() + " " + list.get(i).getGoodsdesc());
        viewHolder.s_gou_youhuiqian.setText("¥ " + list.get(i).getMarketPrice());
        // The strike-through flag is set on every bind, whether or not the old price ends up
        // visible.
        viewHolder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间横线效果
        viewHolder.s_gou_xianzai.setText("¥ " + list.get(i).getGoodsPrice());
        // A null or empty coupon, or the string "0", hides both the coupon row and the old price;
        // any other value, say "5", shows both and the label reads 立减 5元. Every branch sets
        // visibility so a recycled row never keeps the state of an earlier record.
        if (!TextUtils.isEmpty(list.get(i).getCoupon())) {
            if (!list.get(i).getCoupon().equals("0")) {
                viewHolder.lingqu_22.setVisibility(View.VISIBLE);
                viewHolder.s_gou_quan.setText("立减 " + list.get(i).getCoupon() + "元");
                viewHolder.s_gou_youhuiqian.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lingqu_22.setVisibility(View.GONE);
                viewHolder.s_gou_youhuiqian.setVisibility(View.GONE);
            }
        } else {
            viewHolder.lingqu_22.setVisibility(View.GONE);
            viewHolder.s_gou_youhuiqian.setVisibility(View.GONE);
        }

        // A non-empty commission shows 赚 ¥ plus the value and the share icon; an empty one clears
        // the text and hides the icon.
        if (!TextUtils.isEmpty(list.get(i).getCommissionRate())) {
            viewHolder.text_zuan.setText("赚 ¥ " + list.get(i).getCommissionRate());
            viewHolder.s_gou_sheare.setVisibility(View.VISIBLE);
        } else {
            viewHolder.text_zuan.setText("");
            viewHolder.s_gou_sheare.setVisibility(View.GONE);
        }

        // Must run after the commission block: it can only hide, so a record with commission but
        // no clickUrl ends with no share icon, while the reverse order would let the commission
        // branch show it again.
        if (TextUtils.isEmpty(list.get(i).getClickUrl())) {
            //链接为空 分享隐藏
            viewHolder.s_gou_sheare.setVisibility(View.GONE);
        }

        // The detail page is opened from jumpUrl, not clickUrl, whether or not the share icon is
        // shown.
        viewHolder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailForUserType(list,i);
            }
        });


        // Reports the position this holder was bound with.
        viewHolder.s_gou_sheare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemShareListener != null) {
                    //通过点击的位置，找到要调用的方法
                    onItemShareListener.onClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView s_gou_top,s_gou_taobao,s_gou_sheare;
        private FloatImageText s_gou_text;
        private LinearLayout lin_layout,lingqu_22;
        private TextView text_zuan,s_gou_youhuiqian,s_gou_xianzai,s_gou_quan;

        public ViewHolder(View itemView) {
            super(itemView);
            s_gou_top = itemView.findViewById(R.id.s_gou_top);
            s_gou_taobao = itemView.findViewById(R.id.s_gou_taobao);
            s_gou_text = itemView.findViewById(R.id.s_gou_text);
            s_gou_youhuiqian = itemView.findViewById(R.id.s_gou_youhuiqian);
            s_gou_xianzai = itemView.findViewById(R.id.s_gou_xianzai);
            s_gou_quan = itemView.findViewById(R.id.s_gou_quan);
            text_zuan = itemView.findViewById(R.id.text_zuan);
            s_gou_sheare = itemView.findViewById(R.id.s_gou_sheare);
            lin_layout = itemView.findViewById(R.id.lin_layout);
            lingqu_22 = itemView.findViewById(R.id.lingqu_22);
        }

    }

    /**
     * Only a userType of exactly 0 takes the com.taobao.taobao path; any other value, such as 1 or
     * -1, takes the com.tmall.wireless path.
     */
    private void showDetailForUserType(List<ShengGouDetailsBean.BodyBean.DataBean> list,int i){
        //userType为0走淘宝，否则走天猫
        if (list.get(i).getUserType() == 0){
            showTaobaoDetail(list.get(i).getJumpUrl());
        }else {
            showTmallDetail(list.get(i).getJumpUrl());
        }
    }


    private static final String H5 = "H5";
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String AUTO = "auto";

    /**
     * When the client is absent the page still opens, in Auto mode.
     */
    public void showTaobaoDetail(String tbUrl) {
        //判断是否安装了淘宝客户端 使用客户端打开 未安装使用手机默认浏览器打开
        if(isAvilible("com.taobao.taobao")){
            showDetailPage(tbUrl, TAOBAO);
        }else{
            showDetailPage(tbUrl, AUTO);
        }

    }

    /**
     * 判断当前手机是否安装了指定包名的app
     * @param packageName   参数如("com.taobao.taobao")
     */
    private boolean isAvilible(String packageName) {
        // Fetches the full installed package list on every call, so each row tap costs one
        // complete package query.
        final PackageManager packageManager = mContext.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        //判断pName中是否有packageName 目目标appName
        return pName.contains(packageName);
    }


    public void showTmallDetail(String url) {
        //判断是否安装了天猫客户端
        if(isAvilible("com.tmall.wireless")){
            showDetailPage(url, TMALL);
        }else{
            showDetailPage(url, AUTO);
        }
    }

    /**
     * TAOBAO and TMALL open natively with the matching client scheme, AUTO and any unknown string
     * fall back to OpenType.Auto, and H5 forces a web page. A null type throws at the switch.
     */
    private void showDetailPage(String pageUrl, String type) {
        AlibcShowParams alibcShowParams;
        switch (type){
            case H5 :
                //baichuan提供了H5打开方式
                alibcShowParams = new AlibcShowParams(OpenType.H5, false);
                break;
            case TAOBAO :
                alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                alibcShowParams.setClientType("taobao_scheme");
                break;
            case TMALL :
                alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                alibcShowParams.setClientType("tmall_scheme");
                break;
            case AUTO :
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;
            default:
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;
        }

        HashMap<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");

        // extraParams gets a fresh map first so the following put has somewhere to write.
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");

        // The cast throws ClassCastException if the adapter was built with a non-Activity context;
        // both callback bodies are empty, so success and failure results are dropped.
        AlibcTrade.show((Activity) mContext,new AlibcPage(pageUrl),alibcShowParams,alibcTaokeParams,exParams,new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            }
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
