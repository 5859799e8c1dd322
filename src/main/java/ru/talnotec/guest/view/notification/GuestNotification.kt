/*
 * Turns posted messages into custom styled toasts, passing them through a subject so that repeats
 * can be dropped before display. The subscription made at construction drops a repeat, then
 * showToast inflates a TextView layout, sets its background by message type and shows it. Errors
 * in the stream are only logged.
 */
package ru.talnotec.guest.view.notification

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.talnotec.guest.teahouse.R

class GuestNotification @Inject constructor(
        private val context: Context
) {

    /**
     * Milliseconds, compared with the difference of two message timestamps.
     */
    private val dedupWindow = 2000L
    private val subject = PublishSubject.create<Message>()

    init {
        // Skips a message that is the same as the previous one and arrives within the dedup window
        subject
                .distinctUntilChanged(
                        BiPredicate<Message, Message> { message1, message2 ->
                            Math.abs(message1.timestamp - message2.timestamp) < dedupWindow && message1 == message2
                        }
                )
                .subscribe({ showToast(it) }, ErrorLogger)
    }

    /**
     * No scheduler is applied, so showToast runs on the thread that calls post.
     */
    fun post(message: Message) = subject.onNext(message)

    private fun showToast(
            message: Message
    ) {
        // Toast offers only two lengths, so INDEFINITE falls back to the long one.
        val duration = when (message.duration) {
            Duration.INDEFINITE, Duration.LONG -> Toast.LENGTH_LONG
            Duration.SHORT -> Toast.LENGTH_SHORT
        }
        val toast = Toast.makeText(context, message.text, duration)

        // The inflated layout's root must be a TextView, or the cast throws.
        val view = LayoutInflater.from(context).inflate(R.layout.view_toast, null, false) as TextView
        view.background = ContextCompat.getDrawable(context, backgroundFor(message.type))
        view.text = message.text

        toast.view = view
        toast.show()
    }

    /**
     * The else branch covers INFO and any other type.
     */
    private fun backgroundFor(type: Type) = when (type) {
        Type.ALERT -> R.drawable.rounded_button_alert
        Type.CONFIRM -> R.drawable.rounded_button_confirm
        else -> R.drawable.rounded_button_info
    }

    /**
     * If showToast throws, RxJava ends the subscription and passes the error here, after which
     * later posts are no longer shown.
     */
    private object ErrorLogger: Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Log.e("guest", "notification_error", it)
        }
    }
}
