package ru.talnotec.util

import kotlin.reflect.KClass
import kotlin.reflect.full.safeCast

/**
 * T is erased, so a wrong type does not fail here but where the result is first used as T.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.uncheckedCast(): T = this as T

/**
 * Cast possible null value to non-null type or return `null`
 *
 * @receiver possible null value
 * @param kclass class of non-null expected type
 * @return safe cast value
 */
fun <T : Any> Any?.safeCastTo(kclass: KClass<T>): T? = kclass.safeCast(this)
