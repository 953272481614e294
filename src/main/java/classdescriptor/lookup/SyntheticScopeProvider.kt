/*
 * Answers four member queries for a class descriptor: functions matching a name, constructors,
 * nested class names and synthetic property types. Each query returns a collection rather than
 * null.
 */
package classdescriptor.lookup

import app.types.AbstractKotlinType
import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import names.Name

interface SyntheticScopeProvider {
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor>
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>
    fun getSyntheticProperties(classDescriptor: ClassDescriptor): Collection<AbstractKotlinType>

    /**
     * All four methods return an empty list whatever the name or class, so a caller using this
     * object sees no extra members.
     */
    object EmptyScopeProvider : SyntheticScopeProvider {
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor> {
            return emptyList()
        }

        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return emptyList()
        }

        override fun getSyntheticProperties(classDescriptor: ClassDescriptor): Collection<AbstractKotlinType> {
            return emptyList()
        }
    }
}
