/*
 * Binds a list of goods records to RecyclerView rows inflated from s_main_item_5. Each row shows
 * pictures loaded through Glide, a struck-through market price, the current price, an optional
 * coupon strip and an optional share icon. A row tap goes to openProductDetail, which picks
 * showTaobaoDetail or showTmallDetail by the record's user type; each checks with isAvilible
 * whether a package is installed and hands the jump URL to showDetailPage, which opens it with
 * AlibcTrade.show. A share-icon tap is only forwarded, by position, to the listener from
 * setOnItemShareListener. initShare posts a goods id to a share endpoint and passes the reply's
 * url, title, cover and description to the UmengShareClient method picked by select_id, casting
 * mContext to Activity as showDetailPage does.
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

public class WuShengGouAdapter extends RecyclerView.Adapter<WuShengGouAdapter.ViewHolder> {

    /**
     * Used for inflating, Glide loads, package lookup and string resources, and cast to Activity
     * for AlibcTrade.show and the share calls, so it must be an Activity or those casts throw
     * ClassCastException.
     */
    private Context mContext;
    /**
     * Held by reference: getItemCount reads its size on every call and each bind reads
     * list.get(position), so whoever changes this list must notify the adapter.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;
    private ShareDialog shareDialog;

    public WuShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_main_item_5, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);
        holder.s_gou_text.setText(list.get(position).getGoodsName() + " " + list.get(position).getGoodsdesc());
        holder.s_gou_youhuiqian.setText("¥ " + list.get(position).getMarketPrice());
        // setFlags replaces the paint's whole flag set with STRIKE_THRU_TEXT_FLAG, so the market
        // price is drawn struck through.
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.s_gou_xianzai.setText("¥ " + list.get(position).getGoodsPrice());
        // A coupon counts as absent when null, empty or exactly "0", and then the strip and the
        // struck market price are both hidden, leaving only the current price. A value such as
        // "0.0" is not equal to "0" and still shows the strip with "立减 0.0元".
        if (TextUtils.isEmpty(list.get(position).getCoupon()) || list.get(position).getCoupon().equals("0")) {
            holder.lingqu_5.setVisibility(View.GONE);
            holder.s_gou_youhuiqian.setVisibility(View.GONE);
        } else {
            holder.lingqu_5.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 " + list.get(position).getCoupon() + "元");
            holder.s_gou_youhuiqian.setVisibility(View.VISIBLE);
        }
        // The commission decides the share icon first, and the clickUrl check below can only hide
        // it again, so the icon shows only when both commissionRate and clickUrl are non-empty.
        // E.g. commissionRate "1.5" with an empty clickUrl gives the text "赚 ¥ 1.5" but no share
        // icon.
        if (!TextUtils.isEmpty(list.get(position).getCommissionRate())) {
            holder.text_zuan.setText("赚 ¥ " + list.get(position).getCommissionRate());
            holder.s_gou_sheare.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text keeps a recycled holder from still showing the previous row's
            // commission.
            holder.text_zuan.setText("");
            holder.s_gou_sheare.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(list.get(position).getClickUrl())) {
            holder.s_gou_sheare.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind and capture this bind's position; if records are
        // inserted or removed without a rebind, the captured position points at a different
        // record.
        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProductDetail(list, position);
            }
        });
        // The icon only forwards the position; the listener does any sharing, and with no listener
        // set the tap does nothing.
        holder.s_gou_sheare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Looks up each row view once so that binding needs no findViewById calls; lingqu_5 is the
     * coupon strip that onBindViewHolder shows or hides.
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
        private LinearLayout lingqu_5;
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
            lingqu_5 = (LinearLayout) itemView.findViewById(R.id.lingqu_5);
        }
    }
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }
    public interface OnItemListener {
        void onClick(int position);
    }
    /**
     * Receives share-icon taps; stays null until setOnItemShareListener is called.
     */
    private OnItemShareListener onItemShareListener;

    public void setOnItemShareListener(OnItemShareListener onItemShareListener) {
        this.onItemShareListener = onItemShareListener;
    }

    public interface OnItemShareListener {
        void onClick(int position);
    }


    /**
     * Does nothing when Ap.isNetworkConnected() is false. Otherwise it sends the ticket, app
     * channel, device id, converted version name, a fixed appId and the goods id to TaoBaoURL plus
     * /taobao/shareGoods.do.
     */
    private void initShare(String goodsId_id, final String select_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = mContext.getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", mContext.getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");
            map.put("goodsId", goodsId_id);
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, mContext, new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // The reply is parsed before select_id is checked; "1" to "5" each pick one
                    // UmengShareClient method, and any other value parses the reply but shares
                    // nothing.
                    S_ShareBean s_shareBean = (S_ShareBean) GsonUtils.fromJson(s, S_ShareBean.class);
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
                    // Only the superclass handling runs, so a failed request produces no share.
                    super.onError(call, response, e);
                }


            });
        }

    }


    /**
     * 打开商品详情
     */
    private void openProductDetail(List<ShengGouDetailsBean.BodyBean.DataBean> items, int position) {
        // getUserType 0 goes to the com.taobao.taobao check; every other value goes to the
        // com.tmall.wireless check. Both pass getJumpUrl as the page to open.
        if (items.get(position).getUserType() == 0) {
            //打开淘宝商品详情
            showTaobaoDetail(items.get(position).getJumpUrl());
        } else {
            //打开天猫商品详情
            showTmallDetail(items.get(position).getJumpUrl());
        }
    }

    /**
     * Keys for the switch in showDetailPage; a String switch compares content, so any string with
     * the same text selects the same case.
     */
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String H5 = "H5";
    private static final String AUTO = "auto";

    public void showTaobaoDetail(String st) {
        // Package presence picks the native client; without it AUTO lets the SDK choose how to
        // open the page.
        if (isAvilible("com.taobao.taobao")) {
            //安装了淘宝就用淘宝APP打开
            showDetailPage(st, TAOBAO);
        } else {
            //没安装淘宝就自动识别
            showDetailPage(st, AUTO);
        }
    }

    /**
     * 判断PACKAGENAME是否安装
     *
     * @param packageName 包名
     */
    private boolean isAvilible(String packageName) {
        // Builds the full list of installed package names on every call and then checks
        // membership, so each row tap does work that grows with the number of installed apps, on
        // the main thread where onClick runs.
        final PackageManager packageManager = mContext.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    public void showTmallDetail(String st) {
        // Same pattern as showTaobaoDetail, using the com.tmall.wireless package and the TMALL
        // key.
        if (isAvilible("com.tmall.wireless")) {
            //安装了天猫就用天猫APP打开
            showDetailPage(st, TMALL);
        } else {
            //没安装天猫就自动识别
            showDetailPage(st, AUTO);
        }
    }


    /**
     * TAOBAO and TMALL open natively with a client scheme, H5 opens as a web page, and AUTO or any
     * other key uses OpenType.Auto. A null type throws NullPointerException at the switch, since a
     * String switch calls hashCode.
     */
    private void showDetailPage(String st, String type) {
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

        // Both parameter maps are built fresh on every call with fixed entries and passed to
        // AlibcTrade.show along with the page.
        HashMap<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");

        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.extraParams = new HashMap<>();
        // taokeAppkey 在这里添加您的 appkey
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");

        // Opens the jump URL as an AlibcPage from the Activity-cast context; both callback methods
        // are empty, so neither success nor failure gives any feedback from this adapter.
        AlibcTrade.show((Activity) mContext, new AlibcPage(st), alibcShowParams,
                alibcTaokeParams, exParams, new AlibcTradeCallback() {

                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        //反馈打开成功
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //反馈错误在进行商品详情页面跳转时
                    }
                });

    }

}
