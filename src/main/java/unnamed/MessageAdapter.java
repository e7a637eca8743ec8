package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.MessageModel;

import java.util.List;

/**
 * 消息列表（旧版消息页）：标题、时间、内容，未读消息显示红点。
 */
public class MessageAdapter extends BaseAdapter {

    public final Context context;
    public final List<MessageModel> messages;

    public MessageAdapter(Context context, List<MessageModel> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        }
        MessageModel message = messages.get(position);
        ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(
                message.getCreateTime() == null ? "" : DateUtils2.formatDate(message.getCreateTime()));
        ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(message.getContext());
        convertView.findViewById(R.id.iv_msg_unread).setVisibility("1".equals(message.getReadFlag()) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
