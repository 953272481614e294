/*
 * Recognises an exception type by canonical name across a class hierarchy, and rethrows throwables
 * from expression position.
 */
package errors

internal fun Throwable.isProcessCanceledException(): Boolean =
    generateSequence(this::class.java as Class<*>?) { clazz -> clazz.superclass }.any {
        it.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException"
    }

/**
 * Never returns; the declared type lets callers write throw propagate(e).
 */
internal fun propagate(e: Throwable): RuntimeException = throw e
