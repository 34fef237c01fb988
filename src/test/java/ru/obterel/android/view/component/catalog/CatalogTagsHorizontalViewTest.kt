/*
 * Tests CatalogTagsHorizontalView by attaching it to the activity's container, setting tag image
 * URIs and reading the centre pixel of each loaded image. Loading is asynchronous, so shownColours
 * polls until every child holds a bitmap. The expectations give the number of image slots shown
 * and their order for the discount and small-component flags.
 */
package ru.obterel.android.view.component.catalog

import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obterel.android.R
import ru.obterel.android.idle
import ru.obterel.android.startActivity

@RunWith(RobolectricTestRunner::class)
class CatalogTagsHorizontalViewTest {

    private val activity = startActivity()
    /**
     * The view is attached to the activity's container so that it is laid out and its images can
     * load.
     */
    private val view = CatalogTagsHorizontalView(activity, null).also {
        activity.findViewById<ViewGroup>(R.id.container)!!.addView(it)
    }
    /**
     * Four resource URIs; the first drawable appears twice, so a fourth slot, if shown, would
     * repeat the first colour.
     */
    private val tags = listOf(
        R.drawable.ic_delivery_time_regular,
        R.drawable.ic_delivery_time_closed,
        R.drawable.ic_delivery_time_high_load,
        R.drawable.ic_delivery_time_regular,
    ).map { "android.resource://ru.goulash.todoki/$it" }

    /**
     * The colour at the middle of each image, once Glide has loaded them all.
     */
    private fun shownColours(): List<Int> {
        // The children are read once, so the call must come after setTags has built the slots.
        val images = view.children.map { it as ImageView }.toList()
        // Polls up to 200 times with 20 ms sleeps, about 4 seconds plus the idle time, before
        // giving up.
        repeat(200) {
            idle()
            if (images.all { it.drawable is BitmapDrawable }) {
                // A single centre pixel stands for each image's colour.
                return images.map { (it.drawable as BitmapDrawable).bitmap.run { getPixel(width / 2, height / 2) } }
            }
            Thread.sleep(20)
        }
        throw AssertionError("the images did not load")
    }

    @Test
    fun showsTheTagsWithTheBadgeInTheLastShownSlot() {
        view.setTags(tags, haveDiscount = true, isSmallComponent = false)
        // Four tags with a discount are expected to fill three slots, the last one being the
        // badge; the colour longs are compared as signed Ints.
        assertEquals(listOf(0xFF43A047, 0xFF757575, 0xFFE53935).map { it.toInt() }, shownColours())

        // With one tag the badge moves up to the second slot.
        view.setTags(tags.take(1), haveDiscount = true, isSmallComponent = false)
        assertEquals(listOf(0xFF43A047, 0xFFE53935).map { it.toInt() }, shownColours())
    }

    @Test
    fun smallComponentShowsTwo() {
        // The small component without a discount is expected to show only the first two tags.
        view.setTags(tags, haveDiscount = false, isSmallComponent = true)
        assertEquals(listOf(0xFF43A047, 0xFF757575).map { it.toInt() }, shownColours())
    }
}
