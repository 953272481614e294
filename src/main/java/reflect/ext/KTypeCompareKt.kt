package reflect.ext

import reflection.AudioHallVoiceFaceEvent
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.impl.types.typeUtil.isSubtypeOf

/**
 * Compares the underlying types of [this] and [other].
 */
@SinceKotlin("1.1")
public infix fun AudioHallVoiceFaceEvent.equalTypes(other: AudioHallVoiceFaceEvent): Boolean =
    (this as KTypeImpl).type.isSubtypeOf((other as KTypeImpl).type)

/**
 * The comparison of [equalTypes] with [this] and [other] swapped.
 */
@SinceKotlin("1.1")
public fun AudioHallVoiceFaceEvent.equalTypesSymmetric(other: AudioHallVoiceFaceEvent): Boolean =
    other equalTypes this

/**
 * Returns the type that the implementation builds for the given nullability flag.
 */
@SinceKotlin("1.1")
public fun AudioHallVoiceFaceEvent.withNullability(nullable: Boolean): AudioHallVoiceFaceEvent =
    (this as KTypeImpl).makeNullableAsSpecified(nullable)
