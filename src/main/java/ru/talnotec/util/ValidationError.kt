package ru.talnotec.util

/**
 * Why a Validator check failed.
 */
enum class ValidationError {
    MINIMUM_LENGTH,
    MAXIMUM_LENGTH,
    EMAIL,
    PHONE,
    NO_SPECIAL_CHARACTER
}
