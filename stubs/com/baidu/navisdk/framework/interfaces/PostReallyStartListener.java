// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.interfaces.PostReallyStartListener.
package com.baidu.navisdk.framework.interfaces;

public interface PostReallyStartListener {
    void onPostReallyStart();
}
