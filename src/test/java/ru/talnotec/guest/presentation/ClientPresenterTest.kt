/*
 * Exercises ClientPresenter with a message monitor that only tracks its receivers and with a
 * recording view. The tests check field validation, the save to the server, receiver registration
 * on bind and unbind, and the e-mail recovery request. Invalid fields come back joined into one
 * warning. Loading, saving and recovery results arrive through the main looper, so each step waits
 * with awaitUntil before asserting.
 */
package ru.talnotec.guest.presentation

import android.app.Application
import android.os.Bundle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.talnotec.guest.core.interactor.Backed
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.presentation.messaging.MessageMonitor
import ru.talnotec.guest.presentation.messaging.MessageReceiver
import ru.talnotec.guest.presentation.model.ClientDetails
import ru.talnotec.guest.presentation.view.ClientView

/** The profile: field checks before saving, the save, and the e-mail recovery request. */
@RunWith(RobolectricTestRunner::class)
// A plain application, as in the core tests: GuestApp's start-up would open the same database.
@Config(application = Application::class)
class ClientPresenterTest {

    private val app = Backed().open()
    /**
     * Only addReceiver and removeReceiver keep state. This is what lets the test see that binding
     * registers the presenter and unbinding removes it. Every other call is ignored.
     */
    private val monitor = object : MessageMonitor {
        val receivers = mutableListOf<MessageReceiver>()
        override fun addReceiver(receiver: MessageReceiver) { receivers += receiver }
        override fun removeReceiver(receiver: MessageReceiver) { receivers -= receiver }
        override fun handleExtras(extras: Bundle) {}
        override fun scheduleMessage(requestCode: Int, message: InAppMessage, intervalMillis: Long) {}
        override fun cancelScheduled(requestCode: Int) {}
    }
    private val presenter = ClientPresenter(app.context, RecordingDispatcher(), app.restaurants, monitor, app.prefs)
    private val view = object : RecordingView(), ClientView {
        var details: ClientDetails? = null
        var saved = false
        val emailDialogs = mutableListOf<String>()
        override fun onClientSaved() { saved = true }
        override fun setPrivacyPolicyUrl(url: String) {}
        override fun showClientDetails(details: ClientDetails) { this.details = details }
        override fun setSaveButtonVisible(visible: Boolean) {}
        override fun showQrCode(code: String) {}
        override fun showRestoreResult(message: String) { emailDialogs += message }
    }

    @After
    fun close() = app.close()

    private fun string(id: Int) = app.context.getString(id)

    @Test
    fun changedFieldsAreCheckedThenTheClientIsSaved() {
        presenter.onBindView(view)
        // The details load asynchronously. The test edits the object the view received, so that
        // object must exist first.
        awaitUntil("the client details") { view.details != null }
        assertEquals(listOf(presenter), monitor.receivers)

        view.details!!.apply { name = "R2D2"; phone = "phone"; email = "olga@" }
        presenter.saveClient()
        // The three failures arrive as one warning, with the messages joined by newlines in name,
        // phone, e-mail order.
        assertEquals(listOf(listOf(R.string.info_name_validation, R.string.info_phone_validation,
            R.string.info_mail_validation).joinToString("\n", transform = ::string)), view.warnings)

        view.details!!.apply { name = "Olga"; phone = "+70000000301"; email = "olga@guest.example" }
        presenter.saveClient()
        awaitUntil("the save") { view.saved }
        assertEquals(listOf(string(R.string.confirm_saving_success)), view.infos)
        // The saved client is found among the server's clients by its new e-mail, and it must
        // carry the new name.
        assertEquals("Olga", app.server.clients.single { it.get("email").asText() == "olga@guest.example" }
            .get("name").asText())

        // Unbinding must remove the presenter that binding registered, leaving the monitor with no
        // receivers.
        presenter.onUnbindView(view)
        assertTrue(monitor.receivers.isEmpty())
    }

    @Test
    fun recoveryIsRequestedOnlyForAValidEmail() {
        presenter.onBindView(view)

        presenter.restoreDataRequest("anna@")
        // An address without a domain is refused through showMessage rather than showWarning,
        // before any request is made.
        assertEquals(listOf(string(R.string.please_enter_correct_email)), view.messages)

        presenter.restoreDataRequest("anna@guest.example")
        awaitUntil("the recovery answer") { view.emailDialogs.isNotEmpty() }
        assertEquals(listOf(string(R.string.confirm_restoring_success)), view.emailDialogs)
        // Exactly one recovery request reached the server, and it carries client id 5001.
        assertEquals(5001L, app.server.recoveries.single().get("clientId").asLong())
    }
}
