/*
 * Binds a list of ShengGouDetailsBean DataBean goods to rows inflated from s_main_item_10. Glide
 * loads the images, and the coupon, commission and click-URL fields decide which parts of each row
 * are shown. A row tap reaches openDetailByUserType, which picks showTaobaoDetail or
 * showTmallDetail by userType. The chosen method checks for an installed package and hands
 * showDetailPage a key that it turns into AlibcShowParams for AlibcTrade.show. A share tap passes
 * only the bound position to an OnItemShareListener supplied from outside.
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
 * Keeps the caller's list by reference, without copying it, so the caller must notify the adapter
 * after changing it; getItemCount and each bind read it directly.
 */
public class ShiShengGouAdapter extends RecyclerView.Adapter<ShiShengGouAdapter.ViewHolder> {

    /**
     * Must be an Activity by the time a row is tapped, since showDetailPage casts it for
     * AlibcTrade.show; another Context type throws ClassCastException.
     */
    private Context mContext;

    private List<ShengGouDetailsBean.BodyBean.DataBean> list;

    public ShiShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public ShiShengGouAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself, so attachToRoot is false and parent supplies only
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_main_item_10, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShiShengGouAdapter.ViewHolder holder, final int position) {

        // Glide loads the goods picture and channel icon asynchronously, binding each request to
        // its possibly recycled target view.
        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);

        // A single space joins name and description; string concatenation renders a null value as
        // the text null.
        holder.s_gou_text.setText(list.get(position).getGoodsName() + " " + list.get(position).getGoodsdesc());
        holder.s_gou_youhuiqian.setText("¥ " + list.get(position).getMarketPrice());
        // Strikes through the market price shown beside the current price.
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.s_gou_xianzai.setText("¥ " + list.get(position).getGoodsPrice() + "");
        // A null, empty or "0" coupon hides the coupon row and the struck price, leaving only the
        // current price. Coupon "10" shows the row with 10 inside the label text.
        if (TextUtils.isEmpty(list.get(position).getCoupon()) || list.get(position).getCoupon().equals("0")) {
            holder.lingqu_22.setVisibility(View.GONE);
            holder.s_gou_youhuiqian.setVisibility(View.GONE);
        } else {
            holder.lingqu_22.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 " + list.get(position).getCoupon() + "元");
            holder.s_gou_youhuiqian.setVisibility(View.VISIBLE);
        }
        // An empty commission clears text_zuan so a recycled row shows no old amount, and hides
        // the share icon.
        if (!TextUtils.isEmpty(list.get(position).getCommissionRate())) {
            holder.text_zuan.setText("赚 ¥ " + list.get(position).getCommissionRate() + "");
            holder.s_gou_sheare.setVisibility(View.VISIBLE);
        } else {
            holder.text_zuan.setText("");
            holder.s_gou_sheare.setVisibility(View.GONE);
        }
        // Coming after the commission check, this hides the share icon whenever the click URL is
        // empty, even if a commission set it visible.
        if (TextUtils.isEmpty(list.get(position).getClickUrl())) {
            holder.s_gou_sheare.setVisibility(View.GONE);
        }

        // Uses the position captured when the row was bound until the row is bound again.
        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailByUserType(list, position);
            }
        });
        holder.s_gou_sheare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share taps are ignored while no listener is set.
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
     * Finds every view once per inflated row so later binds reuse the references.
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

        private LinearLayout lin_layout,lingqu_22;

        public ViewHolder(View itemView) {
            super(itemView);
            this.s_gou_top = itemView.findViewById(R.id.s_gou_top);
            this.s_gou_taobao = itemView.findViewById(R.id.s_gou_taobao);
            this.s_gou_text = itemView.findViewById(R.id.s_gou_text);
            this.s_gou_youhuiqian = itemView.findViewById(R.id.s_gou_youhuiqian);
            this.s_gou_xianzai = itemView.findViewById(R.id.s_gou_xianzai);
            this.s_gou_quan = itemView.findViewById(R.id.s_gou_quan);
            this.text_zuan = itemView.findViewById(R.id.text_zuan);
            this.s_gou_sheare = itemView.findViewById(R.id.s_gou_sheare);
            this.lin_layout = itemView.findViewById(R.id.lin_layout);
            this.lingqu_22 = itemView.findViewById(R.id.lingqu_22);
        }
    }

    private ShiShengGouAdapter.OnItemListener onItemListener;

    public void setOnItemListener(ShiShengGouAdapter.OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onClick(int position);
    }

    /**
     * setOnItemShareListener stores it, and the share click handler tests it for null.
     */
    private ShiShengGouAdapter.OnItemShareListener onItemShareListener;

    public void setOnItemShareListener(ShiShengGouAdapter.OnItemShareListener onItemShareListener) {
        this.onItemShareListener = onItemShareListener;
    }

    public interface OnItemShareListener {
        void onClick(int position);
    }


    /**
     * userType 0 leads to showTaobaoDetail and any other value, for example 2, to showTmallDetail,
     * each with jumpUrl.
     */
    private void openDetailByUserType(List<ShengGouDetailsBean.BodyBean.DataBean> good, int position) {
        if (good.get(position).getUserType() == 0) {
            showTaobaoDetail(good.get(position).getJumpUrl());
        } else {
            showTmallDetail(good.get(position).getJumpUrl());
        }
    }

    /**
     * Keys for the showDetailPage switch; unmatched keys fall to the Auto default.
     */
    private static final String TAOBAO = "taobao";
    private static final String AUTO = "auto";
    private static final String H5 = "H5";
    private static final String TMALL = "tmall";

    /**
     * 淘宝详情
     */
    public void showTaobaoDetail(String jumpUrl) {
        // Installed package selects the TAOBAO key for a native open; otherwise AUTO leaves the
        // choice to the SDK.
        if (isAvilible("com.taobao.taobao")) {
            showDetailPage(jumpUrl, TAOBAO);    //淘宝app已安装
        } else {
            showDetailPage(jumpUrl, AUTO);
        }
    }

    /**
     * Gathers the package name of each installed package and checks for an exact, case-sensitive
     * match; a null package list yields false.
     */
    private boolean isAvilible(String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = mContext.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        // 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }

    /**
     * 天猫详情
     */
    public void showTmallDetail(String jumpUrl) {
        // Mirrors showTaobaoDetail, testing package com.tmall.wireless and passing TMALL.
        if (isAvilible("com.tmall.wireless")) {
            showDetailPage(jumpUrl, TMALL);     //天猫app已安装
        } else {
            showDetailPage(jumpUrl, AUTO);
        }
    }

    /**
     * Builds AlibcShowParams from pageType, adds fixed extra and taoke params, and opens jumpUrl
     * through AlibcTrade.show.
     */
    private void showDetailPage(String jumpUrl, String pageType) {

        AlibcShowParams alibcShowParams;
        //基础配置
        switch (pageType) {
            // H5 opens the page as a web page.
            case H5:
                alibcShowParams = new AlibcShowParams(OpenType.H5, false);
                break;
            // The native cases differ only in the client type string they set.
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
            // Unrecognised keys behave like AUTO.
            default:
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;
        }

        // Sent as the final map argument of AlibcTrade.show.
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");//自定义参

        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        // A new extraParams map replaces any existing one before the app key is added.
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");


        // Casts the Context here. Empty callback bodies mean trade results never reach the
        // adapter.
        AlibcTrade.show((Activity) mContext, new AlibcPage(jumpUrl), alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

}
