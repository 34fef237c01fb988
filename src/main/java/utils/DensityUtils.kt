/*
 * Converts dp to pixels with the system display density, rounded. For example, 16 dp at density 3
 * is 48 px, and 5 dp at 1.5 is 8 px.
 */
package utils

import android.content.res.Resources
import kotlin.math.roundToInt

object DensityUtils {

    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
