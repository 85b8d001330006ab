/*
 * Binds product entries into RecyclerView rows using a second item layout, and opens each
 * product's detail page with the Alibaba Baichuan trade SDK when its row is tapped. Binding loads
 * images with Glide, writes the name and prices, and shows or hides the coupon and share views
 * from each entry's coupon, commission and click URL fields. A row tap runs openDetailByUserType,
 * then showTaobaoDetail or showTmallDetail, which use isAvilible to pick the open mode passed to
 * showDetailPage. Share taps report the bound position to an OnItemShareListener when one is set.
 * The context must be an Activity, because showDetailPage casts it for AlibcTrade.show.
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
 * Works on the caller's list directly, so changes to that list reach the rows only after the
 * adapter is notified.
 */
public class QiShengGouAdapter extends RecyclerView.Adapter<QiShengGouAdapter.ViewHolder>  {
    private Context mContext;
    private QiShengGouAdapter.OnItemListener onItemListener;
    private QiShengGouAdapter.OnItemShareListener onItemShareListener;
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;


    private static final String H5 = "H5";
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String AUTO = "auto";

    /**
     * Stores both arguments as given; a null list fails at the first getItemCount call.
     */
    public QiShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public QiShengGouAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates s_main_item_7 whatever viewType says, and RecyclerView attaches the
        // view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_main_item_7, parent, false);
        return new QiShengGouAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QiShengGouAdapter.ViewHolder holder, final int position) {
        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);
        // A null name or description shows as the text "null" because of string concatenation.
        holder.s_gou_text.setText(list.get(position).getGoodsName() + " " + list.get(position).getGoodsdesc());
        holder.s_gou_youhuiqian.setText("¥ "+list.get(position).getMarketPrice());
        // Sets the flag set to strike-through only, replacing any other paint flags.
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.s_gou_xianzai.setText("¥ "+list.get(position).getGoodsPrice());
        // Hides the coupon for null, "" and exactly "0"; a value such as "3" shows "立减 3元" and the
        // market price.
        if (!TextUtils.isEmpty(list.get(position).getCoupon()) && !list.get(position).getCoupon().equals("0")) {
            holder.lingqu_22.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 " + list.get(position).getCoupon()+"元");
            holder.s_gou_youhuiqian.setVisibility(View.VISIBLE);
        }else{
            // Recycled rows keep the visibility they had for their last item, so this reset must
            // stay.
            holder.lingqu_22.setVisibility(View.GONE);
            holder.s_gou_youhuiqian.setVisibility(View.GONE);
        }
        // An empty commission clears the text as well as hiding the icon, so a reused row shows no
        // old amount.
        if (!TextUtils.isEmpty(list.get(position).getCommissionRate())){
            holder.text_zuan.setText("赚 ¥ "+list.get(position).getCommissionRate());
            holder.s_gou_sheare.setVisibility(View.VISIBLE);

        }else{
            holder.text_zuan.setText("");
            holder.s_gou_sheare.setVisibility(View.GONE);

        }

        // Checked last on purpose: an empty click URL overrides the visibility set by the
        // commission branch.
        if (TextUtils.isEmpty(list.get(position).getClickUrl())){
            holder.s_gou_sheare.setVisibility(View.GONE);
        }

        // Each bind sets a new listener that captures the position used for this bind.
        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetailByUserType(list,position);

            }
        });

        holder.s_gou_sheare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No share listener means the tap is ignored.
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

    public void setOnItemListener(QiShengGouAdapter.OnItemListener onItemListener){
        this.onItemListener = onItemListener;
    }

    /**
     * 0 goes to showTaobaoDetail and any other userType to showTmallDetail, each passing the
     * entry's jumpUrl.
     */
    private void openDetailByUserType(List<ShengGouDetailsBean.BodyBean.DataBean> list,int position) {
        if (list.get(position).getUserType() == 0) {//0淘宝,其他天猫
            showTaobaoDetail(list.get(position).getJumpUrl());
        } else {
            showTmallDetail(list.get(position).getJumpUrl());
        }

    }


    /**
     * Holds the row's child views, looked up once when the row is created.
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

    public void setOnItemShareListener(QiShengGouAdapter.OnItemShareListener onItemShareListener) {
        this.onItemShareListener = onItemShareListener;
    }

    public interface OnItemShareListener {
        void onClick(int position);
    }


    /**
     * 显示详情页
     */
    public void showTaobaoDetail(String clickUrl) {
        // Uses the native TAOBAO mode when the package is installed and AUTO otherwise.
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
            // Collects every installed package name before searching, so the cost grows with the
            // number of installed apps.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }

        // Exact string match; a null package list gives an empty name list and so false.
        return pName.contains(packagename);
    }

    /**
     * 详情页
     */
    public void showTmallDetail(String clickUrl) {
        // Mirrors showTaobaoDetail, with a different package name and the TMALL mode.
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
        // type must not be null, or the String switch throws; this class passes only TAOBAO, TMALL
        // or AUTO.
        switch (type) {
            case TAOBAO:
                // Native opening; only the client type string separates this case from TMALL.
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

        // The same fixed extra and taoke parameters are built again on every call.
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");


        // The mContext cast needs the adapter to be built with an Activity, and jumpUrl reaches
        // the SDK as the AlibcPage token.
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
