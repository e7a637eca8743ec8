package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.Ticket;

import java.util.List;

/**
 * The in-port navigation's task list: one row per ticket task (type, container, position, state).
 * A tap reports the row's index, which indexes the same list the screen holds.
 */
public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskHolder> {

    public interface ItemClickListener {
        void onItemClick(int index);
    }

    public final Context context;
    public final List<Ticket.TicketTask> tasks;
    public final ItemClickListener listener;

    public TaskListAdapter(Context context, List<Ticket.TicketTask> tasks, ItemClickListener listener) {
        this.context = context;
        this.tasks = tasks;
        this.listener = listener;
    }

    public static String typeLabel(String type) {
        if ("R1".equalsIgnoreCase(type)) {
            return "进箱一";
        }
        if ("R2".equalsIgnoreCase(type)) {
            return "进箱二";
        }
        if ("D1".equalsIgnoreCase(type)) {
            return "提箱一";
        }
        if ("D2".equalsIgnoreCase(type)) {
            return "提箱二";
        }
        return "未知";
    }

    /**
     * Carried boxes need no trip; a task is done when the wharf (or the task) reports status 3;
     * once navigation or the driver reported arrival it is arrived; else it waits.
     */
    public static String stateLabel(Ticket.TicketTask task) {
        if ("Y".equalsIgnoreCase(task.getCarryFlag())) {
            return "无需作业";
        }
        if ("3".equals(task.getWharfJobStatus()) || "3".equals(task.getStatus())) {
            return "已完成";
        }
        if ("3".equals(task.getNavSystemStatus()) || "3".equals(task.getDriverNavStatus())) {
            return "已到达";
        }
        return "待作业";
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_navi_task, parent, false);
        return new TaskHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, int position) {
        Ticket.TicketTask task = tasks.get(position);
        holder.typeView.setText(typeLabel(task.getTaskType()));
        holder.ctnNoView.setText(task.getCtnNo());
        holder.positionView.setText("Y".equalsIgnoreCase(task.getDirectFlag()) ? task.getBridgeCrane() : task.getPosition());
        String state = stateLabel(task);
        holder.stateView.setText(state);
        holder.stateView.setTextColor("待作业".equals(state) ? Color.parseColor("#0075f6") : Color.GRAY);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    public static class TaskHolder extends RecyclerView.ViewHolder {
        public final TextView typeView;
        public final TextView ctnNoView;
        public final TextView positionView;
        public final TextView stateView;

        public TaskHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.tv_task_list_type);
            ctnNoView = itemView.findViewById(R.id.tv_task_list_ctn);
            positionView = itemView.findViewById(R.id.tv_task_list_position);
            stateView = itemView.findViewById(R.id.tv_task_list_state);
        }
    }
}
