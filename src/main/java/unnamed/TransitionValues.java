package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the View reference and the values captured for it by a {@link Transition}.
 * These values are put into the map {@link #values}.
 */
public class TransitionValues {

    /**
     * The set of values tracked by the Transition class.
     */
    public final Map<String, Object> values = new HashMap<>();

    /**
     * The View with these values
     */
    public View view;

    /**
     * Transitions which use this TransitionValues instance.
     */
    public final ArrayList<Transition> transitions = new ArrayList<>();

    /**
     * Equal only when the view is the same instance and the values maps are equal. transitions is
     * ignored.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof TransitionValues) {
            TransitionValues that = (TransitionValues) other;
            return view == that.view && values.equals(that.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Needs a non-null view. The no-argument constructor leaves it null, so hashCode and
        // toString throw until view is set.
        return 31 * view.hashCode() + values.hashCode();
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue += "    values:";
        for (String s : values.keySet()) {
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }
    /**
     * Constructs a TransitionValues object with the View with which this object will
     * be associated.
     */
    public TransitionValues(View view) {
        this.view = view;
    }

    @Deprecated
    public TransitionValues() {
    }
}
