/*
 * Stores the current Firebase instance token in device preferences whenever Firebase reports a
 * refresh.
 */
package ru.talnotec.guest.messaging

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

import javax.inject.Inject

import ru.talnotec.guest.GuestApp
import ru.talnotec.guest.core.storage.preference.PrefsContract

class GuestFirebaseInstanceIdService : FirebaseInstanceIdService() {

    @Inject
    lateinit var prefs: PrefsContract

    override fun onCreate() {
        (application as GuestApp).appComponent.inject(this)
        super.onCreate()
    }

    override fun onTokenRefresh() {
        // A null token is stored as an empty string.
        prefs.device.messagingToken = FirebaseInstanceId.getInstance().token ?: ""
    }
}
