/*
 * Binds a list of goods records to rows inflated from s_main_item_16 and opens a goods detail page
 * through the Alibaba Baichuan trade SDK when a row is tapped. onBindViewHolder fills in the
 * images, the prices and the coupon and commission badges, then wires the row tap to
 * showDetailByUserType. That method picks the Taobao or the Tmall path from the record's user
 * type. Each path asks isAvilible whether the matching app package is installed, then passes a
 * type key to showDetailPage, which builds the SDK show parameters. Share taps are not handled
 * here; they are passed by position to the registered OnItemShareListener.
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

public class ShiLiuShengGouAdapter extends RecyclerView.Adapter<ShiLiuShengGouAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The adapter keeps the caller's list reference and reads it on every bind and count, so it
     * must not be null, and changes to it appear only after the caller notifies the adapter.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;
    private OnItemListener onItemListener;
    /**
     * May stay null; the share click checks for null before calling it.
     */
    private OnItemShareListener onItemShareListener;

    public interface OnItemListener {
        void onClick(int position);
    }

    public interface OnItemShareListener {
        void onClick(int position);
    }

    /**
     * The context is later cast to Activity in showDetailPage, so it must be an Activity, or a row
     * tap throws ClassCastException.
     */
    public ShiLiuShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public ShiLiuShengGouAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the root's layout params are resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_main_item_16, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShiLiuShengGouAdapter.ViewHolder holder, final int position) {
        // Every bind sets each view's content and visibility in both branches, because recycled
        // holders still carry the previous item's state.
        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);
        holder.s_gou_text.setText(list.get(position).getGoodsName() + " " + list.get(position).getGoodsdesc());
        holder.s_gou_youhuiqian.setText("¥ " + list.get(position).getMarketPrice());
        // Draws the market price struck through so it reads as the old price next to the current
        // one.
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.s_gou_xianzai.setText("¥ " + list.get(position).getGoodsPrice());

        /***
         * 是否有优惠券  为空或为 "0" 时没有
         */
        if (TextUtils.isEmpty(list.get(position).getCoupon()) || list.get(position).getCoupon().equals("0")) {
            holder.lingqu_22.setVisibility(View.GONE);
            holder.s_gou_youhuiqian.setVisibility(View.GONE);
        } else {

            holder.lingqu_22.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 " + list.get(position).getCoupon() + "元");
            holder.s_gou_youhuiqian.setVisibility(View.VISIBLE);
        }
        /***
         * 是否有佣金 如果有 那么分享就有；没有推广链接时不显示分享
         *
         */
        if (TextUtils.isEmpty(list.get(position).getCommissionRate())) {
            holder.text_zuan.setText("");
            holder.s_gou_sheare.setVisibility(View.GONE);
        } else {
            holder.text_zuan.setText("赚 ¥ " + list.get(position).getCommissionRate());
            holder.s_gou_sheare.setVisibility(View.VISIBLE);
        }
        // This check must come after the commission branch, which may have just made the icon
        // visible. For example, commission "3" with an empty click URL first shows the icon here
        // and then hides it, so sharing needs both values.
        if (TextUtils.isEmpty(list.get(position).getClickUrl()))
        {
            holder.s_gou_sheare.setVisibility(View.GONE);
        }






        // The tap uses the position captured at bind time to pick the record for the detail page.
        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailByUserType(list, position);
            }
        });
        holder.s_gou_sheare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener the share tap does nothing.
                if (onItemShareListener!=null)
                {
                    onItemShareListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }
    public void setOnItemShareListener(OnItemShareListener onItemShareListener) {
        this.onItemShareListener = onItemShareListener;
    }

    /**
     * Looks up each child view once per inflated row, so binds avoid repeated findViewById calls;
     * the casts require the layout to declare these exact view types.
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


    /**
     * 根据用户类型打开淘宝或天猫详情页
     *
     * @param listq
     * @param position
     */
    private void showDetailByUserType(List<ShengGouDetailsBean.BodyBean.DataBean> listq, int position) {
        // A user type of 0 takes the Taobao path; any other value takes the Tmall path. Both paths
        // open the record's jump URL.
        if (listq.get(position).getUserType() == 0) {
            showTaobaoDetail(listq.get(position).getJumpUrl());
        } else {
            showTmallDetail(listq.get(position).getJumpUrl());
        }
    }

    /**
     * 根据详情链接打开淘宝或手机淘宝商品详情页
     *
     * @param st 商品详情链接
     */
    public void showTaobaoDetail(String st) {

        // If the "com.taobao.taobao" package is installed, the page opens natively in that app;
        // otherwise AUTO lets the SDK choose how to open it.
        if (isAvilible("com.taobao.taobao")) {
            showDetailPage(st, TAOBAO);
        } else {
            showDetailPage(st, AUTO);
        }
    }

    /**
     * 判断用户是否有相关应用
     *
     * @param packageName 应用包名
     * @return ture 已安装，反之未安装
     */
    private boolean isAvilible(String packageName) {
        // Collects the names of all installed packages and tests whether the given one is among
        // them, so the cost grows with the number of installed apps; a null package list gives
        // false.
        PackageManager packageManager = mContext.getPackageManager();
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
        return pName.contains(packageName);
    }

    /**
     * Keys for the switch in showDetailPage; the callers shown pass only TAOBAO, TMALL or AUTO.
     */
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String H5 = "H5";
    private static final String AUTO = "auto";

    /**
     * 根据详情链接打开天猫或手机天猫商品详情页
     *
     * @param st 商品详情链接
     */
    public void showTmallDetail(String st) {
        // Same check as the Taobao path, against the "com.tmall.wireless" package and the TMALL
        // key.
        if (isAvilible("com.tmall.wireless")) {
            showDetailPage(st, TMALL);
        } else {
            showDetailPage(st, AUTO);
        }
    }

    /**
     * @param st
     * @param type
     */
    private void showDetailPage(String st, String type) {
        AlibcShowParams alibcShowParams;
        // TAOBAO and TMALL both open natively and differ only in the client scheme; AUTO and any
        // unknown key use OpenType.Auto. A null key would throw here, since a switch on a String
        // dereferences it.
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

        // Extra parameters passed along with the show call.
        HashMap<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");//自定义参数部分，可任意增删改
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");
        // Opens the page for URL st from the Activity cast from mContext. The result callbacks are
        // empty, so success and failure are not reported back to the list.
        AlibcTrade.show((Activity) mContext, new AlibcPage(st),
                alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {

                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
    }

}
