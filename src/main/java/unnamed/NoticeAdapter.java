package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.TicketNotice;

import java.util.List;

/**
 * The ticket notices in the auto-closing notice dialog, one text per row.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {

    public final Context context;
    public final List<TicketNotice> notices;

    public NoticeAdapter(Context context, List<TicketNotice> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_navi_notice, parent, false);
        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
        holder.contentView.setText(notices.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    public static class NoticeHolder extends RecyclerView.ViewHolder {
        public final TextView contentView;

        public NoticeHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_notice_content);
        }
    }
}
