// Stand-in for the Baidu navigation SDK's Kotlin helpers of the pre-navigation (b4nav) services (not served; in the
// SDK they come with the services' base): `config` is the page's configuration, and `by func { find<X>() }` /
// `by service { provider<X>() }` find a func or service of the page (B4NavContext) when first used. The page that
// makes a service hands itself over with attachHost (BNRoutePlanService is made without a context).
package com.baidu.navisdk.b4nav.service.routeplan

import com.baidu.navisdk.b4nav.B4NavConfig
import com.baidu.navisdk.b4nav.B4NavContext
import com.baidu.navisdk.framework.func.Func

private val hosts = java.util.WeakHashMap<Func<*>, B4NavContext>()

fun Func<out B4NavContext>.attachHost(host: B4NavContext) {
    synchronized(hosts) { hosts[this] = host }
}

fun Func<out B4NavContext>.host(): B4NavContext = synchronized(hosts) { hosts[this] } ?: getContext()

val Func<out B4NavContext>.config: B4NavConfig
    get() = host().config

class B4NavFinder(val host: B4NavContext) {
    inline fun <reified T : Any> find(): T = host.component(T::class.java)

    inline fun <reified T : Any> provider(): T = host.component(T::class.java)
}

fun <T> Func<out B4NavContext>.func(block: B4NavFinder.() -> T): Lazy<T> = lazy { B4NavFinder(host()).block() }

fun <T> Func<out B4NavContext>.service(block: B4NavFinder.() -> T): Lazy<T> = lazy { B4NavFinder(host()).block() }
