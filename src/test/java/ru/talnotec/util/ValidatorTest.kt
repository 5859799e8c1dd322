/*
 * Runs under Robolectric. Each test builds a validator from a string, chains one or more checks,
 * and asserts whether validate() at the end of the chain passes or fails for that input.
 */
package ru.talnotec.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The checks that the profile form runs on the guest's name, e-mail and phone. */
@RunWith(RobolectricTestRunner::class)
class ValidatorTest {

    @Test
    fun nameAcceptsLettersAndSpacesOnly() {
        assertTrue("Anna Maria".validator().checkName().validate())
        assertTrue("Анна".validator().checkName().validate())
        assertFalse("R2-D2".validator().checkName().validate())
        assertFalse("A".validator().checkName().validate())
    }

    @Test
    fun emailNeedsAnAddressForm() {
        assertTrue("guest@teahouse.example".validator().checkEmail().validate())
        assertFalse("guest.teahouse.example".validator().checkEmail().validate())
    }

    @Test
    fun phoneNeedsDigits() {
        assertTrue("+7 912 345-67-89".validator().checkPhone().validate())
        assertFalse("call me".validator().checkPhone().validate())
    }

    @Test
    fun oneFailingCheckFailsTheChain() {
        // The text has only letters and spaces, like the names that pass above. The test expects
        // its lack of an address form to fail the whole chain.
        assertFalse("not a mail".validator().checkName().checkEmail().validate())
    }
}
