/*
 * Stands in for WheelPicker's option picker (cn.qqtheme.framework, not served; the app keeps it as
 * unnamed.OptionPicker): a list dialog with a title and a tip line. With singleChoice a tap picks one option;
 * otherwise options are ticked and confirmed. The picked options go to the listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker {

    public interface OnOptionListener {
        void onCancel();

        void onSelected(List<String> list);
    }

    public final Activity activity;

    public OptionPicker(Activity activity) {
        this.activity = activity;
    }

    public void showOptions(OnOptionListener listener, String title, String tip, List<String> options,
                            boolean singleChoice, boolean cancelable) {
        final String[] items = options.toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(tip == null || tip.isEmpty() ? title : title + "\n" + tip)
                .setCancelable(cancelable)
                .setNegativeButton("取消", (d, w) -> listener.onCancel());
        if (singleChoice) {
            builder.setItems(items, (d, which) -> {
                List<String> picked = new ArrayList<>();
                picked.add(items[which]);
                listener.onSelected(picked);
            });
        } else {
            final boolean[] ticked = new boolean[items.length];
            builder.setMultiChoiceItems(items, ticked, (d, which, isChecked) -> ticked[which] = isChecked)
                    .setPositiveButton("确定", (d, w) -> {
                        List<String> picked = new ArrayList<>();
                        for (int i = 0; i < items.length; i++) {
                            if (ticked[i]) {
                                picked.add(items[i]);
                            }
                        }
                        listener.onSelected(picked);
                    });
        }
        builder.show();
    }
}
