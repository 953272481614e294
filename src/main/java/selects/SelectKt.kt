/*
 * Runs an unbiased select, where the builder registers clauses on a scope bound to the caller's
 * raw continuation.
 */
package selects

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.selects.UnbiasedSelectBuilderImpl

public suspend inline fun <R> selectUnbiased(crossinline builder: SelectBuilder<R>.() -> Unit): R {
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val initBlock: SelectBuilder<R>.() -> Unit = { builder(this) }
        
        val scope = UnbiasedSelectBuilderImpl(uCont)
        // A throw during registration is handed to scope.e instead of escaping, and scope.f()
        // still runs afterwards.
        try {
            scope.initBlock()
        } catch (e: Throwable) {
            scope.e(e)
        }
        scope.f()
    }
}
