/*
 * Holds one layout resource id, assigned once in the static initializer.
 */
package unnamed;

import androidx.annotation.LayoutRes;

public final class LayoutIds {
	@LayoutRes
	public static final int layoutId;

	static {
		layoutId = R.layout.fragment_nearby;
	}
}
