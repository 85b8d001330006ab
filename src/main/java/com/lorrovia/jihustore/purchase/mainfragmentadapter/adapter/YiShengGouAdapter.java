/*
 * Binds goods records to rows inflated from s_main_item, loading the goods picture and channel
 * icon through Glide with disk caching of every kind, and showing prices, an optional coupon strip
 * and an optional share icon. A row tap calls openProductDetail, which chooses showTaobaoDetail or
 * showTmallDetail by user type. Each checks with isAvilible whether a package is installed and
 * passes the jump URL with a type key to showDetailPage, which opens it through AlibcTrade.show.
 * The share icon only forwards the tapped position to the listener from setOnItemShareListener,
 * and showDetailPage casts mContext to Activity.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.shenggou.ShengGouDetailsBean;
import com.lorrovia.jihustore.purchase.width.FloatImageText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YiShengGouAdapter extends RecyclerView.Adapter<YiShengGouAdapter.ViewHolder> {

    /**
     * Used for inflation, Glide and package lookup; showDetailPage casts it to Activity, so a
     * non-Activity context throws ClassCastException on a row tap.
     */
    private Context mContext;
    /**
     * Held by reference: size and records are read live, so the caller must notify the adapter
     * after changing it.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;

    public YiShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_main_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk,
        // so scrolling back to a row reuses cached files instead of downloading again.
        Glide.with(mContext).load(list.get(position).getGoodsPic()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.s_gou_taobao);
        holder.s_gou_text.setText(list.get(position).getGoodsName() + " " + list.get(position).getGoodsdesc());
        holder.s_gou_youhuiqian.setText("¥ " + list.get(position).getMarketPrice());
        // setFlags replaces the paint's flags with strike-through only, so the market price reads
        // as the crossed-out old price.
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.s_gou_xianzai.setText("¥ " + list.get(position).getGoodsPrice());
        // Null, empty or exactly "0" hides the strip and the old price; "5" shows "立减 5元", while
        // "0.00" is not equal to "0" and still shows the strip.
        if (TextUtils.isEmpty(list.get(position).getCoupon()) || list.get(position).getCoupon().equals("0")) {
            holder.lingqu_1.setVisibility(View.GONE);
            holder.s_gou_youhuiqian.setVisibility(View.GONE);
        } else {
            holder.lingqu_1.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 " + list.get(position).getCoupon() + "元");
            holder.s_gou_youhuiqian.setVisibility(View.VISIBLE);

        }
        // The icon shows only when commissionRate and clickUrl are both non-empty, because the
        // clickUrl check below can hide it after this branch shows it.
        if (!TextUtils.isEmpty(list.get(position).getCommissionRate())) {
            holder.text_zuan.setText("赚 ¥ " + list.get(position).getCommissionRate());
            holder.s_gou_sheare.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text stops a recycled holder from keeping an earlier row's commission.
            holder.text_zuan.setText("");
            holder.s_gou_sheare.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(list.get(position).getClickUrl())) {
            holder.s_gou_sheare.setVisibility(View.GONE);
        }

        // Each bind replaces the listeners and captures this position; records moved without a
        // rebind make the tap open a different record.
        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductDetail(list, position);
            }
        });
        // Only forwards the position; with no listener set the tap is ignored.
        holder.s_gou_sheare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemShareListener != null) {
                    onItemShareListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views once per holder; lingqu_1 is the coupon strip toggled in
     * onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView s_gou_top;
        private ImageView s_gou_taobao;
        private FloatImageText s_gou_text;
        private TextView s_gou_youhuiqian;
        private TextView s_gou_xianzai;
        private TextView s_gou_quan;
        private TextView text_zuan;
        private ImageView s_gou_sheare;
        private LinearLayout lin_layout;
        private LinearLayout lingqu_1;

        public ViewHolder(View itemView) {
            super(itemView);
            s_gou_top = (ImageView) itemView.findViewById(R.id.s_gou_top);
            s_gou_taobao = (ImageView) itemView.findViewById(R.id.s_gou_taobao);
            s_gou_text = (FloatImageText) itemView.findViewById(R.id.s_gou_text);
            s_gou_youhuiqian = (TextView) itemView.findViewById(R.id.s_gou_youhuiqian);
            s_gou_xianzai = (TextView) itemView.findViewById(R.id.s_gou_xianzai);
            s_gou_quan = (TextView) itemView.findViewById(R.id.s_gou_quan);
            text_zuan = (TextView) itemView.findViewById(R.id.text_zuan);
            s_gou_sheare = (ImageView) itemView.findViewById(R.id.s_gou_sheare);
            lin_layout = (LinearLayout) itemView.findViewById(R.id.lin_layout);
            lingqu_1 = (LinearLayout) itemView.findViewById(R.id.lingqu_1);
        }
    }

    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onClick(int position);
    }

    /**
     * Null until setOnItemShareListener is called, which the share click checks before use.
     */
    private OnItemShareListener onItemShareListener;

    public void setOnItemShareListener(OnItemShareListener onItemShareListener) {
        this.onItemShareListener = onItemShareListener;
    }

    public interface OnItemShareListener {
        void onClick(int position);
    }


    /**
     * 打开商品详情
     */
    private void openProductDetail(List<ShengGouDetailsBean.BodyBean.DataBean> items, int position) {

        // User type 0 takes the com.taobao.taobao path and every other value the
        // com.tmall.wireless path, both with the record's jump URL.
        if (items.get(position).getUserType() == 0) {
            //打开淘宝商品详情
            showTaobaoDetail(items.get(position).getJumpUrl());
        } else {
            //打开天猫商品详情
            showTmallDetail(items.get(position).getJumpUrl());
        }
    }

    /**
     * Keys matched by content in showDetailPage's switch.
     */
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String H5 = "H5";
    private static final String AUTO = "auto";

    public void showTaobaoDetail(String st) {
        if (isAvilible("com.taobao.taobao")) {
            //安装了淘宝就用淘宝APP打开
            showDetailPage(st, TAOBAO);
        } else {
            //没安装淘宝就自动识别
            showDetailPage(st, AUTO);
        }
    }

    /**
     * 判断PACKAGENAME是否安装
     *
     * @param packageName 包名
     */
    private boolean isAvilible(String packageName) {
        // Lists every installed package on each call and then checks membership, so each row tap
        // pays for the full scan on the main thread.
        final PackageManager packageManager = mContext.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    public void showTmallDetail(String st) {
        if (isAvilible("com.tmall.wireless")) {
            //安装了天猫就用天猫APP打开
            showDetailPage(st, TMALL);

        } else {
            //没安装天猫就自动识别
            showDetailPage(st, AUTO);
        }
    }


    /**
     * TAOBAO and TMALL open natively with a client scheme, H5 as a web page, and AUTO or an
     * unknown key with OpenType.Auto; a null key throws NullPointerException at the switch.
     */
    private void showDetailPage(String st, String type) {
        AlibcShowParams alibcShowParams;
        switch (type) {
            case H5:
                alibcShowParams = new AlibcShowParams(OpenType.H5, false);
                break;
            case TAOBAO:
                alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                alibcShowParams.setClientType("taobao_scheme");
                break;
            case TMALL:
                alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                alibcShowParams.setClientType("tmall_scheme");
                break;
            case AUTO:
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;
            default:
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;
        }

        // Rebuilt with the same fixed entries on every call and passed to AlibcTrade.show with the
        // page.
        HashMap<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");

        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.extraParams = new HashMap<>();
        // taokeAppkey 在这里添加您的 appkey
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");

        // Opens the jump URL from the Activity-cast context; both callbacks are empty, so the
        // outcome is not reported back.
        AlibcTrade.show((Activity) mContext, new AlibcPage(st), alibcShowParams,
                alibcTaokeParams, exParams, new AlibcTradeCallback() {

                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        //反馈打开成功
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //反馈错误在进行商品详情页面跳转时
                    }
                });

    }
}
