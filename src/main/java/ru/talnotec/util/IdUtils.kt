package ru.talnotec.util

import java.util.UUID

fun generateUuid(): String = UUID.randomUUID().toString()

/**
 * A unique id for orders, order items and the device.
 */
fun generateId(): String = generateUuid()
