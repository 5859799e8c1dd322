/*
 * Joins prefix and text with a space; null or blank text yields null.
 */
package ru.talnotec.util

fun String?.prependIfNotBlank(prefix: String): String? {
    return if (!this.isNullOrBlank()) {
        "$prefix $this"
    } else {
        null
    }
}
