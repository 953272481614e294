/*
 * Rewrites a class's computed type by its ClassId; Identity returns the computed type unchanged.
 */
package classdescriptor.lookup

import app.types.KotlinType
import names.ClassId

interface ClassTypeAdjuster {
    fun adjustType(classId: ClassId, computedType: KotlinType): KotlinType

    object Identity : ClassTypeAdjuster {
        override fun adjustType(classId: ClassId, computedType: KotlinType): KotlinType {
            return computedType
        }
    }
}
