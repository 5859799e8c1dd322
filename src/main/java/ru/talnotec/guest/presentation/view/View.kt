/*
 * Base contract for the screens: progress and text messages, warnings and confirmations.
 */
package ru.talnotec.guest.presentation.view

interface View {

    fun hideProgress()
    fun showProgress(message: String)
    fun showMessage(message: String)
    fun showWarning(message: String)
    fun showConfirm(message: String)
}
