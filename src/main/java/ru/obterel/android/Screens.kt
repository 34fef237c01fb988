package ru.obterel.android

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The screens that the flows open. Each lies outside this part of the app, so it is a plain
 * fragment that carries the screen's arguments, under the screen's key.
 */
object Screens {

    /**
     * The key names the screen in the navigator, so going back to it needs the same key.
     */
    fun smsScreen(showNav: Boolean, canSkip: Boolean, isFromLaunch: Boolean) = screen(
        "sms",
        bundleOf("showNav" to showNav, "canSkip" to canSkip, "isFromLaunch" to isFromLaunch)
    )

    fun orderScreen(withReview: Boolean, orderNumber: String) = screen(
        "order",
        bundleOf("withReview" to withReview, "orderNumber" to orderNumber)
    )

    fun deliveryScreen() = screen("delivery", Bundle())

    fun bannersScreen() = screen("banners", Bundle())

    fun mainScreen() = screen("main", Bundle())

    /**
     * A new fragment on each creation; the arguments Bundle is passed as given, not copied.
     */
    private fun screen(key: String, arguments: Bundle) = FragmentScreen(key) {
        Fragment().apply { this.arguments = arguments }
    }
}
