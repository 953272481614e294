/*
 * Read by ParameterSerializer at runtime: a non-blank value names the parameter, else paramName;
 * valueToJson sends the value as JSON.
 */
package com.netease.loginapi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Param2 {
	/**
	 * 参数名
	 */
	String paramName() default "";

	/**
	 * 参数名（同 {@link #paramName()} 的别名）
	 */
	String value() default "";

	/**
	 * 是否转化成JSON
	 */
	boolean valueToJson() default false;
}
