/*
 * A list adapter showing one row per PreHisDataModel: a numbered status line, out-gate time, bill,
 * serial, seal and container numbers, a return reason, and three photos loaded with Glide at a
 * size derived from screen width. Rows reuse their views through a ViewHolder kept as the view's
 * tag. The change button hands the row's model to the registered ButtonClickListener, and tapping
 * a photo opens PreDataImageChange with that image's URL; only the packing-list photo is opened
 * for a result, under REQUEST_CODE. The list may start as null and is then created by the first
 * addData.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.PreHisDataModel;
import com.melvavio.nbport.ui.activity.PreDataImageChange;

import java.util.ArrayList;
import java.util.List;

public class PreHisDataAdapter extends BaseAdapter {

    /**
     * Must be an Activity for the packing-list photo tap, which casts it to start a screen for a
     * result.
     */
    public Context context;
    /**
     * The list passed in is held by reference, so addData and clearData change the caller's list
     * as well.
     */
    public List<PreHisDataModel> data;
    /**
     * Static, so one value is shared by every adapter instance; it is the request code for the
     * packing-list photo screen.
     */
    public static int REQUEST_CODE;
    public ButtonClickListener listener;
    public final MyApplication app;

    public PreHisDataAdapter(Context context, List<PreHisDataModel> dataList, MyApplication app) {
        this.context = context;
        this.data = dataList;
        this.app = app;
    }

    /**
     * 追加数据
     * @param dataList
     */
    public void addData(List<PreHisDataModel> dataList){
        if(data==null) {
            data = new ArrayList<>();
        }
        // Appends at the end and refreshes the list at once; dataList itself must not be null.
        data.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * 清除数据集合
     */
    public void clearData(){
        // Does not notify observers, so the shown rows only change when the caller next refreshes
        // the list.
        if (data!=null) {
            data.clear();
        }
    }

    public final void loadImage(ImageView imageView, String url){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int scree = dm.widthPixels;
        // With a 1080 px wide screen and 30 dp = 90 px, the height base is (1080 - 90) / 3 = 330
        // and the height is 330 * 4 / 3 = 440. The width is set to the same 330.
        int imgW = (scree - DimenUtil.dp2px(context, 30))/3;
        int imgH = imgW*4/3;
        // The cast needs each image's parent to be a LinearLayout; all three photos get the same
        // size.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        para.height = imgH;
        para.width = imgW;
        imageView.setLayoutParams(para);
        // A failed load shows the addimage drawable instead.
        com.bumptech.glide.Glide.with(context).load(url)
                .error(R.drawable.addimage).into(imageView);
    }

    @Override
    public int getCount() {
        // Null data counts as empty, so the list can render before addData creates one.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from data by position, so getItem and getItemId give fixed
        // values.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pre_data_his_adapter, null);
            holder.stateView = convertView.findViewById(R.id.txt_state);
            holder.timeView = convertView.findViewById(R.id.txt_time);
            holder.blnoView = convertView.findViewById(R.id.txt_blno);
            holder.sealnoView = convertView.findViewById(R.id.txt_sealno);
            holder.ctnnoView = convertView.findViewById(R.id.txt_ctnno);
            holder.statusDescView = convertView.findViewById(R.id.txt_statusDesc);
            holder.serialView = convertView.findViewById(R.id.txt_s);
            holder.changeButton = convertView.findViewById(R.id.bt_change);
            holder.ctnnoImageView = convertView.findViewById(R.id.iv_ctnnoImg);
            holder.sealImageView = convertView.findViewById(R.id.iv_sealimg);
            holder.addressImageView = convertView.findViewById(R.id.iv_imageAddress);
            // The holder saved as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Status codes pick the label and the extra views: 02 and 03 show the change button and
        // only 03 shows the return reason. Any other code leaves the label and visibility as the
        // recycled row had them.
        final PreHisDataModel model = data.get(position);
        //设置页面数据
        if ("11".equals(model.getStatus())) {
            // The label starts with the 1-based row number, so position 0 shows "1" before the
            // status text.
            holder.stateView.setText((position+1)+"  待上传装箱单");
            holder.changeButton.setVisibility(View.GONE);
            holder.statusDescView.setVisibility(View.GONE);
        } else if("12".equals(model.getStatus())){
            holder.stateView.setText((position+1)+"  审核中");
            holder.changeButton.setVisibility(View.GONE);
            holder.statusDescView.setVisibility(View.GONE);
        } else if("10".equals(model.getStatus())){
            holder.stateView.setText((position+1)+"  订单失败");
            holder.changeButton.setVisibility(View.GONE);
            holder.statusDescView.setVisibility(View.GONE);
        } else if("02".equals(model.getStatus())){
            holder.stateView.setText((position+1)+"  预录入完成");
            holder.changeButton.setVisibility(View.VISIBLE);
            holder.statusDescView.setVisibility(View.GONE);
        } else if("03".equals(model.getStatus())){
            holder.stateView.setText((position+1)+"  已退回");
            holder.changeButton.setVisibility(View.VISIBLE);
            holder.statusDescView.setVisibility(View.VISIBLE);
        } else if("04".equals(model.getStatus())){
            holder.stateView.setText((position+1)+"  订单完成");
            holder.changeButton.setVisibility(View.GONE);
            holder.statusDescView.setVisibility(View.GONE);
        }
        // String concatenation prints a missing field as the text "null".
        holder.timeView.setText("提箱出门时间： "+model.getOutDoorTime());
        holder.blnoView.setText("提单号： "+model.getBlno());
        holder.serialView.setText("序列号： "+model.getSerialSequence());
        holder.sealnoView.setText("铅封号： "+model.getSealno());
        holder.ctnnoView.setText("箱号： "+model.getCtnno());
        holder.statusDescView.setText("返回原因： "+model.getStatusDesc());
        loadImage(holder.ctnnoImageView, model.getCtnnoImg());
        loadImage(holder.sealImageView, model.getSealnoImg());
        loadImage(holder.addressImageView, model.getImageAddress());
        /**
         * 更改信息（上传装箱单，重新提交预录入）
         */
        holder.changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still gets clicks;
                // with none set, the tap does nothing.
                if (listener != null) {
                    listener.onButtonClick(model);
                }
            }
        });

        /**
         * 查看装箱单照片
         */
        holder.addressImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PreDataImageChange.class);
                // Only statuses 11 and 03 send canchangeimg; for others the extra is absent rather
                // than false.
                if("11".equals(model.getStatus())||"03".equals(model.getStatus())){
                    intent.putExtra("canchangeimg", true);
                }
                intent.putExtra("imageUrl", model.getImageAddress());
                intent.putExtra("title", "装箱单照片");
                // orderId is sent only with the packing-list photo, the one opened for a result.
                intent.putExtra("orderId", model.getOrderId());
                ((Activity)context).startActivityForResult(intent, REQUEST_CODE);
            }
        });

        /**
         * 查看箱号照片
         */
        holder.ctnnoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PreDataImageChange.class);
                intent.putExtra("imageUrl", model.getCtnnoImg());
                intent.putExtra("title", "箱号照片");
                // Container and seal photos open with startActivity, so no result comes back for
                // them.
                context.startActivity(intent);
            }
        });

        /**
         * 查看铅封照片
         */
        holder.sealImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PreDataImageChange.class);
                intent.putExtra("imageUrl", model.getSealnoImg());
                intent.putExtra("title", "铅封照片");
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {
        public TextView stateView;
        public TextView timeView;
        public TextView blnoView;
        public TextView sealnoView;
        public TextView ctnnoView;
        public TextView statusDescView;
        public TextView serialView;
        public Button changeButton;
        public ImageView ctnnoImageView;
        public ImageView sealImageView;
        public ImageView addressImageView;
    }

    /**
     * Replaces any earlier listener; null makes the change button do nothing.
     */
    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public interface ButtonClickListener {
        void onButtonClick(PreHisDataModel model);
    }
}
