package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.AboutAppItem

/**
 * Adds app info display and the developer contact to the base View.
 */
interface AboutAppView : View {
    fun showAppInfo(appInfo: AboutAppItem)
    fun showDeveloperContact(developerMail: String)
}
