/*
 * Starts MainActivity, navigates its router to the main screen and expects a fragment tagged
 * "main" in R.id.container.
 */
package ru.obterel.android

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsAndOpensScreensInItsContainer() {
        val activity = startActivity()

        activity.router.navigateTo(Screens.mainScreen())
        // The container is checked only after the pending main-looper work has run.
        idle()

        assertEquals("main", activity.supportFragmentManager.findFragmentById(R.id.container)!!.tag)
    }
}
