/*
 * Tells whether two lists that may be null share any element. A null list counts as empty, so it
 * gives false.
 */
package ru.talnotec.util

fun <T> List<T>?.containsAny(oppositeList: Collection<T>?): Boolean {
    val firstList = this.orEmpty()
    val secondList = oppositeList.orEmpty()
    return firstList.find { secondList.contains(it) } != null
}
