/*
 * Holds one menu specificity (a group or an option with a price and a count) for data binding, and
 * passes it between components as a Parcelable. The secondary constructor and writeToParcel mirror
 * each other field by field, and CREATOR uses that constructor to rebuild instances.
 */
package ru.talnotec.guest.view.model

import android.databinding.ObservableField
import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

import ru.talnotec.guest.presentation.model.Identifiable

/**
 * name, count and the two availability flags are ObservableField holders, so copy() shares those
 * same holders with the original instead of duplicating them.
 */
data class Specificity(
    var id: Long,
    var name: ObservableField<String> = ObservableField(""),
    var isGroup: Boolean = true,
    var isCommon: Boolean = false,
    var isOneInGroup: Boolean = true,
    var groupId: Long = 0,
    var gravity: Int = 0,
    var price: BigDecimal = BigDecimal.ZERO,
    var isRepeat: Boolean = true,
    var count: ObservableField<Int> = ObservableField(0),
    var isDecreaseAvailable: ObservableField<Boolean> = ObservableField(true),
    var isIncreaseAvailable: ObservableField<Boolean> = ObservableField(true)
) : Parcelable, Identifiable {

    // Read order must match writeToParcel
    @Suppress("UNCHECKED_CAST")
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readSerializable() as ObservableField<String>,
        1 == source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        source.readLong(),
        source.readInt(),
        source.readSerializable() as BigDecimal,
        1 == source.readInt(),
        source.readSerializable() as ObservableField<Int>,
        source.readSerializable() as ObservableField<Boolean>,
        source.readSerializable() as ObservableField<Boolean>
    )

    /**
     * Exposes id, boxed as Any, as the key Identifiable works with.
     */
    override val identifier: Any
        get() = id

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        // The ObservableField holders are written whole with writeSerializable, not as their
        // values.
        writeSerializable(name)
        writeInt(if (isGroup) 1 else 0)
        writeInt(if (isCommon) 1 else 0)
        writeInt(if (isOneInGroup) 1 else 0)
        writeLong(groupId)
        writeInt(gravity)
        writeSerializable(price)
        writeInt(if (isRepeat) 1 else 0)
        writeSerializable(count)
        writeSerializable(isDecreaseAvailable)
        writeSerializable(isIncreaseAvailable)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Specificity> = object : Parcelable.Creator<Specificity> {
            override fun createFromParcel(source: Parcel): Specificity = Specificity(source)
            override fun newArray(size: Int): Array<Specificity?> = arrayOfNulls(size)
        }
    }
}
