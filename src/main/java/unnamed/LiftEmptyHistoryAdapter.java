/*
 * List adapter that shows booking history rows. setItems copies the given models into the
 * adapter's own list and refreshes, and getView turns each model into a status label and a
 * multi-line text block. View holders cache each row's child views on the row's tag so that
 * recycled rows skip the lookups. Button taps are passed back by position to the listener set with
 * setListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class LiftEmptyHistoryAdapter extends BaseAdapter {

    public List<LiftEmptyHistoryModel> items;
    public Context context;
    public OnCancelListener listener;

    public LiftEmptyHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the caller's list instead of keeping it, reusing one ArrayList after the first call,
     * so later changes to the argument do not reach the adapter.
     */
    public void setItems(List<LiftEmptyHistoryModel> items) {
        if (this.items == null) {
            this.items = new ArrayList<LiftEmptyHistoryModel>();
        } else {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // setItems must have run before the adapter is queried, because items is created there.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id refers to whatever model sits at that position
        // after the latest setItems.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        ViewHolder holder = null;

        // A null view means there is no recycled row: a new one is inflated and its child views
        // are cached in a holder on its tag. Otherwise, the holder already on the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_yiwu, null);
            holder = new ViewHolder();
            holder.positionView = view.findViewById(R.id.tv_position);
            holder.statusView = view.findViewById(R.id.tv_status);
            holder.timeView = view.findViewById(R.id.tv_time);
            holder.remainTimeView = view.findViewById(R.id.tv_remain_time);
            holder.contentView = view.findViewById(R.id.tv_content);
            holder.cancelButton = view.findViewById(R.id.cancel_button);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Shows a 1-based number; position 0 displays "1".
        holder.positionView.setText(position + 1 + "");
        holder.timeView.setText("出门时间：");

        LiftEmptyHistoryModel item = items.get(position);

        String status;
        // Maps the two-digit status codes "01" to "06" to labels; any other code shows an empty
        // label.
        switch (item.getStatus()) {
            case "01":
                status = "已预约";
                break;
            case "02":
                status = "已取消";
                break;
            case "03":
                status = "已作废";
                break;
            case "04":
                status = "已提箱";
                break;
            case "05":
                status = "处理中";
                break;
            case "06":
                status = "预约失败";
                break;
            default:
                status = "";
        }

        holder.statusView.setText(status);
        holder.remainTimeView.setText(item.getTkvalidity());

        String planNumber = "订单号：" + item.getPlanNumber() + "\n";
        String serialSequence = "序列号：" + item.getSerialSequence() + "\n";
        String blno = "提单号：" + item.getBlno() + "\n";
        String vesselName = "船名／航次：" + item.getVesselNameE() + "/" + item.getVesselVoyage() + "\n";
        String ctnSizeType = "箱型／尺寸：" + item.getCtnSizeType() + "\n";
        String ctnno = "箱号：" + item.getCtnno() + "\n";
        String sealno = "铅封号：" + item.getSealno() + "\n";

        String ctnOperatorCode = "箱主：" + item.getCtnOperatorCode() + "\n";
        String truckNo = "集卡作业号：" + item.getTruckNo() + "\n";
        String yardName = "提箱堆场：" + item.getYardName() + "\n";
        // The end time is cut to its last two characters, so an end time ending in "14" shows "~
        // 14:00". The start time is used whole.
        String time = "预约提箱时间：" + item.getOrderStartTime() + ":00 ~ " + item.getOrderEndTime().substring(item.getOrderEndTime().length() - 2) + ":00";

        String content = planNumber + serialSequence + blno + vesselName + ctnSizeType + ctnno + sealno + ctnOperatorCode + truckNo + yardName + time;

        holder.contentView.setText(content);
        holder.cancelButton.setText("预约进场");
        // A new click listener is attached on every bind, so a recycled row reports its current
        // position rather than the one it was first built for.
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener must have been set through setListener before the first tap.
                listener.onCancel(position);
            }
        });

        return view;
    }

    public void setListener(OnCancelListener listener) {
        this.listener = listener;
    }

    static public interface OnCancelListener {
        public void onCancel(int position);
    }

    public class ViewHolder {
        public TextView positionView;
        public TextView statusView;
        public TextView timeView;
        public TextView remainTimeView;
        public TextView contentView;
        public Button cancelButton;
    }

}
