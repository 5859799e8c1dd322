/*
 * Both parameters have defaults, so PaymentProcess() means no card payment.
 */
package ru.talnotec.guest.core.interactor.implementation

class PaymentProcess(val startCardPayment: Boolean = false, val url: String = "")
