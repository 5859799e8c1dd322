package ru.talnotec.guest.presentation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The review form: a title given as a resource or as text, the ratings to fill, the comment and
 * the id of the reviewed order (empty when it reviews no order).
 */
class Review(
        val titleResId: Int = 0,
        val title: String = "",
        val ratings: List<Rating> = emptyList(),
        var comment: String = "",
        var target: String = ""
) : Parcelable {

    // Read order must match writeToParcel
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()!!,
            source.createTypedArrayList(Rating.CREATOR)!!,
            source.readString()!!,
            source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(titleResId)
        writeString(title)
        writeTypedList(ratings)
        writeString(comment)
        writeString(target)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Review> = object : Parcelable.Creator<Review> {
            override fun createFromParcel(source: Parcel): Review = Review(source)
            override fun newArray(size: Int): Array<Review?> = arrayOfNulls(size)
        }
    }
}
