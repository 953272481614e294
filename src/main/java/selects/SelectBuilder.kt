/*
 * Declares how a select block registers its alternatives: each call pairs a clause, an optional
 * parameter or a timeout with a suspend block that produces the select's result type R.
 */
package selects

import kotlinx.coroutines.ExperimentalCoroutinesApi

public interface SelectBuilder<in R> {
    
    public fun <Q> selectClauseBlock(clause: SelectClause1<Q>, block: suspend (Q) -> R): Unit

    
    public fun <P, Q> selectWithParam(clause: SelectClause2<P, Q>, param: P, block: suspend (Q) -> R): Unit

    
    // Selects on a two-parameter clause without a parameter, passing null instead.
    public fun <P, Q> selectWithoutParam(clause: SelectClause2<P?, Q>, block: suspend (Q) -> R): Unit =
        selectWithParam(clause, null, block)

    
    public fun selectOnDefault(clause: SelectClause0, block: suspend () -> R): Unit

    
    @ExperimentalCoroutinesApi 
    public fun selectOnTimeout(timeMillis: Long, block: suspend () -> R): Unit
}
