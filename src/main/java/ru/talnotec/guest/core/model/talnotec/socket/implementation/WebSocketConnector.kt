/*
 * Keeps a WebSocket connection to the address stored in preferences and republishes its events as
 * a stream of Message objects. Three triggers call connect: a change of the stored URL or port
 * (plus one call at start), a DISCONNECT seen while no socket is open, and a fixed two-minute
 * timer. OkHttp listener callbacks record the open socket and turn incoming text into Messages.
 * They also push CONNECT or DISCONNECT markers onto the same bus that subscribers read through
 * messages.
 */
package ru.talnotec.guest.core.model.talnotec.socket.implementation

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.model.talnotec.mapper.JacksonConfigurator
import ru.talnotec.guest.core.model.talnotec.socket.Message
import ru.talnotec.guest.core.model.talnotec.socket.MessageType
import ru.talnotec.guest.core.model.talnotec.socket.ServerConnector
import ru.talnotec.guest.core.storage.preference.PrefsContract

class WebSocketConnector(
    private val client: OkHttpClient,
    private val dispatcher: Dispatcher,
    private val prefs: PrefsContract
) : WebSocketListener(), ServerConnector {

    companion object {
        private const val NORMAL_CLOSURE_STATUS = 1000

        private const val MESSAGES_THROTTLING_TIME = 200L //milliseconds
        private const val RECONNECTION_TIME = 10_000L //milliseconds
    }

    /**
     * Set only in onOpen and cleared on failure or close, so it stays null between a connect call
     * and a successful open.
     */
    private var webSocket: WebSocket? = null
    /**
     * PublishSubject replays nothing, so subscribers see only the events emitted after they
     * subscribe.
     */
    private val messagesBus = PublishSubject.create<Message>()
    private val objectMapper = JacksonConfigurator.createObjectMapper()

    init {
        // Reconnect whenever the server address settings change
        Flowable.merge(
                prefs.connection.streamValue("SOCKET_SERVER_URL"),
                prefs.connection.streamValue("SOCKET_SERVER_PORT"))
                .startWith(0L)
                .throttleLast(MESSAGES_THROTTLING_TIME, TimeUnit.MILLISECONDS)
                .subscribe { connect() }

        messages
                .filter { it.type == MessageType.DISCONNECT && webSocket == null }
                .throttleLast(RECONNECTION_TIME, TimeUnit.MILLISECONDS)
                .subscribe({ connect() }, { t -> dispatcher.reportError(t) })

        Observable.interval(120_000L, TimeUnit.MILLISECONDS)
                .subscribe { connect() }
    }

    private fun connect() {
        // Closing with status 1000 makes the old socket's onClosed skip its DISCONNECT event.
        webSocket?.close(NORMAL_CLOSURE_STATUS, "reconnection")

        val socketUrl: String = prefs.connection.socketServerUrl
        val socketPort: Int = prefs.connection.socketServerPort
        val deviceId: String = prefs.device.deviceId
        // A blank URL or a non-positive port skips connecting, although closing the previous
        // socket has already been requested above.
        if (!socketUrl.isBlank() && socketPort > 0) {
            // The device id is appended directly after "device" with no separator, and the path
            // ends with a slash.
            val request = Request.Builder().url("ws://$socketUrl:$socketPort/device$deviceId/").build()
            client.newWebSocket(request, this)
        }
    }

    override val messages: Flowable<Message>
        get() = messagesBus.toFlowable(BackpressureStrategy.BUFFER)

    override fun onOpen(webSocket: WebSocket, response: Response?) {
        super.onOpen(webSocket, response)
        this.webSocket = webSocket
        messagesBus.onNext(Message(MessageType.CONNECT))
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        this.webSocket = null
        dispatcher.reportError(t)
        messagesBus.onNext(Message(MessageType.DISCONNECT))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        handleMessage(text)
    }

    private fun handleMessage(socketMessage: String) {
        val message = try {
            // Parse failures are reported and replaced by UNKNOWN_SERVER_MESSAGE, so subscribers
            // still receive an event.
            objectMapper.readValue(socketMessage, Message::class.java)
        } catch (e: Exception) {
            dispatcher.reportError(e)
            Message(MessageType.UNKNOWN_SERVER_MESSAGE)
        }
        messagesBus.onNext(message)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        // A late close from a replaced socket must not clear the newer one.
        if (this.webSocket === webSocket) {
            this.webSocket = null
        }
        // Only abnormal closes emit DISCONNECT and so feed the retry stream.
        if (code != NORMAL_CLOSURE_STATUS) {
            messagesBus.onNext(Message(MessageType.DISCONNECT))
        }
    }
}
