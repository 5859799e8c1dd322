/*
 * Review of one order: its id, free text and rating criteria.
 */
package ru.talnotec.guest.core.model.talnotec.api

class OrderReview(val orderId: String = "", val comment: String = "", val criteria: OrderCriteria)
