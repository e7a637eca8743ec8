/*
 * Bottom-anchored, full-width dialog with a wheel of strings whose title echoes the current pick.
 * The confirm button hands the pick to PickListener and closes the dialog, while the cancel button
 * only closes it. selectedItem holds the pick; it is set by wheel scrolling and by setItems, which
 * preselects the first item.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class WheelPickerDialog {

    public final Context context;
    public Dialog dialog;
    public WheelView wheelView;
    public Button confirmButton;
    public Button cancelButton;
	public TextView titleText; // 标题的 TextView
    public String selectedItem;
    public final PickListener listener; // 监听器

    // 构造函数
    public WheelPickerDialog(Context context, List<String> items, PickListener listener) {
        this.context = context;
        this.listener = listener;
        // Order matters: initDialog creates and looks up the views that bindListeners and setItems
        // use, and setItems reads wheelView and titleText without null checks.
        initDialog();
        bindListeners();
        setItems(items);
    }

    // 初始化对话框
    public final void initDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.wheel_picker_layout);  // 加载布局

        if (dialog.getWindow() != null) {
            // Color 0 is fully transparent, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Starts from a copy of the current window attributes, so only width and gravity
            // change.
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(layoutParams);

        }
		wheelView = (WheelView) dialog.findViewById(R.id.WheelView);
        confirmButton = (Button) dialog.findViewById(R.id.confirm_button);
        cancelButton = (Button) dialog.findViewById(R.id.cancel_button);
		titleText = (TextView) dialog.findViewById(R.id.title_text); // 初始化标题

        if (cancelButton != null) {
            cancelButton.setOnClickListener(this::onCancelClick);
        }
    }

    // 绑定事件监听
    public final void bindListeners() {
        if (wheelView != null) {
            // Every selection change is stored, even an empty string, but the title only changes
            // when TextUtil.isNotEmpty accepts the item.
            wheelView.setOnItemSelectedListener((wheelView1, data, position) -> {
                    selectedItem = (String) data.getSelectedItem();

                    if (TextUtil.isNotEmpty(selectedItem)) {
                        titleText.setText(selectedItem);
                    }
            });
        }

        if (confirmButton != null) {
            confirmButton.setOnClickListener(this::onConfirmClick);
        }
    }

    // 设置滚动选择器的项
    public void setItems(List<String> items) {
        WheelItemAdapter<String> adapter = new WheelItemAdapter<>(items);
        wheelView.setAdapter(adapter);

		// With an empty list the wheel is cleared, but selectedItem keeps its previous value,
		// which is null on first construction.
		if (!items.isEmpty()) {
        // 自动选中第一个项
			wheelView.setSelectedPosition(0); // 设置为第一个项
			selectedItem = items.get(0); // 更新选中的项
			titleText.setText(selectedItem); // 更新标题
    	}
    }

    // 显示对话框
    public void show() {
        dialog.show();
    }

    // 隐藏对话框
    public void dismiss() {
        dialog.dismiss();
    }

    private void onConfirmClick(View v) {
        // Without a listener or a selection, confirming just closes the dialog with no callback.
        if (listener != null && selectedItem != null) {
            listener.onItemPicked(selectedItem); // 使用监听器回调传递数据
        }

        dismiss();
    }


    private void onCancelClick(View v) {
        dismiss();
    }

    // 监听器接口
    public interface PickListener {
        /**
         * Receives the item selected at the moment confirm is pressed.
         */
        void onItemPicked(String item);
    }
}
