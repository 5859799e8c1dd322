/*
 * Carries an in-app message and makes it Parcelable by hand: writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * entity for current message
 */
data class InAppMessage(
    var id: String,
    var title: String = "",
    var body: String = "",
    var type: MessageType = MessageType.UNKNOWN,
    var host: String = "",
    var newsId: Long = 0,
    var restaurantKey: Long = 0,
    var isActive: Boolean = true,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(title)
            writeString(body)
            // Stored as an ordinal, so the reading side must see the same MessageType constant
            // order.
            writeInt(type.ordinal)
            writeString(host)
            writeLong(newsId)
            writeLong(restaurantKey)
            // The Boolean is written as 1 or 0, and the constructor treats only 1 as true.
            writeInt(if (isActive) 1 else 0)
        }
    }

    /**
     * The non-null assertions throw if a string slot holds null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        MessageType.values()[source.readInt()],
        source.readString()!!,
        source.readLong(),
        source.readLong(),
        1 == source.readInt()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InAppMessage> =
            object : Parcelable.Creator<InAppMessage> {
                override fun createFromParcel(source: Parcel): InAppMessage =
                    InAppMessage(source)

                override fun newArray(size: Int): Array<InAppMessage?> = arrayOfNulls(size)
            }
    }
}
