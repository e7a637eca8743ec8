package com.melvavio.nbport.tools

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the uriChangeListener variable of a bound UriObserver.
 */
class UriChangeListenerReference(receiver: UriObserver)
    : MutablePropertyReference0(receiver) {

    override fun get(): Any? {
        return (receiver as UriObserver).uriChangeListener
    }

    override fun getName(): String {
        return "uriChangeListener"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(UriObserver::class.java)
    }

    /**
     * JVM descriptor of the property's getter; it must match the declared getter and its listener
     * type, or reflection lookups for this reference fail.
     */
    override fun getSignature(): String {
        return "getUriChangeListener()Lcom/melvavio/nbport/tools/UriObserver\$UriChangeListener;"
    }

    /**
     * A null value fails the non-null cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as UriObserver).uriChangeListener = value as UriObserver.UriChangeListener
    }
}
