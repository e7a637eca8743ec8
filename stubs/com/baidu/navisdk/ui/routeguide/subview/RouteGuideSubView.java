// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView (not in the
// first commit): the host's callback view of the guidance page, handed to its UI context. No member is called yet.
package com.baidu.navisdk.ui.routeguide.subview;

public class RouteGuideSubView {
}
