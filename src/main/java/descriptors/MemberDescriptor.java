/*
 * Joins Kotlin's CallableMemberDescriptor with ProtoDescriptor, adding no members.
 */
package descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public interface MemberDescriptor extends CallableMemberDescriptor, ProtoDescriptor {
}
