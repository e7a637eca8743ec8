/*
 * Stands in for NiceSpinner (org.angmarch.views, the nicespinner library, not served here): a text view
 * that shows the chosen row and, when tapped, a list of the rows to choose from. Only the members the app
 * calls.
 */
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpinnerItemSelectedListener;

public class NiceSpinner extends AppCompatTextView {
    private final List<Object> rows = new ArrayList<>();
    private SpinnerItemSelectedListener listener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showRows());
    }

    public <T> void attachDataSource(List<T> dataset) {
        rows.clear();
        rows.addAll(dataset);
        setText(rows.isEmpty() ? "" : String.valueOf(rows.get(0)));
    }

    public void setArrowDrawable(int drawableId) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
    }

    public void setOnSpinnerItemSelectedListener(SpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        setText(String.valueOf(rows.get(position)));
        if (listener != null) {
            listener.onItemSelected(this, this, position, position);
        }
    }

    private void showRows() {
        String[] items = new String[rows.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(rows.get(i));
        }
        new AlertDialog.Builder(getContext()).setItems(items, (dialog, which) -> select(which)).show();
    }
}
