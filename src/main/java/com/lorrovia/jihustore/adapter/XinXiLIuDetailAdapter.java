/*
 * Fills a list view with recommended items. Each row shows a title, a view count, up to two label
 * icons and, depending on the item's info type, a picture or a video cover with a play icon.
 * getView keeps a ViewHolder as the row's tag and decides each visibility per item, because a
 * reused row still carries the settings of the item it last showed. Images load through Glide with
 * the context from UIUtils. The time field is hidden on every row.
 */
package com.lorrovia.jihustore.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.bean.XiangQingMsgBean;

import java.util.List;

public class XinXiLIuDetailAdapter extends BaseAdapter {
    private List<XiangQingMsgBean.BodyBean.RecommendListBean> recommendList;

    public XinXiLIuDetailAdapter(List<XiangQingMsgBean.BodyBean.RecommendListBean> recommendList) {
        this.recommendList = recommendList;
    }

    @Override
    public int getCount() {
        return recommendList.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through the tag, so visibilities are reset below before each item is
        // bound.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(R.layout.shouyei_item1);
            holder.tv_content1 = convertView.findViewById(R.id.tv_content1);
            holder.iv_icon_right1 = convertView.findViewById(R.id.iv_icon_right1);
            holder.iv_one = convertView.findViewById(R.id.iv_one);
            holder.iv_two = convertView.findViewById(R.id.iv_two);
            holder.tv_show = convertView.findViewById(R.id.tv_show);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.iv_bofang = convertView.findViewById(R.id.iv_bofang);
            holder.re_img = convertView.findViewById(R.id.re_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_content1.setText(recommendList.get(position).getRecTitleName());
        //信息类型 1:纯图，2:视频，3:纯文
        int itemType = recommendList.get(position).getRecInfoType();
        holder.re_img.setVisibility(View.VISIBLE);
        holder.iv_icon_right1.setVisibility(View.VISIBLE);
        holder.iv_bofang.setVisibility(View.GONE);
        // Type 1 loads the first picture's URL into the right-hand icon. Types 3 and any unknown
        // value hide both the image container and the icon.
        if (itemType == 1) {
            if (recommendList.get(position).getRecPicList() != null && recommendList.get(position).getRecPicList().size() > 0) {
                // An empty first picture URL leaves the container visible but loads nothing into
                // it.
                if (!TextUtils.isEmpty(recommendList.get(position).getRecPicList().get(0).getSubPicUrl())) {
                    Glide.with(UIUtils.getContext()).load(recommendList.get(position).getRecPicList().get(0).getSubPicUrl()).into(holder.iv_icon_right1);
                }
            } else {
                // A picture item with no pictures drops the whole image area.
                holder.re_img.setVisibility(View.GONE);
            }
        } else if (itemType == 2) {
            if (recommendList.get(position).getRecPicList() != null && recommendList.get(position).getRecPicList().size() > 0) {
                // For video, the picture list only gates this branch. The image loaded is the
                // cover URL, not an entry from that list.
                if (!TextUtils.isEmpty(recommendList.get(position).getRecCoverUrl())) {
                    // The play icon is hidden above for every item and shown only here.
                    holder.iv_bofang.setVisibility(View.VISIBLE);
                    Glide.with(UIUtils.getContext()).load(recommendList.get(position).getRecCoverUrl()).into(holder.iv_icon_right1);
                }
            } else {
                // A video item with no pictures hides the image area, and the play icon stays
                // hidden.
                holder.re_img.setVisibility(View.GONE);
            }
        } else if (itemType == 3) {
            holder.re_img.setVisibility(View.GONE);
            holder.iv_icon_right1.setVisibility(View.GONE);
        } else {

            holder.re_img.setVisibility(View.GONE);
            holder.iv_icon_right1.setVisibility(View.GONE);
        }

        // getRecLabelList must not return null here, since its size is read directly.
        if (recommendList.get(position).getRecLabelList().size() > 0) {
            if (recommendList.get(position).getRecLabelList().size() == 1) {  //如果有一个标签
                // With one label only the second icon is hidden.
                holder.iv_one.setVisibility(View.VISIBLE);
                holder.iv_two.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(recommendList.get(position).getRecLabelList().get(0).getSubLabelUrl())) {
                    Glide.with(UIUtils.getContext()).load(recommendList.get(position).getRecLabelList().get(0).getSubLabelUrl()).into(holder.iv_one);
                }
            } else if (recommendList.get(position).getRecLabelList().size() == 2) {   //如果有两个标签
                // Two labels load the first into iv_one and the second into iv_two, each only when
                // its URL is non-empty.
                holder.iv_one.setVisibility(View.VISIBLE);
                holder.iv_two.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(recommendList.get(position).getRecLabelList().get(0).getSubLabelUrl())) {
                    Glide.with(UIUtils.getContext()).load(recommendList.get(position).getRecLabelList().get(0).getSubLabelUrl()).into(holder.iv_one);
                }
                if (!TextUtils.isEmpty(recommendList.get(position).getRecLabelList().get(1).getSubLabelUrl())) {
                    Glide.with(UIUtils.getContext()).load(recommendList.get(position).getRecLabelList().get(1).getSubLabelUrl()).into(holder.iv_two);
                }
            }
        } else {
            holder.iv_one.setVisibility(View.GONE);
            holder.iv_two.setVisibility(View.GONE);
        }

        // Appending an empty string turns the int count into text. Passing an int to setText
        // directly would be read as a string resource id.
        holder.tv_show.setText(recommendList.get(position).getRecBrowseCount() + "");
        holder.tv_time.setVisibility(View.GONE);


        return convertView;
    }

    /**
     * Caches the row's views so reused rows skip the findViewById lookups.
     */
    class ViewHolder {
        public TextView tv_content1;
        public ImageView iv_icon_right1;
        public RelativeLayout re_img;
        public TextView tv_time;
        public TextView tv_show;
        public ImageView iv_bofang;
        public ImageView iv_one;
        public ImageView iv_two;
    }
}
