/*
 * Binds each MessageBean list entry to a row with the tv_title, content and send-time views, plus
 * a new_icon view that is visible for entries whose readState is 0. The list is shared with the
 * caller, and tapping a row writes readState 1 into the shared bean. Because of that, the icon
 * stays hidden after scrolling and rebinding.
 */
package com.lorrovia.jihustore.Activity.notification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.PBModel.MessageBean;
import com.lorrovia.jihustore.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so the caller's edits appear after notifyDataSetChanged; a
     * null list would fail in getItemCount.
     */
    private List<MessageBean.BodyBean.MessageListBean> message;

       public MessageAdapter(Context _context, List<MessageBean.BodyBean.MessageListBean> _message){
        context = _context;
        message = _message;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_* attributes on the item layout's root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_layout, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each bind passes the bean at this position; the holder keeps no reference to it beyond
        // its click listener.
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

            public void bindData(final MessageBean.BodyBean.MessageListBean message){
                // A readState of 0 shows the icon and any other value hides it; both branches set
                // visibility because holders are reused across rows.
                if (message.readState == 0){
                    readState.setVisibility(View.VISIBLE);
                }else {
                    readState.setVisibility(View.GONE);
                }

                    tv_title.setText(message.getMessageContent());
                messageContent.setText(message.getMessageContent());
                messageTime.setText(message.getSendTime());

                // The listener is replaced on every bind so that it captures the bean shown now;
                // its write stays in the shared list.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        message.readState = 1;
                        readState.setVisibility(View.GONE);
                    }
                });
            }
    }
}
