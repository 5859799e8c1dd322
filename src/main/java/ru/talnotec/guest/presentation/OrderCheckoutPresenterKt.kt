package ru.talnotec.guest.presentation

import ru.talnotec.guest.presentation.order.model.OrderPresentation
import ru.talnotec.util.zeroOrPositive

/**
 * Writes the products and delivery totals minus appliedBonuses into toPayAmount, floored by
 * zeroOrPositive, so a repeated refresh gives the same amount. For example, 400 + 100 - 200 = 300.
 */
internal fun refreshAmountDue(orderPresentation: OrderPresentation) {
    orderPresentation
            .run {
                val amountDue =
                        productsTotal.add(deliveryTotal).subtract(appliedBonuses).zeroOrPositive()
                toPayAmount = amountDue
            }
}
