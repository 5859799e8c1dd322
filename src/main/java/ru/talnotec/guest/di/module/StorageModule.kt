/*
 * Dagger module that builds the storage layer: the Room database and the preference objects behind
 * PrefsContract. providePrefsContract combines the Connection and Device bindings with new
 * SessionPrefs and UiPrefs, so requesting PrefsContract first runs provideConnectionPrefs and
 * provideDevicePrefs. No provider is scoped, so every injection repeats that work, including the
 * device-id lookup and the Firebase token read.
 */
package ru.talnotec.guest.di.module

import android.annotation.SuppressLint
import android.arch.persistence.room.Room
import android.content.Context
import android.provider.Settings
import com.google.firebase.iid.FirebaseInstanceId
import dagger.Module
import dagger.Provides
import ru.talnotec.guest.BuildConfig
import ru.talnotec.guest.core.storage.GuestDatabase
import ru.talnotec.guest.core.storage.getMigrations
import ru.talnotec.guest.core.storage.preference.ConnectionPrefs
import ru.talnotec.guest.core.storage.preference.DevicePrefs
import ru.talnotec.guest.core.storage.preference.Preferences
import ru.talnotec.guest.core.storage.preference.PrefsContract
import ru.talnotec.guest.core.storage.preference.SessionPrefs
import ru.talnotec.guest.core.storage.preference.UiPrefs
import ru.talnotec.guest.messaging.AppFamilyContentProvider
import ru.talnotec.util.generateId

@Module
class StorageModule {
    @Provides
    fun provideGuestDatabase(context: Context): GuestDatabase {
        // The name is Room's database file name, so changing it opens a different, empty database.
        // getMigrations() is spread into the vararg, and Room fails on open when a version step
        // has no migration.
        return Room.databaseBuilder(context, GuestDatabase::class.java, "GuestDataBase")
                .addMigrations(*getMigrations())
                .build()
    }

    @Provides
    fun providePrefsContract(
            context: Context,
            connectionPrefs: PrefsContract.Connection,
            devicePrefs: PrefsContract.Device
            ): PrefsContract {
        return Preferences(connectionPrefs, devicePrefs, SessionPrefs(context), UiPrefs(context))
    }

    @SuppressLint("HardwareIds")
    @Provides
    fun provideDevicePrefs(context: Context): PrefsContract.Device {
        val devicePrefs = DevicePrefs(context)
        devicePrefs.appId = "ru.talnotec.guest.teahouse"
        devicePrefs.appBuild = "guest"
        devicePrefs.appVersion = BuildConfig.VERSION_NAME
        // The device id is resolved only while blank, in this order: an id found by
        // AppFamilyContentProvider, then ANDROID_ID, then generateId(). A non-blank stored id
        // skips the whole chain.
        if (devicePrefs.deviceId.isBlank()) {
            val familyDeviceId = AppFamilyContentProvider.findAppIdentifier(context)
            if (familyDeviceId != null && !familyDeviceId.isBlank())
                devicePrefs.deviceId = familyDeviceId
            else {
                // A failed ANDROID_ID read is swallowed, so the generateId() fallback below still
                // runs.
                try {
                    devicePrefs.deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                } catch (e: Exception) {
                    // the id stays blank and is generated below
                }
            }
            if (devicePrefs.deviceId.isBlank()) {
                devicePrefs.deviceId = generateId()
            }
        }
        // When Firebase has no token yet, the elvis falls back, so the property is never assigned
        // null.
        devicePrefs.messagingToken = FirebaseInstanceId.getInstance().token ?: ""
        devicePrefs.setAppVersionCode(634)
        return devicePrefs
    }

    @SuppressLint("HardwareIds")
    @Provides
    fun provideConnectionPrefs(context: Context): PrefsContract.Connection {
        val connectionPrefs = ConnectionPrefs(context)
        // Both client ids receive BuildConfig.CLIENT_ID on every provision, so they always match
        // afterwards.
        connectionPrefs.appClientId = BuildConfig.CLIENT_ID
        connectionPrefs.clientId = BuildConfig.CLIENT_ID
        return connectionPrefs
    }

    companion object
}
