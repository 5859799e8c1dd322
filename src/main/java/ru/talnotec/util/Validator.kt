/*
 * Checks one string through chained calls and reports the result afterwards. Each check method
 * records a failure and returns this, and only the first failure is kept as firstError. validate
 * should be called after the checks, since it returns the flag they accumulated. Nothing is reset,
 * so a reused instance keeps earlier failures.
 */
package ru.talnotec.util

import android.util.Patterns

class Validator (private val text: String) {

    private var valid = true

    private var firstError: ValidationError? = null
    private var onValidListener: (() -> Unit)? = null
    private var onErrorListener: ((ValidationError) -> Unit)? = null

    private var minLength = 0
    private var maxLength = Int.MAX_VALUE

    fun validate (): Boolean {

        if (text.length < minLength) {
            valid = false
            reportError(ValidationError.MINIMUM_LENGTH)
        } else if (text.length > maxLength) {
            valid = false
            reportError(ValidationError.MAXIMUM_LENGTH)
        }

        if (valid) {
            onValidListener?.invoke()
        } else {
            firstError?.let { onErrorListener?.invoke(it)}
        }
        return valid
    }

    fun checkEmail(): Validator {
        if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            reportError(ValidationError.EMAIL)
        }
        return this
    }

    fun checkPhone(): Validator {
        if (!Patterns.PHONE.matcher(text).matches()) {
            reportError(ValidationError.PHONE)
        }
        return this
    }


    fun checkName(): Validator {
        // regular expression containing A-Z,a-z,а-я,А-Я and space and 2 to 30 characters
        if (!text.matches("^[a-zA-Zа-яА-Я ]{2,30}$".toRegex())) {
            // For example, "Anna-Maria" fails because the hyphen is outside the class, and "A"
            // fails the two-character minimum.
            reportError(ValidationError.NO_SPECIAL_CHARACTER)
        }
        return this
    }

    /**
     * Later failures still clear valid but keep the first error, e.g. failing checkEmail then
     * checkPhone leaves EMAIL.
     */
    private fun reportError(validationError: ValidationError) {
        valid = false
        if (firstError == null) {
            firstError = validationError
        }
    }
}
