// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pageframe.PageCallback (not served): the page's callback
// to its host, as a service of the page's UI context ("page_callback").
package com.baidu.navisdk.pageframe;

public interface PageCallback {
}
