/*
 * Holds one client's profile fields, each editable one paired with a flag, plus read-only account
 * amounts, and gives it value semantics over all fourteen fields. The no-argument constructor
 * builds an empty placeholder. equals, hashCode and toString each walk the fields in declaration
 * order, so any new field has to be added to all three to keep them consistent.
 */
package ru.talnotec.guest.presentation.model

import java.math.BigDecimal

class ClientDetails(
        val id: String,
        var name: String,
        val isNameEditable: Boolean,
        var phone: String,
        val isPhoneEditable: Boolean,
        var email: String,
        val isEmailEditable: Boolean,
        var birthday: Long?,
        val isBirthdayEditable: Boolean,
        val discount: String,
        val accountSum: BigDecimal,
        val accountBonus: BigDecimal,
        val accountCredit: BigDecimal,
        val restoreAvailable: Boolean
) {
    /**
     * Placeholder with empty strings, a null birthday, every edit flag true, zero amounts and
     * restore off; two instances built this way compare equal.
     */
    constructor() : this("", "", true,
            "", true, "", true,
            null, true, "", BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientDetails) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (isNameEditable != other.isNameEditable) return false
        if (phone != other.phone) return false
        if (isPhoneEditable != other.isPhoneEditable) return false
        if (email != other.email) return false
        if (isEmailEditable != other.isEmailEditable) return false
        // Long? comparison with != is null-safe: two null birthdays are equal, and null never
        // equals a set value.
        if (birthday != other.birthday) return false
        if (isBirthdayEditable != other.isBirthdayEditable) return false
        if (discount != other.discount) return false
        // BigDecimal equality counts scale, so 1.0 and 1.00 are unequal here. Their BigDecimal
        // hashes differ too, which keeps equals and hashCode in agreement.
        if (accountSum != other.accountSum) return false
        if (accountBonus != other.accountBonus) return false
        if (accountCredit != other.accountCredit) return false
        if (restoreAvailable != other.restoreAvailable) return false

        return true
    }

    /**
     * Folds the same fields equals checks with the usual 31 multiplier; booleans become 1 or 0 and
     * a null birthday becomes 0. name, phone, email and birthday are var, so changing one changes
     * the hash, and an instance mutated while used as a hash set entry or map key can no longer be
     * found.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (isNameEditable) 1 else 0)
        result = 31 * result + phone.hashCode()
        result = 31 * result + (if (isPhoneEditable) 1 else 0)
        result = 31 * result + email.hashCode()
        result = 31 * result + (if (isEmailEditable) 1 else 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (if (isBirthdayEditable) 1 else 0)
        result = 31 * result + discount.hashCode()
        result = 31 * result + accountSum.hashCode()
        result = 31 * result + accountBonus.hashCode()
        result = 31 * result + accountCredit.hashCode()
        result = 31 * result + (if (restoreAvailable) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ClientDetails(id=$id, name=$name, isNameEditable=$isNameEditable, phone=$phone, isPhoneEditable=$isPhoneEditable, email=$email, isEmailEditable=$isEmailEditable, birthday=$birthday, isBirthdayEditable=$isBirthdayEditable, discount=$discount, accountSum=$accountSum, accountBonus=$accountBonus, accountCredit=$accountCredit, restoreAvailable=$restoreAvailable)"
    }
}
