/*
 * Decides, per class, whether a function descriptor is kept. AcceptAll keeps every one, while
 * ExcludeAnnotated drops those that carry the PlatformDependentIds.PLATFORM_DEPENDENT_ID
 * annotation.
 */
package classdescriptor.lookup

import descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

interface MethodFilter {
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    object AcceptAll : MethodFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            return true
        }
    }

    object ExcludeAnnotated : MethodFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            return !functionDescriptor.annotations.hasAnnotation(PlatformDependentIds.PLATFORM_DEPENDENT_ID)
        }
    }
}
