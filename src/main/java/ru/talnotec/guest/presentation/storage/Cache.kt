/*
 * Declares key-value storage for Long, String and Boolean values, each read back by key with a
 * fallback the caller supplies; only getString's fallback has a default.
 */
package ru.talnotec.guest.presentation.storage

interface Cache {
    fun putLong(key: String, value: Long)
    fun putString(key: String, value: String)
    fun putBoolean(key: String, value: Boolean)
    fun getLong(key: String, defaultValue: Long): Long
    fun getString(key: String, defaultValue: String = ""): String
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
}
