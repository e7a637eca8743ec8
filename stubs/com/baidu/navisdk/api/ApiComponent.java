// Stand-in for the Baidu navigation SDK's API component contract (com.baidu.navisdk.api.ApiComponent): a
// Kotlin interface whose default init/shutdown are reached from Java through DefaultImpls (both do nothing,
// and they are default methods, so implementations need not repeat them).
package com.baidu.navisdk.api;

public interface ApiComponent {
    default void init() { }

    default void shutdown() { }

    final class DefaultImpls {
        private DefaultImpls() { }

        public static void init(ApiComponent api) { }

        public static void shutdown(ApiComponent api) { }
    }
}
