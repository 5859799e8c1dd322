/*
 * Carries a product with its id, name, a gravity range and a list of Specificity values across
 * Android Parcels, along with hand-written equality, hashing and text form. The Parcel constructor
 * must read the fields in the same order that writeToParcel writes them. CREATOR is what the
 * platform calls to rebuild an instance or allocate an array of them.
 */
package ru.talnotec.guest.presentation.model

import android.os.Parcel
import android.os.Parcelable

class ProductWithSpecificities(
        var productId: Long = 0L,
        var name: String = "",
        var gravityMin: Int = 0,
        var gravityMax: Int = 0,
        var specificities: List<Specificity> = emptyList()
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the !! calls throw if the
     * parcel yields a null name or list.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString()!!,
            source.readInt(),
            source.readInt(),
            source.createTypedArrayList(Specificity.CREATOR)!!
    )


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(productId)
        writeString(name)
        writeInt(gravityMin)
        writeInt(gravityMax)
        // Written last, so the constructor reads it last through Specificity.CREATOR.
        writeTypedList(specificities)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductWithSpecificities) return false
        if (productId != other.productId) return false
        if (name != other.name) return false
        if (gravityMin != other.gravityMin) return false
        if (gravityMax != other.gravityMax) return false
        // List equality compares the specificities element by element and in order.
        if (specificities != other.specificities) return false
        return true
    }

    override fun hashCode(): Int {
        // Mixes the same five fields that equals compares, so equal objects give equal hashes.
        var result = productId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + gravityMin
        result = 31 * result + gravityMax
        result = 31 * result + specificities.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductWithSpecificities(productId=$productId, name=$name, gravityMin=$gravityMin, gravityMax=$gravityMax, specificities=$specificities)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductWithSpecificities> = object : Parcelable.Creator<ProductWithSpecificities> {
            override fun createFromParcel(source: Parcel): ProductWithSpecificities =
                    ProductWithSpecificities(source)

            override fun newArray(size: Int): Array<ProductWithSpecificities?> =
                    arrayOfNulls(size)
        }
    }
}
