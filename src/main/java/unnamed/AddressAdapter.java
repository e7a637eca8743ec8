package unnamed;

import android.content.Context;

import com.melvavio.nbport.model.AdressBean;

import java.util.List;

/**
 * Rows of the province/city/address picker: the entry's name; with showCode, its code too.
 */
public class AddressAdapter extends LabeledRowsAdapter<AdressBean> {
    public boolean showCode;

    public AddressAdapter(Context context, List<AdressBean> items, boolean showCode) {
        super(context, items);
        this.showCode = showCode;
    }

    @Override
    public String[] rows(AdressBean m, int position) {
        return showCode ? new String[]{"", m.getName(), "编码", m.getCode()} : new String[]{"", m.getName()};
    }
}
