package ru.obterel.android

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsWithItsComponentsAndOpensScreensInItsContainer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        activity.router.i(Screens.mainScreen())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("main", activity.supportFragmentManager.findFragmentById(R.id.container)!!.tag)
        activity.activityComponent
    }
}
