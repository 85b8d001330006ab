/*
 * Backs a ListView whose rows come from a caller-owned list of NewMsgActivityBean, while each
 * row's message text and time come from a separate answer object chosen by row position. getView
 * recycles rows through a ViewHolder kept in the view's tag. It fills the icon, name and unread
 * dot from the list entry, then lays the answer's text for that position over the entry's sample
 * text.
 */
package com.lorrovia.jihustore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.NewMsgActivityBean;
import com.lorrovia.jihustore.bean.QueryFirstMesagaeByTypeBean;

import java.util.ArrayList;

/**
 * The message centre's three rows (业务, 审核, 系统 in that order): icon, name, the newest message of
 * that kind with its time, and a red dot while the row has unread messages. The newest messages
 * come from the server's answer (message, wealthMessage, xitongmemessage with their times); a row
 * whose kind has no message yet shows its fixed sample text instead. The adapter reads the answer
 * on every draw, so texts the screen writes into it later show after notifyDataSetChanged.
 */
public class NewMsgActivityAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<NewMsgActivityBean> list;
    /**
     * May be null or have a null body; every row then shows its bean's content and an empty time.
     */
    private QueryFirstMesagaeByTypeBean resultBean;

    public NewMsgActivityAdapter(Context context, ArrayList<NewMsgActivityBean> list, QueryFirstMesagaeByTypeBean resultBean) {
        this.mContext = context;
        this.list = list;
        this.resultBean = resultBean;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated once and its child views are cached in the tag, so later calls for a
        // recycled row skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.newmsgactivityadapter_item, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.v_msg = convertView.findViewById(R.id.v_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewMsgActivityBean bean = list.get(position);
        holder.iv_icon.setImageResource(bean.getImages());
        holder.tv_name.setText(bean.getName());
        // GONE rather than INVISIBLE, so the dot takes no space on rows with nothing unread.
        holder.v_msg.setVisibility(bean.isHaveMessage() ? View.VISIBLE : View.GONE);

        String message = null;
        String time = null;
        QueryFirstMesagaeByTypeBean.BodyBean body = resultBean == null ? null : resultBean.getBody();
        if (body != null) {
            // Positions map to message kinds by index alone, so the list's order must match 0, 1,
            // 2. Any further row gets no server text and falls back to its bean.
            switch (position) {
                case 0://业务消息
                    message = body.getMessage();
                    time = body.getMessageTime();
                    break;
                case 1://审核消息
                    message = body.getWealthMessage();
                    time = body.getWealthTime();
                    break;
                case 2://系统消息
                    message = body.getXitongmemessage();
                    time = body.getXitongmessageTime();
                    break;
            }
        }
        // A zero-length message counts as no message, so a blank server field still shows the
        // bean's sample text in that row.
        holder.tv_content.setText(message == null || message.length() == 0 ? bean.getContent() : message);
        // Time has no fallback: a missing time clears the label, which also wipes the time left on
        // a recycled row by another row.
        holder.tv_time.setText(time == null ? "" : time);
        return convertView;
    }

    /**
     * Holds one row's child views and is stored as that row's tag.
     */
    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;
        View v_msg;
    }
}
