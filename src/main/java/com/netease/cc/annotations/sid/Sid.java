/*
 * Class-retained marker for fields, with no members, not readable through reflection at runtime.
 */
package com.netease.cc.annotations.sid;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface Sid {
}
