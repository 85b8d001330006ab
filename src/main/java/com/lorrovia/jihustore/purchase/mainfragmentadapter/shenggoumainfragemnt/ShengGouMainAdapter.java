/*
 * Binds a list of product entries to RecyclerView rows and handles the two actions each row
 * offers. onBindViewHolder fills in the image, price, coupon, sales and shop text, then wires a
 * row click and a share click, and both clicks record the row in selectedPosition. A row click
 * picks an open mode from the entry's user type and from whether a given client package is
 * installed, then opens the entry's jump URL through the Alibaba Baichuan trade SDK. A share click
 * shows one reused ShareDialog whose buttons post the entry's fields to a share endpoint and pass
 * the returned image URL to UmengShareClient. The Context given to the constructor must be an
 * Activity, since both paths cast it.
 */
package com.lorrovia.jihustore.purchase.mainfragmentadapter.shenggoumainfragemnt;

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

public class ShengGouMainAdapter extends RecyclerView.Adapter<ShengGouMainAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list is kept by reference, not copied; getItemCount and every bind read it
     * live, so changes to it need a notify call on this adapter before the RecyclerView shows
     * them.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> list;
    /**
     * Open modes matched by the switch in showDetailPage; the callers shown pass only TAOBAO,
     * TMALL or AUTO, and any string matching none of them takes the Auto default branch.
     */
    private static final String H5 = "H5";
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String AUTO = "auto";
    private OnItemListener onItemListener;
    private OnItemShareListener onItemShareListener;
    /**
     * Created on the first showShareDialog call and reused afterwards, so its button listener is
     * attached only once.
     */
    private ShareDialog shareDialog;
    /**
     * Index of the last row whose body or share icon was clicked; the share dialog's buttons read
     * it when pressed to choose which entry to share.
     */
    private int selectedPosition;

    public ShengGouMainAdapter(Context mContext, List<ShengGouDetailsBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_main_item, parent, false);
        return new ViewHolder(view);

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


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every view is set or cleared on each bind because ViewHolders are recycled; a branch
        // that only showed a view would leave it in whatever state an earlier row left it.
        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);
        // Name and description are joined with one space, so "Cap" and "Blue" give "Cap Blue"; a
        // null getter result is concatenated as the text "null".
        holder.s_gou_text.setText( list.get(position).getGoodsName()+" "+ list.get(position).getGoodsdesc());

        //原价（划线）
        holder.s_gou_youhuiqian.setText( "¥"+list.get(position).getMarketPrice());
        // setFlags replaces the paint's whole flag set with the strike-through flag alone, rather
        // than adding it to the flags already there.
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // With a coupon of "5" the coupon row is shown as "立减 5元" and the price label reads as
        // after-coupon; with no coupon the row is hidden and the label switches to the
        // current-price wording.
        if( !TextUtils.isEmpty(list.get(position).getCoupon())){
            holder.lingqu_1.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText( "立减 "+list.get(position).getCoupon()+ "元");
            holder.text_quanhou.setText("券后 ¥ "  );
        }else{
            holder.lingqu_1.setVisibility(View.GONE);
            holder.text_quanhou.setText("现价 ¥ "  );
        }

        // Sales text is shown only when a volume is present, so a volume of "120" gives "销量120".
        if(!TextUtils.isEmpty(list.get(position).getVolume())){
            holder.s_gou_xiaoliang.setVisibility(View.VISIBLE);
            holder.s_gou_xiaoliang.setText( "销量"+ list.get(position).getVolume());
        }else{
            holder.s_gou_xiaoliang.setVisibility(View.GONE);
        }

        // The price string is shown as given; the currency sign comes from the text_quanhou label
        // set above.
        holder.s_gou_xianzai.setText( list.get(position).getGoodsPrice());
        // The commission rate controls both the earn label and the share icon, so sharing is only
        // reachable from rows whose entry has a commission rate.
        if(!TextUtils.isEmpty(list.get(position).getCommissionRate())){
            holder.text_zuan.setVisibility(View.VISIBLE);
            holder.text_zuan.setText("赚 ¥ "+list.get(position).getCommissionRate());
            holder.s_gou_sheare.setVisibility(View.VISIBLE);
        }else{
            holder.text_zuan.setVisibility(View.GONE);
            holder.s_gou_sheare.setVisibility(View.GONE);

        }

        // An empty shop title clears the text the recycled view already shows.
        if(!TextUtils.isEmpty(list.get(position).getShopTitle())){
            holder.text_dainpu.setText( list.get(position).getShopTitle());
        }else{
            holder.text_dainpu.setText("");
        }
        //跳转
        holder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time; it is stored before opening so
                // selectedPosition always names the row last acted on.
                selectedPosition = position;
                openDetailByUserType(list, position);
            }
        });

        //分享
        holder.s_gou_sheare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedPosition must be set before the dialog is shown, because the dialog's
                // buttons read it only when pressed.
                selectedPosition = position;
                showShareDialog(list);
            }
        });

    }

    /**
     * Builds the dialog and its listener once, then shows it; each button sends the entry at
     * selectedPosition with a target code from "1" to "5" and dismisses the dialog at once while
     * the request runs asynchronously.
     */
    public void showShareDialog(final List<ShengGouDetailsBean.BodyBean.DataBean> listq) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mContext);
            shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                @Override
                public void onWeixinClick() {  //发送路径至微信好友
                    // The goods id is turned into a string by concatenating it with "", so an id
                    // of 123 is sent as "123".
                    initImageShare( listq.get(selectedPosition).getGoodsId()+"",listq.get(selectedPosition).getGoodsName() ,listq.get(selectedPosition).getGoodsPic(),listq.get(selectedPosition).getCoupon()
                            ,listq.get(selectedPosition).getGoodsPrice(),listq.get(selectedPosition).getMarketPrice(),listq.get(selectedPosition).getChannelIconUrl()
                    ,listq.get(selectedPosition).getVolume(),listq.get(selectedPosition).getJumpUrl(),"1");


                    // Dismissing here does not cancel the share request; its result is handled
                    // later in initImageShare's callback.
                    shareDialog.dismiss();
                }

                @Override
                public void onCircleClick() {  //发送路径至微信朋友圈

                    initImageShare(list.get(selectedPosition).getGoodsId()+"",list.get(selectedPosition).getGoodsName() ,list.get(selectedPosition).getGoodsPic(),list.get(selectedPosition).getCoupon()
                            ,list.get(selectedPosition).getGoodsPrice(),list.get(selectedPosition).getMarketPrice(),list.get(selectedPosition).getChannelIconUrl()
                            ,list.get(selectedPosition).getVolume(),list.get(selectedPosition).getJumpUrl(),"2");

                    shareDialog.dismiss();
                }

                @Override
                public void onQQClick() {//发送路径至qq
                    // Code "3" is what initImageShare's response handler matches for this button's
                    // share call.
                    initImageShare( listq.get(selectedPosition).getGoodsId()+"",listq.get(selectedPosition).getGoodsName() ,listq.get(selectedPosition).getGoodsPic(),listq.get(selectedPosition).getCoupon()
                            ,listq.get(selectedPosition).getGoodsPrice(),listq.get(selectedPosition).getMarketPrice(),listq.get(selectedPosition).getChannelIconUrl()
                            ,listq.get(selectedPosition).getVolume(),listq.get(selectedPosition).getJumpUrl(),"3");
                    shareDialog.dismiss();
                }

                @Override
                public void onQzoneClick() {//发送路径至QQ空间
                    // Code "4" selects the QZONE share call in initImageShare's response handler.
                    initImageShare( listq.get(selectedPosition).getGoodsId()+"",listq.get(selectedPosition).getGoodsName() ,listq.get(selectedPosition).getGoodsPic(),listq.get(selectedPosition).getCoupon()
                            ,listq.get(selectedPosition).getGoodsPrice(),listq.get(selectedPosition).getMarketPrice(),listq.get(selectedPosition).getChannelIconUrl()
                            ,listq.get(selectedPosition).getVolume(),listq.get(selectedPosition).getJumpUrl(),"4");

                    shareDialog.dismiss();
                }

                @Override
                public void onWeiboClick() {
                    // Sends the same fields as the other buttons, tagged with code "5".
                    initImageShare( listq.get(selectedPosition).getGoodsId()+"",listq.get(selectedPosition).getGoodsName() ,listq.get(selectedPosition).getGoodsPic(),listq.get(selectedPosition).getCoupon()
                            ,listq.get(selectedPosition).getGoodsPrice(),listq.get(selectedPosition).getMarketPrice(),listq.get(selectedPosition).getChannelIconUrl()
                            ,listq.get(selectedPosition).getVolume(),listq.get(selectedPosition).getJumpUrl(),"5");

                    shareDialog.dismiss();
                }
            });
        }
        shareDialog.show();
    }

    /**
     * 获得图片路径
     * @param select_id
     */
    private void initImageShare(String numIid, String goodsName, String goodsPic, String coupon, String goodsPrice, String marketPrice, String channelIconUrl, String volume, String jumpUrl, final String select_id) {
        // With no network the method returns without sending anything or telling the user.
        if (Ap.isNetworkConnected()) {
            // The endpoint is the base URL from the TaoBaoURL string resource plus a fixed share
            // path.
            final String strUrlPath = mContext.getString(R.string.TaoBaoURL) + "/open/taobao/api/share.do";
            HashMap<String, String> map = new HashMap<String, String>();
            // Session ticket, channel, device id, version and app id are sent with every share
            // request, ahead of the entry's own fields.
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", "2");
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");//APPID
            //参数
            map.put("numIid", numIid);
            map.put("goodsName", goodsName);
            map.put("goodsPic", goodsPic);
            map.put("coupon", coupon);
            map.put("goodsPrice", goodsPrice);
            map.put("marketPrice", marketPrice);
            map.put("channelIconUrl", channelIconUrl);
            map.put("volume", volume);
            map.put("jumpUrl", jumpUrl);

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, mContext, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // The response is parsed as ShengGouShareImageBean; when its body has no goods
                    // picture a fixed fallback image URL is shared instead.
                    ShengGouShareImageBean s_shareBean = (ShengGouShareImageBean) GsonUtils.fromJson(s, ShengGouShareImageBean.class);
                    String imageURL;
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getGoodsPic())) {
                        imageURL = s_shareBean.getBody().getGoodsPic();
                    } else {
                        imageURL = "http://www.shop.example/page/mobilePage/images/store.png";
                    }
                    // select_id is matched by string equality against the codes set by the dialog
                    // buttons, each routed to its own UmengShareClient method.
                    if (select_id.equals("1")) {  //发送路径至微信好友
                        UmengShareClient.getInstance().Share_UImage_Weixin((Activity) mContext, imageURL);
                    } else if (select_id.equals("2")) {
                        UmengShareClient.getInstance().Share_UImage_WEIXINCIRCLE((Activity) mContext, imageURL);
                    } else if (select_id.equals("3")) {//发送路径至qq
                        UmengShareClient.getInstance().Share_UImage_QQ((Activity) mContext, imageURL);
                    } else if (select_id.equals("4")) {//发送路径至QQ空间
                        UmengShareClient.getInstance().Share_UImage_QZONE((Activity) mContext, imageURL);
                    }
                }
            });
        }

    }



    /**
     * A user type of 0 opens through showTaobaoDetail and any other value through showTmallDetail;
     * both receive the entry's jump URL.
     */
    private void openDetailByUserType(List<ShengGouDetailsBean.BodyBean.DataBean> listq, int position) {
        if (listq.get(position).getUserType() == 0) {
            showTaobaoDetail(listq.get(position).getJumpUrl());
        } else {
            showTmallDetail(listq.get(position).getJumpUrl());
        }
    }

    /***********************************
     * 打开taobao detail
     *
     * @param s
     ***********************************/
    public void showTaobaoDetail(String s) {
        // An installed package selects the native TAOBAO mode; otherwise AUTO lets the SDK pick
        // how to open the page.
        if (isAvilible("com.taobao.taobao")) {
            showDetailPage(s, TAOBAO);
        } else {
            showDetailPage(s, AUTO);
        }
    }

    /***********************************
     * 判断是否安装指定应用
     *
     * @param packageName
     * @return
     ***********************************/
    private boolean isAvilible(String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = mContext.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            // Every installed package name is copied out and then searched, so a null package list
            // leaves pName empty and the result false; the full scan runs on each row click.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        // 判断pName中是否有另一个应用程序的包名
        return pName.contains(packageName);
    }

    /***********************************
     * 打开tmall detail
     *
     * @param s
     ***********************************/
    public void showTmallDetail(String s) {
        // Same choice as showTaobaoDetail but for the tmall package, falling back to AUTO when it
        // is absent.
        if (isAvilible("com.tmall.wireless")) {
            showDetailPage(s, TMALL);
        } else {
            showDetailPage(s, AUTO);
        }
    }

    /***********************************
     * 展示商品详情
     *
     * @param s
     * @param deTailType 打开方式
     ***********************************/
    private void showDetailPage(String s, String deTailType) {

        // Java's switch on a String compares with equals and throws on null, so deTailType must
        // not be null; the callers shown always pass a constant.
        AlibcShowParams alibcShowParams = null;
        switch (deTailType) {
            case H5:
                //alibcShowParams设置为H5打开
                alibcShowParams = new AlibcShowParams(OpenType.H5, false);
                break;
            case TAOBAO:
                // Native mode with a client type names which installed client scheme the SDK
                // should open.
                alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                //设置taobao客户端的打开方式
                alibcShowParams.setClientType("taobao_scheme");
                break;
            case TMALL:
                alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                //设置tmall客户端的打开方式
                alibcShowParams.setClientType("tmall_scheme");
                break;
            case AUTO:
                //alibcShowParams设置为Auto
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;
            default:
                //alibcShowParams设置为Auto
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
        }
        // These extra parameters travel with the page into AlibcTrade.show.
        HashMap<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");

        //详情页传入的淘客参数
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        // The taoke parameters carry their own extraParams map, separate from exParams.
        alibcTaokeParams.extraParams = new HashMap<>();

        //淘客appkey
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");

        // AlibcPage wraps the jump URL, and show needs the Context to be an Activity, which is why
        // mContext is cast here.
        AlibcTrade.show((Activity) mContext, new AlibcPage(s), alibcShowParams, alibcTaokeParams,
                exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }
                });
    }


    /**
     * Each row's views are looked up once here and reused on every bind of that holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView s_gou_top,s_gou_taobao,s_gou_sheare;
        private TextView s_gou_text,s_gou_youhuiqian,s_gou_xianzai,s_gou_quan,text_zuan,text_dainpu,s_gou_xiaoliang,text_quanhou;
        private LinearLayout lin_layout,lingqu_1;

        public ViewHolder(View itemView) {
            super(itemView);
            s_gou_top  = (ImageView) itemView.findViewById(R.id.s_gou_top);
            s_gou_taobao  = (ImageView) itemView.findViewById(R.id.s_gou_taobao);
            s_gou_text  = (TextView) itemView.findViewById(R.id.s_gou_text);
            s_gou_youhuiqian  = (TextView) itemView.findViewById(R.id.s_gou_youhuiqian);
            s_gou_xianzai  = (TextView) itemView.findViewById(R.id.s_gou_xianzai);
            s_gou_quan  = (TextView) itemView.findViewById(R.id.s_gou_quan);
            text_zuan  = (TextView) itemView.findViewById(R.id.text_zuan);
            s_gou_sheare  = (ImageView) itemView.findViewById(R.id.s_gou_sheare);
            lin_layout  = (LinearLayout) itemView.findViewById(R.id.lin_layout);
            // The field lingqu_1 holds the coupon row found by the id lingquan_lin.
            lingqu_1  = (LinearLayout) itemView.findViewById(R.id.lingquan_lin);
            text_dainpu  = (TextView) itemView.findViewById(R.id.text_dainpu);
            s_gou_xiaoliang  = (TextView) itemView.findViewById(R.id.s_gou_xiaoliang);
            text_quanhou  = (TextView) itemView.findViewById(R.id.text_quanhou);

        }

    }


    /**
     * Listener types that receive a row position; the setters above store instances of them.
     */
    public interface OnItemListener {
        void onClick(int position);
    }

    public interface OnItemShareListener {
        void onClick(int position);
    }

}
