package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.ChatMsg;

import java.util.List;

/**
 * The chat lines: what the driver sent on the right (with "发送中" until the server acknowledges
 * it), what customer service sent on the left, system lines in the middle.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {

    public final Context context;
    public final List<ChatMsg> messages;

    public ChatAdapter(Context context, List<ChatMsg> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_msg, parent, false);
        return new ChatHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        ChatMsg msg = messages.get(position);
        ChatMsg.SourceType type = msg.getSourceType() == null ? ChatMsg.SourceType.RECEIVE : msg.getSourceType();
        holder.leftView.setVisibility(type == ChatMsg.SourceType.RECEIVE ? View.VISIBLE : View.GONE);
        holder.rightView.setVisibility(type == ChatMsg.SourceType.SEND ? View.VISIBLE : View.GONE);
        holder.systemView.setVisibility(type == ChatMsg.SourceType.SYSTEM ? View.VISIBLE : View.GONE);
        holder.leftView.setText(msg.getText());
        holder.rightView.setText(msg.getText());
        holder.systemView.setText(msg.getText());
        holder.statusView.setVisibility(type == ChatMsg.SourceType.SEND
                && msg.getSendingStatus() == ChatMsg.SendingStatus.SENDING ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class ChatHolder extends RecyclerView.ViewHolder {
        public final TextView leftView;
        public final TextView rightView;
        public final TextView systemView;
        public final TextView statusView;

        public ChatHolder(View itemView) {
            super(itemView);
            leftView = itemView.findViewById(R.id.tv_chat_left);
            rightView = itemView.findViewById(R.id.tv_chat_right);
            systemView = itemView.findViewById(R.id.tv_chat_system);
            statusView = itemView.findViewById(R.id.tv_chat_status);
        }
    }
}
