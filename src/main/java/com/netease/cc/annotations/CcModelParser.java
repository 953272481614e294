/*
 * Source-retained marker for types, with no members, visible only to annotation processors.
 */
package com.netease.cc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface CcModelParser {}
