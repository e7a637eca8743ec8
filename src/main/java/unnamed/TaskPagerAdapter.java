package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.TransportTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The map tab's current transport-task cards, one page each. Adapter positions are task indices;
 * the last card carries the hidden "more" box that opens the task history.
 */
public class TaskPagerAdapter extends RecyclerView.Adapter<TaskPagerAdapter.TaskViewHolder> {

    public interface OnNavigateListener {
        void onNavigate(TransportTask task);
    }

    public interface OnMoreClickListener {
        void onMoreClick();
    }

    public final List<TransportTask> tasks = new ArrayList<>();
    public OnNavigateListener navigateListener;
    public OnMoreClickListener moreClickListener;

    public void setOnNavigateListener(OnNavigateListener listener) {
        this.navigateListener = listener;
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.moreClickListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setTasks(List<TransportTask> taskList) {
        tasks.clear();
        if (taskList != null) {
            tasks.addAll(taskList);
        }
        notifyDataSetChanged();
    }

    public int getTaskCount() {
        return tasks.size();
    }

    /**
     * The pager opens on the first task.
     */
    public int getStartPosition() {
        return 0;
    }

    public int toTaskIndex(int position) {
        if (tasks.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(position, tasks.size() - 1));
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_task_card, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        TransportTask task = tasks.get(position);
        holder.titleView.setText(textOrDefault(task.getTaskTitle(), "运输任务"));
        holder.typeView.setText(task.isInPortTask() ? "港内" : "港外");
        holder.statusView.setText(task.getStatusText());
        holder.targetView.setText(textOrDefault(task.getTargetName(), "目标地点待确认"));
        holder.containerView.setText("箱号：" + textOrDefault(task.getCtnNo(), "--"));
        holder.planTimeView.setText("计划时间：" + textOrDefault(task.getPlanStartTime(), "--"));
        holder.navigateButton.setText(task.isInPortTask() ? "港内导航" : "去导航");
        holder.navigateButton.setOnClickListener(v -> {
            if (navigateListener != null) {
                navigateListener.onNavigate(task);
            }
        });
        // The more box starts collapsed; the activity widens it on a left swipe over the last card.
        ViewGroup.LayoutParams params = holder.moreBox.getLayoutParams();
        params.width = 0;
        holder.moreBox.setLayoutParams(params);
        holder.moreBox.setVisibility(View.GONE);
        holder.moreBox.setOnClickListener(v -> {
            if (moreClickListener != null) {
                moreClickListener.onMoreClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public final String textOrDefault(String value, String defaultText) {
        return TextUtils.isEmpty(value) ? defaultText : value;
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView typeView;
        public final TextView statusView;
        public final TextView targetView;
        public final TextView containerView;
        public final TextView planTimeView;
        public final TextView navigateButton;
        public final View moreBox;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_task_card_title);
            typeView = itemView.findViewById(R.id.tv_task_card_type);
            statusView = itemView.findViewById(R.id.tv_task_card_status);
            targetView = itemView.findViewById(R.id.tv_task_card_target);
            containerView = itemView.findViewById(R.id.tv_task_card_container);
            planTimeView = itemView.findViewById(R.id.tv_task_card_plan_time);
            navigateButton = itemView.findViewById(R.id.btn_task_card_navigate);
            moreBox = itemView.findViewById(R.id.view_more_box);
        }
    }
}
