/*
 * Implements Cache on one private SharedPreferences file named by PRESENTATION_CACHE. All puts
 * share the single Editor made at construction and call apply() after each write. apply() updates
 * the in-memory values at once and writes to disk in the background, so a get right after a put
 * sees the new value. Getters pass their default straight to SharedPreferences.
 */
package ru.talnotec.guest.presentation.storage

import android.content.Context

class CacheImpl(context: Context) : Cache {

    private val preferences = context.getSharedPreferences(PRESENTATION_CACHE, Context.MODE_PRIVATE)
    private val editor = preferences.edit()

    override fun putString(key: String, value: String) {
        editor.putString(key, value)
        editor.apply()
    }

    override fun getString(key: String, defaultValue: String): String {
        // orEmpty turns the platform's nullable String result into a non-null one.
        return preferences.getString(key, defaultValue).orEmpty()
    }

    override fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.apply()
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    override fun putLong(key: String, value: Long) {
        editor.putLong(key, value)
        editor.apply()
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }

    companion object {
        private const val PRESENTATION_CACHE = "presentation_cache"
    }

}
