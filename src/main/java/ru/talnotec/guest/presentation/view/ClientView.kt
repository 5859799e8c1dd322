package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.ClientDetails

/**
 * The restore result goes to its own dialog.
 */
interface ClientView : View {
    fun onClientSaved()
    fun setPrivacyPolicyUrl(url: String)
    fun showClientDetails(details: ClientDetails)
    fun setSaveButtonVisible(visible: Boolean)
    fun showQrCode(code: String)
    fun showRestoreResult(message: String)
}
