/*
 * Shows information about the app and opens an email composer for feedback to the developer. The
 * presenter is injected in onAttach and returned as the view through mvpView. A tap on the
 * feedback button only notifies the presenter. The app data reaches the layout through
 * showAppInfo, and the mail intent is built in showDeveloperContact; both methods belong to
 * AboutAppView.
 */
package ru.talnotec.guest.view.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import javax.inject.Inject
import ru.talnotec.guest.databinding.FAboutAppBinding
import ru.talnotec.guest.presentation.AboutAppPresenter
import ru.talnotec.guest.presentation.Presenter
import ru.talnotec.guest.presentation.model.AboutAppItem
import ru.talnotec.guest.presentation.view.AboutAppView
import ru.talnotec.guest.presentation.view.View
import ru.talnotec.guest.teahouse.R
import ru.talnotec.util.setOnSingleClickListener

class AboutAppFragment : PresenterFragment<AboutAppPresenter, AboutAppView>(),
    AboutAppView {
    @Inject
    override lateinit var presenter: AboutAppPresenter

    private lateinit var binding: FAboutAppBinding
    protected val self = this

    override val mvpView: AboutAppView
        get() = self

    override val title: String?
        get() = getString(R.string.menu_item_about_application)

    companion object {
        fun newInstance(): AboutAppFragment {
            return AboutAppFragment()
        }
    }

    override fun onAttach(context: Context) {
        // Fills the presenter field before super.onAttach runs the base injection. It needs the
        // host activity to be a BaseActivity.
        appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        binding = FAboutAppBinding.inflate(inflater, container, false)
        binding.sendFeedback.setOnSingleClickListener() {
            presenter.contactDeveloper()
        }
        return binding.root
    }

    /**
     * Отображение информации о приложении
     */
    override fun showAppInfo(appInfo: AboutAppItem) {
        // Needs onCreateView to have run first, because calling this before binding is assigned
        // throws.
        binding.setItem(appInfo)
    }

    /**
     * Диалог для написания email
     */
    override fun showDeveloperContact(developerMail: String) {
        // ACTION_SENDTO with a mailto URI offers only apps that handle mailto links.
        with(Intent(Intent.ACTION_SENDTO)) {
            data = Uri.parse("mailto:$developerMail")
            putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf(developerMail))
            val appName = getString(ru.talnotec.guest.core.R.string.app_name)
            putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.mail_feedback_subject, appName))
            putExtra(Intent.EXTRA_TEXT, getString(R.string.mail_feedback_text, appName))
            // If no app can take the intent, nothing happens, so there is no crash for a missing
            // email app. The context!! call throws if the fragment is detached.
            if (resolveActivity(context!!.packageManager) != null) {
                startActivity(this)
            }
        }
    }

}
