package ru.talnotec.guest.view.behavior

/**
 * A fragment owner that hands out callbacks itself instead of implementing them. Returning null
 * means the owner has no callback of that class.
 */
interface CallbackProvider {
    fun <T> provideCallback(callbackClass: Class<T>): T?
}
