/*
 * Clause whose registered block receives a value of type Q.
 */
package selects

import kotlinx.coroutines.InternalCoroutinesApi

public interface SelectClause1<out Q> {
    
    @InternalCoroutinesApi
    public fun <R> selectClauseOne(select: SelectInstance<R>, block: suspend (Q) -> R)
}
