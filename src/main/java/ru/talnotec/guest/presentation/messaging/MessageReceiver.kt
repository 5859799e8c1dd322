/*
 * Declares one handler that takes an in-app message and returns a Boolean.
 */
package ru.talnotec.guest.presentation.messaging

import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage

interface MessageReceiver {
    companion object

    fun handle(inAppMessage: InAppMessage): Boolean
}
