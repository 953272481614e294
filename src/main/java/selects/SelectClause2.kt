/*
 * Clause registered with a parameter of type P, whose block receives Q.
 */
package selects

import kotlinx.coroutines.InternalCoroutinesApi

public interface SelectClause2<in P, out Q> {
    
    @InternalCoroutinesApi
    public fun <R> selectClauseTwo(select: SelectInstance<R>, param: P, block: suspend (Q) -> R)
}
