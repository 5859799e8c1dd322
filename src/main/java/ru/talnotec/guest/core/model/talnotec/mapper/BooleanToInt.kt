/*
 * Holds the integer codes the serializer writes for false and true.
 */
package ru.talnotec.guest.core.model.talnotec.mapper

object BooleanToInt {
    val falseValue = 0
    val trueValue = 1
}
