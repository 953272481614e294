/*
 * Clause with no value, whose block takes no argument.
 */
package selects

import kotlinx.coroutines.InternalCoroutinesApi

public interface SelectClause0 {
    
    @InternalCoroutinesApi
    public fun <R> selectOnDefaultClause(select: SelectInstance<R>, block: suspend () -> R)
}
