package ru.talnotec.util

import android.os.SystemClock
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

fun currentMillis() = System.currentTimeMillis()

/**
 * Current epoch time in seconds
 */
fun currentEpochSeconds() = System.currentTimeMillis() / 1000

/**
 * Counts from boot including deep sleep and ignores wall-clock changes.
 */
fun elapsedRealtimeMillis() = SystemClock.elapsedRealtime()

/**
 * utc picks UTC instead of the device zone.
 */
fun getHourOfDay(millis: Long, utc: Boolean): Int {
    val dateTime = Instant.ofEpochMilli(millis)
        .atZone(if (utc) ZoneId.of("UTC") else ZoneId.systemDefault())
    return dateTime.hour
}

/**
 * Calculate millis since epoch according to local machine timezone
 */
fun localTimeAt(hour: Int, minutes: Int, nextDay: Boolean): Long {
    // The date comes from the device zone, so near midnight it can differ from the UTC date used
    // in utcTimeAt.
    val localNow = ZonedDateTime.now(ZoneId.systemDefault())
    return localNow.withHour(hour)
        .withMinute(minutes)
        .plusDays(if (nextDay) 1L else 0L)
        .withZoneSameInstant(ZoneId.of("UTC"))
        .toInstant()
        .toEpochMilli()
}

/**
 * The local machine's current wall-clock time read as a UTC time, in epoch millis
 */
fun localNowAsUtcMillis(): Long = ZonedDateTime.now(ZoneId.systemDefault())
    .let { it.withZoneSameLocal(ZoneId.of("UTC")).toEpochSecond() * 1000 }

/**
 * Calculate millis since epoch according to utc timezone
 */
fun utcTimeAt(hour: Int, minutes: Int, nextDay: Boolean): Long {
    val utcNow = ZonedDateTime.now(ZoneId.of("UTC"))
    return utcNow.withHour(hour)
        .withMinute(minutes)
        .plusDays(if (nextDay) 1L else 0L)
        .toInstant()
        .toEpochMilli()
}

/**
 * Compares against the wall clock, so changing the device time changes the result.
 */
fun isInPast(dateMillis: Long) = dateMillis < currentMillis()

fun isInFuture(dateMillis: Long) = dateMillis > currentMillis()

/**
 * Checks that date in epoch seconds expired comparing with current epoch seconds (UTC)
 *
 * @param intervalFromNowInSec expiration seconds
 * @return true if date is older than [intervalFromNowInSec] seconds from current epoch
 */
fun Long.isOlderThan(intervalFromNowInSec: Long): Boolean =
    currentEpochSeconds() - this > intervalFromNowInSec
