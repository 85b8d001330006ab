/*
 * Backs a RecyclerView feed whose first row is a header and whose later rows each show one news
 * entry from a list of TopLineBean rows. getItemViewType maps each entry's infoType and picture
 * count to one of four view types, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder back and hands it the entry at position minus one. Each entry
 * holder fills title, view count and time, shows up to two label icons, and on tap opens
 * MsgDetailActivity through forWord if Ap reports a network connection, or shows a toast if not.
 * The list is state shared by all of these and is replaced as a whole through updateItemsData.
 */
package com.lorrovia.jihustore.adapter.mainadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorrovia.jihustore.Activity.main.MsgDetailActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GlideCircleTransform;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.ToastUtil;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.mainbean.TopLineBean;
import com.lorrovia.jihustore.customView.RoundedImageView;

import java.util.List;

public class MainMsgOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Entries for rows 1..n; row 0 is the header, so adapter position p reads message.get(p - 1).
     * It must be non-null, since getItemCount calls size() on it.
     */
    private List<TopLineBean.BodyBean.RowsBean> message;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder; onCreateViewHolder inflates the video layout for any code other than 1, 2
     * or 3.
     */
    final int TITLE_TYPE = 1;
    final int MUILT_TYPE = 2;
    final int SINGLE_TYPE = 3;
    final int VIDEO_TYPE = 4;

    public MainMsgOneAdapter(Context context, List<TopLineBean.BodyBean.RowsBean> message) {
        this.mContext = context;
        this.message = message;
    }
    //更新数据
    public void updateItemsData(List<TopLineBean.BodyBean.RowsBean> message) {
        // Swaps in the new list reference and rebinds every row, the header included, whose
        // content depends on whether the list is empty.
        this.message = message;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Position 0 is the header whatever the list holds, so an empty list still produces one
        // row.
        if (position == 0) {
            return TITLE_TYPE;
        } else {
           // infoType is parsed as a decimal integer, so a null or non-numeric value makes
           // parseInt throw; picList must be non-null for the size call.
           int  info_type=Integer.parseInt(message.get(position - 1).getInfoType());
           int pic_size = message.get(position - 1).getPicList().size();
           // Mapping: type 1 with exactly three pictures goes to the three-image layout; type 1
           // with any other count, and type 3, go to the single-image layout; type 2 and every
           // other number go to the video layout. For example, infoType "1" with two pictures
           // yields SINGLE_TYPE, and infoType "4" yields VIDEO_TYPE.
           if(info_type==1){
               if(pic_size==3){
                   type=MUILT_TYPE;
                }else{
                  type= SINGLE_TYPE;
               }
           }else if(info_type==2){
               type=VIDEO_TYPE;
           }else if(info_type==3){
               type=SINGLE_TYPE;
           }else{
               type=VIDEO_TYPE;
           }
        }
      return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Layouts are inflated without a parent, so the root layout params from the XML are not
        // applied. The view type decides which holder class is built, and onBindViewHolder relies
        // on that pairing for its casts.
        if (viewType == TITLE_TYPE) {
            View view = View.inflate(mContext, R.layout.title_little, null);
            holder = new TitleHolder(view);
        } else if (viewType == SINGLE_TYPE) {
            View view2 = View.inflate(mContext, R.layout.shouyei_item_single_image, null);
            holder = new SingleImageHolder(view2);
        } else if (viewType == MUILT_TYPE) {
            View view3 = View.inflate(mContext, R.layout.shouyei_item_mulit_image, null);
            holder = new MulitImageHolder(view3);
        } else {
            View view4 = View.inflate(mContext, R.layout.shouyei_item_video, null);
            holder = new VideoHolder(view4);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current data; the casts below depend on it agreeing with
        // the type the holder was created for.
        int type = getItemViewType(position);
        switch (type) {
            case TITLE_TYPE:
                // Header binding reads no entry; it depends only on whether the list is empty and
                // on the stored HTML string.
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.setData();
                break;
            case SINGLE_TYPE:
                final TopLineBean.BodyBean.RowsBean ret = message.get(position - 1);
                SingleImageHolder singleHolder = (SingleImageHolder) holder;
                singleHolder.setData(ret);
                break;
            case MUILT_TYPE:
                final TopLineBean.BodyBean.RowsBean ret2 = message.get(position - 1);
                MulitImageHolder mulitHolder = (MulitImageHolder) holder;
                mulitHolder.setData(ret2);
                break;
            case VIDEO_TYPE:
                final TopLineBean.BodyBean.RowsBean videoret = message.get(position - 1);
                VideoHolder videoHolder = (VideoHolder) holder;
                videoHolder.setData(videoret);
                break;
            default:
                break;
        }
        // Logs the view type on every bind.
        LogUtil.e("MainMsg","onBindViewHolder"+type);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header.
        return message.size() + 1;
    }

    //单张
    class SingleImageHolder extends RecyclerView.ViewHolder {
        /**
         * image1 and image2 hold up to two label icons, and singleimage holds the entry's first
         * picture.
         */
        TextView title;
        TextView number;
        TextView time;
        ImageView image1;
        ImageView image2;
        ImageView singleimage;

        public SingleImageHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            number = (TextView) itemView.findViewById(R.id.tv_number);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            image1 = (ImageView) itemView.findViewById(R.id.iv_one);
            image2 = (ImageView) itemView.findViewById(R.id.iv_two);
            singleimage = (ImageView) itemView
                    .findViewById(R.id.iv_singleimage);
        }

        /**
         * Fills the text fields, the optional picture and the label icons, then replaces the click
         * listener, so a recycled holder opens the entry it now shows.
         */
        public void setData(final TopLineBean.BodyBean.RowsBean ret) {
            title.setText(ret.getTitleName());
            number.setText(ret.getBrowseCount());
            time.setText(ret.getCreateTime());
            // With type 1 and at least one picture, only the first picture is shown. Any other
            // combination, type 3 included, hides the image.
            if("1".equals(ret.getInfoType())  &&ret.getPicList().size()>=1){
                singleimage.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(ret.getPicList().get(0).getImgUrl())
                        .placeholder(R.drawable.small).transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                        .error(R.drawable.small).into(singleimage);
            }else{
                singleimage.setVisibility(View.GONE);
            }
            //标签数量根据数量填充，目前是限制在两个
            if (ret.getLabelList().size() > 0) {
                // Label icons: one label hides image2 and loads image1 only if its icon URL is
                // non-empty; two labels load each slot separately under the same check; no labels
                // hide both slots. For example, labels with URLs "a" and "b" fill image1 with "a"
                // and image2 with "b" and make both visible.
                if (ret.getLabelList().size() == 1) {
                    image2.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(ret.getLabelList().get(0).getIconUrl())) {
                        Glide.with(mContext)
                                .load(ret.getLabelList().get(0).getIconUrl()).into(image1);
                        image1.setVisibility(View.VISIBLE);
                    }
                } else if (ret.getLabelList().size() == 2) {
                    if (!TextUtils.isEmpty(ret.getLabelList().get(0).getIconUrl())) {
                        Glide.with(mContext)
                                .load(ret.getLabelList().get(0).getIconUrl())
                                .into(image1);
                        image1.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(ret.getLabelList().get(1).getIconUrl())) {
                        Glide.with(mContext)
                                .load(ret.getLabelList().get(1).getIconUrl())
                                .into(image2);
                        image2.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
            }
            // 增加点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked when the row is tapped, not when it is bound;
                    // without a connection the detail screen is not opened and a toast is shown
                    // instead.
                    if(Ap.isNetworkConnected()){
                        forWord(MsgDetailActivity.class,ret.getInfoId(),ret.getInfoType());
                    }else{
                        ToastUtil.showToast("请检查网络状态");
                    }
                }
            });
        }
    }

    //三张
    class MulitImageHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView number;
        TextView time;
        ImageView image1;
        ImageView image2;
        ImageView iv_mulit_one;
        ImageView iv_mulit_two;
        ImageView iv_mulit_three;


        public MulitImageHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            number = (TextView) itemView.findViewById(R.id.tv_number);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            image1 = (ImageView) itemView.findViewById(R.id.iv_one);
            image2 = (ImageView) itemView.findViewById(R.id.iv_two);
            iv_mulit_one=(ImageView) itemView.findViewById(R.id.iv_mulit_one);
            iv_mulit_two=(ImageView) itemView.findViewById(R.id.iv_mulit_two);
            iv_mulit_three=(ImageView) itemView.findViewById(R.id.iv_mulit_three);
        }

        public void setData(final TopLineBean.BodyBean.RowsBean ret) {
            title.setText(ret.getTitleName());
            number.setText(ret.getBrowseCount());
            time.setText(ret.getCreateTime());
            // The condition matches the rule getItemViewType uses to pick MUILT_TYPE, type 1 with
            // exactly three pictures. The three slots receive pictures 0, 1 and 2 in order, each
            // center-cropped and then passed through GlideCircleTransform, with R.drawable.small
            // shown while loading and on error.
            if("1".equals(ret.getInfoType()) && ret.getPicList().size()==3){
                Glide.with(mContext).load(ret.getPicList().get(0).getImgUrl())
                        .placeholder(R.drawable.small).transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                        .error(R.drawable.small).into(iv_mulit_one);
                Glide.with(mContext).load(ret.getPicList().get(1).getImgUrl())
                        .placeholder(R.drawable.small).transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                        .error(R.drawable.small).into(iv_mulit_two);
                Glide.with(mContext).load(ret.getPicList().get(2).getImgUrl())
                        .placeholder(R.drawable.small).transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                        .error(R.drawable.small).into(iv_mulit_three);
            }
            //标签数量根据数量填充，目前是限制在两个
            if (ret.getLabelList().size() > 0) {
                if (ret.getLabelList().size() == 1) {
                    image2.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(ret.getLabelList().get(0).getIconUrl())) {
                        Glide.with(mContext)
                                .load(ret.getLabelList().get(0).getIconUrl()).into(image1);
                        image1.setVisibility(View.VISIBLE);
                    }
                } else if (ret.getLabelList().size() == 2) {
                    if (!TextUtils.isEmpty(ret.getLabelList().get(0).getIconUrl())) {
                        Glide.with(mContext)
                                .load(ret.getLabelList().get(0).getIconUrl())
                                .into(image1);
                        image1.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(ret.getLabelList().get(1).getIconUrl())) {
                        Glide.with(mContext)
                                .load(ret.getLabelList().get(1).getIconUrl())
                                .into(image2);
                        image2.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
            }
            // 增加点击事件
           itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same tap handling as the single-image holder: detail screen with infoId and
                    // infoType when connected, toast otherwise.
                    if(Ap.isNetworkConnected()){
                        forWord(MsgDetailActivity.class,ret.getInfoId(),ret.getInfoType());
                    }else{
                        ToastUtil.showToast("请检查网络状态");
                    }
                }
            });
        }
    }

    //视频
    class VideoHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView number;
        TextView time;
        ImageView image1;
        ImageView image2;
        RoundedImageView iv_icon_right;
        ImageView iv_bofang;

        public VideoHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            number = (TextView) itemView.findViewById(R.id.tv_number);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            image1 = (ImageView) itemView.findViewById(R.id.iv_one);
            image2 = (ImageView) itemView.findViewById(R.id.iv_two);
            iv_icon_right=(RoundedImageView) itemView.findViewById(R.id.iv_icon_right);
            iv_bofang=(ImageView) itemView.findViewById(R.id.iv_bofang);
           }

        public void setData(final TopLineBean.BodyBean.RowsBean ret) {
            title.setText(ret.getTitleName());
            number.setText(ret.getBrowseCount());
            time.setText(ret.getCreateTime());

            // The play icon is hidden only for type 4.
            if("4".equals(ret.getInfoType())){
                iv_bofang.setVisibility(View.GONE);
            }else{
                iv_bofang.setVisibility(View.VISIBLE);
            }
            // The cover comes from getCoverUrl rather than the picture list, with R.drawable.big
            // as placeholder and error image. It is loaded for every video row, including type 4
            // rows whose play icon is hidden.
            Glide.with(mContext).load(ret.getCoverUrl()).placeholder(R.drawable.big).transform(new CenterCrop(mContext), new GlideCircleTransform(mContext)).error(R.drawable.big).into(iv_icon_right);
            //标签数量根据数量填充，目前是限制在两个
            if (ret.getLabelList().size() > 0) {
                if (ret.getLabelList().size() == 1) {
                    image2.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(ret.getLabelList().get(0).getIconUrl())) {
                        Glide.with(mContext)
                                .load(ret.getLabelList().get(0).getIconUrl()).into(image1);
                        image1.setVisibility(View.VISIBLE);
                    }
                } else if (ret.getLabelList().size() == 2) {
                    if (!TextUtils.isEmpty(ret.getLabelList().get(0).getIconUrl())) {
                        Glide.with(mContext)
                                .load(ret.getLabelList().get(0).getIconUrl())
                                .into(image1);
                        image1.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(ret.getLabelList().get(1).getIconUrl())) {
                        Glide.with(mContext)
                                .load(ret.getLabelList().get(1).getIconUrl())
                                .into(image2);
                        image2.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
            }
            // 增加点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Ap.isNetworkConnected()){
                        // Same tap handling as the other entry holders, passing this entry's
                        // infoId and infoType.
                        forWord(MsgDetailActivity.class,ret.getInfoId(),ret.getInfoType());
                    }else{
                        ToastUtil.showToast("请检查网络状态");
                    }
                }
            });
        }
    }

    //头部标题
    class TitleHolder extends RecyclerView.ViewHolder {
        /**
         * The header shows either a title strip or an HTML panel. The WebView is configured once
         * per holder in the constructor, so setData only switches visibility and loads content.
         */
        WebView boss_webview;
        LinearLayout ll_small_webview;
        LinearLayout ll_small_title;

        public TitleHolder(View itemView) {
            super(itemView);
            boss_webview = (WebView) itemView.findViewById(R.id.webview);
            ll_small_webview = (LinearLayout) itemView.findViewById(R.id.ll_small_webview);
            ll_small_title = (LinearLayout) itemView.findViewById(R.id.ll_small_title);
            final WebSettings webSettings = boss_webview.getSettings();
            webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            //缩放操作
            webSettings.setSupportZoom(true); //支持缩放，是下面那个的前提。
            webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
            webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true); //设置可以访问文件
            webSettings.setAppCacheEnabled(true);
            boss_webview.setBackgroundColor(mContext.getResources().getColor(R.color.dividegrey));
            // The grey background color is set first, then its drawable's alpha is set to 0, so
            // the WebView background is fully transparent.
            boss_webview.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
            webSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式
            boss_webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links followed inside the panel load in this same WebView; returning true
                    // tells the WebView the navigation has been handled here.
                    view.loadUrl(url);
                    return true;
                }
            });
        }

        public void setData() {
            // The stored string is passed as the page data, not as a URL, so it is rendered as
            // HTML markup; with a null base URL, relative references in it have no base to resolve
            // against.
            String mSn_url = AppPreferences.loadShenMing();
            // The HTML panel appears only when the list is empty and the stored string is
            // non-empty. Once entries arrive, the next bind brings the title strip back.
            if (message.size() == 0 && !StringUtils.isEmpty(mSn_url)) {
                ll_small_title.setVisibility(View.GONE);
                ll_small_webview.setVisibility(View.VISIBLE);
                boss_webview.loadDataWithBaseURL(null, mSn_url, "text/html", "utf-8", null);
            } else {
                ll_small_title.setVisibility(View.VISIBLE);
                ll_small_webview.setVisibility(View.GONE);
            }

        }
    }
    //点击事件转发
    private void forWord(Class className, String infoid, String infotype) {
        // Does nothing when no context was given. The extras are keyed by the literal names
        // infoid, infotype and ActivityTitle, so the receiving activity must read the same keys.
        if (mContext != null) {
            Intent intent = new Intent(mContext, className);
            intent.putExtra("infoid",infoid);
            intent.putExtra("infotype",infotype);
            intent.putExtra("ActivityTitle","资讯详情");
            mContext.startActivity(intent);
        }
    }
}
