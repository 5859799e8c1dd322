/*
 * Holds two log levels, both ERROR by default, and a boolean flag.
 */
package ru.talnotec.guest.core.model.talnotec.entity

data class LogRules(
    var saveLogLevel: LogLevel = LogLevel.ERROR,
    var sentLogLevel: LogLevel = LogLevel.ERROR,
    var userBehaviour: Boolean = false,
)
