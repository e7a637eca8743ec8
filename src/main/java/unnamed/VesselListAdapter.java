package unnamed;

import android.content.Context;

import com.melvavio.nbport.model.VesselModel;

import java.util.List;

/**
 * Rows of the pre-entry vessel search: "vessel/voyage".
 */
public class VesselListAdapter extends LabeledRowsAdapter<VesselModel> {
    public VesselListAdapter(Context context, List<VesselModel> items) {
        super(context, items);
    }

    @Override
    public String[] rows(VesselModel m, int position) {
        return new String[]{"", m.getVesselName() + "/" + m.getVoyage()};
    }
}
