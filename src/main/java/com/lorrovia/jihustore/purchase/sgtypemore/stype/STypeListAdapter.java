/*
 * Binds a list of goods records into RecyclerView rows and handles two taps on each row. Tapping
 * the row opens its jump URL through the AlibcTrade SDK, choosing a native client scheme when the
 * matching app package is installed and automatic mode otherwise. Tapping the share area stores
 * the row in selectedPosition and then shows one lazily built ShareDialog, whose buttons read that
 * field. Each button posts the row's fields to a share endpoint and hands the returned image URL
 * to UmengShareClient. mContext must be an Activity, because showDetailPage and the share success
 * callback cast it to one.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.stype;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.lorrovia.jihustore.bean.shenggou.ShengGouDetailsBean;
import com.lorrovia.jihustore.bean.shenggou.ShengGouShareImageBean;
import com.lorrovia.jihustore.purchase.width.ShareDialog;
import com.lorrovia.jihustore.umengshare.UmengShareClient;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类目搜索列表的适配器
 */
public class STypeListAdapter extends RecyclerView.Adapter<STypeListAdapter.ViewHolder> {
    /**
     * Used for Glide, resources, the package manager and the share request, and cast to Activity
     * when a page is opened or an image is shared.
     */
    private Context mContext;
    /**
     * Held by reference, so getItemCount and the click handlers read the same list object that
     * getmList hands out.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;
    /**
     * Built on the first share tap and reused afterwards, so its listener keeps the list passed in
     * on that first call.
     */
    private ShareDialog shareDialog;
    /**
     * Type keys matched by the switch in showDetailPage; TAOBAO and TMALL select a native client
     * scheme, AUTO lets the SDK choose.
     */
    private static final String TMALL = "tmall";
    private static final String TAOBAO = "taobao";
    private static final String AUTO = "auto";
    private static final String H5 = "H5";
    /**
     * Row whose share area was tapped last; the dialog buttons read it when pressed, so they
     * always share the most recently tapped row.
     */
    private int selectedPosition;

