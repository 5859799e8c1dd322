package ru.talnotec.util

import java.math.BigDecimal

/**
 * 10.capacityFor(3) is 3; 2.capacityFor(3) is 1 via minCapacity; non-positive input returns
 * minCapacity.
 */
fun Int.capacityFor(partSize: Int, minCapacity: Int = 1): Int {
    return if (partSize > 0 && this > 0)
        minCapacity maxOf this / partSize
    else minCapacity
}

infix fun Int.maxOf(value: Int) = if (this > value) this else value

/**
 * compareTo ignores scale: 2.0 isEqualTo 2.00 is true where equals is false.
 */
infix fun BigDecimal.isEqualTo(value: BigDecimal) = this.compareTo(value) == 0

fun BigDecimal.isZero() = this.compareTo(BigDecimal.ZERO) == 0
fun BigDecimal.isNonZero() = this.compareTo(BigDecimal.ZERO) != 0

/**
 * Returns true when either side is zero.
 */
infix fun BigDecimal.isMultipleOf(multiplicity: BigDecimal) = when (!this.isZero() && !multiplicity.isZero()) {
    true -> this.rem(multiplicity) isEqualTo BigDecimal.ZERO
    false -> true
}

fun BigDecimal.isPositive() = this > BigDecimal.ZERO

/**
 * E.g. 35 ceil to 5: 35 ceil to 10: 40
 *
 * @receiver multiplicity number
 * @param basis base number
 */
fun BigDecimal.ceilToMultiple(basis: BigDecimal) =
    // when basis is not dividable by multiplicity
    when (!basis.isMultipleOf(this)) {
        // With receiver 10 and basis 35: 35 floorDivide 10 is 3, plus one is 4, times 10 gives 40.
        true -> ((basis.floorDivide(this)) + BigDecimal.ONE) * this
        false -> basis
    }

infix fun BigDecimal.floorDivide(divisor: BigDecimal): BigDecimal =
    when (!this.isZero() && !divisor.isZero()) {
        // Example: 35 / 10 floors to 3.5's integer part, 3, once scale is set to zero.
        true -> this.divide(divisor, BigDecimal.ROUND_FLOOR).setScale(0, BigDecimal.ROUND_DOWN)
        false -> BigDecimal.ZERO
    }

/**
 *
 * @return this value if it not less than zero, otherwise ZERO
 */
fun BigDecimal.zeroOrPositive(): BigDecimal =
    if (this >= BigDecimal.ZERO) this else BigDecimal.ZERO
