/*
 * Binds each QuerySystemMsgBean list entry to a row with a title, text and creation time, using
 * the same view ids as MessageAdapter on its own item layout. onCreateViewHolder inflates the row
 * and the holder's bindData fills it for each position. No read state is kept, and rows get no
 * click handling.
 */
package com.lorrovia.jihustore.Activity.notification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.QuerySystemMsgBean;

import java.util.List;

public class MessageAdapter2 extends RecyclerView.Adapter<MessageAdapter2.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so the owner fills it in place and calls notifyDataSetChanged; a null
     * list would fail in getItemCount.
     */
    private List<QuerySystemMsgBean.BodyBean.MessageListBean> message;

       public MessageAdapter2(Context _context, List<QuerySystemMsgBean.BodyBean.MessageListBean> _message){
        context = _context;
        message = _message;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_* attributes on the root of item_message_layout2 are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_layout2, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.bindData(message.get(position));
    }

    @Override
    public int getItemCount() {
        return message.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView readState;
            private TextView messageContent;
            private TextView messageTime;
            private TextView tv_title;


        public ViewHolder(View itemView) {
            super(itemView);

                readState = (ImageView) itemView.findViewById(R.id.new_icon);
                messageContent = (TextView) itemView.findViewById(R.id.message_content);
                messageTime = (TextView) itemView.findViewById(R.id.message_time);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }

            public void bindData(final QuerySystemMsgBean.BodyBean.MessageListBean message){
                // These entries carry no read flag here, so the icon is hidden on every bind,
                // including on recycled holders.
                readState.setVisibility(View.GONE);

                    // Each view takes its own bean field: msgTitle, msgText and createTime.
                    tv_title.setText(message.getMsgTitle());
                messageContent.setText(message.getMsgText());
                messageTime.setText(message.getCreateTime());
            }
    }
}
