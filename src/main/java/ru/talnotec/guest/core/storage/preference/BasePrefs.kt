/*
 * Gives each preference group typed get and put helpers over the app's default SharedPreferences,
 * plus a change stream held per instance. Each put writes with apply and then pushes the key onto
 * changesBus; observeChanges filters that bus by key and throttles it into timestamps. A write
 * made through edit() alone is not announced unless notifyChanged is also called.
 */
package ru.talnotec.guest.core.storage.preference

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import ru.talnotec.util.subscribeOnNewThread
import java.util.concurrent.TimeUnit

abstract class BasePrefs(
    private val context: Context
) : PrefsContract.ObservablePreferences {

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Held per instance, so observers of one subclass miss writes made through another subclass
     * sharing the same file; a late subscriber gets no earlier keys.
     */
    private val changesBus = PublishSubject.create<String>()

    @SuppressLint("CommitPrefEdits")
    protected fun edit(): SharedPreferences.Editor = prefs.edit()

    protected fun notifyChanged(prefName: String) = changesBus.onNext(prefName)

    /**
     * The key match ignores case. It emits the current time at most once per 100 ms window: puts
     * at 0 ms and 30 ms give one item at the next tick, and a window with no put emits nothing.
     */
    override fun observeChanges(prefName: String): Flowable<Long> =
        changesBus.toFlowable(BackpressureStrategy.LATEST)
            .subscribeOnNewThread()
            .filter{ it.equals(prefName, ignoreCase = true) }
            .map{ System.currentTimeMillis() }
            .sample(SAVE_DELAY_MS, TimeUnit.MILLISECONDS)

    protected fun getString(key: String, defaultVal: String): String? {
        return prefs.getString(key, defaultVal)
    }

    /**
     * A null value removes the key, so later reads return the caller's default.
     */
    protected fun putString(key: String, value: String?) {
        edit().putString(key, value).apply()
        notifyChanged(key)
    }

    protected fun getInt(key: String, defaultVal: Int): Int {
        return prefs.getInt(key, defaultVal)
    }

    protected fun putInt(key: String, value: Int) {
        edit().putInt(key, value).apply()
        notifyChanged(key)
    }

    protected fun getLong(key: String, defaultVal: Long): Long {
        return prefs.getLong(key, defaultVal)
    }

    protected fun putLong(key: String, value: Long) {
        edit().putLong(key, value).apply()
        notifyChanged(key)
    }

    protected fun getBoolean(key: String, defaultVal: Boolean): Boolean {
        return prefs.getBoolean(key, defaultVal)
    }

    protected fun putBoolean(key: String, value: Boolean) {
        edit().putBoolean(key, value).apply()
        notifyChanged(key)
    }

    companion object {
        private const val SAVE_DELAY_MS = 100L
    }
}
