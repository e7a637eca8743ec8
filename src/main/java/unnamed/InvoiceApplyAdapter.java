/*
 * List adapter for invoice-apply rows. Each InvoiceApplyModel shows its container number, its
 * amount with a 元 suffix, the out-door time, the yard name and the business type, plus a state
 * label, status icon, colors and two buttons chosen by its invoice status. getView recycles rows
 * through a ViewHolder kept in the view's tag. The first button opens SelectCarTeamActivity for a
 * result with that row's model. The second button either confirms an abandon in a ConfirmDialog or
 * opens the voucher, and both go through the OnInvoiceActionListener given to setListener. The
 * context must be an InvoiceApplyActivity, or the first button's cast fails.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.common.enums.InvoiceStatus;
import com.melvavio.nbport.model.InvoiceApplyModel;
import com.melvavio.nbport.ui.activity.InvoiceApplyActivity;
import com.melvavio.nbport.ui.activity.SelectCarTeamActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票申请适配器
 */
public class InvoiceApplyAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, resolve colors and build dialogs. The first button's handler also
     * casts it to InvoiceApplyActivity to launch team selection.
     */
    public Context context;
    /**
     * May be null, in which case getCount reports 0; getItem, getItemViewType and getView index it
     * directly.
     */
    public List<InvoiceApplyModel> models;
    public OnInvoiceActionListener listener;

    public InvoiceApplyAdapter(Context context, List<InvoiceApplyModel> models) {
        this.context = context;
        this.models = models;
    }

    /**
     * Stores the given list reference as is and redraws every visible row.
     */
    public void setModels(List<InvoiceApplyModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Sets the drawable as the view's background, not as its image source.
     */
    public final void setStatusIcon(ImageView iconView, int drawableRes) {
        iconView.setBackgroundResource(drawableRes);
    }

    /**
     * Cached child views of one row. The holder is stored as the row view's tag, so recycled rows
     * skip the findViewById calls.
     */
    public class ViewHolder {
        public ImageView statusIcon;
        public TextView ctnNo;
        public TextView price;
        public TextView state;
        public TextView time;
        public TextView shopName;
        /**
         * actionButton shows apply or modify, and abandonButton shows abandon or voucher,
         * depending on the row's status.
         */
        public TextView actionButton, abandonButton;

        public TextView businessType;
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws if models is null or position is out of range.
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across setModels calls.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        return InvoiceStatusMapper.toViewType(models.get(position).getInvoiceStatus());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        View view;
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters on the layout's root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.car_tem_apply_item, null);
            holder = new ViewHolder();

            holder.statusIcon = view.findViewById(R.id.iv_status);
            holder.ctnNo = view.findViewById(R.id.tv_ctn_no);
            holder.price = view.findViewById(R.id.tv_price);
            holder.state = view.findViewById(R.id.tv_state);
            holder.time = view.findViewById(R.id.tv_time);
            holder.shopName = view.findViewById(R.id.tv_shop_name);

            holder.actionButton = view.findViewById(R.id.txt_change);
            holder.abandonButton = view.findViewById(R.id.txt_change2);
            holder.businessType = view.findViewById(R.id.tv_business_type);
            view.setTag(holder);
        } else {
            // A recycled view carries the holder set on its first inflation. The fields below are
            // set again because the view may have shown another row.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.ctnNo.setText(models.get(position).getCtnNo());
        // The amount is joined to the yuan suffix; for example, an amount of 120 shows as 120元.
        holder.price.setText(models.get(position).getAmount() + "元");
        holder.time.setText(models.get(position).getOutDoorTimeChar());
        holder.shopName.setText(models.get(position).getYardName());
        holder.businessType.setText(models.get(position).getBussinessType());

        // Each check calls equals on the enum's value, so a null or unknown status matches no
        // branch. The state text, buttons, icon and colors then stay as the recycled view left
        // them.
        if (InvoiceStatus.UnApply.value.equals(models.get(position).getInvoiceStatus())) {
            holder.state.setText(InvoiceStatus.UnApply.name);
            holder.abandonButton.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("申请");
            holder.abandonButton.setText("放弃");
            // Unapplied rows reflect selection: the selected icon when selected, otherwise
            // un_select.
            if (models.get(position).isSelect()) {
                setStatusIcon(holder.statusIcon, R.drawable.selected);
            } else {
                setStatusIcon(holder.statusIcon, R.drawable.un_select);
            }
            holder.actionButton.setBackgroundColor(context.getResources().getColor(R.color.blue_button_color));
            setTextColors(holder.ctnNo, holder.price, holder.state, holder.time, holder.businessType, holder.shopName
                    , R.color.blue_button_color);
        } else if (InvoiceStatus.Applying.value.equals(models.get(position).getInvoiceStatus())) {
            holder.state.setText(InvoiceStatus.Applying.name);
            holder.abandonButton.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("修改");
            holder.abandonButton.setText("凭证");
            // Applying rows show the selected icon when selected, otherwise invalid_status.
            if (models.get(position).isSelect()) {
                setStatusIcon(holder.statusIcon, R.drawable.selected);
            } else {
                setStatusIcon(holder.statusIcon, R.drawable.invalid_status);
            }
            holder.actionButton.setBackgroundColor(context.getResources().getColor(R.color.blue_button_color));
            setTextColors(holder.ctnNo, holder.price, holder.state, holder.time, holder.businessType, holder.shopName
                    , R.color.blue_button_color);
        } else if (InvoiceStatus.Applyed.value.equals(models.get(position).getInvoiceStatus())) {
            holder.state.setText(InvoiceStatus.Applyed.name);
            // Applied rows always show invalid_status, a gray action button and black text, while
            // both buttons stay visible.
            setStatusIcon(holder.statusIcon, R.drawable.invalid_status);
            holder.abandonButton.setVisibility(View.VISIBLE);

            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("修改");
            holder.abandonButton.setText("凭证");
            holder.actionButton.setBackgroundColor(context.getResources().getColor(R.color.bg_gray6c));
            setTextColors(holder.ctnNo, holder.price, holder.state, holder.time, holder.businessType, holder.shopName
                    , R.color.black);
        } else if (InvoiceStatus.InvalidApply.value.equals(models.get(position).getInvoiceStatus())) {
            holder.state.setText(InvoiceStatus.InvalidApply.name);
            setStatusIcon(holder.statusIcon, R.drawable.invalid_status);
            holder.actionButton.setText("修改");
            // Invalid rows hide the second button and use the bg_color background with black text.
            holder.abandonButton.setVisibility(View.GONE);
            holder.actionButton.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
            setTextColors(holder.ctnNo, holder.price, holder.state, holder.time, holder.businessType, holder.shopName
                    , R.color.black);
        }

        // Each bind attaches new listeners that capture position and re-read the status at click
        // time. The first button reacts only for unapplied and applying rows. Both cases send a
        // one-element list under the key "list" with request code 100.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InvoiceStatus.UnApply.value.equals(models.get(position).getInvoiceStatus())) {//未申请
                    Intent intent = new Intent(context, SelectCarTeamActivity.class);
                    ArrayList<InvoiceApplyModel> list = new ArrayList<>();
                    list.add(models.get(position));
                    intent.putParcelableArrayListExtra("list", list);
                    ((InvoiceApplyActivity) context).startActivityForResult(intent, 100);
                } else if (InvoiceStatus.Applying.value.equals(models.get(position).getInvoiceStatus())) {//申请中
                    Intent intent = new Intent(context, SelectCarTeamActivity.class);
                    ArrayList<InvoiceApplyModel> list = new ArrayList<>();
                    list.add(models.get(position));
                    intent.putParcelableArrayListExtra("list", list);
                    ((InvoiceApplyActivity) context).startActivityForResult(intent, 100);
                }
            }
        });

        // The second button also acts on the status at click time. Unapplied rows open the abandon
        // confirmation, applying and applied rows go to onViewVoucher, and invalid rows do
        // nothing.
        holder.abandonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InvoiceStatus.UnApply.value.equals(models.get(position).getInvoiceStatus())) {//未申请
                    // The listeners below capture dialog, so it must stay effectively final.
                    ConfirmDialog dialog = new ConfirmDialog(context);
                    dialog.setTitleText("提示");
                    dialog.setMessage("您确定要放弃开票吗？\n（放弃后不可恢复）");
                    dialog.setNegativeText("取消");
                    dialog.setPositiveText("确定");
                    // Confirming calls listener.onAbandonConfirmed. With no listener set, the dialog stays
                    // open.
                    dialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onAbandonConfirmed(models.get(position));
                                dialog.dismiss();
                            }
                        }
                    });
                    // Cancel only closes the dialog and reports nothing to the listener.
                    dialog.setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (InvoiceStatus.Applying.value.equals(models.get(position).getInvoiceStatus()) ||
                        InvoiceStatus.Applyed.value.equals(models.get(position).getInvoiceStatus())) {//申请中或是申请过
                    // Applying and applied rows open the voucher through onViewVoucher. With no
                    // listener set, nothing happens.
                    if (listener != null) {
                        //查看路费凭证
                        listener.onViewVoucher(models.get(position));
                    }
                }
            }
        });
        return view;
    }

    /**
     * Can be set after rows are bound, because the click handlers read the field only when
     * clicked.
     */
    public void setListener(OnInvoiceActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the second row button: onAbandonConfirmed after the abandon is confirmed, onViewVoucher to
     * view the voucher.
     */
    public interface OnInvoiceActionListener {

        void onAbandonConfirmed(InvoiceApplyModel invoiceModel);//放弃

        void onViewVoucher(InvoiceApplyModel invoiceModel);//查看路费凭证
    }

    /**
     * 设置各TextView字体颜色
     *
     * @param color 颜色资源id
     */
    public final void setTextColors(TextView car, TextView price, TextView state, TextView time, TextView businessType, TextView shopName, int color) {
        // Resolves the color resource through the adapter's context once for each of the six
        // views.
        car.setTextColor(context.getResources().getColor(color));
        price.setTextColor(context.getResources().getColor(color));
        state.setTextColor(context.getResources().getColor(color));
        time.setTextColor(context.getResources().getColor(color));
        shopName.setTextColor(context.getResources().getColor(color));
        businessType.setTextColor(context.getResources().getColor(color));

    }
}
