/*
 * Carries a spec id, price and count with value equality, and can be written to an Android Parcel
 * and rebuilt from one through CREATOR.
 */
package ru.talnotec.guest.presentation.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

class ItemSpecificity(
        val specId: Long,
        val price: BigDecimal,
        val count: Int) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes: long, serializable BigDecimal, int.
     * Changing one order without the other shifts every later field. The cast throws if the parcel
     * holds something else at that position.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readSerializable() as BigDecimal,
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(specId)
        // BigDecimal goes through Java serialization, which keeps its scale, so a round-tripped
        // price still equals the original.
        writeSerializable(price)
        writeInt(count)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemSpecificity) return false

        if (specId != other.specId) return false
        if (price != other.price) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = specId.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + count.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemSpecificity(specId=$specId, price=$price, count=$count)"
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemSpecificity> = object : Parcelable.Creator<ItemSpecificity> {
            override fun createFromParcel(source: Parcel): ItemSpecificity = ItemSpecificity(source)
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
            // unparceling arrays.
            override fun newArray(size: Int): Array<ItemSpecificity?> = arrayOfNulls(size)
        }
    }
}
