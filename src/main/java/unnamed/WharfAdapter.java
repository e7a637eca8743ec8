package unnamed;

import android.content.Context;

import java.util.Arrays;

/**
 * Rows of the wharf (码头) picker: one name each.
 */
public class WharfAdapter extends LabeledRowsAdapter<String> {
    public WharfAdapter(Context context, String[] names) {
        super(context, new java.util.ArrayList<>(Arrays.asList(names)));
    }

    @Override
    public String[] rows(String name, int position) {
        return new String[]{"", name};
    }
}
