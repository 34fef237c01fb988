/*
 * Tests the flow fragments SmsFragment and OrderFragment, each added to MainActivity's container
 * and opening its first screen in R.id.flow_container. SMS results are posted on the child manager
 * that holds the SMS screen, which the flow listens on. A completed login moves the activity's
 * container to the named screen and writes an "Analytics" log line. A skipped one hands the screen
 * name back to the activity and finishes it. The log lines are read through Robolectric's
 * ShadowLog, and the last test checks that a recreated activity keeps one back stack entry.
 */
package ui.login

import android.os.Build
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import ru.obterel.android.MainActivity
import ru.obterel.android.R
import ru.obterel.android.domain.model.user.LoginType
import ru.obterel.android.feature.launch.LaunchFragment
import ru.obterel.android.idle
import ru.obterel.android.startActivity
import ui.order.OrderFragment

@RunWith(RobolectricTestRunner::class)
class FlowsTest {

    private val activity = startActivity()

    /**
     * Adds the flow synchronously, lets it open its first screen, and returns that screen; !!
     * fails if the flow opened nothing.
     */
    private fun open(flow: Fragment, activity: MainActivity = this.activity): Fragment {
        activity.supportFragmentManager.beginTransaction().add(R.id.container, flow).commitNow()
        idle()
        return flow.childFragmentManager.findFragmentById(R.id.flow_container)!!
    }

    private fun openSms(screen: String, sourceScreen: String = "catalog") =
        open(SmsFragment.newInstance(screen, showNavBar = false, canSkip = true, sourceScreen = sourceScreen))

    /**
     * The result goes to the manager that holds the SMS screen, that is, the flow's child manager
     * where the flow listens.
     */
    private fun Fragment.postSmsResult(vararg result: Pair<String, Any?>) {
        parentFragmentManager.setFragmentResult("ru.goulash.todoki.SmsFragment.REQUEST_KEY", bundleOf(*result))
        idle()
    }

    /**
     * Reads the lines logged under the "Analytics" tag in this test run, in the order they were
     * written.
     */
    private fun logins() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    @Test
    fun flowsOpenTheirFirstScreenWithTheirArguments() {
        // Passing LaunchFragment's canonical name as the source screen is what makes isFromLaunch
        // true below.
        val fromLaunch = openSms("delivery", LaunchFragment::class.java.canonicalName!!)
        assertEquals("sms", fromLaunch.tag)
        // showNavBar=false ends up as showNav; canSkip is passed through unchanged.
        assertEquals(listOf(false, true, true), listOf("showNav", "canSkip", "isFromLaunch").map { fromLaunch.requireArguments().get(it) })
        assertEquals(false, openSms("delivery").requireArguments().get("isFromLaunch"))

        val order = open(OrderFragment.newInstance("A-17"))
        assertEquals("order", order.tag)
        // OrderFragment.newInstance with only a number is expected to set withReview to true.
        assertEquals(listOf(true, "A-17"), listOf("withReview", "orderNumber").map { order.requireArguments().get(it) })
    }

    @Test
    fun smsResultMovesTheParentRouterByScreenAndTracksTheLogin() {
        // After each result the activity's container is expected to hold a fragment tagged with
        // the requested screen name.
        for (screen in listOf("delivery", "banners", "main")) {
            openSms(screen).postSmsResult(
                "ru.goulash.todoki.SmsFragment.RESULT_IS_SKIPPED" to false,
                "ru.goulash.todoki.SmsFragment.RESULT_LOGIN_TYPE" to LoginType.Telegram,
            )
            assertEquals(screen, activity.supportFragmentManager.findFragmentById(R.id.container)!!.tag)
        }
        assertEquals(List(3) { "login method=TELEGRAM source_screen=catalog" }, logins())

        var handedBack: Any? = null
        activity.supportFragmentManager.setFragmentResultListener("ru.goulash.todoki.LoginFlowFragment.REQUEST_KEY",
            activity) { _, bundle -> handedBack = bundle.get("ru.goulash.todoki.LoginFlowFragment.ARG_SCREEN") }
        // A skipped login for "cart" is expected to post the screen name back to the activity and
        // finish it instead of navigating.
        openSms("cart").postSmsResult("ru.goulash.todoki.SmsFragment.RESULT_IS_SKIPPED" to true)
        assertEquals("cart", handedBack)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loginTypesMapToMethodsAndSkippedLoginsAreNotTracked() {
        val sms = openSms("cart")
        for (loginType in LoginType.values()) {
            sms.postSmsResult(
                "ru.goulash.todoki.SmsFragment.RESULT_IS_SKIPPED" to false,
                "ru.goulash.todoki.SmsFragment.RESULT_LOGIN_TYPE" to loginType,
            )
        }
        sms.postSmsResult("ru.goulash.todoki.SmsFragment.RESULT_LOGIN_TYPE" to LoginType.SMS)
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is overridden for the post without a login type, so the method it is logged with
        // depends on the reported SDK level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            sms.postSmsResult("ru.goulash.todoki.SmsFragment.RESULT_IS_SKIPPED" to false)
        } finally {
            // The real SDK_INT is restored in finally, so a failed post cannot leave the override
            // in place for later tests.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        assertEquals(
            listOf("SMS", "WHATSAPP", "WHATSAPP_SMS", "TELEGRAM", "PHONE", "PHONE").map { "login method=$it source_screen=catalog" },
            logins()
        )
    }

    @Test
    fun recreatedFlowDoesNotOpenItsScreenAgain() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Positional arguments: screen "main", nav bar shown, no skip, source "catalog".
        open(SmsFragment.newInstance("main", true, false, "catalog"), controller.get())
        controller.recreate()
        idle()
        val flow = controller.get().supportFragmentManager.findFragmentById(R.id.container)!!
        // A single back stack entry shows that the flow restored after recreate() did not push its
        // first screen a second time.
        assertEquals(1, flow.childFragmentManager.backStackEntryCount)
    }
}
