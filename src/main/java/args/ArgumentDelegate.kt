package args

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps a fragment property in its arguments under the property's name, so the value survives the
 * fragment being recreated. Reading a property that was never set throws IllegalStateException.
 */
class ArgumentDelegate<T : Any> : ReadWriteProperty<Fragment, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return thisRef.arguments?.get(property.name) as? T
            ?: throw IllegalStateException("argument ${property.name} is not set")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        when (value) {
            is Boolean -> args.putBoolean(property.name, value)
            is Int -> args.putInt(property.name, value)
            is Long -> args.putLong(property.name, value)
            is String -> args.putString(property.name, value)
            else -> throw IllegalArgumentException("unsupported argument type of ${property.name}")
        }
    }
}
