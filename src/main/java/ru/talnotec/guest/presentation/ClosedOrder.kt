/*
 * Pairs an optional order with a flag recording whether it was reviewed.
 */
package ru.talnotec.guest.presentation

import ru.talnotec.guest.core.model.talnotec.entity.Order

data class ClosedOrder(var order: Order? = null, var isReviewed: Boolean = false)
