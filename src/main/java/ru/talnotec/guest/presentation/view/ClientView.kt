package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.ClientDetails

/**
 * Email errors go to their own dialog, apart from the general showError.
 */
interface ClientView : View {
    fun hideLoading()
    fun showError(message: String)
    fun showClientDetails(details: ClientDetails)
    fun setLoading(loading: Boolean)
    fun showQrCode(code: String)
    fun showRestoreResult(message: String)
}
