/*
 * Source-retained field annotation with required debug and release strings, visible only to
 * annotation processors.
 */
package com.netease.cc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface CCCGI {
    String debug();
    String release();
}
