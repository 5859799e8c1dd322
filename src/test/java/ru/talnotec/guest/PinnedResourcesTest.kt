package ru.talnotec.guest

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The checked-in R classes of core and presentation keep their ids: they must resolve in the app's resources. */
@RunWith(RobolectricTestRunner::class)
class PinnedResourcesTest {

    @Test
    fun presentationIdResolvesToItsString() {
        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals("Version 1.0", resources.getString(ru.talnotec.guest.presentation.R.string.title_app_version, "1.0"))
        assertEquals(ru.talnotec.guest.presentation.R.string.title_app_version, R.string.title_app_version)
    }
}
