package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.InbouneInfoBody;

import java.util.List;

/**
 * 作业号下拉弹窗的列表适配器。
 * 点击某一行时向 handler 发送 what=1 的消息，data 中 "selectItem" 为所选位置。
 */
public class PopupListAdapter extends BaseAdapter {

    public static final int MSG_SELECT_TRUCK = 1;

    public Context context;
    public List<InbouneInfoBody> dataList;
    public Handler handler;

    public PopupListAdapter(Context context, List<InbouneInfoBody> dataList, Handler handler) {
        this.context = context;
        this.dataList = dataList;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_list, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.tv_popup_item);
        textView.setText(dataList.get(position).getTruckNo());
        convertView.setOnClickListener(v -> sendSelect(position));
        return convertView;
    }

    public final void sendSelect(int position) {
        if (handler == null) {
            return;
        }
        Message message = Message.obtain(handler, MSG_SELECT_TRUCK);
        Bundle bundle = new Bundle();
        bundle.putInt("selectItem", position);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
