/*
 * Binds a list of product records to RecyclerView rows and opens a product detail page through the
 * Alibaba Baichuan trade SDK when a row is tapped. onBindViewHolder fills each row with images,
 * prices, coupon and commission, then attaches click handlers. A row tap runs
 * openDetailByUserType, then showTaobaoDetail or showTmallDetail, then isAvilible, then
 * showDetailPage, which opens natively when the matching package is installed and in automatic
 * mode otherwise. Share taps go by position to an outside OnItemShareListener.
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

/**
 * The adapter keeps the caller's list rather than a copy: getItemCount and every bind read it
 * directly, so changes made to it appear only after this adapter is notified.
 */
public class BaShengGouAdapter extends RecyclerView.Adapter<BaShengGouAdapter.ViewHolder> {

    private Context mContext;
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;
    private BaShengGouAdapter.OnItemListener onItemListener;
    private BaShengGouAdapter.OnItemShareListener onItemShareListener;
    /**
     * These keys choose how showDetailPage opens a page; any other string falls through to the
     * automatic mode.
     */
    private static final String H5 = "H5";
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String AUTO = "auto";//优先使用淘宝客户端打开页面

    /**
     * list must not be null, since getItemCount and every bind call it. mContext is used for
     * inflating, for image loading, for package lookups, and as the Activity that hosts the trade
     * page.
     */
    public BaShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public BaShengGouAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_main_item_8, parent, false);
        BaShengGouAdapter.ViewHolder holder = new BaShengGouAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaShengGouAdapter.ViewHolder holder, final int position) {
        // Glide loads the product picture and the channel icon asynchronously, replacing whatever
        // image a recycled row last showed.
        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);


        // Name and description are joined with a single space into the text view.
        holder.s_gou_text.setText(list.get(position).getGoodsName() + " " + list.get(position).getGoodsdesc());
        holder.s_gou_youhuiqian.setText("¥ " + list.get(position).getMarketPrice());
        // Strike-through on the market price paint marks it as the price before the coupon.
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.s_gou_xianzai.setText("¥ " + list.get(position).getGoodsPrice());

        // Only a null, empty or exactly "0" coupon counts as none, which hides both the coupon
        // block and the struck price. A coupon of "5" shows "立减 5元"; a string such as "0.00" does
        // not match "0", so it is shown.
        if (TextUtils.isEmpty(list.get(position).getCoupon()) || list.get(position).getCoupon().equals("0")) {
            holder.lingqu_22.setVisibility(View.GONE);
            holder.s_gou_youhuiqian.setVisibility(View.GONE);
        } else {
            holder.lingqu_22.setVisibility(View.VISIBLE);
            holder.s_gou_youhuiqian.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 " + list.get(position).getCoupon() + "元");
        }

        // A non-empty commission rate shows "赚 ¥ " plus the rate and reveals the share icon.
        // Otherwise the text is cleared and the icon hidden, which also resets a recycled row.
        if (!TextUtils.isEmpty(list.get(position).getCommissionRate())) {
            holder.text_zuan.setText("赚 ¥ " + list.get(position).getCommissionRate());
            holder.s_gou_sheare.setVisibility(View.VISIBLE);
        } else {
            holder.text_zuan.setText("");
            holder.s_gou_sheare.setVisibility(View.GONE);
        }
        //详情页
        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailByUserType(list, position);
            }
        });
        //分享
        if (TextUtils.isEmpty(list.get(position).getClickUrl())) {
            holder.s_gou_sheare.setVisibility(View.GONE);
        }
        holder.s_gou_sheare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share taps do nothing until setOnItemShareListener has been called.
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


    public void setOnItemListener(BaShengGouAdapter.OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * This replaces any earlier share listener; passing null turns share taps into no-ops.
     */
    public void setOnItemShareListener(BaShengGouAdapter.OnItemShareListener onItemShareListener) {
        this.onItemShareListener = onItemShareListener;
    }

    public interface OnItemListener {
        void onClick(int position);
    }

    public interface OnItemShareListener {
        void onClick(int position);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding never repeats findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView s_gou_top;//主图
        private ImageView s_gou_taobao;//logo
        private FloatImageText s_gou_text;//商品名称与描述
        private TextView s_gou_youhuiqian;//优惠前
        private TextView s_gou_xianzai;//优惠后（现在）
        private TextView s_gou_quan;//优惠券金额
        private TextView text_zuan;//中间立即领券下 赚
        private ImageView s_gou_sheare;//分享
        private LinearLayout lin_layout;// 详情
        private LinearLayout lingqu_22;//优惠券（立减）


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

            lingqu_22 = (LinearLayout) itemView.findViewById(R.id.lingqu_22);

        }
    }

    /**
     * userType 0 takes the showTaobaoDetail path and every other value takes showTmallDetail; both
     * receive the item's jump URL.
     */
    private void openDetailByUserType(List<ShengGouDetailsBean.BodyBean.DataBean> items, int position) {
        if (items.get(position).getUserType() == 0) { //淘宝
            showTaobaoDetail(items.get(position).getJumpUrl());
        } else {  //天猫
            showTmallDetail(items.get(position).getJumpUrl());
        }
    }

    /**
     * 展示商品详情页
     */
    public void showTaobaoDetail(String url) {
        //手机中是否安装有app
        boolean k = isAvilible("com.taobao.taobao");
        // With the package installed the page opens natively under TAOBAO; without it, AUTO lets
        // the SDK choose.
        if (k) {
            showDetailPage(url, TAOBAO);
        } else {
            showDetailPage(url, AUTO);
        }
    }

    /**
     * 检测是否安装某个App
     */
    private boolean isAvilible(String packageName) {
        // Collects the names of all installed packages (flags 0, so no extra info) and tests
        // membership. A null package list yields false.
        final PackageManager packageManager = mContext.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 展示商品详情页
     */
    public void showTmallDetail(String url) {
        //手机中是否安装有app
        boolean k = isAvilible("com.tmall.wireless");
        if (k) {
            showDetailPage(url, TMALL);
        } else {
            showDetailPage(url, AUTO);
        }
    }


    private void showDetailPage(String url, String type) {

        // H5 opens a web page, TAOBAO and TMALL open natively with the matching client scheme, and
        // AUTO or any unknown key uses automatic mode.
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

        //额外参数
        HashMap<String, String> exParams = new HashMap<>();
        // These pairs reach the SDK as the exParams argument of AlibcTrade.show.
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        //进行淘客打点
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();

        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");
        // The cast needs mContext to be an Activity; any other Context throws ClassCastException
        // on tap. Both callbacks are empty, so a trade result changes nothing in this adapter.
        AlibcTrade.show((Activity) mContext, new AlibcPage(url),
                alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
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
