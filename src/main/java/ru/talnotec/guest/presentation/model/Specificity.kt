/*
 * Parcelable data class. writeToParcel writes the ten properties in declaration order, and the
 * Parcel constructor reads them back in that order through CREATOR. count is a var in the primary
 * constructor, so it takes part in equals and hashCode together with every other property.
 */
package ru.talnotec.guest.presentation.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * A specificity option of a product with the count the user picked. Data-class equality, since
 * ProductWithSpecificities compares its lists.
 */
data class Specificity(
        val id: Long,
        val name: String,
        val isGroup: Boolean,
        val isCommon: Boolean,
        val isOneInGroup: Boolean,
        val groupId: Long,
        val gravity: Int,
        val price: BigDecimal,
        val isRepeat: Boolean,
        var count: Int
) : Parcelable {

    // Read order must match writeToParcel
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString()!!,
            1 == source.readInt(),
            1 == source.readInt(),
            1 == source.readInt(),
            source.readLong(),
            source.readInt(),
            source.readSerializable() as BigDecimal,
            1 == source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(name)
        // Booleans are written as 1 or 0, and the reader turns only 1 into true.
        writeInt(if (isGroup) 1 else 0)
        writeInt(if (isCommon) 1 else 0)
        writeInt(if (isOneInGroup) 1 else 0)
        writeLong(groupId)
        writeInt(gravity)
        // The BigDecimal is serialized whole and keeps its scale: 2.50 comes back as 2.50, not
        // 2.5. Equality therefore still holds after a round trip.
        writeSerializable(price)
        writeInt(if (isRepeat) 1 else 0)
        writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Specificity> = object : Parcelable.Creator<Specificity> {
            override fun createFromParcel(source: Parcel): Specificity = Specificity(source)
            override fun newArray(size: Int): Array<Specificity?> = arrayOfNulls(size)
        }
    }
}
