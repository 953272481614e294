/*
 * Method annotation with one required string value, kept in class files but not readable through
 * reflection at runtime.
 */
package com.netease.cc.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface CcDbOpt {

    String value();
}
