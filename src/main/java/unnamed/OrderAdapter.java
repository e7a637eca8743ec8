/*
 * ListView adapter that shows one row per TaskModel in the list given to its constructor. getView
 * inflates a row layout only when no recycled view is passed in, and caches the row's four text
 * views in an OrderViewHolder stored as the view's tag. It then fills in the type name, the
 * formatted create time, a translated status label and a type badge whose text colour depends on
 * the type description.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.TaskModel;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

    /**
     * The constructor replaces this list with its argument. The adapter keeps the caller's list
     * itself, so that list must not be null, and later changes to it are seen by getCount and
     * getView.
     */
    public List<TaskModel> orders = new ArrayList<>();

    public Context context;

    public OrderAdapter(Context context, List<TaskModel> orders) {
        this.context = context;
        this.orders = orders;
    }

    // orders.size是实际输出条数
    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids do not stay with an order when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder orderViewHolder = null;
        // A null convertView means there is no row to recycle: a row is inflated, its views are
        // looked up once and kept in the tag. Otherwise the holder is taken from the tag, so
        // findViewById is not repeated while scrolling.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_jk_adapter, null);
            orderViewHolder = new OrderViewHolder();
            orderViewHolder.imageTextView = convertView.findViewById(R.id.orderimage);
            orderViewHolder.typeNameView = convertView.findViewById(R.id.pockorder);
            orderViewHolder.createTimeView = convertView.findViewById(R.id.ordertime);
            orderViewHolder.statusView = convertView.findViewById(R.id.status);
            convertView.setTag(orderViewHolder);
        }else {
            orderViewHolder = (OrderViewHolder) convertView.getTag();
        }
        orderViewHolder.typeNameView.setText(orders.get(position).getTypeName());
        orderViewHolder.createTimeView.setText(DateUtils2.formatDateTime(orders.get(position).getCreateTime()));
        //订单状态中文翻译
        orderViewHolder.statusView.setText(statusText(orders.get(position).getStatus()));
        orderViewHolder.imageTextView.setText(orders.get(position).getTypeDESC());
        // Badge colour: "装" gives red text, "拆" gives bg_gree, and anything else, including null,
        // gives purple. Every branch sets both the colour and the background, so a recycled row
        // never keeps the previous row's badge style.
        if ("装".equals(orders.get(position).getTypeDESC())){
            orderViewHolder.imageTextView.setTextColor(context.getResources().getColor(R.color.red));
            orderViewHolder.imageTextView.setBackgroundResource(R.drawable.textviewcirclewhite);
        }else if ("拆".equals(orders.get(position).getTypeDESC())){
            orderViewHolder.imageTextView.setTextColor(context.getResources().getColor(R.color.bg_gree));
            orderViewHolder.imageTextView.setBackgroundResource(R.drawable.textviewcirclewhite);
        }else {
            orderViewHolder.imageTextView.setTextColor(context.getResources().getColor(R.color.purple));
            orderViewHolder.imageTextView.setBackgroundResource(R.drawable.textviewcirclewhite);
        }
        return convertView;
    }

    /**
     * Maps the status codes "00" to "06" to Chinese labels; for example, "02" gives "已拒绝". Any
     * other code gives an empty string, and a null status throws NullPointerException from the
     * String switch.
     */
    public String statusText(String status){
        String tatus = "";
        switch (status){
            case "00" :
                tatus = "待领取";
                break;
            case "01" :
                tatus = "已确认";
                break;
            case "02" :
                tatus = "已拒绝";
                break;
            case "03" :
                tatus = "已转单";
                break;
            case "04" :
                tatus = "已取消";
                break;
            case "05" :
                tatus = "异常运单";
                break;
            case "06" :
                tatus = "已完成";
                break;
        }
        return tatus;
    }

    /**
     * Holds the four text views of one inflated row, so getView can fill a recycled row without
     * searching its view tree again.
     */
    public class OrderViewHolder{
        public TextView imageTextView;
        public TextView typeNameView;
        public TextView createTimeView;
        public TextView statusView;
    }
}
