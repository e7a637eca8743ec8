// Stand-in for the Baidu navigation SDK's injection marker (com.baidu.navisdk.autoinject.annotation.Instance):
// marks an implementation class that the injector would register; it carries no behaviour.
package com.baidu.navisdk.autoinject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Instance {
}
