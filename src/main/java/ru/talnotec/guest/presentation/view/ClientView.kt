package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.ClientDetails

/**
 * Phone and email errors go to their own fields, apart from the general showError.
 */
interface ClientView : View {
    fun hideLoading()
    fun showError(message: String)
    fun showClientDetails(details: ClientDetails)
    fun setLoading(loading: Boolean)
    fun showPhoneError(message: String)
    fun showEmailError(message: String)
}
