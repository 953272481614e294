/*
 * Callbacks used while matching overrides. setOverriddenDescriptors hands the overridden members
 * to A0 by default, and subclasses must handle both conflict kinds and inherited members.
 */
package overrides.strategy

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

abstract class OverridingStrategy {
    open fun setOverriddenDescriptors(
            member: CallableMemberDescriptor,
            overridden: Collection<CallableMemberDescriptor>
    ) {
        member.A0(overridden)
    }

    abstract fun onInheritanceConflict(d1: CallableMemberDescriptor, d2: CallableMemberDescriptor)
    abstract fun onOverrideConflict(
            fromSuper: CallableMemberDescriptor,
            fromCurrent: CallableMemberDescriptor
    )

    abstract fun onInheritedMember(member: CallableMemberDescriptor)
}
