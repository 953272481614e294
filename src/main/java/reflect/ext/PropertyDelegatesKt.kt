package reflect.ext

import reflection.SingleReceiverProperty
import reflection.DoubleReceiverProperty
import kotlin.reflect.jvm.internal.KPropertyImpl

/**
 * Returns the delegate of this property, looked up with the marker supplied by [KPropertyImpl].
 */
@SinceKotlin("1.1")
public fun SingleReceiverProperty<*, *>.getDelegateValue(): Any? =
    (this as SingleReceiverProperty<Any?, *>).getDelegate(KPropertyImpl.l.a())

/**
 * Same as [getDelegateValue], for a property that also takes [receiver].
 */
@SinceKotlin("1.1")
public fun <D> DoubleReceiverProperty<D, *, *>.getDelegateValueWithReceiver(receiver: D): Any? =
    (this as DoubleReceiverProperty<D, Any?, *>).getDelegate(receiver, KPropertyImpl.l.a())
