package com.asdgbc.mson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the Mson library's class marker (no registry serves the library). Mson's
 * processor would generate the converters; here they are written by hand
 * (com.netease.epay.sdk.pay.mmodel.MsonUtil), so the marker only records which classes they read.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MsonClass {
}
