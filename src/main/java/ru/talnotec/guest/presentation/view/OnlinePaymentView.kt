/*
 * Reports payment failure or completion; unlike the other views here, it does not extend View.
 */
package ru.talnotec.guest.presentation.view

interface OnlinePaymentView {
    fun onPaymentFailed()
    fun onPaymentFinished()
}
