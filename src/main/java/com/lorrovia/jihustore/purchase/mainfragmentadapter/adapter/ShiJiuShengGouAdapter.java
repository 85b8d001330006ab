/*
 * Binds a list of product entries into RecyclerView rows inflated from s_main_item_19 and, when a
 * row is tapped, opens the product's detail page through the Alibaba Baichuan trade SDK. Binding
 * fills the images, the name plus description, the market and current prices, and the coupon and
 * commission views. A row tap flows through showDetailByUserType into showTaobaoDetail or
 * showTmallDetail, then through the isAvilible package check, to showDetailPage and
 * AlibcTrade.show. The share icon forwards the row position to a registered OnItemShareListener.
 * mContext is shared by all of these and must be an Activity.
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

public class ShiJiuShengGouAdapter extends RecyclerView.Adapter<ShiJiuShengGouAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference and read by position in every bind and click; changes need a matching
     * notify call on the adapter.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;
    private OnItemListener onItemListener;
    private OnItemShareListener onItemShareListener;

    public ShiJiuShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_main_item_19, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bind sets or resets every view, since recycled holders keep whatever the earlier
        // item left in them.
        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);
        holder.s_gou_text.setText(list.get(position).getGoodsName() + " " + list.get(position).getGoodsdesc());
        holder.s_gou_youhuiqian.setText("\u00A5 " + list.get(position).getMarketPrice());
        // Strikes through the market price; setFlags overwrites all existing paint flags with this
        // one.
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.s_gou_xianzai.setText("\u00A5 " + list.get(position).getGoodsPrice());
        // A coupon of "10" shows the coupon block reading 立减 10元 and keeps the struck market price
        // visible. An empty coupon or the string "0" hides both views.
        if (!TextUtils.isEmpty(list.get(position).getCoupon()) && !list.get(position).getCoupon().equals("0")) {
            holder.lingqu_22.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 " + list.get(position).getCoupon() + "元");
            holder.s_gou_youhuiqian.setVisibility(View.VISIBLE);
        } else {
            holder.lingqu_22.setVisibility(View.GONE);
            holder.s_gou_youhuiqian.setVisibility(View.GONE);

        }
        // A commission of "3" renders as 赚 ¥ 3 and shows the share icon; an empty commission
        // clears the text and hides the icon.
        if (!TextUtils.isEmpty(list.get(position).getCommissionRate())) {
            holder.text_zuan.setText("赚 \u00A5 " + list.get(position).getCommissionRate());
            holder.s_gou_sheare.setVisibility(View.VISIBLE);
        }else{
            holder.text_zuan.setText("");
            holder.s_gou_sheare.setVisibility(View.GONE);
        }

        // Checked last, so an empty click URL hides the share icon regardless of the commission
        // result.
        if(TextUtils.isEmpty(list.get(position).getClickUrl())){
            holder.s_gou_sheare.setVisibility(View.GONE);

        }

        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound to pick the item from list.
                showDetailByUserType(list,position);
            }
        });
        holder.s_gou_sheare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A share tap is dropped when no listener has been set.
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
     * Resolves the row's child views once at creation; each cast must match the layout's view
     * type.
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
        private LinearLayout lingqu_22;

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

    public interface OnItemListener {
        void onClick(int position);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemShareListener {
        void onClick(int position);
    }

    public void setOnItemShareListener(OnItemShareListener onItemShareListener) {
        this.onItemShareListener = onItemShareListener;
    }


    /**
     * Mode strings consumed by showDetailPage. TAOBAO and TMALL request native opening with a
     * scheme client type; AUTO lets the SDK decide.
     */
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String AUTO = "auto";
    private static final String H5 = "H5";

    //不同用户类型跳转不同的详情
    private void showDetailByUserType(List<ShengGouDetailsBean.BodyBean.DataBean> dataList, int position) {
        // User type 0 takes the Taobao path; any other value takes the Tmall path, both with the
        // item's jump URL.
        if (dataList.get(position).getUserType() == 0) {
            showTaobaoDetail(dataList.get(position).getJumpUrl());
        } else {
            showTmallDetail(dataList.get(position).getJumpUrl());
        }
    }

    /**
     * 打开手淘商品详情
     */
    public void showTaobaoDetail(String url) {
        // Falls back to AUTO when the package is not installed, so the SDK picks the target
        // instead of forcing a native launch.
        if (isAvilible("com.taobao.taobao")) {
            showDetailPage(url, TAOBAO);
        } else {
            showDetailPage(url, AUTO);
        }
    }

    //判断指定包名的应用是否已安装
    private boolean isAvilible(String packageName) {
        final PackageManager packageManager = mContext.getPackageManager();
        // Collects every installed package name, then calls contains, so each tap scans the full
        // installed list. A null list from the package manager yields false.
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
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
     * 打开天猫商品详情
     */
    public void showTmallDetail(String url) {
        // Same pattern as showTaobaoDetail, using the Tmall package and TMALL mode.
        if (isAvilible("com.tmall.wireless")) {
            showDetailPage(url, TMALL);
        } else {
            showDetailPage(url, AUTO);
        }

    }

    //按指定方式打开商品详情
    private void showDetailPage(String url, String type) {
        AlibcShowParams alibcShowParams;
        // The switch matches the String by equals; unmatched values take the default Auto branch,
        // identical to AUTO.
        switch (type) {
            case AUTO:
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;
            case TAOBAO:
                alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                // The client type tells the SDK which app's URL scheme to launch natively.
                alibcShowParams.setClientType("taobao_scheme");
                break;
            case TMALL:
                alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                alibcShowParams.setClientType("tmall_scheme");
                break;

            case H5:
                alibcShowParams = new AlibcShowParams(OpenType.H5, false);
                break;

            default:
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;

        }
        // Extra parameters forwarded with the page to AlibcTrade.show.
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");

        AlibcPage alibcPage = new AlibcPage(url);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        // extraParams is given a new map before the app key is put, because the put writes
        // directly into that field.
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");

        // Throws ClassCastException if mContext is not an Activity, since the SDK call needs one
        // to show the page.
        AlibcTrade.show((Activity) mContext, alibcPage, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }
}
