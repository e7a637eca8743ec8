// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.b4nav.service.rpmsg.RpMsgListener (not served): hears
// the answer of the route-plan message service ("RpMsgService") to a message sent by a pre-navigation func.
package com.baidu.navisdk.b4nav.service.rpmsg;

import com.baidu.navisdk.apicenter.ApiListener;

public interface RpMsgListener extends ApiListener {
}
