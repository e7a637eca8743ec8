package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.PreInputModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Editable bill rows of the older pre-entry form: a check box (marks the row for deletion) and the
 * bill number, package count, gross weight and measurement. Typing writes straight into the row's
 * bean; the bill number is kept upper-case. Rows are rebuilt on every bind so each watcher writes
 * to its own bean.
 */
public class BillInfoAdapter extends BaseAdapter {
    public Context context;
    public List<PreInputModel.BillInfoListBean> datas;

    public BillInfoAdapter(Context context, List<PreInputModel.BillInfoListBean> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<PreInputModel.BillInfoListBean>() : datas;
    }

    public List<PreInputModel.BillInfoListBean> getData() {
        return datas;
    }

    public int getDataSize() {
        return datas.size();
    }

    public void setData(List<PreInputModel.BillInfoListBean> datas) {
        this.datas = datas == null ? new ArrayList<PreInputModel.BillInfoListBean>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pre_input_message, parent, false);
        final PreInputModel.BillInfoListBean bill = datas.get(position);
        CheckBox cb = view.findViewById(R.id.checkbox);
        EditText etBlno = view.findViewById(R.id.et_blno);
        EditText etPackageNum = view.findViewById(R.id.et_packagenum);
        EditText etGrossWeight = view.findViewById(R.id.et_grossweight);
        EditText etMeasurement = view.findViewById(R.id.et_measurement);
        EditText etCargoDesc = view.findViewById(R.id.et_cargodesc);
        etCargoDesc.setVisibility(View.GONE);
        cb.setChecked(bill.isSelect());
        etBlno.setText(bill.getBlno());
        etPackageNum.setText(bill.getCtnpackagenum());
        etGrossWeight.setText(bill.getGrossweight());
        etMeasurement.setText(bill.getMeasurement());
        cb.setOnCheckedChangeListener((button, checked) -> bill.setSelect(checked));
        etBlno.addTextChangedListener(new FieldWatcher(bill, 0));
        etPackageNum.addTextChangedListener(new FieldWatcher(bill, 1));
        etGrossWeight.addTextChangedListener(new FieldWatcher(bill, 2));
        etMeasurement.addTextChangedListener(new FieldWatcher(bill, 3));
        return view;
    }

    /** Writes one field (0 bill number, 1 packages, 2 gross weight, 3 measurement) into its bean. */
    public static class FieldWatcher implements TextWatcher {
        public PreInputModel.BillInfoListBean bill;
        public int field;

        public FieldWatcher(PreInputModel.BillInfoListBean bill, int field) {
            this.bill = bill;
            this.field = field;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (field == 0) {
                bill.setBlno(s.toString().toUpperCase());
            } else if (field == 1) {
                bill.setCtnpackagenum(s.toString());
            } else if (field == 2) {
                bill.setGrossweight(s.toString());
            } else if (field == 3) {
                bill.setMeasurement(s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
