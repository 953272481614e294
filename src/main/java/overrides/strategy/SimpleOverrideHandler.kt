/*
 * Routes both conflict callbacks into resolveConflict, so a subclass handles inheritance and
 * override conflicts with one method.
 */
package overrides.strategy

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

abstract class SimpleOverrideHandler : OverridingStrategy() {
    override fun onInheritanceConflict(
            first: CallableMemberDescriptor,
            second: CallableMemberDescriptor
    ) {
        resolveConflict(first, second)
    }

    override fun onOverrideConflict(
            fromSuper: CallableMemberDescriptor,
            fromCurrent: CallableMemberDescriptor
    ) {
        // fromSuper arrives as d1 and fromCurrent as d2.
        resolveConflict(fromSuper, fromCurrent)
    }

    abstract fun resolveConflict(
            d1: CallableMemberDescriptor,
            d2: CallableMemberDescriptor
    )
}
