/*
 * Mutable payment choice: the type defaults to cash, and change is kept as text.
 */
package ru.talnotec.guest.presentation.model

import ru.talnotec.guest.core.model.talnotec.entity.PaymentType

data class Payment(
    var type: PaymentType = PaymentType.CASH,
    var changeFrom: String = ""
)
