/*
 * Defines the two chat source strings, "sys" and "manual", as constants of a runtime-retained
 * annotation and again as static fields of the nested Companion holder, whose only instance the
 * same-named constant exposes.
 */
package com.netease.cc.services.global.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.RUNTIME)
public @interface ChatSourceType {
    @NotNull
    String CHAT_SOURCE_TYPE_SYS = "sys";
    @NotNull
    String CHAT_SOURCE_TYPE_MANUAL = "manual";

    // 字段与嵌套类同名，这里用限定名引用单例
    @NotNull
    Companion Companion = ChatSourceType.Companion.INSTANCE;

    final class Companion {
        private Companion() {
        }

        @NotNull
        public static final String SYS_TYPE = "sys";
        @NotNull
        public static final String MANUAL_TYPE = "manual";

        public static final Companion INSTANCE = new Companion();
    }
}
