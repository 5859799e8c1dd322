/*
 * Mutable app review payload holding device and OS details, a decimal rating, the chosen flaws and
 * a free comment.
 */
package ru.talnotec.guest.core.model.talnotec.api

import java.math.BigDecimal

/**
 * All fields have defaults; deviceType and reviews are written as integer codes by their enums.
 */
class AppReviewData(
    var appName: String = "",
    var deviceId: String = "",
    var osType: String = "",
    var osVersion: String = "",
    var deviceType: DeviceType = DeviceType.SMARTPHONE,
    var deviceName: String = "",
    var rating: BigDecimal = BigDecimal.ZERO,
    var reviews: List<AppFlaw> = emptyList(),
    var comment: String = ""
)
