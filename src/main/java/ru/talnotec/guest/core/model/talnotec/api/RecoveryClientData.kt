/*
 * Body for recoveryClient; unlike its sibling classes, all three fields must be given.
 */
package ru.talnotec.guest.core.model.talnotec.api

class RecoveryClientData(val deviceId: String, val restaurantKey: Long, val email: String)
