/*
 * Wraps the string in a new Validator to start a check chain.
 */
package ru.talnotec.util

fun String.validator(): Validator {
    return Validator(this)
}
