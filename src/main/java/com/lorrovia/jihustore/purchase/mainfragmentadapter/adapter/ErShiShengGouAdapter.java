/*
 * Shows a list of deal items as RecyclerView rows inflated from s_main_item_20, and opens a
 * product page through the Alibc trade SDK when a row is tapped. onBindViewHolder fills each row
 * from list.get(position). Glide loads the two images, and the rest of the row is the title, a
 * struck-through market price, the current price, and coupon and commission blocks that show or
 * hide based on those fields. A row tap runs showDetailByUserType, then showTaobaoDetail or
 * showTmallDetail, then showDetailPage; the open mode depends on whether a package is installed,
 * and the last step calls AlibcTrade.show. The share icon only passes the position to the listener
 * set through setOnItemShareListener.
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
 * The adapter keeps the caller's list reference rather than a copy, so the caller must notify the
 * adapter after changing that list.
 */
public class ErShiShengGouAdapter extends RecyclerView.Adapter<ErShiShengGouAdapter.ViewHolder> {

    private Context mContext;
    /**
     * getItemCount and every bind read this list directly, so a null list fails on the first
     * size() call.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;
    private OnItemListener onItemListener;
    /**
     * Stays null until setOnItemShareListener is called; the share click checks for null before
     * using it.
     */
    private OnItemShareListener onItemShareListener;

    public ErShiShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }


    public interface OnItemListener {
        void onClick(int i);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while still using
        // the parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_main_item_20, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        //设置图片
        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        //设置淘宝天猫logo
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);
        //热词+标题
        holder.s_gou_text.setText(list.get(position).getGoodsName() + " " + list.get(position).getGoodsdesc());
        //原价
        holder.s_gou_youhuiqian.setText("¥ " + list.get(position).getMarketPrice());
        //设置中间的横线
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //优惠价
        holder.s_gou_xianzai.setText("¥ " + list.get(position).getGoodsPrice());


        //设置优惠券
        if (!TextUtils.isEmpty(list.get(position).getCoupon()) && !list.get(position).getCoupon().equals("0")) {
            // For example, a coupon of "5" shows the lingqu_22 block with the text 立减 5元 and keeps
            // the struck-through original price. A null, empty or "0" coupon hides both, so only
            // the current price remains.
            holder.lingqu_22.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 " + list.get(position).getCoupon() + "元");
            holder.s_gou_youhuiqian.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility explicitly because a recycled holder would otherwise
            // keep the previous row's state.
            holder.lingqu_22.setVisibility(View.GONE);
            holder.s_gou_youhuiqian.setVisibility(View.GONE);

        }


        //设置赚的金额
        if (!TextUtils.isEmpty(list.get(position).getCommissionRate())) {
            // A non-empty commissionRate such as "1.2" is shown unformatted as 赚 ¥ 1.2, and the
            // share icon becomes visible.
            holder.text_zuan.setText("赚 ¥ " + list.get(position).getCommissionRate());
            holder.s_gou_sheare.setVisibility(View.VISIBLE);

        } else {
            // The text is cleared as well as the icon hidden, so a recycled row does not show
            // another item's amount.
            holder.text_zuan.setText("");
            holder.s_gou_sheare.setVisibility(View.GONE);

        }

        //没有点击链接不能分享
        if(TextUtils.isEmpty(list.get(position).getClickUrl())){
            // This check runs after the commission check so that an empty clickUrl hides the share
            // icon even when a commission is shown.
            holder.s_gou_sheare.setVisibility(View.GONE);
        }


        //获取点击事件
        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound, so the list must not be
                // reordered without rebinding this row.
                showDetailByUserType(list, position);
            }
        });

        holder.s_gou_sheare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field is read at tap time, so a listener set after binding still receives
                // clicks; with none set, the tap does nothing.
                if (onItemShareListener != null){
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
     * Looks up each child once per inflated row. Every id must exist in the layout, or the field
     * stays null and the bind throws.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView s_gou_top;  //中间图片
        private ImageView s_gou_taobao;  //天猫logo
        private FloatImageText s_gou_text;  //标题
        private TextView s_gou_youhuiqian;  //优惠前
        private TextView s_gou_xianzai; //现在价格
        private TextView s_gou_quan;  // 优惠券
        private TextView text_zuan;  //赚的金额
        private ImageView s_gou_sheare; //分享
        /**
         * Row container; its click opens the detail page.
         */
        private LinearLayout lin_layout;
        /**
         * Container for the coupon text, shown or hidden as a whole by onBindViewHolder.
         */
        private LinearLayout lingqu_22;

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

    public void setOnItemListener(OnItemListener onItemListener) {

        this.onItemListener = onItemListener;
    }


    public interface OnItemShareListener {
        void onClick(int i);
    }

    public void setOnItemShareListener(OnItemShareListener onItemShareListener) {

        this.onItemShareListener = onItemShareListener;
    }


    //点击事件

    private void showDetailByUserType(List<ShengGouDetailsBean.BodyBean.DataBean> listq, int position) {
        // A userType of 0 takes the TAOBAO path, and every other value takes the TMALL path. Both
        // pass jumpUrl unchanged, so a null jumpUrl reaches AlibcPage as it is.
        if (listq.get(position).getUserType() == 0) {
            String userUrl = listq.get(position).getJumpUrl();
            showTaobaoDetail(userUrl);
        } else {
            String userUrl = listq.get(position).getJumpUrl();
            showTmallDetail(userUrl);
        }
    }


    /**
     * These are the keys matched by the switch in showDetailPage. A switch on a String calls
     * hashCode, so the type passed there must be non-null.
     */
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String AUTO = "auto";
    private static final String H5 = "H5";


    //如果没有安装淘宝,自动选择打开方式
    public void showTaobaoDetail(String st) {

        // 是否安装淘宝
        if (isAvilible("com.taobao.taobao")) {
            //打开淘宝
            showDetailPage(st, TAOBAO);
        } else {
            // With the package not found, OpenType.Auto lets the SDK choose how to present the
            // page.
            showDetailPage(st, AUTO);
        }
    }


    //判断是否安装了指定包名的应用
    private boolean isAvilible(String packageName) {
        //获取packagemanager
        final PackageManager packageManager = mContext.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            // Copies every installed package name into a list and then tests membership, so a null
            // result from getInstalledPackages gives false. This full scan runs on every row tap.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }

    //天猫详情
    public void showTmallDetail(String st) {
        // 是否安装天猫
        if (isAvilible("com.tmall.wireless")) {
            //打开天猫
            showDetailPage(st, TMALL);
        } else {
            // Same fallback as the TAOBAO path: if the package is missing, the AUTO open type is
            // used.
            showDetailPage(st, AUTO);
        }
    }

    //按打开方式通过百川打开商品页面
    private void showDetailPage(String st, String type) {
        AlibcShowParams alibcShowParams = null;
        // TAOBAO and TMALL both use OpenType.Native and differ only in the client type string. An
        // unknown type falls to default, which is the same as AUTO.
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

        // These extra parameters go to AlibcTrade.show along with the page, show params and taoke
        // params.
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");

        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");


        // The cast requires mContext to be an Activity, so an adapter built with a non-Activity
        // context throws ClassCastException on every row tap. Both callbacks are empty, so trade
        // success or failure never reaches the adapter or its listeners.
        AlibcTrade.show((Activity) mContext, new AlibcPage(st), alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }


}
