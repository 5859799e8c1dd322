/*
 * Serves this app's device identifier to other apps and reads the same identifier from related
 * installed apps. Android calls onCreate, which injects devicePrefs from the application
 * component, before query can read it. Only the single URI registered in uriMatcher is served, as
 * a one-row cursor; every write method throws. findAppIdentifier filters installed package names
 * by prefix, skipping this app's own package. For each match it builds a provider URI by the same
 * naming scheme as AUTHORITY and returns the first non-blank identifier it finds.
 */
package ru.talnotec.guest.messaging

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import javax.inject.Inject

import ru.talnotec.guest.GuestApp
import ru.talnotec.guest.core.storage.preference.PrefsContract
import ru.talnotec.util.uncheckedCast

/**
 * Доступ к идентификатору приложения извне.
 */
class AppFamilyContentProvider : ContentProvider() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var devicePrefs: PrefsContract.Device

    /**
     * Ignores projection, selection and sort order and returns a cursor with one column named "id"
     * holding devicePrefs.deviceId; any other URI throws.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return when (uriMatcher.match(uri)) {
            APP_IDENTIFIER_CODE -> MatrixCursor(arrayOf("id")).apply {
                newRow().add(devicePrefs.deviceId)
            }
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Deleting data isn't supported")
    }

    /**
     * For the one known URI this gives
     * "vnd.android.cursor.item/ru.talnotec.guest.teahouse.AppFamilyContentProvider.APP_IDENTIFIER".
     */
    override fun getType(uri: Uri): String? = when (uriMatcher.match(uri)) {
        APP_IDENTIFIER_CODE -> "vnd.android.cursor.item/$AUTHORITY.$APP_IDENTIFIER"
        else -> throw IllegalArgumentException("Unknown URI: $uri")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Inserting data isn't supported")
    }

    override fun onCreate(): Boolean {
        context!!.applicationContext.uncheckedCast<GuestApp>().appComponent.inject(this)
        return true
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Updating data isn't supported")
    }

    companion object {

        private const val AUTHORITY = "ru.talnotec.guest.teahouse.AppFamilyContentProvider"
        private const val APP_IDENTIFIER = "APP_IDENTIFIER"
        private const val APP_IDENTIFIER_CODE = 1

        val APP_IDENTIFIER_URI = Uri.parse("content://$AUTHORITY/$APP_IDENTIFIER")

        /**
         * Any other authority or path yields NO_MATCH, which sends query and getType to their else
         * branches.
         */
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(AUTHORITY, APP_IDENTIFIER, APP_IDENTIFIER_CODE)
        }

        /**
         * Ищет идентификатор у других установленных приложений семейства,
         * возвращает первый найденный.
         */
        fun findAppIdentifier(context: Context): String? {
            // The sequence is lazy, so packages after the first one that answers are never
            // queried.
            return context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                    .asSequence()
                    .map { it.packageName }
                    .filter {
                        // The excluded package is the one whose provider uses this class's
                        // AUTHORITY, so the app never reads back its own identifier.
                        it.startsWith("ru.talnotec.guest") && it != "ru.talnotec.guest.teahouse"
                    }
                    .mapNotNull { queryAppIdentifier(context, it) }
                    .firstOrNull()
        }

        /**
         * Reads only the first column of the first row; a null cursor, an empty cursor or a blank
         * value all give null. Any exception also gives null, so one failing package does not stop
         * the search.
         */
        private fun queryAppIdentifier(context: Context, packageName: String): String? = try {
            Uri.parse("content://$packageName.AppFamilyContentProvider/$APP_IDENTIFIER")
                       .let {
                            context.contentResolver.query(it, null, null, null, null)
                                ?.use {
                                    when {
                                        it.moveToNext() -> it.getString(0)
                                        else -> null
                                    }
                                }
                       }?.let { identifier ->
                           if (identifier.isNullOrBlank()) null
                           else identifier
                       }
        } catch (ignored: Exception) {
            null
        }

    }

}