    public STypeListAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(UIUtils.inflate(R.layout.s_typelist_item));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The goods picture and the channel icon are reloaded on every bind, so a recycled row
        // never keeps the previous item's images.
        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);
        // Name and description are joined with a single space into one text line.
        holder.s_gou_text.setText(list.get(position).getGoodsName()+" "+list.get(position).getGoodsdesc());
        holder.s_gou_xianzai.setText("¥ " + list.get(position).getGoodsPrice());
        // A non-empty coupon shows the coupon row with the amount and struck-through market price;
        // for coupon "5" the text reads the prefix, then 5, then the suffix.
        if (!TextUtils.isEmpty(list.get(position).getCoupon())) {
            holder.lingqu_1.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减" + list.get(position).getCoupon() + "元");
            holder.s_gou_youhuiqian.setText("¥ " + list.get(position).getMarketPrice());
            holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.lingqu_1.setVisibility(View.GONE);
            // Clearing the text hides the previous row's struck price on a recycled view.
            holder.s_gou_youhuiqian.setText("");
        }
        // With no commission rate the share area gets a white background, and the commission text
        // is cleared; with a rate the row's original background is restored.
        if (!TextUtils.isEmpty(list.get(position).getCommissionRate())) {
            holder.text_type_zuan.setText("赚 ¥ " + list.get(position).getCommissionRate());
            // shareBackground was captured when the holder was created, so the original drawable
            // comes back even after an earlier bind painted this view white.
            holder.lin_type_share.setBackgroundDrawable(holder.shareBackground);
        } else {
            holder.text_type_zuan.setText("");
            holder.lin_type_share.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        holder.text_yuexiao.setText("销量" + list.get(position).getVolume());
        // An empty shop title clears the text the recycled view already shows.
        if (!TextUtils.isEmpty(list.get(position).getShopTitle())) {
            holder.text_dianpu.setText(list.get(position).getShopTitle());
        } else {
            holder.text_dianpu.setText("");
        }
        // Listeners are replaced on every bind; each captures the position value final at bind
        // time.
        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openItemDetail(list, position);
            }
        });
        holder.lin_type_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position must be stored before the dialog is shown, because the dialog
                // callbacks read selectedPosition rather than taking it as an argument.
                selectedPosition = position;
                showShareDialog(list);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<ShengGouDetailsBean.BodyBean.DataBean> getmList() {
        return list;
    }
    /**
     * 商品详情
     */
    private void openItemDetail(List<ShengGouDetailsBean.BodyBean.DataBean> listq, int position) {
        // A userType of 0 takes the showTaobaoDetail path; any other value takes showTmallDetail.
        if (listq.get(position).getUserType() == 0) {
            showTaobaoDetail(listq.get(position).getJumpUrl());
        } else {
            showTmallDetail(listq.get(position).getJumpUrl());
        }
    }

    /**
     * 淘宝详情页面
     */
    public void showTaobaoDetail(String st) {
        // When the client package is missing, AUTO mode lets the SDK decide how to open the page.
        if (isAvilible("com.taobao.taobao")) {
            showDetailPage(st,TAOBAO);
        } else {
            showDetailPage(st,AUTO);
        }
    }

    /**
     * Collects every installed package name and then searches that list, so each call scans all
     * installed packages.
     */
    private boolean isAvilible(String packageName) {
        final PackageManager packageManager = mContext.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }
    /**
     * Same choice as showTaobaoDetail, but it checks a different package and uses the TMALL
     * scheme.
     */
    public void showTmallDetail(String st) {
        if (isAvilible("com.tmall.wireless")) {
            showDetailPage(st,TMALL);
        } else {
            showDetailPage(st,AUTO);
        }
    }
    /**
     * Maps the type key to AlibcShowParams: H5 forces a web page, TAOBAO and TMALL open natively
     * with their client scheme, and AUTO or any unknown key uses automatic mode.
     */
    private void showDetailPage(String st,String type) {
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
        // These extra parameters are fixed and sent with every page opened here.
        HashMap<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");//自定义参数部分
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        // extraParams is assigned a new map before the put, so the put never works on a missing
        // map.
        alibcTaokeParams.extraParams=new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey","YOUR_TAOKE_APPKEY");

        // Both callbacks are empty, so the adapter takes no further step after the trade page
        // succeeds or fails.
        AlibcTrade.show((Activity) mContext, new AlibcPage(st), alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }
    /**
     * 分享
     */
    public  void showShareDialog(final List<ShengGouDetailsBean.BodyBean.DataBean> listq) {

        // The dialog and its listener are set up only once; later calls just show the existing
        // dialog.
        if (shareDialog == null){
            shareDialog = new ShareDialog(mContext);
            shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                @Override
                public void onWeixinClick() {
                    // Each button sends the fields of the row at selectedPosition plus a target
                    // id; the WeChat button uses "1", and goodsId + "" turns the id into a string.
                    initImageShare(listq.get(selectedPosition).getGoodsId() + "", listq.get(selectedPosition).getGoodsName(), listq.get(selectedPosition).getGoodsPic(), listq.get(selectedPosition).getCoupon(),
                            listq.get(selectedPosition).getGoodsPrice(), listq.get(selectedPosition).getMarketPrice(), listq.get(selectedPosition).getChannelIconUrl(), listq.get(selectedPosition).getVolume(),
                            listq.get(selectedPosition).getJumpUrl(), "1");
                    // Dismissing right away is fine because initImageShare only starts an
                    // asynchronous request.
                    shareDialog.dismiss();
                }

                @Override
                public void onCircleClick() {
                    // Reads the field list rather than listq; both refer to the same list object
                    // passed from onBindViewHolder.
                    initImageShare(list.get(selectedPosition).getGoodsId() + "", list.get(selectedPosition).getGoodsName(), list.get(selectedPosition).getGoodsPic(), list.get(selectedPosition).getCoupon(),
                            list.get(selectedPosition).getGoodsPrice(), list.get(selectedPosition).getMarketPrice(), list.get(selectedPosition).getChannelIconUrl(), list.get(selectedPosition).getVolume(),
                            list.get(selectedPosition).getJumpUrl(),"2");
                    shareDialog.dismiss();
                }

                @Override
                public void onQQClick() {
                    initImageShare(listq.get(selectedPosition).getGoodsId() + "", listq.get(selectedPosition).getGoodsName(), listq.get(selectedPosition).getGoodsPic(), listq.get(selectedPosition).getCoupon(),
                            listq.get(selectedPosition).getGoodsPrice(), listq.get(selectedPosition).getMarketPrice(), listq.get(selectedPosition).getChannelIconUrl(), listq.get(selectedPosition).getVolume(),
                            listq.get(selectedPosition).getJumpUrl(),"3");
                    shareDialog.dismiss();
                }

                @Override
                public void onQzoneClick() {
                    initImageShare(listq.get(selectedPosition).getGoodsId() + "", listq.get(selectedPosition).getGoodsName(), listq.get(selectedPosition).getGoodsPic(), listq.get(selectedPosition).getCoupon(),
                            listq.get(selectedPosition).getGoodsPrice(), listq.get(selectedPosition).getMarketPrice(), listq.get(selectedPosition).getChannelIconUrl(), listq.get(selectedPosition).getVolume(),
                            listq.get(selectedPosition).getJumpUrl(),"4");
                    shareDialog.dismiss();
                }

                @Override
                public void onWeiboClick() {
                    initImageShare(listq.get(selectedPosition).getGoodsId() + "", listq.get(selectedPosition).getGoodsName(), listq.get(selectedPosition).getGoodsPic(), listq.get(selectedPosition).getCoupon(),
                            listq.get(selectedPosition).getGoodsPrice(), listq.get(selectedPosition).getMarketPrice(), listq.get(selectedPosition).getChannelIconUrl(), listq.get(selectedPosition).getVolume(),
                            listq.get(selectedPosition).getJumpUrl(),"5");
                    shareDialog.dismiss();
                }

            });

        }
        shareDialog.show();
    }

    /**
     * 分享
     */
    private void initImageShare(String numIid, String goodsName, String goodsPic, String coupon, String goodsPrice, String marketPrice, String channelIconUrl, String volume, String jumpUrl,String select_id) {
        // With no network connection nothing is sent and nothing is shown.
        if (Ap.isNetworkConnected()) {
            // The endpoint is the base URL from the string resource plus a fixed path.
            String strUrlPath = mContext.getString(R.string.TaoBaoURL) + "/open/taobao/api/share.do";
            HashMap<String, String> map = new HashMap<>();
            // Token, device id and version identify the user and app; appChannel and appId are
            // constant values.
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", "2");
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");
            map.put("numIid", numIid);
            map.put("goodsName", goodsName);
            map.put("goodsPic", goodsPic);
            map.put("coupon", coupon);
            map.put("goodsPrice", goodsPrice);
            map.put("marketPrice", marketPrice);
            map.put("channelIconUrl", channelIconUrl);
            map.put("volume", volume);
            map.put("jumpUrl", jumpUrl);
            // Only onSuccess is overridden, so a failed request produces no share.
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, mContext,new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // An empty goodsPic in the response falls back to a fixed store image URL, so
                    // a share is still attempted.
                    ShengGouShareImageBean s_shareBean=GsonUtils.fromJson(s,ShengGouShareImageBean.class);
                    String imageURL;
                    if(!TextUtils.isEmpty(s_shareBean.getBody().getGoodsPic())){
                        imageURL=s_shareBean.getBody().getGoodsPic();
                    }else{
                        imageURL="http://cdn.example/page/mobilePage/images/store.png";
                    }
                    // Ids "1" to "4" choose WeChat, WeChat moments, QQ and Qzone in turn; any
                    // other id makes no share call.
                    if(select_id.equals("1")){
                        UmengShareClient.getInstance().Share_UImage_Weixin((Activity)mContext,imageURL);
                    }else if(select_id.equals("2")){
                        UmengShareClient.getInstance().Share_UImage_WEIXINCIRCLE((Activity)mContext,imageURL);
                    }else if(select_id.equals("3")){
                        UmengShareClient.getInstance().Share_UImage_QQ((Activity)mContext,imageURL);
                    }else if(select_id.equals("4")){
                        UmengShareClient.getInstance().Share_UImage_QZONE((Activity)mContext,imageURL);
                    }
                }
            });
        }
    }


    /**
     * Looks each row view up by id once per holder, so binding needs no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView s_gou_top, s_gou_taobao;
        private TextView s_gou_text, s_gou_youhuiqian, s_gou_xianzai, s_gou_quan,
                text_yuexiao;
        private LinearLayout lin_layout, lingqu_1;
        private TextView text_type_zuan, text_dianpu;
        private LinearLayout lin_type_share;
        private android.graphics.drawable.Drawable shareBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            s_gou_top = (ImageView) itemView.findViewById(R.id.s_gou_top);
            s_gou_taobao = (ImageView) itemView.findViewById(R.id.s_gou_taobao);
            s_gou_text = (TextView) itemView.findViewById(R.id.s_gou_text);
            s_gou_youhuiqian = (TextView) itemView.findViewById(R.id.s_gou_youhuiqian);
            s_gou_xianzai = (TextView) itemView.findViewById(R.id.s_gou_xianzai);
            s_gou_quan = (TextView) itemView.findViewById(R.id.s_gou_quan);
            text_yuexiao = (TextView) itemView.findViewById(R.id.text_yuexiao);
            lin_layout = (LinearLayout) itemView.findViewById(R.id.lin_layout);
            lingqu_1 = (LinearLayout) itemView.findViewById(R.id.lingqu_1);
            text_type_zuan = (TextView) itemView.findViewById(R.id.text_type_zuan);
            text_dianpu = (TextView) itemView.findViewById(R.id.text_dianpu);
            lin_type_share = (LinearLayout) itemView.findViewById(R.id.lin_type_share);
            // Keeps the layout's original background so onBindViewHolder can restore it after it
            // painted the area white.
            shareBackground = lin_type_share.getBackground();
        }
    }
}
