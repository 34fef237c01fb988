/*
 * Turns a delivery time into display text and an icon. The server's info type is mapped once to a
 * display type, which picks the icon. The text is built on each call from the date, the zone and
 * the minutes.
 */
package delivery

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import model.DeliveryTime
import ru.obterel.android.R

/**
 * When an order comes: the time of day of the delivery date in the display time zone (the
 * device's zone without one), and the delivery time in minutes when it is above 0.
 */
class DeliveryTimeInfo(
    infoType: DeliveryTime.InfoType,
    private val date: Date,
    private val deliveryTime: Int,
    private val displayTimeZoneId: String?,
) {

    enum class Type {
        SELF_REGULAR,
        DELIVERY_REGULAR,
        DELIVERY_CLOSED,
        DELIVERY_HIGH_LOAD,
        UNKNOWN,
    }

    /**
     * Each server kind maps to exactly one display type, and SELF_DELIVERY and DELIVERY differ
     * only here; both share the regular icon.
     */
    val type: Type = when (infoType) {
        DeliveryTime.InfoType.SELF_DELIVERY -> Type.SELF_REGULAR
        DeliveryTime.InfoType.DELIVERY -> Type.DELIVERY_REGULAR
        DeliveryTime.InfoType.CLOSED -> Type.DELIVERY_CLOSED
        DeliveryTime.InfoType.HIGH_LOAD -> Type.DELIVERY_HIGH_LOAD
        DeliveryTime.InfoType.UNKNOWN -> Type.UNKNOWN
    }

    fun getText(context: Context): String {
        // A new formatter for each call, since SimpleDateFormat holds mutable state.
        val format = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
            // TimeZone.getTimeZone gives GMT for an id it does not know. For example, an instant
            // at 09:05 GMT shows as 12:05 with a zone three hours ahead.
            timeZone = displayTimeZoneId?.let(TimeZone::getTimeZone) ?: TimeZone.getDefault()
        }
        val time = format.format(date)
        // Zero or a negative value drops the minutes and uses the time-only text.
        return if (deliveryTime > 0) {
            context.getString(R.string.delivery_time_minutes_text, time, deliveryTime)
        } else {
            context.getString(R.string.delivery_time_text, time)
        }
    }

    fun getIcon(context: Context): Drawable? {
        val icon = when (type) {
            Type.SELF_REGULAR, Type.DELIVERY_REGULAR -> R.drawable.ic_delivery_time_regular
            Type.DELIVERY_CLOSED -> R.drawable.ic_delivery_time_closed
            Type.DELIVERY_HIGH_LOAD -> R.drawable.ic_delivery_time_high_load
            // UNKNOWN returns before any drawable is loaded, so callers must handle a null icon.
            Type.UNKNOWN -> return null
        }
        return ContextCompat.getDrawable(context, icon)
    }
}
