/*
 * Builds sample domain objects whose fields come from a running key or id, so each item differs in
 * a predictable way. Each list builder maps the range 1..count, so a count of zero or less gives
 * an empty list. Only createProducts keeps state across items.
 */
package ru.talnotec.guest.core.mock

import java.math.BigDecimal
import ru.talnotec.guest.core.model.talnotec.entity.Client
import ru.talnotec.guest.core.model.talnotec.entity.LogLevel
import ru.talnotec.guest.core.model.talnotec.entity.LogRules
import ru.talnotec.guest.core.model.talnotec.entity.MenuReview
import ru.talnotec.guest.core.model.talnotec.entity.MenuType
import ru.talnotec.guest.core.model.talnotec.entity.News
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.core.model.talnotec.entity.Restaurant
import ru.talnotec.guest.core.model.talnotec.entity.RestaurantInfo
import ru.talnotec.guest.core.model.talnotec.entity.SaleTarget

/**
 * Read once, when this file's top-level properties are set up, so every News from every call gets
 * the same timestamp.
 */
private val loadTime = System.currentTimeMillis()

/**
 * The first argument is always 0, and the text fields embed the key, so key 2 gives "restaurant #
 * 2" and "2,2".
 */
fun createRestaurantInfos(count: Int): List<RestaurantInfo> = (1..count).map { key ->
    RestaurantInfo(
        0L,
        key.toLong(),
        "restaurant # $key",
        "$key,$key",
        "$key,$key",
        "http://lorempixel.com/300/300/city/?$key",
        "address # $key",
        "phone # $key",
        "host # $key"
    )
}
/**
 * For id 3 the amounts are 30, 300 and 300. The Long adds id × 86400000 ms to a fixed base, and
 * the phone string is "+71000000003".
 */
fun createClient(id: Long) = Client(
    id,
    "email$id@mail.ru",
    "name $id",
    "discount $id",
    "bonuses $id",
    BigDecimal(id).multiply(BigDecimal.TEN),
    BigDecimal(id) * BigDecimal.TEN * BigDecimal.TEN,
    BigDecimal(id) * BigDecimal.TEN * BigDecimal.TEN,
    946684800000 + ((id * 24 * 60 * 60) * 1000),
    "+7" + (id + 1000000000),
    listOf("Street1, дом 1, кв.1", "Street2, дом 2, кв.2")
)
fun createLogRules() =
    LogRules(LogLevel.DEBUG, LogLevel.DEBUG, true)

fun createProducts(count: Int): List<Product> {
    // Every sixth position, such as 6 or 12, becomes a group.
    fun isGroup(counter: Int): Boolean {
        return counter % 6 == 0
    }
    // Goes up by 6 at each group, so it always equals the latest group's key. Plain products carry
    // it: 0 for keys 1–5 and 6 for keys 7–11.
    var counter = 0
    // Here count is the 1-based position, and it shadows the parameter.
    return (1..count).map { count ->
        val isGroup = isGroup(count)
        val namePrefix = if (isGroup) "Group  " else "Product "
        if (isGroup) counter += 6
        // Groups get both targets. Among plain products, multiples of 3 such as 9 get DELIVERY and
        // the rest get RESTAURANT.
        val saleTarget = if(isGroup) SaleTarget.RESTAURANT_AND_DELIVERY else {
            when (count % 3 == 0) {
                true -> SaleTarget.DELIVERY
                false -> SaleTarget.RESTAURANT
            }
        }
        // Key 7 gives a price of 70 and a last argument of 140.
        val price = BigDecimal(count) * BigDecimal.TEN
        Product(
            count.toLong(),
            count.toString(),
            "$namePrefix $count",
            count,
            isGroup,
            if (isGroup) null else counter.toLong(),
            "Description $count\nNext line\nAnother one",
            null,
            0,
            0,
            "unit",
            false,
            BigDecimal.ONE,
            false,
            (count * 10).toString(),
            false,
            count % 4 == 0,
            price,
            "http://lorempixel.com/600/600/food/?$count",
            "http://lorempixel.com/300/300/food/?$count",
            emptyList(),
            true,
            false,
            saleTarget,
            true,
            price,
            price + price
        )
    }
}

fun createRestaurant(restaurantKey: Long) = Restaurant(
    "Restaurant # $restaurantKey",
    "Saint-Petersburg",
    "Description $restaurantKey\nNext line\nAnother one",
    "rub",
    0.0,
    0.0,
    restaurantKey,
    "",
    SaleTarget.RESTAURANT_AND_DELIVERY,
    "+7" + (1000000000 + restaurantKey)
)

/**
 * Each field comes from the position, so review 4 is built from 4, 4, 4 and 4.
 */
fun createMenuReviews(count: Int): List<MenuReview> = (1..count).map {
    MenuReview(it.toLong(), it, BigDecimal(it), it)
}
fun createMenuTypes(count: Int): List<MenuType> = (1..count).map {
    MenuType(it.toLong(), "Menu type $it", it,true)
}
fun createNews(count: Int) = (1..count).map {
    News(
        it.toLong(),
        0,
        "News title $it",
        "Description $it\nNext line\nAnother one",
        "https://www.google.com",
        "http://lorempixel.com/600/600/nightlife/?$it",
        "http://lorempixel.com/300/300/nightlife/?$it",
        loadTime,
        true,
        "https://www.youtube.com/watch?v=JXZa8cmab1g"
    )
}
