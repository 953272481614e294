/*
 * Describes the select state a clause works with: the continuation to resume, whether a choice is
 * made, calls that try to claim the selection, handle disposal and resuming with an exception.
 */
package selects

import bg0.b_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.i
import vf0.f0_2

@InternalCoroutinesApi
public interface SelectInstance<in R> {
    
    public val context: Continuation<R>

    
    public val isSelected: Boolean

    
    public fun trySelect(): Boolean

    
    public fun trySelectOther(otherOp: i.d_2?): Any?

    
    public fun performAtomicTrySelect(desc: b_2): Any?

    
    public fun disposeOnSelect(handle: f0_2)

    
    public fun resumeSelectWithException(exception: Throwable)
}
