/*
 * Bundles a delivery's person, payment, address, chosen type and time with the payment and
 * delivery types on offer, and compares by value across all twelve fields. equals and hashCode
 * visit the fields in the same order and rely on the equals and hashCode of Person, Payment,
 * Address and DeliveryInterval for nested parts. Most fields are var, so the hash changes whenever
 * one of them is reassigned.
 */
package ru.talnotec.guest.presentation.model

import ru.talnotec.guest.core.model.talnotec.entity.Address
import ru.talnotec.guest.core.model.talnotec.entity.DeliveryType
import ru.talnotec.guest.core.model.talnotec.entity.PaymentType

class DeliveryInfo(
        val person: Person,
        val payment: Payment,
        var paymentTypes: List<PaymentType>,
        var address: Address?,
        var localizedAddress: String,
        var type: DeliveryType,
        var deliveryTypes: List<DeliveryType>,
        var time: Long,
        var deliveryTimeUTC: Long,
        val timeZone: String,
        var comment: String,
        var deliveryInterval: DeliveryInterval
) {
    /**
     * Defaults are COURIER type, no address, empty offer lists, zero times, empty strings and the
     * 0 to 23 hour interval from DeliveryInterval().
     */
    constructor() : this(
            Person(), Payment(), emptyList(),
            null, "", DeliveryType.COURIER, emptyList(),
            0L, 0, "", "", DeliveryInterval()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeliveryInfo) return false

        if (person != other.person) return false
        if (payment != other.payment) return false
        // List equality is element by element in order, so the same payment types in a different
        // order make two objects unequal.
        if (paymentTypes != other.paymentTypes) return false
        if (address != other.address) return false
        if (localizedAddress != other.localizedAddress) return false
        if (type != other.type) return false
        if (deliveryTypes != other.deliveryTypes) return false
        if (time != other.time) return false
        if (deliveryTimeUTC != other.deliveryTimeUTC) return false
        if (timeZone != other.timeZone) return false
        if (comment != other.comment) return false
        if (deliveryInterval != other.deliveryInterval) return false

        return true
    }

    override fun hashCode(): Int {
        var result = person.hashCode()
        result = 31 * result + payment.hashCode()
        result = 31 * result + paymentTypes.hashCode()
        // A null address hashes to 0, matching equals, where two null addresses count as equal.
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + localizedAddress.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + deliveryTypes.hashCode()
        // Long.hashCode folds the high and low 32 bits together, so large time values still affect
        // the result.
        result = 31 * result + time.hashCode()
        result = 31 * result + deliveryTimeUTC.hashCode()
        result = 31 * result + timeZone.hashCode()
        result = 31 * result + comment.hashCode()
        result = 31 * result + deliveryInterval.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeliveryInfo(person=$person, payment=$payment, paymentTypes=$paymentTypes, address=$address, localizedAddress=$localizedAddress, type=$type, deliveryTypes=$deliveryTypes, time=$time, deliveryTimeUTC=$deliveryTimeUTC, timeZone=$timeZone, comment=$comment, deliveryInterval=$deliveryInterval)"
    }
}
