/*
 * An hour range from fromHour to toHour with value equality; the no-argument constructor gives 0
 * to 23.
 */
package ru.talnotec.guest.presentation.model

class DeliveryInterval(
        val fromHour: Int,
        val toHour: Int
) {
    constructor() : this(0, 23)

    override fun toString(): String {
        return "DeliveryInterval(fromHour=$fromHour, toHour=$toHour)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeliveryInterval) return false

        if (fromHour != other.fromHour) return false
        if (toHour != other.toHour) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: for 9 to 18 the hash is 9 * 31 + 18 = 297.
        var result = fromHour
        result = 31 * result + toHour
        return result
    }
}
