/*
 * Carries a star rating, four yes/no flags and a free-text comment, and lets Android pass it
 * between components as a Parcel.
 */
package ru.talnotec.guest.presentation.model

import android.os.Parcel
import android.os.Parcelable

class AppReview(
        val minPositiveRating: Float = 4f,
        var rating: Float = 0f,
        var review1: Boolean = false,
        var review2: Boolean = false,
        var review3: Boolean = false,
        var review4: Boolean = false,
        var comment: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in a fixed order, and the Parcel constructor reads them back in that same
     * order. Changing one side without the other would shift every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(minPositiveRating)
        dest.writeFloat(rating)
        // Each flag is written as 1 or 0, and reading treats only 1 as true.
        dest.writeInt((if (review1) 1 else 0))
        dest.writeInt((if (review2) 1 else 0))
        dest.writeInt((if (review3) 1 else 0))
        dest.writeInt((if (review4) 1 else 0))
        dest.writeString(comment)
    }

    /**
     * The !! on the comment throws if the parcel holds a null string.
     */
    constructor(source: Parcel) : this(
            minPositiveRating = source.readFloat(),
            rating = source.readFloat(),
            review1 = 1 == source.readInt(),
            review2 = 1 == source.readInt(),
            review3 = 1 == source.readInt(),
            review4 = 1 == source.readInt(),
            comment = source.readString()!!
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppReview> = object : Parcelable.Creator<AppReview> {
            override fun createFromParcel(source: Parcel): AppReview {
                return AppReview(source)
            }

            override fun newArray(size: Int): Array<AppReview?> {
                return arrayOfNulls(size)
            }

        }
    }
}
