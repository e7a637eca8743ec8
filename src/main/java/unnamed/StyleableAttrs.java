package unnamed;

import com.melvavio.nbport.R;

/**
 * Attribute sets of the map icon widgets, as read with obtainStyledAttributes (made by aapt from
 * the declare-styleable, so an index is the attribute's place in that set).
 */
public class StyleableAttrs {

    /** BaseIconView: 0 baseIconBackground, 1 baseIconIconBackground, 2 baseIconTitle. */
    public static final int[] baseIconView = R.styleable.BaseIconView;
}
