/*
 * Pairs an integer name with a BigDecimal rating, parcels both, and exposes name as its
 * Identifiable identifier.
 */
package ru.talnotec.guest.presentation.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class Rating (
        val name: Int = 0,
        var rating: BigDecimal = BigDecimal.ZERO
) : Parcelable, Identifiable {
    /**
     * Identity rests only on name, so two ratings with different values share an identifier.
     */
    override val identifier: Any
        get() = name

    constructor(source: Parcel) : this(
            source.readInt(),
            source.readSerializable() as BigDecimal
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(name)
        // The BigDecimal is written with Java serialization, and the constructor casts it back
        // after reading name.
        writeSerializable(rating)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rating> = object : Parcelable.Creator<Rating> {
            override fun createFromParcel(source: Parcel): Rating = Rating(source)
            override fun newArray(size: Int): Array<Rating?> = arrayOfNulls(size)
        }
    }
}
