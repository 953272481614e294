/*
 * Source-retained field annotation with optional md5, size and url values, defaulting to an empty
 * string, 0 and an empty string.
 */
package com.netease.cc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface DynamicResourceTag {

    /**
     * MD5
     */
    String md5() default "";

    /**
     * 大小
     */
    int size() default 0;

    /**
     * 下载链接
     */
    String url() default "";

}
