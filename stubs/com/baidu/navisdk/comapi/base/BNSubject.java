// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.base.BNSubject (not served): an engine subject
// whose changes its observers hear (update(subject, type, arg1, arg2)).
package com.baidu.navisdk.comapi.base;

public class BNSubject {
}
