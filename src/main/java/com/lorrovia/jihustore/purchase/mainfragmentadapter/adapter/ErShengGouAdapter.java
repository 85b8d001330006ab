/*
 * Shows product records as RecyclerView rows, opens detail pages through the Alibaba Baichuan
 * trade SDK, and holds a server-backed share routine. Each bind fills prices, coupon and
 * commission, then wires two taps: the row goes openDetailByUserType, then showTaobaoDetail or
 * showTmallDetail, then isAvilible, then showDetailPage. The share icon reports its position to an
 * OnItemShareListener. initShare, when reached, fetches share content for a goods id and
 * dispatches it to one UmengShareClient method picked by a string id. mContext must be an Activity
 * wherever it is cast.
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * The adapter reads the caller's list live, so edits to that list need a notify call before rows
 * reflect them.
 */
public class ErShengGouAdapter extends RecyclerView.Adapter<ErShengGouAdapter.ViewHolder> {

    private Context mContext;
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;
    private ShareDialog shareDialog;
    private ErShengGouAdapter.OnItemListener onItemListener;
    private ErShengGouAdapter.OnItemShareListener onItemShareListener;
    /**
     * Mode keys read by showDetailPage; an unmatched key behaves like AUTO.
     */
    private static final String H5 = "H5";
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String AUTO = "auto";//优先使用淘宝客户端打开页面

    /**
     * A null list would fail at the first getItemCount. The context also serves as the Activity
     * for the trade page and the share calls.
     */
    public ErShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ErShengGouAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the s_main_item_20 layout; the ViewHolder expects all the ids it looks up to
        // exist there.
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_main_item_20, parent, false);
        ErShengGouAdapter.ViewHolder holder = new ErShengGouAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ErShengGouAdapter.ViewHolder holder, final int position) {
        // Both image loads run asynchronously through Glide and overwrite whatever a recycled row
        // displayed.
        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);
        holder.s_gou_text.setText(list.get(position).getGoodsName() + " " + list.get(position).getGoodsdesc());
        holder.s_gou_youhuiqian.setText("¥ " + list.get(position).getMarketPrice());
        // Striking through the market price shows it as the old price next to the current goods
        // price.
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.s_gou_xianzai.setText("¥ " + list.get(position).getGoodsPrice());

        // A coupon that is null, empty or the exact string "0" hides the coupon block and the
        // struck price together. Any other string, for example "10", is shown as "立减 10元".
        if (TextUtils.isEmpty(list.get(position).getCoupon()) || list.get(position).getCoupon().equals("0")) {
            holder.lingqu_2.setVisibility(View.GONE);
            holder.s_gou_youhuiqian.setVisibility(View.GONE);
        } else {
            holder.lingqu_2.setVisibility(View.VISIBLE);
            holder.s_gou_youhuiqian.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 " + list.get(position).getCoupon() + "元");
        }

        // An empty commission rate clears the text and hides the share icon. A rate such as "1.5"
        // shows "赚 ¥ 1.5" and reveals the icon.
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
                // The callback gets the bind-time position; with no listener set, the tap is
                // ignored.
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


    public void setOnItemListener(ErShengGouAdapter.OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }


    /**
     * A later call replaces the earlier listener.
     */
    public void setOnItemShareListener(ErShengGouAdapter.OnItemShareListener onItemShareListener) {
        this.onItemShareListener = onItemShareListener;
    }

    public interface OnItemListener {
        void onClick(int position);
    }

    public interface OnItemShareListener {
        void onClick(int position);
    }

    /**
     * Child views are resolved once when the row is created and reused on every rebind.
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
        private LinearLayout lingqu_2;//优惠券（立减）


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

            // The field named lingqu_2 is bound to the view id lingqu_22 in the layout.
            lingqu_2 = (LinearLayout) itemView.findViewById(R.id.lingqu_22);

        }
    }


    /**
     * Fetches share data for goodsId from the server, then shares it through the target chosen by
     * select_id. Nothing is cached, so each call makes a fresh request.
     */
    private void initShare(String goodsId, final String select_id) {
        // When the network is down, the method returns without a request or a share.
        if (Ap.isNetworkConnected()) {
            // The endpoint is the TaoBaoURL string resource followed by the shareGoods.do path.
            String strUrlPath = mContext.getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            HashMap<String, String> map = new HashMap<>();
            // The request carries the stored ticket, the channel resource, the device id, a
            // converted version name, a fixed appId and the goods id as form fields.
            map.put("token", AppPreferences.loadTicket());//用户的token
            map.put("appChannel", mContext.getString(R.string.appChannel));//渠道号
            map.put("device", Ap.getIMEI());//设备号
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));//版本号
            map.put("appId", "1001");
            map.put("goodsId", goodsId);//商品id
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, mContext, new StringCallback() {
                @Override
                public void onSuccess(String json, Call call, Response response) {
                    // GsonUtils parses the response into S_ShareBean, and its body supplies the
                    // url, title, cover URL and description used by every branch below.
                    S_ShareBean s_shareBean = (S_ShareBean) GsonUtils.fromJson(json, S_ShareBean.class);
                    // select_id must not be null. Ids "1" to "5" each call a different
                    // UmengShareClient method; any other id parses the response but shares
                    // nothing. Each call casts mContext to Activity.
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

                // Errors get only the StringCallback default handling; no share is started.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }
    }

    /**
     * A userType of 0 leads to showTaobaoDetail, and any other value leads to showTmallDetail,
     * each with the item's jump URL.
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
        // The installed-package result picks the native TAOBAO mode; when the package is missing,
        // AUTO is used instead.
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
        // Reads every installed package name into a list and checks whether packageName is among
        // them. When the manager returns null, the result is false.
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
        // The native TMALL mode is used only when the package is present; otherwise the SDK
        // decides under AUTO.
        if (k) {
            showDetailPage(url, TMALL);
        } else {
            showDetailPage(url, AUTO);
        }
    }


    private void showDetailPage(String url, String type) {

        // The switch turns the mode key into show parameters: a web page for H5, native with a
        // client scheme for TAOBAO or TMALL, and automatic mode for AUTO or any unknown key.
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
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        //进行淘客打点
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();

        // extraParams starts as a new map before its single entry is added to the taoke
        // parameters.
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");
        // The Activity cast throws ClassCastException when the adapter was built with a
        // non-Activity context. The trade callbacks do nothing with a success or a failure.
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
