package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavio.nbport.R;

import java.util.List;

/**
 * 作业手机号选择弹窗：列出账号下的手机号，点击一项后回调并关闭。
 */
public class PhoneSelectDialog extends Dialog {

    public interface OnPhoneSelectedListener {
        void onSelected(String item);
    }

    public final List<String> phoneList;
    public final OnPhoneSelectedListener listener;

    public PhoneSelectDialog(Context context, List<String> phoneList, OnPhoneSelectedListener listener) {
        super(context);
        this.phoneList = phoneList;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_select);
        TextView titleView = findViewById(R.id.tv_phone_select_title);
        titleView.setText("选择可作业手机号");
        ListView listView = findViewById(R.id.lv_phone_select);
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_popup_list, R.id.tv_popup_item, phoneList));
        listView.setOnItemClickListener((parent, view, position, id) -> onItemSelected(position));
        findViewById(R.id.tv_phone_select_cancel).setOnClickListener(v -> dismiss());
    }

    private void onItemSelected(int position) {
        dismiss();
        if (listener != null) {
            listener.onSelected(phoneList.get(position));
        }
    }

    public void showDialog() {
        show();
    }
}
