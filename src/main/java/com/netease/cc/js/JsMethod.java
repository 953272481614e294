package com.netease.cc.js;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method of a web helper as callable from the page. WebViewJavascriptBridge
 * registers each marked method under its own name and invokes it with the call's body and
 * callback, so the mark is read at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
}
