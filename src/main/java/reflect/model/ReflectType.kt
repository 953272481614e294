/*
 * Wraps a java.lang.reflect.Type as a JavaTypeNode, with equality, hashing and toString all based
 * on the wrapped type. The Factory companion picks the concrete wrapper for a given Type.
 */
package reflect.model

import javamodel.JavaAnnotationNode
import javamodel.JavaTypeNode
import names.QualifiedName
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClassifierType
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaWildcardType

abstract class ReflectType : JavaTypeNode {
    abstract val javaType: Type

    override fun findAnnotation(fqName: QualifiedName): JavaAnnotationNode? {
        return super.findAnnotation(fqName)
    }

    /**
     * Two wrappers are equal whenever their Types are equal, even if the wrapper classes differ.
     */
    override fun equals(other: Any?) = other is ReflectType && javaType == other.javaType

    override fun hashCode() = javaType.hashCode()

    override fun toString() = javaClass.name + ": " + javaType

    companion object Factory {
        fun create(type: Type): ReflectType {
            // Primitives are checked before arrays, and && binds tighter than ||. So int.class
            // maps to a primitive, String[].class and T[] map to an array, and a ParameterizedType
            // such as List<String> falls through to the classifier wrapper.
            when {
                type is Class<*> && type.isPrimitive -> return ReflectPrimitiveType(type)
                type is GenericArrayType || type is Class<*> && type.isArray -> return ReflectArrayType(type)
                type is WildcardType -> return ReflectJavaWildcardType(type)
                else -> return ReflectJavaClassifierType(type)
            }
        }

    }
}
