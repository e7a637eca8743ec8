package unnamed;

import android.os.Build;
import android.view.View;

public class TooltipHelper {
    /**
     * Keeps the API 26 call in its own class so it is only touched on API 26 and above.
     */
    public static class Api26Impl {
        public static void setTooltipText(View view, CharSequence tooltipText) {
            view.setTooltipText(tooltipText);
        }
    }

    /**
     * View.setTooltipText exists from API 26. Older versions use TooltipPopupHandler.
     */
    public static void setTooltip(View view, CharSequence tooltipText) {
        if(Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setTooltipText(view, tooltipText);
        }
        else {
            TooltipPopupHandler.setTooltipText(view, tooltipText);
        }
    }
}
