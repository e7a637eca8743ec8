package unnamed;

import android.view.View;

import org.angmarch.views.NiceSpinner;

/**
 * Told which row of a NiceSpinner was chosen.
 */
public interface SpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
