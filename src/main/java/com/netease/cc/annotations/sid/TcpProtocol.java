/*
 * Class-retained type annotation whose createEvent defaults to true and eventName to an empty
 * string.
 */
package com.netease.cc.annotations.sid;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface TcpProtocol {

    boolean createEvent() default true;

    String eventName() default "";

}
