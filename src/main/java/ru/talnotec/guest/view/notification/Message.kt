/*
 * Carries a notification's type, duration and text together with its creation time. The private
 * constructor leaves the companion factories as the only way to build one.
 */
package ru.talnotec.guest.view.notification

class Message private constructor() {

    /**
     * Set once when the object is built, before any factory's apply block runs.
     */
    val timestamp: Long = System.currentTimeMillis()
    var type: Type = Type.INFO
    var duration: Duration = Duration.SHORT
    var text: String = ""

    /**
     * Messages of the same type, duration and text are equal, whatever their timestamps, so that
     * GuestNotification can skip a repeated one.
     */
    override fun equals(other: Any?) =
            other is Message && other.type == type && other.duration == duration && other.text == text

    /**
     * Uses the same three fields as equals, so equal messages hash alike.
     */
    override fun hashCode() = (type.hashCode() * 31 + duration.hashCode()) * 31 + text.hashCode()

    companion object {

        fun create() = Message()

        fun createInfo() = create().apply { type = Type.INFO }
        fun createInfo(text: String) = createInfo().apply { this.text = text }

        // Alerts default to the long duration; the other factories keep SHORT.
        fun createAlert() = create().apply { type = Type.ALERT; duration = Duration.LONG  }
        fun createAlert(text: String) = createAlert().apply { this.text = text }

        fun createConfirm() = create().apply { type = Type.CONFIRM  }
        fun createConfirm(text: String) = createConfirm().apply { this.text = text }
    }
}
