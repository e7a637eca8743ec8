/*
 * Renders each CheckModel in the list as a row that shows its value text and a checkbox mirroring
 * its checked flag. The adapter only displays state; nothing here writes checkbox changes back to
 * the model.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CheckModel;

import java.util.List;

// Adapter for check confirm dialog list items.
public class CheckConfirmAdapter extends ArrayAdapter<CheckModel> {

    public CheckConfirmAdapter(Context context, int resource, List<CheckModel> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckModel checkModel = getItem(position);

        // A fresh row is inflated for every position, so no recycled view state carries over
        // between items.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_check_confirm_item,
                parent, false);
        TextView tvItem = view.findViewById(R.id.tv_item);
        CheckBox cbItem = view.findViewById(R.id.cb_item);
        tvItem.setText(checkModel.getValue());
        if (checkModel.isChecked()) {
            cbItem.setChecked(true);
        } else {
            cbItem.setChecked(false);
        }

        return view;
    }
}
