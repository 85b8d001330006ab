/*
 * Binds a list of product records into RecyclerView rows inflated from s_main_item_11, filling two
 * Glide images, name plus description, current price, a crossed-out market price, and optional
 * coupon and earnings badges. Each bind also sets up two clicks. The row click goes through A1,
 * which picks one of two routes by getUserType(). Each route checks whether a given app package is
 * installed before choosing a mode key for showDetailPage, which turns the key into
 * AlibcShowParams and opens the record's jump URL with AlibcTrade.show. The share icon only
 * forwards the row position to the registered OnItemShareListener.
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
import java.util.Map;

/**
 * Binding, clicks and getItemCount all read the same list object the caller passed in, so after
 * changing that list the caller must call the RecyclerView notify methods.
 */
public class ShiYiShengGouAdapter extends RecyclerView.Adapter<ShiYiShengGouAdapter.ViewHolder> {
    private Context mContext;
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;
    private ShiYiShengGouAdapter.OnItemListener onItemListener;
    /**
     * Stays null until setOnItemShareListener is called; the share click checks for null, so a tap
     * before registration does nothing.
     */
    private ShiYiShengGouAdapter.OnItemShareListener onItemShareListener;
    //link://H5 或者taobao 或者tmall 或者auto
    private static final String H5 = "H5";
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String AUTO = "auto";

    /**
     * mContext is used for inflation, Glide and the package manager, and showDetailPage casts it
     * to Activity. It must therefore be an Activity, or the first row tap throws
     * ClassCastException.
     */
    public ShiYiShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ShiYiShengGouAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.s_main_item_11, parent, false);
        ShiYiShengGouAdapter.ViewHolder viewHolder = new ShiYiShengGouAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ShiYiShengGouAdapter.ViewHolder holder, final int position) {
        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);
        holder.s_gou_text.setText(list.get(position).getGoodsName() + " " + list.get(position).getGoodsdesc());
        holder.s_gou_youhuiqian.setText("¥ " + list.get(position).getMarketPrice()); // 市场价
        // The strike-through flag is set again on every bind because holders are reused. The
        // crossed-out price is only visible when the coupon branch below makes it visible.
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        holder.s_gou_xianzai.setText("¥ " + list.get(position).getGoodsPrice()); // 现价
        // A coupon counts only when it is non-empty and not the literal string "0". For "5" the
        // badge reads "立减 5元" and the market price is shown; for null, "" or "0" both are hidden.
        // Each branch sets both views, so a recycled holder never keeps the previous row's
        // visibility.
        if (!TextUtils.isEmpty(list.get(position).getCoupon()) && !list.get(position).getCoupon().equals("0")) { //优惠价格
            holder.lingqu_22.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 " + list.get(position).getCoupon()+"元");
            holder.s_gou_youhuiqian.setVisibility(View.VISIBLE);
        } else {
            holder.lingqu_22.setVisibility(View.GONE);
            holder.s_gou_youhuiqian.setVisibility(View.GONE);
        }
        // A non-empty commission shows the earnings text and the share icon. Otherwise the text is
        // cleared, so a recycled row does not keep the last record's amount.
        if (!TextUtils.isEmpty(list.get(position).getCommissionRate())) { //分享是否隐藏
            holder.text_zuan.setText("赚 ¥ " + list.get(position).getCommissionRate());
            holder.s_gou_sheare.setVisibility(View.VISIBLE);
        } else {
            holder.text_zuan.setText("");
            holder.s_gou_sheare.setVisibility(View.GONE);
        }
        // This check must run after the commission check so it can override it. With commission
        // "1.2" and an empty click URL, the text still reads "赚 ¥ 1.2" but the share icon stays
        // hidden.
        if(TextUtils.isEmpty(list.get(position).getClickUrl())){
            holder.s_gou_sheare.setVisibility(View.GONE);
        }
        // Uses the position captured when this row was bound. A1 reads the record at that index
        // from the adapter's list at the moment of the tap.
        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                A1(list,position);
            }
        });

        // Only reports the position; the sharing itself happens in whatever listener the caller
        // registered.
        holder.s_gou_sheare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Looks up the child views once per inflated row so each bind reuses them. The IDs must exist
     * in s_main_item_11 with these view types, or the casts fail or binding hits null fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView s_gou_top, s_gou_taobao, s_gou_sheare;
        private FloatImageText s_gou_text;
        private TextView s_gou_youhuiqian, s_gou_xianzai, s_gou_quan, text_zuan;
        private LinearLayout lin_layout,lingqu_22;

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
            lingqu_22 = (LinearLayout)itemView.findViewById(R.id.lingqu_22);
        }
    }


    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOnItemShareListener(OnItemShareListener onItemShareListener) {
        this.onItemShareListener = onItemShareListener;
    }

    public interface OnItemListener {
        public void onClick(int position);
    }

    public interface OnItemShareListener {
        public void onClick(int position);
    }

    /**
     * A user type of 0 goes to showTaobaoDetail, and any other value, for example 1, goes to
     * showTmallDetail. Both routes receive the record's jump URL, not its click URL.
     */
    private void A1(List<ShengGouDetailsBean.BodyBean.DataBean> listq, int position) {
        if (listq.get(position).getUserType() ==0) {
            showTaobaoDetail(listq.get(position).getJumpUrl());
        } else {
            showTmallDetail(listq.get(position).getJumpUrl());
        }
    }

    /**
     * 展示商品详情
     */
    public void showTaobaoDetail(String jumpUrl) {
        // Uses the TAOBAO native mode only when com.taobao.taobao is installed; otherwise AUTO
        // leaves the choice of how to open the page to the library.
        if (isAvilible("com.taobao.taobao")) {
            showDetailPage(jumpUrl, TAOBAO);
        } else {
            showDetailPage(jumpUrl, AUTO);
        }
    }

    /**
     * Rebuilds the full list of installed package names on every call and then checks membership.
     * If getInstalledPackages returns null, the list stays empty and the answer is false.
     */
    private boolean isAvilible(String packageName) {
        final PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * Makes the same choice as showTaobaoDetail, but checks com.tmall.wireless and uses TMALL when
     * that package is found.
     */
    public void showTmallDetail(String jumpUrl) {
        if (isAvilible("com.tmall.wireless")) {
            showDetailPage(jumpUrl, TMALL);
        } else {
            showDetailPage(jumpUrl, AUTO);
        }
    }


    /**
     * H5 forces a web page. TAOBAO and TMALL request native opening with their client-type scheme.
     * AUTO and any unknown key use OpenType.Auto. The second constructor argument is false in
     * every branch.
     */
    private void showDetailPage(String url, String mode) {
        AlibcShowParams alibcShowParams;
        switch (mode) {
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
        // The extra params and taoke params are the same on every call; only the URL and the show
        // params vary per tap.
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");

        // The cast to Activity requires mContext to be an Activity.
        AlibcTrade.show((Activity) mContext, new AlibcPage(url), alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

}
