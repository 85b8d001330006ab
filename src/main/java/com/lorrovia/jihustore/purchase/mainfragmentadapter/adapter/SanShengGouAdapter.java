/*
 * Renders a list of ShengGouDetailsBean DataBean entries as rows of layout s_main_item_3: product
 * picture, channel icon, name with description, struck-through market price, current price, a
 * coupon badge and a commission label. Tapping a row goes to openDetailByUserType, which picks the
 * Tmall or Taobao path from the item's user type. It then checks with isAvilible whether that app
 * is installed and passes the jump URL to showDetailPage, which builds the Baichuan show
 * parameters and calls AlibcTrade.show. Tapping the share icon only forwards the position to the
 * registered OnItemShareListener. initShare fetches share data for a goods id and sends it to one
 * UmengShareClient method chosen by a select id. The context must be an Activity, because the
 * trade page and the share calls both cast it.
 */
package com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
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

public class SanShengGouAdapter extends RecyclerView.Adapter<SanShengGouAdapter.ViewHolder> {
    /**
     * Used for inflation, Glide loads, the package manager query and the Activity casts, so it
     * must be an Activity that outlives the rows.
     */
    private Context mContext;
    /**
     * Held by reference as passed in, not copied, so a caller that changes this list must notify
     * the adapter; getItemCount reads its size directly.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;
    private SanShengGouAdapter.OnItemListener onItemListener;
    private OnItemShareListener onItemShareListener;
    private ShareDialog shareDialog;

    public SanShengGouAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public SanShengGouAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.s_main_item_3, parent, false);
        return new SanShengGouAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SanShengGouAdapter.ViewHolder holder, final int position) {

        // Every bind starts a new Glide load into the recycled ImageView, which replaces the image
        // the holder showed for its previous item.
        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);
        // Java string concatenation writes a null name or description as the text null; the two
        // parts are joined with one space.
        holder.s_gou_text.setText(list.get(position).getGoodsName()+" "+list.get(position).getGoodsdesc());
        holder.s_gou_youhuiqian.setText("¥ "+list.get(position).getMarketPrice());
        // setFlags replaces the whole paint flag set with strike-through alone, rather than adding
        // to the existing flags.
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
        holder.s_gou_xianzai.setText("¥ "+list.get(position).getGoodsPrice());

        // A coupon counts only when it is non-empty and not exactly "0", so "0.0" still shows the
        // badge. For example, coupon "5" shows the badge text 立减 5元 and the old price, while "" or
        // "0" hides both. Both branches set visibility because recycled holders keep the previous
        // item's state.
        if (!TextUtils.isEmpty(list.get(position).getCoupon()) && !list.get(position).getCoupon().equals("0")) {
            holder.lingqu_3.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 "+list.get(position).getCoupon()+"元");
            holder.s_gou_youhuiqian.setVisibility(View.VISIBLE);
        } else {
            holder.lingqu_3.setVisibility(View.GONE);
            holder.s_gou_youhuiqian.setVisibility(View.GONE);
        }

        // A non-empty commission fills the label and shows the share icon; otherwise the label is
        // cleared so a recycled row does not keep another item's amount.
        if (!TextUtils.isEmpty(list.get(position).getCommissionRate())){
            holder.text_zuan.setText("赚 ¥ "+list.get(position).getCommissionRate());
            holder.s_gou_sheare.setVisibility(View.VISIBLE);
        }else {
            holder.text_zuan.setText("");
            holder.s_gou_sheare.setVisibility(View.GONE);
        }
        // This check must come after the commission branch: an empty click URL hides the share
        // icon even when a commission is set, and running it earlier would let that branch show
        // the icon again.
        if (TextUtils.isEmpty(list.get(position).getClickUrl())){
            holder.s_gou_sheare.setVisibility(View.GONE);
        }

        // The listener keeps the position captured at bind time, so it relies on the adapter being
        // notified whenever items are inserted, removed or moved.
        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetailByUserType(list, position);
            }
        });
        // With no share listener registered, tapping the icon does nothing.
        holder.s_gou_sheare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOnItemShareListener(OnItemShareListener onItemShareListener) {
        this.onItemShareListener = onItemShareListener;
    }

    public interface OnItemListener {
        void onClick(int position);
    }

    public interface OnItemShareListener {
        void onClick(int position);
    }

    /**
     * Looks up each child view once per inflated row, so binding only reuses the cached
     * references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView s_gou_top,s_gou_taobao;
        private FloatImageText s_gou_text;
        private TextView s_gou_youhuiqian,s_gou_xianzai;
        private TextView s_gou_quan,text_zuan;
        private LinearLayout lin_layout;
        private LinearLayout lingqu_3;
        private ImageView s_gou_sheare;

        public ViewHolder(View itemView) {
            super(itemView);
            s_gou_top =itemView.findViewById(R.id.s_gou_top);
            s_gou_taobao =itemView.findViewById(R.id.s_gou_taobao);
            s_gou_text =itemView.findViewById(R.id.s_gou_text);
            s_gou_youhuiqian =itemView.findViewById(R.id.s_gou_youhuiqian);
            s_gou_xianzai =itemView.findViewById(R.id.s_gou_xianzai);
            s_gou_quan =itemView.findViewById(R.id.s_gou_quan);
            text_zuan =itemView.findViewById(R.id.text_zuan);
            s_gou_sheare =itemView.findViewById(R.id.s_gou_sheare);
            lin_layout =itemView.findViewById(R.id.lin_layout);
            lingqu_3 =itemView.findViewById(R.id.lingqu_3);
        }
    }

    /**
     * Does nothing when the network is down. Otherwise it posts the ticket, channel, device id,
     * converted version name and goods id to the shareGoods.do endpoint. select_id is not sent; it
     * only picks the share target once the response arrives. It must be non-null because equals is
     * called on it.
     */
    private void initShare(final String goodsId_id,final String select_id) {
        if (Ap.isNetworkConnected()){
            String strUrlPath = mContext.getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            HashMap<String,String> map =new HashMap<String,String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel",mContext. getString(R.string.appChannel));
            map.put("device",Ap.getIMEI());
            map.put("version",UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId","1001");
            map.put("goodsId",goodsId_id);
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, mContext, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Each branch below reads url, title, cover URL and description from the
                    // parsed body. A select id other than "1" to "5" parses the response and
                    // shares nothing.
                    S_ShareBean s_shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                    // The ids map as follows: "1" to Share_UMWeb_Weixin, "2" to
                    // Share_UMWeb_WEIXINCIRCLE, "3" to Share_UMWeb_QQ, "4" to Share_UMWeb_qqzq and
                    // "5" to Share_UMWeb_xinlang.
                    if (select_id.equals("1")){
                        UmengShareClient.getInstance().Share_UMWeb_Weixin((Activity) mContext,s_shareBean.getBody().getUrl(),s_shareBean.getBody().getTitle(),s_shareBean.getBody().getCoverUrl(),s_shareBean.getBody().getShareDesc());
                    }else if (select_id.equals("2")){
                        UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE((Activity) mContext,s_shareBean.getBody().getUrl(),s_shareBean.getBody().getTitle(),s_shareBean.getBody().getCoverUrl(),s_shareBean.getBody().getShareDesc());
                    }else if (select_id.equals("3")){
                        UmengShareClient.getInstance().Share_UMWeb_QQ((Activity) mContext,s_shareBean.getBody().getUrl(),s_shareBean.getBody().getTitle(),s_shareBean.getBody().getCoverUrl(),s_shareBean.getBody().getShareDesc());
                    }else if (select_id.equals("4")){
                        UmengShareClient.getInstance().Share_UMWeb_qqzq((Activity) mContext,s_shareBean.getBody().getUrl(),s_shareBean.getBody().getTitle(),s_shareBean.getBody().getCoverUrl(),s_shareBean.getBody().getShareDesc());
                    }else if (select_id.equals("5")){
                        UmengShareClient.getInstance().Share_UMWeb_xinlang((Activity) mContext,s_shareBean.getBody().getUrl(),s_shareBean.getBody().getTitle(),s_shareBean.getBody().getCoverUrl(),s_shareBean.getBody().getShareDesc());
                    }

                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    // A failed request is passed only to StringCallback's own error handling.
                    super.onError(call, response, e);

                }
            });
        }
    }


    /**
     * A userType of 0 takes the Taobao path; every other value, for example 1, takes the Tmall
     * path. Both use the item's jump URL.
     */
    private void openDetailByUserType(List<ShengGouDetailsBean.BodyBean.DataBean> details, int position) {
        if (details.get(position).getUserType() == 0) {
          showTaobaoDetail(details.get(position).getJumpUrl());
        } else {
            showTmallDetail(details.get(position).getJumpUrl());
        }
    }


    /**
     * These are the keys showDetailPage switches on to choose how the detail page opens.
     */
    private static final String TAOBAO = "taobao";//手淘
    private static final String TMALL = "tmall";//天猫
    private static final String AUTO = "auto";//自动，如果手机中安装手淘，就找开手机进行详情，如果没有，则h5进行详情显示。
    private static final String H5 = "H5";//h5方式打开详情

    /**
     * 以手机淘宝的方式打开淘宝商品详情
     */
    public void showTaobaoDetail(String st) {
        if(isAvilible("com.taobao.taobao")){
            //检测到手机有安装手机淘宝，用手机淘宝方式进行详情打开
            showDetailPage(st,TAOBAO);
        } else {
            //检测到手机没有安装手机淘宝，用手淘自动选择方式进行详情打开
            showDetailPage(st,AUTO);
        }
    }


    /**
     * Builds the full list of installed package names and then searches it linearly, and this runs
     * on every row tap. If the package list is null, the result is false. The result covers only
     * the packages the platform lets this app see.
     */
    private boolean isAvilible(String packageName) {
        //获取所有已安装程序的包信息

        List<PackageInfo> pinfo = mContext.getPackageManager().getInstalledPackages(0);
        //用于存储所有已安装程序的包名

        List<String> pName = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中

        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }

        //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }

    /**
     * 以手机天猫的方式打开天猫商品详情
     */
    public void showTmallDetail(String  st) {
        if(isAvilible("com.tmall.wireless")){
            //检测到手机有安装天猫手机版，用手机天猫方式进行详情打开
            showDetailPage(st,TMALL);
        } else {
            //未检测到手机有安装天猫手机版，用手机淘宝的天猫自动选择方式进行详情打开
            showDetailPage(st,AUTO);
        }
    }

    /**
     * Each case builds fresh show parameters. An unrecognised type falls to default, which matches
     * AUTO. Switching on a null String throws a NullPointerException, but the callers here only
     * pass the constants above.
     */
    private void showDetailPage(String st,String type) {
        AlibcShowParams alibcShowParams;
        switch (type) {
            case H5:
                //方式一：传入OpenType.H5将使用h5的页面渲染
                alibcShowParams = new AlibcShowParams(OpenType.H5, false);
                break;

            case TAOBAO:
                //方式二：传入OpenType.Native参数以及ClientType为taobao_scheme将使用手机淘宝渲染
                alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                alibcShowParams.setClientType("taobao_scheme");
                break;

            case TMALL:
                //方式四：传入OpenType.Native参数以及ClientType为tmall_scheme将使用手机天猫渲染
                alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                alibcShowParams.setClientType("tmall_scheme");
                break;

            case AUTO:
                //方式五：自动判断唤起手机淘宝或者天猫
                //如果手机没有安装淘宝或者天猫则以h5的方式打开
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;

            default:
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;
        }

        // These extra parameters go to AlibcTrade.show together with the page and the taoke
        // parameters.
        HashMap<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");//自定义参数部分，可任意增删改

        //进行淘客信息设置
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        // extraParams has to be assigned a map here before the put on the next line can store
        // anything in it.
        alibcTaokeParams.extraParams=new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey","YOUR_TAOKE_APPKEY");

        // The cast throws ClassCastException if the adapter was built with a non-Activity context.
        // Both callbacks are empty, so trade success and failure produce no visible effect.
        AlibcTrade.show((Activity) mContext, new AlibcPage(st), alibcShowParams,
                alibcTaokeParams, exParams, new AlibcTradeCallback() {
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
