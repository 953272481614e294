/*
 * Source-retained field annotation with an optional key, an observe flag and string params,
 * visible only to annotation processors.
 */
package com.netease.cc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface CcKVItem {

    // Type-name string constants; annotation members like these are implicitly public static
    // final.
    public static final String TYPE_PARCELABLE = "Parcelable";
    public static final String TYPE_STRING = "String";
    public static final String TYPE_FLOAT = "float";
    public static final String TYPE_BOOLEAN = "boolean";
    public static final String TYPE_LONG = "long";
    public static final String TYPE_DOUBLE = "double";
    public static final String TYPE_INT = "int";

    /**
     * Item名称
     */
    String key() default "";

    boolean observe() default false;

    /**
     * 参数
     */
    String[] params() default {};

}
