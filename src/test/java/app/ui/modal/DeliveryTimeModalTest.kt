/*
 * Tests DeliveryTimeModal as shown in a started MainActivity, and the DeliveryTimeInfo behind its
 * text. The modal gets a delivery type, a date, a minute count and a zone id, and renders a time
 * line with a start icon and a description for each type. Pressing confirm should post true as a
 * fragment result to the activity's manager and remove the modal. The last test builds
 * DeliveryTimeInfo directly with no zone.
 */
package app.ui.modal

import android.widget.TextView
import delivery.DeliveryTimeInfo
import java.util.Date
import java.util.TimeZone
import model.DeliveryTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.obterel.android.R
import ru.obterel.android.idle
import ru.obterel.android.startActivity

@RunWith(RobolectricTestRunner::class)
class DeliveryTimeModalTest {

    private val activity = startActivity()

    private fun show(infoType: DeliveryTime.InfoType, date: Date?): DeliveryTimeModal {
        // The type is passed by ordinal, so these tests depend on the enum order; 40 becomes "in
        // 40 min" and the zone decides the clock time shown.
        val modal = DeliveryTimeModal.newInstance(infoType.ordinal, date, 40, "Europe/Moscow")
        modal.showNow(activity.supportFragmentManager, null)
        return modal
    }

    private fun DeliveryTimeModal.text(id: Int) = requireView().findViewById<TextView>(id)!!

    @Test
    fun showsTheTimeInTheZoneWithTheTypeTextAndAnswersTrue() {
        val modal = show(DeliveryTime.InfoType.SELF_DELIVERY, Date(0))
        // Date(0) is 00:00 UTC, and Europe/Moscow at UTC+3 makes it 03:00.
        assertEquals("At 03:00, in 40 min", modal.text(R.id.delivery_time_text).text.toString())
        // Index 0 of the relative drawables is the start drawable, so this checks that an icon
        // sits before the time.
        assertNotNull(modal.text(R.id.delivery_time_text).compoundDrawablesRelative[0])
        assertEquals(
            "Your order will be ready for pickup at this time.\n\nCouriers deliver at their regular pace.",
            modal.text(R.id.description_text).text.toString()
        )

        var answer: Any? = null
        // The listener is registered on the activity's manager, so the modal must post its result
        // there to be heard.
        activity.supportFragmentManager.setFragmentResultListener("ru.goulash.todoki.DeliveryTimeModal.REQUEST_KEY",
            activity) { _, bundle -> answer = bundle.get(DeliveryTimeModal.RESULT_KEY) }
        modal.text(R.id.confirm_button).performClick()
        // Runs the queued main-looper work so that the result delivery and the dismissal both
        // happen before the checks.
        idle()
        assertEquals(true, answer)
        assertFalse(modal.isAdded)
    }

    @Test
    fun describesEachTypeAndShowsNothingWithoutADate() {
        // drop(1) skips the first constant, and the remaining constants are expected in
        // declaration order; the last one has an empty description.
        assertEquals(
            listOf(
                "Couriers deliver at their regular pace.",
                "We are closed now, so the order will come after opening.",
                "We have many orders now, so delivery takes longer.",
                "",
            ),
            DeliveryTime.InfoType.values().drop(1).map { show(it, Date(0)).text(R.id.description_text).text.toString() }
        )
        // Without a date the time line is expected to be empty and to carry no start icon.
        val modal = show(DeliveryTime.InfoType.DELIVERY, null)
        assertEquals("", modal.text(R.id.delivery_time_text).text.toString())
        assertNull(modal.text(R.id.delivery_time_text).compoundDrawablesRelative[0])
    }

    @Test
    fun infoUsesTheDeviceZoneWithoutOneAndLeavesOutZeroMinutes() {
        // DeliveryTimeInfo with a null zone falls back to the JVM default, so setting UTC here
        // makes Date(0) read as 00:00.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val context = RuntimeEnvironment.getApplication()
        // A minute count of 0 leaves out the "in N min" part, giving just "At 00:00".
        val info = DeliveryTimeInfo(DeliveryTime.InfoType.UNKNOWN, Date(0), 0, null)
        assertEquals("At 00:00", info.getText(context))
        assertEquals(DeliveryTimeInfo.Type.UNKNOWN, info.type)
        assertNull(info.getIcon(context))
    }
}
