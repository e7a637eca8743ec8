// Stand-in for the Baidu navigation SDK's injection marker (com.baidu.navisdk.autoinject.annotation.Inject):
// marks the factory method of an API holder; it carries no behaviour.
package com.baidu.navisdk.autoinject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Inject {
}
