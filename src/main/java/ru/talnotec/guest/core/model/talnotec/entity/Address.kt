/*
 * Holds a client's address as city, street, house, entrance, floor and flat fields, and converts
 * it to and from one comma-separated string. The text constructor peels labelled segments off the
 * front through cutAfter, and each step passes its leftover text to the next; toAddressString
 * joins the parts back together. Parcel writing and reading share one field order.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import android.os.Parcel
import android.os.Parcelable
import ru.talnotec.util.KParcelable
import ru.talnotec.util.prependIfNotBlank

data class Address(
    var id: Long,
    var clientId: Long,
    var city: String? = null,
    var street: String,
    var house: String? = null,
    var entrance: String? = null,
    var floor: String? = null,
    var flat: String? = null
) : KParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
            override fun createFromParcel(source: Parcel): Address = Address(source)

            override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
        }
    }

    /**
     * Must read in the same order writeToParcel writes; a null street fails here.
     */
    private constructor(parcel: Parcel) :
            this(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

    /**
     * Blank text stays as the street, with every other part null. Segments must come in the order
     * city, street, house, entrance, floor, flat; a segment out of place stays unmatched. Example:
     * "г. Москва, ул. Ленина, дом 5" gives city "Москва", street "ул. Ленина", house "5".
     */
    constructor(clientId: Long, address: String) : this(id = 0L, clientId = clientId, street = address) {

        if (address.isNotBlank()) {
            // город
            var str: String? = address
            cutAfter(str!!, "г.").let {
                city = it.first
                str = it.second
            }

            // улица
            cutAfter(str!!, "").let {
                // The empty label always matches, so the next segment becomes the street, or the
                // empty leftover if no text remains.
                street = it.first ?: it.second
                str = it.second
            }

            // дом
            cutAfter(str!!, "дом").let {
                house = it.first
                str = it.second
            }

            // подъезд
            cutAfter(str!!, "подъезд").let {
                entrance = it.first
                str = it.second
            }

            // этаж
            cutAfter(str!!, "этаж").let {
                floor = it.first
                str = it.second
            }

            // квартира
            cutAfter(str!!, "кв.").let {
                flat = it.first
            }
        }
    }

    /**
     * Street carries no label, matching the empty label the parser uses for it; blank parts are
     * dropped.
     */
    fun toAddressString(): String =
        arrayOf(
            city.prependIfNotBlank("г."),
            street,
            house.prependIfNotBlank("дом"),
            entrance.prependIfNotBlank("подъезд"),
            floor.prependIfNotBlank("этаж"),
            flat.prependIfNotBlank("кв.")
        )
            .filter { it.isNullOrBlank().not() }
            .joinToString(", ")


    /**
     * Returns the trimmed text between the label and the next comma, or null with the text
     * unchanged when the label does not lead it; the second value is what follows, trimmed of
     * commas and spaces.
     */
    private fun cutAfter(text: String, startsWith: String): Pair<String?, String> {
        var str: String = text
        var result: String? = null
        if (text.startsWith(startsWith) || startsWith.isEmpty()) {
            str = text.substring(startsWith.length, text.length)
            if (str.isNotEmpty()) {
                result = str.substringBefore(',')
                str = str.substringAndTrim(result.length)
            }
        }
        return result?.trim() to str
    }

    private fun String.substringAndTrim(startIndex: Int): String =
        this.substring(startIndex, this.length).trim(',', ' ')

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(clientId)
        parcel.writeString(city)
        parcel.writeString(street)
        parcel.writeString(house)
        parcel.writeString(entrance)
        parcel.writeString(floor)
        parcel.writeString(flat)
    }

    override fun describeContents(): Int = super<KParcelable>.describeContents()
}
