/*
 * Room type converters that store BigDecimal as plain decimal text, Int and Long lists as
 * pipe-separated strings, and five status enums as integers through each enum's toInt()/fromInt()
 * pair. GuestDatabase registers this class with @TypeConverters, so Room calls these methods for
 * every matching entity field. Each write method must produce text or a number that its read
 * partner turns back into the same value.
 */
package ru.talnotec.guest.core.storage

import android.arch.persistence.room.TypeConverter
import java.math.BigDecimal
import ru.talnotec.guest.core.model.talnotec.entity.DeliveryStatus
import ru.talnotec.guest.core.model.talnotec.entity.MessageType
import ru.talnotec.guest.core.model.talnotec.entity.OrderItemStatus
import ru.talnotec.guest.core.model.talnotec.entity.OrderStatus
import ru.talnotec.guest.core.model.talnotec.entity.SaleTarget

class Converters {
    @TypeConverter
    fun parseDecimal(value: String?): BigDecimal? {
        // Null passes through unchanged. Any other text must be a valid decimal, or BigDecimal
        // throws NumberFormatException.
        return if (value == null) null else BigDecimal(value)
    }

    @TypeConverter
    fun formatDecimal(bigDecimal: BigDecimal?) : String? {
        // toPlainString never uses exponent notation, so BigDecimal("1E+3") is stored as "1000".
        // The '0' default that the price columns get in migration 10→11 reads back as zero.
        return bigDecimal?.toPlainString()
    }

    @TypeConverter
    fun parseIntList(value: String): List<Int> {
        // Blank text, such as the '' default of newsIds from migration 4→5, gives an empty list.
        // Splitting "" would yield [""], which parseInt rejects. "3|7|12" gives [3, 7, 12]. An
        // empty or non-numeric piece, as in "3||7", throws NumberFormatException.
        return if (value.isNotBlank()) {
            value.split('|').takeIf { it.isNotEmpty() }?.map { Integer.parseInt(it) }
                ?: emptyList()
        } else {
            emptyList()
        }
    }

    @TypeConverter
    fun joinIntList(list: List<Int>): String {
        // An empty list joins to "", which parseIntList maps back to an empty list. [3, 7] becomes
        // "3|7".
        return list.joinToString("|")
    }

    @TypeConverter
    fun parseLongList(value: String): List<Long> {
        return if (value.isNotBlank()) {
            // Same rules as parseIntList, with each piece parsed as a Long.
            value.split('|').takeIf { it.isNotEmpty() }?.map { java.lang.Long.parseLong(it) }
                ?: emptyList()
        } else {
            emptyList()
        }
    }

    @TypeConverter
    fun joinLongList(list: List<Long>): String {
        return list.joinToString("|")
    }

    /**
     * The stored integers are what fromInt receives on read, including column defaults set by
     * migrations, such as 0 for order status.
     */
    @TypeConverter
    fun orderStatusToInt(value: OrderStatus) = value.toInt()

    @TypeConverter
    fun intToOrderStatus(value: Int) = OrderStatus.fromInt(value)

    @TypeConverter
    fun deliveryStatusToInt(value: DeliveryStatus) = value.toInt()

    @TypeConverter
    fun intToDeliveryStatus(value: Int) = DeliveryStatus.fromInt(value)

    @TypeConverter
    fun orderItemStatusToInt(value: OrderItemStatus) = value.toInt()

    @TypeConverter
    fun intToOrderItemStatus(value: Int) = OrderItemStatus.fromInt(value)

    @TypeConverter
    fun saleTargetToInt(value: SaleTarget) = value.toInt()

    @TypeConverter
    fun intToSaleTarget(value: Int) = SaleTarget.fromInt(value)

    @TypeConverter
    fun messageTypeToInt(value: MessageType) = value.toInt()

    @TypeConverter
    fun intToMessageType(value: Int) = MessageType.fromInt(value)
}
