// Stand-in for the Baidu navigation SDK's common resource API
// (com.baidu.navisdk.api.commonresource.interfaces.CommonResourceApi): turn icon lookups; init/release do nothing
// by default (DefaultImpls, as Kotlin compiles interface defaults).
package com.baidu.navisdk.api.commonresource.interfaces;

public interface CommonResourceApi {
    int getTurnIconResByIndex(int index);

    int getGuideTurnIconRes(String name);

    void init();

    void release();

    final class DefaultImpls {
        public static void init(CommonResourceApi api) {
        }

        public static void release(CommonResourceApi api) {
        }
    }
}
