package ru.talnotec.guest.core.model.talnotec.socket

import io.reactivex.Flowable

/**
 * The device's connection to the restaurant's socket server: every message it receives, plus
 * CONNECT and DISCONNECT when the connection opens or drops.
 */
interface ServerConnector {
    val messages: Flowable<Message>
}
