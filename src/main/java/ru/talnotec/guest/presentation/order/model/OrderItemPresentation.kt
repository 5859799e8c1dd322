/*
 * An order position for the presentation layer, made parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor encode the same fifteen fields in
 * one fixed order. Booleans travel as ints, BigDecimals as serializables, status as its enum
 * ordinal, and specifications as a typed list rebuilt through ItemSpecificity.CREATOR.
 * areSpecifsAble, isEditable and isAddEnabled are var, so they can change after construction while
 * the other fields stay fixed.
 */
package ru.talnotec.guest.presentation.order.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import ru.talnotec.guest.core.model.talnotec.entity.OrderItemStatus

/**
 * Позиция заказа
 */

data class OrderItemPresentation(val id: String = "",

                                 val productId: Long = 0L,

                                 val productName: String = "",

                                 val productImageUrl: String = "",

                                 var areSpecifsAble: Boolean = false,
                                 /**
                                  * Количество
                                  */
                                 val count: BigDecimal = BigDecimal.ZERO,
                                 /**
                                  * Стоимость
                                  */
                                 val total: BigDecimal = BigDecimal.ZERO,

                                 val sort: Long = 0L,
                                 /**
                                  * Статус позиции
                                  */
                                 val status: OrderItemStatus = OrderItemStatus.VIRTUAL,
                                 /**
                                  * Строковое представление валюты оплаты
                                  */
                                 val currency: String = "",
                                 /**
                                  * Информация о товаре позиции
                                  */
                                 val info: String = "",
                                 /**
                                  * Комментарий заказчика
                                  */
                                 val comment: String = "",
                                 var isEditable: Boolean = false,

                                 val specifs: List<ItemSpecificity> = listOf(),

                                 var isAddEnabled: Boolean = true) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeLong(productId)
        dest.writeString(productName)
        dest.writeString(productImageUrl)
        // Booleans are written as 1 or 0, and the reading side treats only 1 as true.
        dest.writeInt(if (areSpecifsAble) 1 else 0)
        dest.writeSerializable(count)
        dest.writeSerializable(total)
        dest.writeLong(sort)
        // Status is stored by ordinal, and the reader indexes OrderItemStatus.values() with it. If
        // the enum constants are reordered, a parcel still carrying an old ordinal is read back as
        // a different status.
        dest.writeInt(status.ordinal)
        dest.writeString(currency)
        dest.writeString(info)
        dest.writeString(comment)
        dest.writeInt(if (isEditable) 1 else 0)
        // Each ItemSpecificity is flattened through its own writeToParcel. The list is read back
        // with createTypedArrayList(ItemSpecificity.CREATOR).
        dest.writeTypedList(specifs)
        dest.writeInt(if (isAddEnabled) 1 else 0)
    }

    /**
     * Mirrors writeToParcel step by step, so any change to the field order must be made on both
     * sides. Otherwise every later read lands on the wrong type: a readLong could consume a
     * string's bytes. A null string or list makes the !! throw.
     */
    constructor(source: Parcel): this(source.readString()!!,
                                      source.readLong(),
                                      source.readString()!!,
                                      source.readString()!!,
                                      1 == source.readInt(),
                                      source.readSerializable() as BigDecimal,
                                      source.readSerializable() as BigDecimal,
                                      source.readLong(),
                                      OrderItemStatus.values()[source.readInt()],
                                      source.readString()!!,
                                      source.readString()!!,
                                      source.readString()!!,
                                      1 == source.readInt(),
                                      source.createTypedArrayList(ItemSpecificity.CREATOR)!!,
                                      1 == source.readInt())

    companion object {
        // @JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
        // machinery looks for it.
        @JvmField
        val CREATOR: Parcelable.Creator<OrderItemPresentation> = object : Parcelable.Creator<OrderItemPresentation> {
            override fun createFromParcel(source: Parcel): OrderItemPresentation =
                OrderItemPresentation(source)

            override fun newArray(size: Int): Array<OrderItemPresentation?> = arrayOfNulls(size)
        }
    }
}
