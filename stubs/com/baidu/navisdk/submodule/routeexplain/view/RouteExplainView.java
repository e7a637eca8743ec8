// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.submodule.routeexplain.view.RouteExplainView (not
// served): the route-explain strip under the guide panel (why this route), a text view.
package com.baidu.navisdk.submodule.routeexplain.view;

import android.content.Context;
import android.widget.TextView;

public class RouteExplainView extends TextView {
    public RouteExplainView(Context context) {
        super(context);
    }
}
