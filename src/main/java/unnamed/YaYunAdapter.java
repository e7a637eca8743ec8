package unnamed;

import android.content.Context;

import com.melvavio.nbport.model.YaYunModel;

/**
 * Rows of the escort (押运员) search: name and masked ID-card number.
 */
public class YaYunAdapter extends LabeledRowsAdapter<YaYunModel> {
    public YaYunAdapter(Context context) {
        super(context, null);
    }

    @Override
    public String[] rows(YaYunModel m, int position) {
        String id = m.getIdCardNo() == null ? "" : m.getIdCardNo();
        String masked = id.length() > 8 ? id.substring(0, 4) + "**********" + id.substring(id.length() - 4) : id;
        return new String[]{"", m.getName() + "  " + masked};
    }
}
