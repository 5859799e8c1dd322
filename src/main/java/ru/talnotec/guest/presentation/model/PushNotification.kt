/*
 * Sealed base for push notifications, each holding a title and description.
 */
package ru.talnotec.guest.presentation.model

sealed class PushNotification(val title: String = "", val description: String = "")
