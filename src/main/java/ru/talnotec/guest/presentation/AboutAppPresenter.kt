/*
 * Builds the about-screen data once, at construction, from string resources, the build version
 * name and the interactor's app id and developer email. It hands that data to the view on every
 * attach, and contactDeveloper passes the stored email to the currently bound view.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.presentation.model.AboutAppItem
import ru.talnotec.guest.presentation.view.AboutAppView

class AboutAppPresenter(context: Context, dispatcher: Dispatcher, restaurantsInteractor: RestaurantsInteractor) : BasePresenter<AboutAppView>(context, dispatcher) {
    /**
     * Built during construction, so the interactor values are read once and later changes to them
     * never reach the screen.
     */
    private val aboutItem: AboutAppItem = AboutAppItem(
            formatString(R.string.title_app_version, BuildConfig.VERSION_NAME),
            getString(R.string.title_about_developer),
            formatString(R.string.title_rate_app, restaurantsInteractor.appId),
            getString(R.string.title_privacy_policy),
            restaurantsInteractor.developerEmail
    )

    override fun onViewAttached(view: AboutAppView) {
        view.showAppInfo(aboutItem)
    }

    fun contactDeveloper() {
        view?.showDeveloperContact(aboutItem.developerMail)
    }
}
