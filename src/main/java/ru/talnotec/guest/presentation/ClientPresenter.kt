/*
 * Shows the guest's own client profile and lets the guest edit, save or recover it. On the first
 * attach it combines the stored client with its guest id into a ClientDetails snapshot and, in a
 * second stream, works out the QR code value; later attaches only redraw the cached snapshot.
 * hasChanges compares details with client to drive the save button, and saveClient checks only the
 * changed fields before sending a modified client. Between onViewAttached and onUnbindView the
 * presenter is registered as a receiver and shows in-app messages as warnings.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.core.model.talnotec.api.isSuccess
import ru.talnotec.guest.core.model.talnotec.entity.Client
import ru.talnotec.guest.core.model.talnotec.entity.GuestId
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.core.storage.preference.PrefsContract
import ru.talnotec.guest.presentation.messaging.MessageMonitor
import ru.talnotec.guest.presentation.messaging.MessageReceiver
import ru.talnotec.guest.presentation.model.ClientDetails
import ru.talnotec.guest.presentation.view.ClientView
import ru.talnotec.util.addTo
import ru.talnotec.util.validator

class ClientPresenter(
    context: Context,
    dispatcher: Dispatcher,
    private val restaurantsInteractor: RestaurantsInteractor,
    private val messageMonitor: MessageMonitor,
    private val preferences: PrefsContract
) : BasePresenter<ClientView>(context, dispatcher), MessageReceiver {
    /**
     * The receiver is added on every attach, and onUnbindView removes it again, so messages reach
     * the view only while it is bound.
     */
    override fun onViewAttached(view: ClientView) {
        messageMonitor.addReceiver(this)

        // Both streams are created only on the first attach and kept in disposables, so a later
        // attach does not subscribe to them a second time.
        if (isFirstAttach) {
            // combineLatest waits for both sources, then emits again whenever either one emits, so
            // details is rebuilt on every client or guest id update.
            Flowable.combineLatest(
                restaurantsInteractor.getClient(),
                restaurantsInteractor.getGuestId(),
                BiFunction<Client, GuestId, Pair<Client, GuestId>> { client: Client, guestId: GuestId -> Pair(client, guestId) }
            )
                .doOnNext { (client, guestId) ->
                    this.client = client
                    // When isNewClient holds, every field is editable. Otherwise a field is
                    // editable only while it is empty or null.
                    val isNewClient = restaurantsInteractor.isNewClient(client)
                    // For example, a client with a name but an empty phone gets an empty id in
                    // details.
                    val isGuestIdAvailable = client.name.isNotEmpty() && client.phone.isNotEmpty()
                    // details is replaced as a whole on each emission. restoreAvailable holds only
                    // when the session allows email recovery and the name is blank.
                    details = ClientDetails(
                        id = if (isGuestIdAvailable) guestId.id else "",
                        name = client.name,
                        isNameEditable = client.name.isEmpty() || isNewClient,
                        phone = client.phone,
                        isPhoneEditable = client.phone.isEmpty() || isNewClient,
                        email = client.email,
                        isEmailEditable = client.email.isEmpty() || isNewClient,
                        birthday = client.birthday,
                        isBirthdayEditable = client.birthday == null || isNewClient,
                        discount = if (client.discount.isNullOrEmpty()) getString(R.string.title_no_discounts) else client.discount!!,
                        accountSum = client.accountSum,
                        accountBonus = client.bonusSum,
                        accountCredit = client.creditDepth,
                        restoreAvailable = preferences.session.isEmailRecoveryAvailable
                                && client.name.isBlank()
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { showClientDetails() },
                    this::handleError
                )
                .addTo(disposables)


            // This stream reads the client field that the combined stream's doOnNext sets, so the
            // QR value depends on the client most recently stored there.
            restaurantsInteractor.observeGuestId()
                // The encrypted guest id is only exposed for a saved client with name and phone
                .map { guestId ->
                    return@map if (guestId.encryptedId.isEmpty() || client.id == 0L || client.name.isEmpty() || client.phone.isEmpty()) {
                        ""
                    } else {
                        guestId.encryptedId
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { guestId ->
                        (this.view as? ClientView)?.run { showQrCode(guestId) }
                    },
                    this::handleError
                )
                .addTo(disposables)
        } else {
            // On a re-attach the details are shown from memory without reloading anything.
            showClientDetails()
        }
        // The policy URL is set on every attach, first or not.
        showPrivacyPolicy()
    }

    private fun showPrivacyPolicy() {
        (this.view as? ClientView)?.run { setPrivacyPolicyUrl(restaurantsInteractor.getGuestPolicyUrl()) }
    }


    private fun showClientDetails() {
        (this.view as? ClientView)?.run { showClientDetails(details) }
    }

    fun refreshSaveButton() {
        this.updateSaveButton()
    }

    /**
     * The button is shown only while at least one of the four editable fields differs from the
     * stored client.
     */
    private fun updateSaveButton() {
        (this.view as? ClientView)?.run {
            setSaveButtonVisible(hasChanges())
        }
    }


    fun saveClient() {
        val validationResult = validateClient()
        // All failed checks are joined with newlines into a single warning, and no save request is
        // made.
        if (validationResult.isNotEmpty()) {
            (this.view as? ClientView)?.run { showWarning(message = validationResult.joinToString(separator = "\n")) }
        } else {
            // changedClient takes name, email, phone and birthday from details and every other
            // field from the current client.
            val changedClient = client.copy()
                .apply {
                    name = details.name
                    email = details.email
                    phone = details.phone
                    birthday = details.birthday
                }
            // Disposing the previous request means only the latest save can run its callbacks.
            saveDisposable.dispose()
            saveDisposable = restaurantsInteractor.saveClient(changedClient)
                .doOnSubscribe {
                    showProgress(R.string.progress_saving_data)
                    updateSaveButton()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally comes after the success callback, so at this point client already
                    // equals the saved values and the save button hides.
                    updateSaveButton()
                    hideProgress()
                }
                .subscribe(
                    {
                        // client is updated only on success, so after a failed save hasChanges
                        // stays true and the button remains visible.
                        this.client = changedClient
                        showConfirm(R.string.confirm_saving_success)
                        (this.view as? ClientView)?.onClientSaved()
                    },
                    ::handleError
                )
            saveDisposable.addTo(disposables)
        }
    }

    private fun hasChanges(): Boolean {
        // All four fields are compared with plain equality, so birthday changing between null and
        // a value also counts as a change.
        return (this.client.name != details.name || this.client.email != details.email || this.client.phone != details.phone || this.client.birthday != details.birthday)
    }

    private fun nameValidator(name: String) = name.validator().checkName()
    private fun phoneValidator(phone: String) = phone.validator().checkPhone()
    private fun emailValidator(mail: String) = mail.validator().checkEmail()

    private fun validateClient(): List<String> {
        val validationMessages = mutableListOf<String>()
        // Only fields that differ from the stored client are validated, so an unchanged value that
        // is invalid still passes.
        if (this.client.name != details.name && !nameValidator(details.name).validate()) {
            validationMessages.add(getString(R.string.info_name_validation))
        }
        if (this.client.phone != details.phone && !phoneValidator(details.phone.trim()).validate()) {
            validationMessages.add(getString(R.string.info_phone_validation))
        }
        // An empty email is never validated, so clearing the email adds no message. Phone and
        // email are trimmed before they are checked.
        if (details.email.isNotEmpty() && this.client.email != details.email && !emailValidator(details.email.trim()).validate()) {
            validationMessages.add(getString(R.string.info_mail_validation))
        }
        return validationMessages
    }

    /**
     * Returning true for every message marks it as handled by this receiver.
     */
    override fun handle(message: InAppMessage): Boolean {
        (view as? ClientView)?.run { showWarning(message = message.body) }
        return true
    }

    override fun onUnbindView(view: ClientView) {
        // The receiver is removed before the base class handles the unbind.
        messageMonitor.removeReceiver(this)
        super.onUnbindView(view)
    }


    /**
     * details holds the values the view shows, and client holds the last loaded or saved client.
     * hasChanges and validateClient compare the two.
     */
    private var details = ClientDetails()
    private var client = Client()
    /**
     * Each disposable starts empty so that the first dispose() call has nothing to cancel.
     */
    private var saveDisposable: Disposable = Disposables.empty()
    private var restoreDisposable: Disposable = Disposables.empty()

    fun restoreDataRequest(email: String) {
        // An invalid email shows a message and returns early, before any earlier recovery request
        // is disposed.
        if (!emailValidator(email).validate()) {
            (this.view as? ClientView)?.run {
                showMessage(getString(R.string.please_enter_correct_email))
            }
            return
        }
        restoreDisposable.dispose()
        // A new recovery request cancels the previous one so that only one can report a result.
        restoreDisposable = restaurantsInteractor.sendRecoveryEmail(email)
            .doOnSubscribe {
                showProgress(R.string.progress_restoring_data)
                updateSaveButton()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideProgress() }
            .subscribe({ response ->
                if (response.isSuccess()) {
                    (this.view as? ClientView)?.run {
                        showRestoreResult(getString(R.string.confirm_restoring_success))
                    }
                } else {
                    (this.view as? ClientView)?.run {
                        // On a failed response the server's resultInfo text is shown as it is.
                        showRestoreResult(response.resultInfo)
                    }
                }
            }, ::handleError)
        // The request is also added to disposables, so it is cleared together with the presenter's
        // other subscriptions.
        restoreDisposable.addTo(disposables)
    }
}
