/*
 * Property delegates keep a value in memory and mirror it into a Bundle under the property's name,
 * so it can be saved with instance state. Writes go through setValue, which caches the value and
 * picks a typed Bundle put from its runtime type. Reads prefer the cache, then the Bundle. NotNull
 * falls back to a default, and Nullable falls back to null. The given Bundle is written in place.
 */
package ru.talnotec.view.delegate

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import kotlin.reflect.KProperty

abstract class InstanceStateProvider<T>(savable: Bundle) {

    protected val state: Bundle = savable

    class NotNull<T>(savable: Bundle, private val defaultValue: T) : InstanceStateProvider<T>(savable) {

        /**
         * A missing key and a stored null both give defaultValue.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            @Suppress("UNCHECKED_CAST")
            return (storedValue ?: state[property.name]) as T? ?: defaultValue
        }
    }

    class Nullable<T>(savable: Bundle) : InstanceStateProvider<T>(savable) {

        operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
            @Suppress("UNCHECKED_CAST")
            return when {
                storedValue != null -> storedValue
                state.containsKey(property.name) -> state[property.name] as T?
                else -> null
            }
        }
    }

    /**
     * Holds the last value set through this delegate; subclasses can read it, but only setValue
     * writes it.
     */
    protected var storedValue: T? = null
        private set

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        storedValue = value
        when {
            // Null is cached and removes any earlier value under this name from the bundle.
            value == null ->
                state.remove(property.name)
            value is Boolean ->
                state.putBoolean(property.name, value)
            value is Int ->
                state.putInt(property.name, value)
            value is Long ->
                state.putLong(property.name, value)
            value is Float ->
                state.putFloat(property.name, value)
            value is String ->
                state.putString(property.name, value)
            // Bundle is tested before Parcelable because Bundle is itself Parcelable and would
            // otherwise go through putParcelable. For the same reason, String precedes the
            // Serializable branch.
            value is Bundle ->
                state.putBundle(property.name, value)
            value is IntArray ->
                state.putIntArray(property.name, value)
            value is LongArray ->
                state.putLongArray(property.name, value)
            value is Parcelable ->
                state.putParcelable(property.name, value)
            // Only the first element is type-tested. The list is copied because
            // putParcelableArrayList takes an ArrayList.
            value is List<*> && value.firstOrNull() is Parcelable -> {
                @Suppress("UNCHECKED_CAST")
                val parcelableArrayList = (value as List<Parcelable>)
                state.putParcelableArrayList(property.name, ArrayList(parcelableArrayList))
            }
            value is Array<*> && value.firstOrNull() is Parcelable -> {
                @Suppress("UNCHECKED_CAST")
                val parcelableArray = (value as Array<Parcelable>)
                state.putParcelableArray(property.name, parcelableArray)
            }
            // Catches values the earlier branches skip, such as empty arrays. Values matching no
            // branch are cached but not written to the Bundle.
            value is Serializable -> {
                state.putSerializable(property.name, value)
            }
        }
    }
}
