// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.interfaces.pronavi.ProNaviService (not
// served): the guidance (professional navigation) service as other pages see it.
package com.baidu.navisdk.framework.interfaces.pronavi;

public interface ProNaviService {
    boolean isNavigating();
}
