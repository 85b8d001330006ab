/*
 * Shows a list of product entries as RecyclerView rows and opens a product's detail page through
 * the Alibaba Baichuan trade SDK when a row is tapped. onBindViewHolder loads two images with
 * Glide, fills the text views, and sets the coupon and share views from each entry's coupon,
 * commission and click URL fields. A row tap goes from openDetailByUserType to showTaobaoDetail or
 * showTmallDetail, which call isAvilible and then showDetailPage with an open mode that depends on
 * whether a given package is installed. A tap on the share icon passes the bound position to the
 * listener set through setOnItemShareListener. The constructor's context must be an Activity,
 * because showDetailPage casts it.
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
 * Reads the caller's list on every bind and count, so the caller must notify the adapter after
 * changing that list.
 */
public class LiuShengGouAdapter extends RecyclerView.Adapter<LiuShengGouAdapter.ViewHolder> {

    private Context mContext;
    private LiuShengGouAdapter.OnItemListener onItemListener;
    private LiuShengGouAdapter.OnItemShareListener onItemShareListener;
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;
    /**
     * Mode keys matched in showDetailPage; any string other than these four falls to the default
     * branch, which acts like AUTO.
     */
    private static final String H5 = "H5";
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String AUTO = "auto";


    /**
     * Keeps a reference to the given list, not a copy; a null list makes getItemCount throw.
     */
    public LiuShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public LiuShengGouAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout for every row, so viewType is ignored; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_main_item_6, parent, false);
        return new LiuShengGouAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiuShengGouAdapter.ViewHolder holder, final int position) {

        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);
        // Name and description are joined by one space; a null field prints as "null" through
        // string concatenation.
        holder.s_gou_text.setText(list.get(position).getGoodsName() + " " + list.get(position).getGoodsdesc());
        holder.s_gou_youhuiqian.setText("¥ "+list.get(position).getMarketPrice());
        // setFlags replaces the paint's whole flag set with the strike-through flag alone.
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.s_gou_xianzai.setText("¥ "+list.get(position).getGoodsPrice());
        // The coupon shows only for a non-empty string that is not exactly "0": "5" gives "立减 5元"
        // and the struck market price, while null, "" or "0" hide both.
        if (!TextUtils.isEmpty(list.get(position).getCoupon()) && !list.get(position).getCoupon().equals("0")) {
            holder.lingqu_22.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 " + list.get(position).getCoupon()+"元");
            holder.s_gou_youhuiqian.setVisibility(View.VISIBLE);
        }else{
            // Both branches set visibility because rows are recycled, so a row reused from a
            // couponed item must be reset explicitly.
            holder.lingqu_22.setVisibility(View.GONE);
            holder.s_gou_youhuiqian.setVisibility(View.GONE);
        }
        // A non-empty commission shows "赚 ¥ " with the value and makes the share icon visible.
        if (!TextUtils.isEmpty(list.get(position).getCommissionRate())){
            holder.text_zuan.setText("赚 ¥ "+list.get(position).getCommissionRate());
            holder.s_gou_sheare.setVisibility(View.VISIBLE);

        }else{
            holder.text_zuan.setText("");
            holder.s_gou_sheare.setVisibility(View.GONE);

        }

        // This runs after the commission check, so an empty click URL hides the share icon even
        // when a commission is present.
        if (TextUtils.isEmpty(list.get(position).getClickUrl())){
            holder.s_gou_sheare.setVisibility(View.GONE);
        }


        // Listeners are replaced on each bind, and each one uses the position from that bind.
        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetailByUserType(list,position);

            }
        });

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

    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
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

    public void setOnItemListener(LiuShengGouAdapter.OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemShareListener {
        void onClick(int position);
    }

    public void setOnItemShareListener(LiuShengGouAdapter.OnItemShareListener onItemShareListener) {
        this.onItemShareListener = onItemShareListener;
    }

    /**
     * userType 0 goes to showTaobaoDetail and any other value to showTmallDetail. Both use
     * jumpUrl; clickUrl only controls whether the share icon is visible.
     */
    private void openDetailByUserType(List<ShengGouDetailsBean.BodyBean.DataBean> list, int position) {
        if (list.get(position).getUserType() == 0) {//0淘宝,其他天猫
            showTaobaoDetail(list.get(position).getJumpUrl());
        } else {
            showTmallDetail(list.get(position).getJumpUrl());
        }

    }

    /**
     * 显示详情页
     */
    public void showTaobaoDetail(String clickUrl) {
        // The native TAOBAO mode is used only when that package is installed; otherwise AUTO
        // leaves the choice to the SDK.
        if (isAvilible("com.taobao.taobao")) {
            showDetailPage(clickUrl, TAOBAO);
        } else {
            showDetailPage(clickUrl, AUTO);
        }
    }

    /**
     * 检查是否安装了某个应用
     *
     * @param packagename 要检查的app包名
     * @return true为存在，false为不存在
     */
    private boolean isAvilible(String packagename) {

        //获取packagemanager
        final PackageManager packageManager = mContext.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            // Flag 0 asks only for basic package info, which is enough to read packageName.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }

        // Exact, case-sensitive match over every installed package name; an empty list gives
        // false.
        return pName.contains(packagename);
    }

    /**
     * 详情页
     */
    public void showTmallDetail(String clickUrl) {
        // Same flow as showTaobaoDetail, but checks a different package and uses TMALL when it is
        // installed.
        if (isAvilible("com.tmall.wireless")) {
            showDetailPage(clickUrl, TMALL);
        } else {
            showDetailPage(clickUrl, AUTO);
        }
    }

    /**
     * @param type 打开方式: H5、taobao、tmall 或 auto
     */
    private void showDetailPage(String token, String type) {
        AlibcShowParams alibcShowParams;
        // A String switch throws NullPointerException on a null type. Callers in this class pass
        // only TAOBAO, TMALL or AUTO.
        switch (type) {
            case TAOBAO:
                // TAOBAO and TMALL both open natively and differ only in the client type string.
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
            case H5:
                alibcShowParams = new AlibcShowParams(OpenType.H5, false);
                break;
            default:
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;
        }

        // Both parameter maps are rebuilt with fixed values on every call.
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");

        // token is the item's jumpUrl wrapped in an AlibcPage. The cast throws ClassCastException
        // if the adapter was built with a context that is not an Activity.
        AlibcTrade.show((Activity) mContext, new AlibcPage(token), alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });

    }

}
