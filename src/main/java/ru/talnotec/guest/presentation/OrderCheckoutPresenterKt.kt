package ru.talnotec.guest.presentation

import ru.talnotec.guest.presentation.order.model.OrderPresentation
import ru.talnotec.util.zeroOrPositive

/**
 * Writes toPayAmount minus appliedBonuses back into toPayAmount, floored by zeroOrPositive. For
 * example, 500 - 200 = 300.
 */
internal fun refreshAmountDue(orderPresentation: OrderPresentation) {
    orderPresentation
            .run {
                val amountDue =
                        toPayAmount.subtract(appliedBonuses).zeroOrPositive()
                toPayAmount = amountDue
            }
}
