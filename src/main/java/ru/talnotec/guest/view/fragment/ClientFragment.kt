/*
 * Shows the client's account details in a data-bound layout, lets the user edit the fields the
 * presenter allows, and sends save and restore requests to the presenter. The four detail text
 * fields are merged into one debounced stream that asks the presenter whether the save button
 * should show, and the presenter answers through setSaveButtonVisible. The birthday is picked in a
 * spinner date dialog and stored as UTC epoch seconds. The QR image is made on an IO thread and
 * set on the main thread. Restoring data runs through an input dialog, then an info dialog with
 * the presenter's answer.
 */
package ru.talnotec.guest.view.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.widget.RxTextView
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import ru.talnotec.guest.databinding.FClientBinding
import ru.talnotec.guest.presentation.ClientPresenter
import ru.talnotec.guest.presentation.Presenter
import ru.talnotec.guest.presentation.model.ClientDetails
import ru.talnotec.guest.presentation.view.ClientView
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.setLinkText
import ru.talnotec.guest.view.dialog.InfoDialog
import ru.talnotec.guest.view.dialog.InputDialog
import ru.talnotec.tool.QrGenerator
import ru.talnotec.util.addTo
import ru.talnotec.util.currentMillis
import ru.talnotec.util.setEditable
import ru.talnotec.util.setOnSingleClickListener
import ru.talnotec.util.setVisible

