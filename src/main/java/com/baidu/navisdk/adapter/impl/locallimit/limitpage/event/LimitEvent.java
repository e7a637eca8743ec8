/*
 * Gives LimitEventBase a concrete subclass with no members of its own.
 */
package com.baidu.navisdk.adapter.impl.locallimit.limitpage.event;

public class LimitEvent extends LimitEventBase {
}
