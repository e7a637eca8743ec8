// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.adapter.impl.locallimit.limitpage.event.LimitEventType
// (not served): the event class the restriction page listens to besides LimitEvent (kinds of restriction event).
package com.baidu.navisdk.adapter.impl.locallimit.limitpage.event;

public class LimitEventType extends LimitEventBase {
}
