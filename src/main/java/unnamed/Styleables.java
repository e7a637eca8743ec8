package unnamed;

import com.melvavio.nbport.R;

/**
 * Attribute sets of the app's custom views, as read with obtainStyledAttributes. Each array is the one aapt makes
 * from the view's declare-styleable, so an index is the position of the attribute in that set.
 */
public class Styleables {

    /** PersonalPayView: 0 payIcon, 1 payTitle. */
    public static final int[] PERSONAL_PAY_VIEW = R.styleable.PersonalPayView;

    /** PreInputDataView: 0 pidContent, 1 pidHint, 2 pidTitle. */
    public static final int[] PRE_INPUT_DATA_VIEW = R.styleable.PreInputDataView;

    /** BubbleTextView: 0 arrowHeight, 1 arrowInCenter, 2 arrowWidth, 3 bubbleColor, 4 direction, 5 offsetX,
     * 6 offsetY, 7 radius, 8 tagStrokeColor, 9 tagStrokeWidth. */
    public static final int[] BUBBLE_TEXT_VIEW = R.styleable.BubbleTextView;
}
