/*
 * Body for registerDevice describing the device; omitted fields default to empty strings, key zero
 * and the TABLET device type.
 */
package ru.talnotec.guest.core.model.talnotec.api

class RegisterData(
        val deviceId: String = "",
        val deviceToken: String = "",
        val osType: String = "",
        val deviceName: String = "",
        val osVersion: String = "",
        val deviceType: DeviceType = DeviceType.TABLET,
        val restaurantKey: Long = 0L)
