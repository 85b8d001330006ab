/*
 * Binds product records into RecyclerView rows inflated from s_main_item_4, showing two Glide
 * images, name and description, current and crossed-out market price, and optional coupon and
 * earnings badges. A row tap goes through A1. A1 sends the record's jump URL down one of two
 * routes by user type, and each route checks for an installed package before showDetailPage builds
 * AlibcShowParams and calls AlibcTrade.show. A share-icon tap only hands the position to the
 * registered OnItemShareListener. initShare posts a goods id to the share endpoint and, on a
 * reply, passes the returned URL, title, cover and description to one UmengShareClient method
 * chosen by a selection id.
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
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.shenggou.S_ShareBean;
import com.lorrovia.jihustore.bean.shenggou.ShengGouDetailsBean;
import com.lorrovia.jihustore.purchase.width.FloatImageText;
import com.lorrovia.jihustore.purchase.width.ShareDialog;
import com.lorrovia.jihustore.umengshare.UmengShareClient;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SiShengGouAdapter extends RecyclerView.Adapter<SiShengGouAdapter.ViewHolder> {
    private OnItemListener onItemListener;
    /**
     * Null until setOnItemShareListener is called; share taps are ignored while it is null.
     */
    private OnItemShareListener onItemShareListener;
    private Context mContext;
    /**
     * The caller's list is kept as is, not copied, so changes to it must be followed by
     * RecyclerView notify calls.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;
    private ShareDialog shareDialog;
    //link://H5 或者taobao 或者tmall 或者auto
    private static final String H5 = "H5";
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String AUTO = "auto";

    /**
     * mContext must be an Activity, because showDetailPage and initShare both cast it to one.
     */
    public SiShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.s_main_item_4, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);
        holder.s_gou_text.setText(list.get(position).getGoodsName() + " " + list.get(position).getGoodsdesc());
        holder.s_gou_youhuiqian.setText("¥ " + list.get(position).getMarketPrice()); // 市场价
        // The flag is set on every bind because views are recycled; the crossed-out price only
        // shows when the coupon branch below makes it visible.
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        holder.s_gou_xianzai.setText("¥ " + list.get(position).getGoodsPrice()); // 现价
        // The coupon is treated as absent when it is null, empty, or exactly "0". For "10" the
        // badge reads "立减 10元" and the market price appears. Both branches set both views, so a
        // recycled row never shows a stale badge.
        if (!TextUtils.isEmpty(list.get(position).getCoupon()) && !list.get(position).getCoupon().equals("0")) { //优惠价格
            holder.lingqu_4.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 " + list.get(position).getCoupon() + "元");
            holder.s_gou_youhuiqian.setVisibility(View.VISIBLE);
        } else {
            holder.lingqu_4.setVisibility(View.GONE);
            holder.s_gou_youhuiqian.setVisibility(View.GONE);
        }
        // An empty commission clears the earnings text and hides the share icon, so a recycled row
        // does not keep the previous amount.
        if (!TextUtils.isEmpty(list.get(position).getCommissionRate())) {
            holder.text_zuan.setText("赚 ¥ " + list.get(position).getCommissionRate());
            holder.s_gou_sheare.setVisibility(View.VISIBLE);
        } else {
            holder.text_zuan.setText("");
            holder.s_gou_sheare.setVisibility(View.GONE);
        }
        // This check runs last so it overrides the commission branch: a record with a commission
        // but no click URL shows the earnings text without a share icon.
        if (TextUtils.isEmpty(list.get(position).getClickUrl())) {
            holder.s_gou_sheare.setVisibility(View.GONE);
        }
        // The position is the one captured at bind time; A1 reads the record at that index when
        // tapped.
        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                A1(list, position);
            }
        });

        // Forwards only the position; nothing here builds or sends share content.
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
     * Finds each child once per inflated row. The IDs, including lingqu_4, must exist in
     * s_main_item_4 with these view types.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView s_gou_top, s_gou_taobao, s_gou_sheare;

        private FloatImageText s_gou_text;
        private TextView s_gou_youhuiqian, s_gou_xianzai, s_gou_quan, text_zuan;

        private LinearLayout lin_layout, lingqu_4;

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
            lingqu_4 = (LinearLayout) itemView.findViewById(R.id.lingqu_4);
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
     * 网络请求分享数据
     */
    private void initShare(final String goodsId_id, final String select_id) {
        // When Ap.isNetworkConnected() returns false, nothing happens: no request is sent and no
        // share starts.
        if (Ap.isNetworkConnected()) {
            // The host comes from the TaoBaoURL string resource and the path is fixed, so changing
            // that resource changes where this request goes.
            String strUrlPath = mContext.getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            // 将参数放入map集合中
            HashMap<String, String> map = new HashMap<>();
            // Every request carries the stored ticket, channel, device id, converted version name,
            // a fixed appId and the goods id. HashMap accepts null values, so a missing ticket or
            // IMEI is still put into the map.
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", mContext.getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");
            map.put("goodsId", goodsId_id);

            // The request is asynchronous; select_id is held by the callback and only consulted
            // when the reply arrives.
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, mContext, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Every share target receives the same four values from the parsed body, in
                    // the order URL, title, cover, description.
                    final S_ShareBean s_shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                    // The target is chosen by exact string match: "1" to "5" each call a different
                    // UmengShareClient method, so "3" calls Share_UMWeb_QQ, while any other value
                    // such as "6" sends nothing. select_id must be non-null because equals is
                    // called on it.
                    if (select_id.equals("1")) {
                        UmengShareClient.getInstance().Share_UMWeb_Weixin((Activity) mContext, s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), s_shareBean.getBody().getCoverUrl(), s_shareBean.getBody().getShareDesc());
                    } else if (select_id.equals("2")) {
                        UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE((Activity) mContext, s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), s_shareBean.getBody().getCoverUrl(), s_shareBean.getBody().getShareDesc());
                    } else if (select_id.equals("3")) {
                        UmengShareClient.getInstance().Share_UMWeb_QQ((Activity) mContext, s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), s_shareBean.getBody().getCoverUrl(), s_shareBean.getBody().getShareDesc());
                    } else if (select_id.equals("4")) {
                        UmengShareClient.getInstance().Share_UMWeb_qqzq((Activity) mContext, s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), s_shareBean.getBody().getCoverUrl(), s_shareBean.getBody().getShareDesc());
                    } else if (select_id.equals("5")) {
                        UmengShareClient.getInstance().Share_UMWeb_xinlang((Activity) mContext, s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), s_shareBean.getBody().getCoverUrl(), s_shareBean.getBody().getShareDesc());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // An error only reaches the default StringCallback handling, and no share is
                    // attempted.
                    super.onError(call, response, e);
                }

            });
        }
    }

    /**
     * A user type of 0 takes the route through showTaobaoDetail, and any other value takes
     * showTmallDetail. Both routes use the jump URL, while the click URL only controls the share
     * icon.
     */
    private void A1(List<ShengGouDetailsBean.BodyBean.DataBean> listq, int position) {
        if (listq.get(position).getUserType() == 0) {
            showTaobaoDetail(listq.get(position).getJumpUrl());
        } else {
            showTmallDetail(listq.get(position).getJumpUrl());
        }
    }

    /**
     * 展示商品详情
     */
    public void showTaobaoDetail(String jumpUrl) {
        // Native TAOBAO mode is used only when com.taobao.taobao is installed; otherwise AUTO lets
        // the library decide.
        if (isAvilible("com.taobao.taobao")) {
            showDetailPage(jumpUrl, TAOBAO);
        } else {
            showDetailPage(jumpUrl, AUTO);
        }
    }

    /**
     * Copies every installed package name into a new list on each call and checks membership. A
     * null package list leaves it empty, which gives false.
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
     * Mirrors showTaobaoDetail but checks com.tmall.wireless and uses TMALL when it is found.
     */
    public void showTmallDetail(String jumpUrl) {
        if (isAvilible("com.tmall.wireless")) {
            showDetailPage(jumpUrl, TMALL);
        } else {
            showDetailPage(jumpUrl, AUTO);
        }
    }


    /**
     * H5 gives a web page. TAOBAO and TMALL give native opening plus their scheme client type.
     * AUTO and any unknown key give OpenType.Auto.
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
        // These params are fixed for every call; only the URL and show params change between taps.
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");

        // AlibcTrade.show needs an Activity, so this cast fails when the adapter was built with
        // another kind of Context.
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
