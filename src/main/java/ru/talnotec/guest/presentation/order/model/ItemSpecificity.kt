/*
 * A parcelable order-line specification that holds an item id, a name, a BigDecimal price and a
 * count that defaults to 1. writeToParcel and the Parcel constructor must stay in step field by
 * field: two strings, then a serialized BigDecimal, then an int. CREATOR hands the Parcel
 * constructor to Android's unparceling.
 */
package ru.talnotec.guest.presentation.order.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * Спецификация позиции заказа
 */

data class ItemSpecificity(val itemId: String = "",
                           val name: String = "",
                           val price: BigDecimal = BigDecimal.ZERO,
                           val count: Int = 1): Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null string makes the !!
     * throw, and a value that is not a BigDecimal makes the cast throw, so neither falls back to a
     * default.
     */
    constructor(source: Parcel) : this(source.readString()!!,
                                       source.readString()!!,
                                       source.readSerializable() as BigDecimal,
                                       source.readInt())


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemId)
        dest.writeString(name)
        // Parcel has no BigDecimal writer, so price goes through Java serialization, which keeps
        // its scale: 1.50 comes back as 1.50.
        dest.writeSerializable(price)
        dest.writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemSpecificity> = object : Parcelable.Creator<ItemSpecificity> {
            override fun createFromParcel(source: Parcel): ItemSpecificity =
                ItemSpecificity(source)

            override fun newArray(size: Int): Array<ItemSpecificity?> = arrayOfNulls(size)
        }
    }
}
