package com.netease.cc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Route key of an activity. SOURCE retention: the router processor turns it into the
 * CCRouterPath_* register tables under com.netease.cc.router.apt.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface CCRouterPath {
    String value();
}
