package classdescriptor.lookup

import descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.h

interface MethodFilter {
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: h): Boolean

    /**
     * Keeps every function regardless of class.
     */
    object AcceptAll : MethodFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: h): Boolean {
            return true
        }
    }

    /**
     * Rejects a function when its annotations check against PLATFORM_DEPENDENT_ID is true.
     */
    object ExcludeAnnotated : MethodFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: h): Boolean {
            return !functionDescriptor.annotations.k(PlatformDependentIds.PLATFORM_DEPENDENT_ID)
        }
    }
}
