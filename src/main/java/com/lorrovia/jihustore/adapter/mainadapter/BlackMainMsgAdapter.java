/*
 * Shows home-page message rows in a RecyclerView, choosing one of three row layouts per item: a
 * single picture, a strip of three pictures, or a cover image for video-like items.
 * getItemViewType decides the layout from each row's infoType and picture count, and
 * onCreateViewHolder and onBindViewHolder both depend on that same decision. Each holder fills
 * title, browse count and time, loads pictures and up to two label icons with Glide, and sets a
 * click listener. The listener calls forWord, which opens MsgDetailActivity with the row's id and
 * type.
 */
package com.lorrovia.jihustore.adapter.mainadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorrovia.jihustore.Activity.main.MsgDetailActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GlideCircleTransform;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.bean.mainbean.TopLineBean;
import com.lorrovia.jihustore.customView.RoundedImageView;

import java.util.List;

/**
 * 显示主页的消息
 */

public class BlackMainMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used both for inflating rows and for Glide picture loads; forWord skips navigation when it
     * is null.
     */
    private Context mContext;
    /**
     * Stores the caller's list reference as is, so getItemCount and every bind read its current
     * contents.
     */
    private List<TopLineBean.BodyBean.RowsBean> message;

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; they must stay distinct.
     */
    final int MUILT_TYPE = 2;
    final int SINGLE_TYPE = 3;
    final int VIDEO_TYPE = 4;

    public BlackMainMsgAdapter(Context context, List<TopLineBean.BodyBean.RowsBean> message) {
        mContext = context;
        this.message = message;
    }


    @Override
    public int getItemViewType(int position) {
        // infoType is a numeric string; a value that does not parse throws NumberFormatException
        // here, during layout.
        int type = Integer.parseInt(message.get(position).getInfoType());
        // The picture list is sized for every row, video rows included, so getPicList must return
        // a list for all rows.
        int size = message.get(position).getPicList().size();
        // Example: infoType "1" with three pictures gives MUILT_TYPE (2); with one picture it
        // gives SINGLE_TYPE (3). "2" gives VIDEO_TYPE (4), and "3" gives SINGLE_TYPE.
        if (type == 1) {
            if (size == 3) {
                return MUILT_TYPE;
            } else {
                return SINGLE_TYPE;
            }
        } else if (type == 2) {
            return VIDEO_TYPE;
        } else if (type == 3) {
            return SINGLE_TYPE;
        }
        // Any other type, such as "4", falls through to the video layout; VideoHolder then hides
        // the play icon for "4".
        return VIDEO_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only SINGLE_TYPE and MUILT_TYPE are tested; every other view type, including VIDEO_TYPE,
        // creates a VideoHolder.
        RecyclerView.ViewHolder holder = null;
        if (viewType == SINGLE_TYPE) {
            //单张图片
            View singleView = View.inflate(mContext, R.layout.shouyei_item_single_image, null);
            holder = new SingleImageHolder(singleView);
        } else if (viewType == MUILT_TYPE) {
            //多张图片
            View mulitView = View.inflate(mContext, R.layout.shouyei_item_mulit_image, null);
            holder = new MulitImageHolder(mulitView);
        } else {
            View videoView = View.inflate(mContext, R.layout.shouyei_item_video, null);
            holder = new VideoHolder(videoView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the same row so that each cast below matches the holder class
        // onCreateViewHolder built for this position.
        int type = getItemViewType(position);
        switch (type) {
            case MUILT_TYPE:
                TopLineBean.BodyBean.RowsBean row = message.get(position);
                MulitImageHolder mulitHolder = (MulitImageHolder) holder;
                mulitHolder.setData(row);
                break;
            case SINGLE_TYPE:
                TopLineBean.BodyBean.RowsBean row1 = message.get(position);
                SingleImageHolder singleHolder = (SingleImageHolder) holder;
                singleHolder.setData(row1);
                break;
            case VIDEO_TYPE:
                TopLineBean.BodyBean.RowsBean row2 = message.get(position);
                VideoHolder videoHolder = (VideoHolder) holder;
                videoHolder.setData(row2);
                break;
        }

        // Logs the chosen type on every bind, including each time a recycled holder is reused.
        LogUtil.e("MainMsg", "onBindViewHolder" + type);
    }

    @Override
    public int getItemCount() {
        return message.size();
    }

    /*标题holder*/
    class TitleHolder extends RecyclerView.ViewHolder {

        public TitleHolder(View itemView) {
            super(itemView);
        }
    }

    /*单图holder*/
    class SingleImageHolder extends RecyclerView.ViewHolder {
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
            singleimage = (ImageView) itemView.findViewById(R.id.iv_singleimage);
        }

        /**
         * Rows reach this holder when infoType is "1" without exactly three pictures, or when
         * infoType is "3".
         */
        public void setData(final TopLineBean.BodyBean.RowsBean row) {
            // Texts are reassigned on each bind, replacing whatever a recycled holder showed
            // before.
            title.setText(row.getTitleName());
            number.setText(row.getBrowseCount());
            time.setText(row.getCreateTime());

            // Type-1 rows reach this holder only when they do not have exactly three pictures. The
            // single image therefore loads for one, two, or four or more pictures and is hidden
            // for zero.
            if ("1".equals(row.getInfoType()) && row.getPicList().size() >= 1) {
                singleimage.setVisibility(View.VISIBLE);
                //显示图片
                /*加载单图*/
                Glide.with(mContext).load(row.getPicList().get(0).
                        getImgUrl()).placeholder(R.drawable.small)
                        .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                        .error(R.drawable.small).into(singleimage);

            } else {
                // Type-3 rows fail the "1" test, so they are shown with the single-picture layout
                // but no picture.
                singleimage.setVisibility(View.GONE);
            }

            // Label icons: one label fills image1 and hides image2, two labels fill both, and none
            // hides both. With three or more labels, neither icon is touched.
            if (row.getLabelList().size() > 0) {
                if (row.getLabelList().size() == 1) {
                    image2.setVisibility(View.GONE);
                    // Visibility is only set to VISIBLE when the icon URL is non-empty; an empty
                    // URL leaves image1 as it was from the holder's earlier bind.
                    if (!TextUtils.isEmpty(row.getLabelList().get(0).getIconUrl())) {
                        // Label icons load through UIUtils.getContext() with no placeholder or
                        // transform, unlike the row pictures, which use mContext.
                        Glide.with(UIUtils.getContext()).load(row.getLabelList().get(0).getIconUrl()).into(image1);
                        image1.setVisibility(View.VISIBLE);
                    }

                } else if (row.getLabelList().size() == 2) {
                    if (!TextUtils.isEmpty(row.getLabelList().get(0).getIconUrl())) {
                        Glide.with(UIUtils.getContext()).load(row.getLabelList().get(0).getIconUrl()).into(image1);
                        image1.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(row.getLabelList().get(1).getIconUrl())) {
                        Glide.with(UIUtils.getContext()).load(row.getLabelList().get(1).getIconUrl()).into(image2);
                        image2.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
            }

            // A new listener replaces the old one on each bind, so a recycled view opens the row
            // it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's own id and type so the detail screen matches the tapped
                    // item.
                    forWord(MsgDetailActivity.class, row.getInfoId(), row.getInfoType());
                }
            });
        }
    }

    /*多图样式*/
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
            iv_mulit_one = (ImageView) itemView.findViewById(R.id.iv_mulit_one);
            iv_mulit_two = (ImageView) itemView.findViewById(R.id.iv_mulit_two);
            iv_mulit_three = (ImageView) itemView.findViewById(R.id.iv_mulit_three);
        }

        /**
         * Rows reach this holder only when infoType is "1" with exactly three pictures.
         */
        public void setData(final TopLineBean.BodyBean.RowsBean row) {
            title.setText(row.getTitleName());
            number.setText(row.getBrowseCount());
            time.setText(row.getCreateTime());

            // Repeats the routing test, so indexes 0 to 2 below are within the list for every row
            // getItemViewType sends here.
            if ("1".equals(row.getInfoType()) && row.getPicList().size() == 3) {
                //显示图片
                Glide.with(mContext).load(row.getPicList().get(0).getImgUrl())
                        .placeholder(R.drawable.small).transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                        .error(R.drawable.small).into(iv_mulit_one);
                // Each picture uses the same request: a small placeholder while loading and on
                // error, with CenterCrop applied before GlideCircleTransform.
                Glide.with(mContext).load(row.getPicList().get(1).getImgUrl())
                        .placeholder(R.drawable.small).transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                        .error(R.drawable.small).into(iv_mulit_two);
                Glide.with(mContext).load(row.getPicList().get(2).getImgUrl())
                        .placeholder(R.drawable.small).transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                        .error(R.drawable.small).into(iv_mulit_three);

            }

            // Same label handling as the single-picture holder: one label hides image2, two fill
            // both, none hides both, and three or more change nothing.
            if (row.getLabelList().size() > 0) {
                if (row.getLabelList().size() == 1) {
                    image2.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(row.getLabelList().get(0).getIconUrl())) {
                        Glide.with(UIUtils.getContext()).load(row.getLabelList().get(0).getIconUrl()).into(image1);
                        image1.setVisibility(View.VISIBLE);
                    }

                } else if (row.getLabelList().size() == 2) {
                    if (!TextUtils.isEmpty(row.getLabelList().get(0).getIconUrl())) {
                        Glide.with(UIUtils.getContext()).load(row.getLabelList().get(0).getIconUrl()).into(image1);
                        image1.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(row.getLabelList().get(1).getIconUrl())) {
                        Glide.with(UIUtils.getContext()).load(row.getLabelList().get(1).getIconUrl()).into(image2);
                        image2.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
            }

            // Rebinding installs a fresh listener that holds the row passed to this setData call.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forWord(MsgDetailActivity.class, row.getInfoId(), row.getInfoType());
                }
            });
        }
    }

    /*视频holder*/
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
            iv_icon_right = (RoundedImageView) itemView.findViewById(R.id.iv_icon_right);
            iv_bofang = (ImageView) itemView.findViewById(R.id.iv_bofang);
        }

        /**
         * Reached for infoType "2", for "4" and for any other value outside 1 to 3.
         */
        public void setData(final TopLineBean.BodyBean.RowsBean row) {
            title.setText(row.getTitleName());
            number.setText(row.getBrowseCount());
            time.setText(row.getCreateTime());

            // The play icon is hidden only for infoType "4"; "2" and every unlisted type show it.
            if ("4".equals(row.getInfoType())) {
                iv_bofang.setVisibility(View.GONE);
            } else {
                iv_bofang.setVisibility(View.VISIBLE);
            }
            //显示图片
            Glide.with(mContext).load(row.getCoverUrl()).placeholder(R.drawable.big)
                    .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                    .error(R.drawable.big).into(iv_icon_right);


            // Same label handling as the other holders, so changes to the icon rules must be made
            // in all three places.
            if (row.getLabelList().size() > 0) {
                if (row.getLabelList().size() == 1) {
                    image2.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(row.getLabelList().get(0).getIconUrl())) {
                        Glide.with(UIUtils.getContext()).load(row.getLabelList().get(0).getIconUrl()).into(image1);
                        image1.setVisibility(View.VISIBLE);
                    }

                } else if (row.getLabelList().size() == 2) {
                    if (!TextUtils.isEmpty(row.getLabelList().get(0).getIconUrl())) {
                        Glide.with(UIUtils.getContext()).load(row.getLabelList().get(0).getIconUrl()).into(image1);
                        image1.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(row.getLabelList().get(1).getIconUrl())) {
                        Glide.with(UIUtils.getContext()).load(row.getLabelList().get(1).getIconUrl()).into(image2);
                        image2.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
            }

            // Each bind replaces the listener, so the tap always opens the row currently bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forWord(MsgDetailActivity.class, row.getInfoId(), row.getInfoType());
                }
            });
        }
    }

    /**
     * Builds the detail intent from the stored context; every holder's click listener calls it
     * with MsgDetailActivity.
     */
    private void forWord(Class className, String infoid, String infotype) {
        // When the context is null the tap is ignored and nothing starts.
        if (mContext != null) {
            Intent intent = new Intent(mContext, className);
            // The extra keys "infoid" and "infotype" must match what the target activity reads,
            // since that activity looks them up by these exact strings.
            intent.putExtra("infoid", infoid);
            intent.putExtra("infotype", infotype);
            // Every row opened from this adapter gets the same fixed screen title, whatever its
            // type.
            intent.putExtra("ActivityTitle", "黑科技详情");
            mContext.startActivity(intent);
        }

    }
}
