/*
 * Binds product search results to RecyclerView rows and handles two actions per row: opening the
 * item's detail page through the AlibcTrade SDK, and sharing it as an image. A row click goes to
 * showDetailByUserType, which picks a client type from the item's user type and from whether a
 * matching app package is installed; showDetailPage then builds show parameters and calls
 * AlibcTrade.show. The share icon stores the row index in selectedPosition and opens one cached
 * ShareDialog. Its buttons post the item at that index to a share endpoint, and the returned image
 * URL goes to UmengShareClient for the chosen target.
 */
package com.lorrovia.jihustore.purchase.sseach;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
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
import com.lorrovia.jihustore.bean.shenggou.SeatchDetailBean;
import com.lorrovia.jihustore.bean.shenggou.ShengGouShareImageBean;
import com.lorrovia.jihustore.purchase.width.ShareDialog;
import com.lorrovia.jihustore.umengshare.UmengShareClient;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class S_SeachaDetailAdapter extends RecyclerView.Adapter<S_SeachaDetailAdapter.ViewHolder> {
    /**
     * Type keys matched by the switch in showDetailPage; showTaobaoDetail and showTmallDetail only
     * ever pass TAOBAO, TMALL or AUTO.
     */
    private static final String H5 = "H5";
    //淘宝客户端跳转
    private static final String TAOBAO = "taobao";
    //跳转方式
    private static final String AUTO = "auto";
    //天猫客户端跳转
    private static final String TMALL = "tmall";
    /**
     * Must be an Activity: showDetailPage and the share success callback cast it to Activity,
     * which throws ClassCastException for any other Context.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list are seen by
     * getItemCount, binding and the click handlers.
     */
    private List<SeatchDetailBean.BodyBean.DataBean> list;
    private ShareDialog shareDialog;
    /**
     * Written by a share icon click and read later by the dialog buttons; because the dialog is
     * reused, this index is the only link between a button press and the row that opened the
     * dialog.
     */
    private int selectedPosition;
    private OnItemShareListener onItemShareListener;

    public S_SeachaDetailAdapter(Context mContext, List<SeatchDetailBean.BodyBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(UIUtils.inflate(R.layout.s_seatchdetail_item));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Glide loads both images asynchronously, replacing whatever a recycled holder showed
        // before.
        Glide.with(mContext).load(list.get(position).getGoodsPic()).into(holder.s_gou_top);
        Glide.with(mContext).load(list.get(position).getChannelIconUrl()).into(holder.s_gou_taobao);

        holder.s_gou_text.setText(list.get(position).getGoodsName() + " " + list.get(position).getGoodsdesc());
        holder.s_gou_youhuiqian.setText("¥" + list.get(position).getMarketPrice());
        // 原价加删除线
        holder.s_gou_youhuiqian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // With a coupon such as "5", the badge reads "立减 5元" and the price label "券后 ¥ "; without
        // one the badge is hidden and the label reads "现价 ¥ ". The goods price below is shown
        // after the label in both cases.
        if (!TextUtils.isEmpty(list.get(position).getCoupon())) {

            holder.lingquan_lin.setVisibility(View.VISIBLE);
            holder.s_gou_quan.setText("立减 " + list.get(position).getCoupon() + "元");
            holder.text_quanhou.setText("券后 ¥ ");
        } else {
            holder.lingquan_lin.setVisibility(View.GONE);
            holder.text_quanhou.setText("现价 ¥ ");
        }
        holder.s_gou_xianzai.setText(list.get(position).getGoodsPrice());

        // The commission text and the share icon are shown or hidden together, so a row with no
        // commission rate offers no way to open the share dialog.
        if (!TextUtils.isEmpty(list.get(position).getCommissionRate())) {
            holder.text_zuan.setVisibility(View.VISIBLE);
            holder.text_zuan.setText("赚 ¥ " + list.get(position).getCommissionRate());
            holder.s_gou_sheare.setVisibility(View.VISIBLE);
        } else {
            holder.text_zuan.setVisibility(View.GONE);
            holder.s_gou_sheare.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(list.get(position).getVolume())) {
            holder.s_gou_xiaoliang.setVisibility(View.VISIBLE);
            holder.s_gou_xiaoliang.setText("销量" + list.get(position).getVolume());
        } else {
            holder.s_gou_xiaoliang.setVisibility(View.GONE);
        }
        // An empty shop title clears the text the recycled view already shows.
        if (!TextUtils.isEmpty(list.get(position).getShopTitle())) {
            holder.text_dainpu.setText(list.get(position).getShopTitle());
        } else {
            holder.text_dainpu.setText("");
        }

        // position is captured when the row is bound, so each listener acts on the index the row
        // had at that time.
        holder.lin_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailByUserType(list, position);
            }
        });
        holder.s_gou_sheare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index must be stored before the dialog is shown, because the dialog's
                // buttons read it only when pressed.
                selectedPosition = position;
                showShareDialog(list);
            }
        });

    }
    /**
     * Scales by independent x and y factors, so the aspect ratio is not kept. For example, a
     * 200x100 bitmap asked for 100x100 gets factors 0.5 and 1.0 and comes out 100x100. The filter
     * flag passed to createBitmap smooths the resampling.
     */
    public Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高.
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片.
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks each child view up once when a row view is created, so binding does no findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView s_gou_top, s_gou_taobao, s_gou_sheare;

        private TextView s_gou_text, s_gou_youhuiqian,s_gou_xianzai, s_gou_quan, text_quanhou,s_gou_xiaoliang,text_zuan,text_dainpu;

        private LinearLayout lin_detail, lingquan_lin;

        public ViewHolder(View itemView) {
            super(itemView);

            s_gou_top = (ImageView) itemView.findViewById(R.id.s_gou_top);
            s_gou_taobao = (ImageView) itemView.findViewById(R.id.s_gou_taobao);
            s_gou_text = (TextView) itemView.findViewById(R.id.s_gou_text);
            s_gou_youhuiqian = (TextView) itemView.findViewById(R.id.s_gou_youhuiqian);
            s_gou_xianzai = (TextView) itemView.findViewById(R.id.s_gou_xianzai);
            s_gou_quan=(TextView)itemView.findViewById(R.id.s_gou_quan) ;
            text_zuan=(TextView)itemView.findViewById(R.id.text_zuan);
            s_gou_sheare = (ImageView) itemView.findViewById(R.id.s_gou_sheare);
            lin_detail = (LinearLayout) itemView.findViewById(R.id.lin_detail);
            lingquan_lin = (LinearLayout) itemView.findViewById(R.id.lingquan_lin);
            text_dainpu=(TextView)itemView.findViewById(R.id.text_dainpu);
            s_gou_xiaoliang=(TextView)itemView.findViewById(R.id.s_gou_xiaoliang);
            text_quanhou=(TextView)itemView.findViewById(R.id.text_quanhou) ;
        }
    }

    /**
     * Returns the same list object the adapter binds from, not a copy.
     */
    public List<SeatchDetailBean.BodyBean.DataBean> getmList() {
        return list;
    }


    /**
     * 展示分享弹窗
     *
     * @param listq
     */
    public void showShareDialog(final List<SeatchDetailBean.BodyBean.DataBean> listq) {
        // The dialog and its listener are built only on the first call; later calls just show it
        // again. onWeixinClick reads the list passed on that first call, while the other buttons
        // read the adapter's list field.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mContext);
            shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                @Override
                public void onWeixinClick() {
                    // Each button passes the item's fields in the order initImageShare expects,
                    // plus a code from "1" to "5" that selects the share target once the server
                    // replies.
                    initImageShare(listq.get(selectedPosition).getGoodsId() + "",
                            listq.get(selectedPosition).getGoodsName(),
                            listq.get(selectedPosition).getGoodsPic() ,
                            listq.get(selectedPosition).getCoupon() ,
                            listq.get(selectedPosition).getGoodsPrice(),
                            listq.get(selectedPosition).getMarketPrice(),
                            listq.get(selectedPosition).getChannelIconUrl(),
                            listq.get(selectedPosition).getVolume(),
                            listq.get(selectedPosition).getJumpUrl(),


                            "1");
                    // Dismissal happens as soon as initImageShare returns; the actual share starts
                    // later, from the request callback.
                    shareDialog.dismiss();
                }

                @Override
                public void onCircleClick() {

                    initImageShare(list.get(selectedPosition).getGoodsId() + "",
                            list.get(selectedPosition).getGoodsName(),
                            list.get(selectedPosition).getGoodsPic() ,
                            list.get(selectedPosition).getCoupon() ,
                            list.get(selectedPosition).getGoodsPrice(),
                            list.get(selectedPosition).getMarketPrice(),
                            list.get(selectedPosition).getChannelIconUrl(),
                            list.get(selectedPosition).getVolume(),
                            list.get(selectedPosition).getJumpUrl(),


                            "2");
                    shareDialog.dismiss();
                }

                @Override
                public void onQQClick() {
                    initImageShare(list.get(selectedPosition).getGoodsId() + "",
                            list.get(selectedPosition).getGoodsName(),
                            list.get(selectedPosition).getGoodsPic() ,
                            list.get(selectedPosition).getCoupon() ,
                            list.get(selectedPosition).getGoodsPrice(),
                            list.get(selectedPosition).getMarketPrice(),
                            list.get(selectedPosition).getChannelIconUrl(),
                            list.get(selectedPosition).getVolume(),
                            list.get(selectedPosition).getJumpUrl(),


                            "3");
                    shareDialog.dismiss();
                }

                @Override
                public void onQzoneClick() {
                    initImageShare(list.get(selectedPosition).getGoodsId() + "",
                            list.get(selectedPosition).getGoodsName(),
                            list.get(selectedPosition).getGoodsPic() ,
                            list.get(selectedPosition).getCoupon() ,
                            list.get(selectedPosition).getGoodsPrice(),
                            list.get(selectedPosition).getMarketPrice(),
                            list.get(selectedPosition).getChannelIconUrl(),
                            list.get(selectedPosition).getVolume(),
                            list.get(selectedPosition).getJumpUrl(),



                            "4");
                    shareDialog.dismiss();
                }

                @Override
                public void onWeiboClick() {
                    // goodsId is turned into a string by concatenation, as in the other buttons,
                    // because the request map holds only strings.
                    initImageShare(list.get(selectedPosition).getGoodsId() + "",
                            list.get(selectedPosition).getGoodsName(),
                           list.get(selectedPosition).getGoodsPic(),
                            list.get(selectedPosition).getCoupon(),
                            list.get(selectedPosition).getGoodsPrice(),
                            list.get(selectedPosition).getMarketPrice(),
                            list.get(selectedPosition).getChannelIconUrl(),
                            list.get(selectedPosition).getVolume(),
                            list.get(selectedPosition).getJumpUrl(),
                            "5");
                    shareDialog.dismiss();
                }
            });
        }
        shareDialog.show();
    }

    /**
     * Builds a form of fixed client fields (token, channel "2", device id, version, appId "1001")
     * plus the goods fields as given. The form is posted, and the response is used to pick the
     * image to share.
     */
    private void initImageShare(String numIid, String goodsName, String goodsPic, String coupon, String goodsPrice, String marketPrice, String channelIconUrl, String volume, String jumpUrl, final String select_id) {

        // With no network the method returns without sending a request or giving the user any
        // feedback.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = mContext.getString(R.string.TaoBaoURL) + "/open/taobao/api/share.do";

            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", "2");
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");
            map.put("numIid", numIid);
            map.put("goodsName", goodsName);
            map.put("goodsPic",goodsPic);
            map.put("coupon", coupon);
            map.put("goodsPrice", goodsPrice);
            map.put("marketPrice", marketPrice);
            map.put("channelIconUrl", channelIconUrl);
            map.put("volume", volume);
            map.put("jumpUrl", jumpUrl);


            // Only onSuccess is overridden, so this callback reacts to successful responses alone.
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, mContext, new StringCallback() {


                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // The share image is the goodsPic returned by the server; if that field is
                    // empty, a fixed default image URL is used instead.
                    ShengGouShareImageBean s_shareBean = (ShengGouShareImageBean) GsonUtils.fromJson(s, ShengGouShareImageBean.class);
                    String imageURL;
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getGoodsPic())) {
                        imageURL = s_shareBean.getBody().getGoodsPic();
                    } else {
                        imageURL = "http://www.appstore.example/page/mobilePage/images/jihuStore.png";
                    }

                    // Codes "1" to "4" each pick the matching UmengShareClient method, and each of
                    // those methods receives the Activity-cast context and the chosen image URL.
                    if (select_id.equals("1")) {
                        UmengShareClient.getInstance().Share_UImage_Weixin((Activity) mContext, imageURL);
                    } else if (select_id.equals("2")) {
                        UmengShareClient.getInstance().Share_UImage_WEIXINCIRCLE((Activity) mContext, imageURL);
                    } else if (select_id.equals("3")) {
                        UmengShareClient.getInstance().Share_UImage_QQ((Activity) mContext, imageURL);
                    } else if (select_id.equals("4")) {

                        UmengShareClient.getInstance().Share_UImage_QZONE((Activity) mContext, imageURL);
                    }

                }

            });
        }
    }


    private void showDetailByUserType(List<SeatchDetailBean.BodyBean.DataBean> listq, int position) {
        // A user type of 0 routes to showTaobaoDetail; any other value, including unexpected ones,
        // routes to showTmallDetail.
        if (listq.get(position).getUserType() == 0) {

            showTaobaoDetail(listq.get(position).getJumpUrl());
        } else {
            showTmallDetail(listq.get(position).getJumpUrl());
        }
    }

    /**
     * 展示淘宝页面
     *
     * @param st
     */
    public void showTaobaoDetail(String st) {
        //监测手机是否安装淘宝
        if (isAvilible("com.taobao.taobao")) {
            // If the package is not installed, AUTO uses OpenType.Auto and leaves the choice of
            // how to open the page to the SDK.
            showDetailPage(st, TAOBAO); //使用open跳转协议跳转详情页
        } else {
            showDetailPage(st, AUTO); //使用open跳转协议跳转详情页
        }
    }

    /**
     * Collects every installed package name and then checks membership, so each call costs a full
     * scan of installed packages. A null result from the package manager yields false.
     */
    private boolean isAvilible(String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = mContext.getPackageManager();// 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        // 用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();

        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            // Copies the names out so the check can compare plain strings.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有指定的包名
    }

    /**
     * 展示天猫详情页
     *
     * @param st
     */
    public void showTmallDetail(String st) {
        //监测手机是否安装天猫
        if (isAvilible("com.tmall.wireless")) {
            // Same fallback as the other store path: without the package, the SDK decides via
            // OpenType.Auto.
            showDetailPage(st, TMALL); //使用open跳转协议跳转详情页
        } else {
            showDetailPage(st, AUTO); //使用open跳转协议跳转详情页
        }
    }

    /**
     * 展示商品详情页-open协议
     * 支持跳转至手淘 手天 或 h5
     *
     * @param st
     */
    private void showDetailPage(String st, String type) {
        //使用百川provider提供的AlibcPage传入要打开页面类型及相应参数，以展示商品详情页
        AlibcShowParams alibcShowParams;
        // A switch on a String compares with equals and throws NullPointerException for null; the
        // callers here always pass a non-null constant. TAOBAO and TMALL force a native open with
        // a specific client scheme, while AUTO and any unknown key share the Auto open type.
        switch (type) {
            case H5:
                alibcShowParams = new AlibcShowParams(OpenType.H5, false); //设置h5页面打开方式
                break;
            case TAOBAO:
                alibcShowParams = new AlibcShowParams(OpenType.Native, false); //设置页面打开方式
                alibcShowParams.setClientType("taobao_scheme"); //强制使用手机上安装的淘宝进行跳转
                break;
            case TMALL:
                alibcShowParams = new AlibcShowParams(OpenType.Native, false); //设置页面打开方式
                alibcShowParams.setClientType("tmall_scheme"); //强制使用手机上安装的天猫进行跳转
                break;
            case AUTO:
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;
            default:
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                break;
        }

        // The extra parameters and the taoke parameters are built fresh and attached to every
        // detail-page open.
        HashMap<String, String> exParams = new HashMap<>(); //携带特殊参数
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");

        // The page is opened from the item's jumpUrl. A successful trade triggers no action, and
        // any failure, whatever its code, shows the same retry toast.
        AlibcTrade.show((Activity) mContext, new AlibcPage(st),alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {

            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

                UIUtils.showToast("初始化失败,请稍后重试!");

            }
        });

    }

    /**
     * Replaces any listener set before.
     */
    public void setOnItemShareListener(OnItemShareListener onItemShareListener) {
        this.onItemShareListener = onItemShareListener;
    }

    public interface OnItemShareListener {
        void onClick(int position);
    }
}