class ClientFragment : PresenterFragment<ClientPresenter, ClientView>(), DatePickerDialog.OnDateSetListener, ClientView,
  InfoDialog.Callback, InputDialog.Callback {

  /**
   * Holds the QR generation subscriptions; onStop clears it, which cancels them and leaves it
   * usable for later ones.
   */
  private val disposables = CompositeDisposable()
  @Inject
  override lateinit var presenter: ClientPresenter
  @Inject
  lateinit var qrGenerator: QrGenerator
  private lateinit var binding: FClientBinding
  /**
   * Starts as an empty disposable, so onDestroyView can dispose it even when the layout has no
   * details section.
   */
  private var fieldChangesSubscription: Disposable = Disposables.empty()

  override val mvpView: ClientView
    get() = clientView

  override fun onAttach(context: Context) {
    // Fills presenter and qrGenerator before super.onAttach and before any view callback reads
    // them.
    appComponent.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    // Every later use of binding needs this assignment first; reading the lateinit field before
    // onCreateView throws.
    binding = FClientBinding.inflate(inflater, container, false)
    // details is nullable; without it no field watching or restore button is set up.
    binding.details?.let {
      val nameChanged = RxTextView.afterTextChangeEvents(it.name)
      val phoneChanged = RxTextView.afterTextChangeEvents(it.phone)
      val emailChanged = RxTextView.afterTextChangeEvents(it.email)
      val dateChanged = RxTextView.afterTextChangeEvents(it.birthday)
      // Refresh the save button once the fields stop changing
      fieldChangesSubscription = Observable.combineLatest(nameChanged, phoneChanged, emailChanged,
          dateChanged, { _, _, _, _ -> currentMillis() })
          .debounce(300, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { refreshSaveButton() }
    }
    // The save result comes back through onClientSaved.
    binding.saveClientFab.setOnSingleClickListener { presenter.saveClient() }
    binding.details?.restoreButton?.setOnSingleClickListener { showRestoreDialog() }
    return binding.root
  }

  private fun showDatePicker() {
    val utc = ZoneId.of("UTC")
    // With no stored birthday, the dialog opens on 1 January 2000.
    val date = binding.client?.birthday?.let {
      Instant.ofEpochSecond(it).atZone(utc)
    } ?: ZonedDateTime.of(2000, 1, 1, 0, 0, 0, 0, utc)
    val dateDialog = SpinnerDatePickerDialogBuilder()
      .context(activity)
      .callback(this)
      .spinnerTheme(R.style.DatePickerSpinner)
      .defaultDate(date.year, date.monthValue - 1, date.dayOfMonth)
      .build()
    dateDialog.show()
  }

  override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
    binding.client?.let {
      // Midnight UTC of the chosen day; 1 January 2000 gives 946684800.
      it.birthday = ZonedDateTime.of(year, monthOfYear + 1, dayOfMonth, 0, 0, 0, 0,
          ZoneId.of("UTC")).toEpochSecond()
      // Assigns the changed object again so the layout is bound to the new birthday.
      binding.client = it
      refreshSaveButton()
    }
  }

  private fun refreshSaveButton() {
    presenter.refreshSaveButton()
  }

  override fun showClientDetails(client: ClientDetails) {
    binding.client = client
    binding.details?.let {
      it.name.setEditable(client.isNameEditable)
      it.phone.setEditable(client.isPhoneEditable)
      it.email.setEditable(client.isEmailEditable)
      // A read-only birthday loses its click listener, so the picker cannot open.
      if (client.isBirthdayEditable) {
        it.birthday.setOnSingleClickListener { showDatePicker() }
      } else {
        it.birthday.setOnClickListener(null)
      }
    }
  }

  override fun onDestroyView() {
    fieldChangesSubscription.dispose()
    super.onDestroyView()
  }

  override fun setSaveButtonVisible(isShown: Boolean) {
    if (isShown) {
      binding.saveClientFab.show()
    } else {
      binding.saveClientFab.hide()
    }
  }

  override fun showQrCode(code: String) {
    binding.details?.qrCodeImage?.apply {
      // A blank code hides the image and starts no generation.
      if (code.isBlank()) {
        setVisible(false)
      } else {
        // The QR side is half the smaller view dimension, read on the main thread when subscribed; a
        // 600×400 view gives 200. Before layout, both are 0, so the size is 0.
        val disposable = Single.fromCallable {
          setVisible(true)
          Math.min(width, height) / 2
        }.observeOn(Schedulers.io())
          .map { qrGenerator.generate(code, it, it, 1) }
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ bitmap -> this.setImageBitmap(bitmap) }, { error ->
            setVisible(false)
            // On failure the image is hidden and the error text is shown to the user.
            showMessage(error.toString())
          })
        // Adding it here lets onStop cancel generation that has not finished.
        disposable.addTo(disposables)
      }
    }
  }

  override val title: String get() = getString(R.string.title_account)

  interface Callback {
    fun finishWithResult()
  }

  override fun onStop() {
    disposables.clear()
    super.onStop()
  }

  override fun onClientSaved() {
    // If no Callback is found, nothing happens after saving.
    getCallback(Callback::class.java)?.finishWithResult()
  }

  override fun setPrivacyPolicyUrl(url: String) {
    binding.details?.privacyPolicy?.let { setLinkText(it, url, getString(R.string.link_privacy_policy)) }
  }

  /**
   * mvpView returns this fragment through this field.
   */
  private val clientView: ClientView = this

  private fun showRestoreDialog() {
    // Confirming goes to onInputConfirmed, cancelling to onCancelled.
    val dialog = InputDialog.newInstance(R.layout.view_email_input,
        0,
        getString(R.string.restore_user_data), 0, "",
        false, false)
    showDialog(dialog)
  }

  override fun onCancelled(dialog: InputDialog, dialogTag: Int) {
    dialog.dismiss()
  }

  /**
   * The raw input goes to the presenter unchecked. The answer comes back through showRestoreResult, after
   * this dialog has closed.
   */
  override fun onInputConfirmed(dialog: InputDialog, dialogTag: Int, input: String) {
    presenter.restoreDataRequest(input)
    dialog.dismiss()
  }

  override fun showRestoreResult(textRes: String) {
    // Tag 3 is the one onButtonClicked checks; the dialog has a single positive button labelled
    // OK.
    val dialog = InfoDialog.newInstance(3,
      getString(R.string.restore_user_data), 0,
      textRes, 0,
      intArrayOf(DialogInterface.BUTTON_POSITIVE),
      null,
      intArrayOf(R.string.title_dialog_button_ok), false, false)
    showDialog(dialog)
  }

  /**
   * Cancelling the result dialog needs no action.
   */
  override fun onCancelled(dialog: InfoDialog, dialogTag: Int) {}

  override fun onButtonClicked(dialog: InfoDialog, dialogTag: Int, buttonId: Int) {
    dialog.dismiss()
    // Every dialog is dismissed above; only tag 3 has a further branch.
    when (dialogTag) {
      3 -> {
        if (buttonId == DialogInterface.BUTTON_POSITIVE) {
          dialog.dismissAllowingStateLoss()
        }
      }
    }
  }

  companion object {
    fun newInstance() = ClientFragment()
  }
}
