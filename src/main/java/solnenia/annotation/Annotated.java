/*
 * Gives any implementing object a single non-null accessor for its Kotlin reflection Annotations.
 */
package solnenia.annotation;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

import org.jetbrains.annotations.NotNull;

/**
 * 为所有可以被注解的对象提供 getAnnotations 方法.
 */
public interface Annotated {
    @NotNull
    Annotations getAnnotations();
}
