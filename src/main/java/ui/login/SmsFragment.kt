/*
 * Hosts the SMS login step in its own navigation stack. On first creation it opens the SMS screen
 * with flags taken from its arguments, and it always listens for that step's result. When a result
 * arrives, it routes the parent router by the stored screen argument and then records a login
 * analytics event unless the result marks the step as skipped. The routers and analytics come from
 * a LoginComponent that is built and injected before super.onCreate.
 */
package ui.login

import analytics.AnalyticsUtility
import analytics.LoginMethod
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import base.BaseFragment
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import component.ComponentOwner
import injection.LoginComponent
import injection.DaggerLoginComponent
import javax.inject.Inject
import module.FragmentModule
import ru.obterel.android.Screens
import ru.obterel.android.domain.model.user.LoginType
import ru.obterel.android.feature.launch.LaunchFragment

class SmsFragment : BaseFragment(), ComponentOwner<LoginComponent> {

    companion object Factory {
        /**
         * screen decides where onSmsResult sends the user. sourceScreen is compared with
         * LaunchFragment's canonical name in onCreate and is also passed to analytics.
         */
        fun newInstance(
            screen: String,
            showNavBar: Boolean,
            canSkip: Boolean,
            sourceScreen: String,
        ): SmsFragment {
            return SmsFragment().apply {
                arguments = Bundle().apply {
                    putString("ru.goulash.todoki.LoginFlowFragment.ARG_SCREEN", screen)
                    putBoolean("ru.goulash.todoki.extra.ARG_SHOW_NAV_BAR", showNavBar)
                    putBoolean("ru.goulash.todoki.extra.ARG_CAN_SKIP", canSkip)
                    putString("ru.goulash.todoki.extra.ARG_SOURCE_SCREEN", sourceScreen)
                }
            }
        }
    }

    // Unknown or missing login types are reported as a phone login
    private fun mapLoginType(loginType: LoginType?): LoginMethod {
        return when (loginType) {
            LoginType.SMS -> LoginMethod.SMS
            LoginType.WhatsApp -> LoginMethod.WHATSAPP
            LoginType.WhatsAppSms -> LoginMethod.WHATSAPP_SMS
            LoginType.Telegram -> LoginMethod.TELEGRAM
            // Call is mapped to PHONE explicitly, so it gives the same value as the fallback. For
            // example, a null type also gives PHONE.
            LoginType.Call -> LoginMethod.PHONE
            else -> LoginMethod.PHONE
        }
    }

    @Inject
    override lateinit var router : Router

    @Inject
    override lateinit var holder : NavigatorHolder

    /**
     * Stays null until initComponent runs in onCreate, so getComponent throws if it is called
     * earlier.
     */
    private var component : LoginComponent? = null

    @Inject
    lateinit var analyticsUtility : AnalyticsUtility


    /**
     * Routes by the screen argument: "delivery", "banners" and "main" go through the parent
     * router; any other value is passed back to the login flow under its request key before the
     * parent router's exit() call. Login analytics run in every case.
     */
    private fun onSmsResult(requestKey: String, bundle: Bundle) {
        println("setFragmentResultListener SmsFragment")
        // A missing screen argument reads as "", which takes the else branch and sends "" back to
        // the login flow.
        val screen = requireArguments().getString("ru.goulash.todoki.LoginFlowFragment.ARG_SCREEN", "")
        when (screen) {
            "delivery" -> getParentRouter().navigateTo(Screens.deliveryScreen())
            "banners" -> getParentRouter().newRootScreen(Screens.bannersScreen())
            "main" -> getParentRouter().newRootScreen(Screens.mainScreen())
            else -> {
                // The result is set under the login flow's key before exit(), so it is already
                // available when the parent stack pops this fragment.
                setFragmentResult(
                    "ru.goulash.todoki.LoginFlowFragment.REQUEST_KEY",
                    bundleOf("ru.goulash.todoki.LoginFlowFragment.ARG_SCREEN" to screen)
                )
                getParentRouter().exit()
            }
        }
        handleResult(bundle)
    }

    private fun handleResult(bundle: Bundle) {
        // The default is true, so a result bundle without this key counts as skipped and nothing
        // is tracked.
        val isSkipped = bundle.getBoolean(
            "ru.goulash.todoki.SmsFragment.RESULT_IS_SKIPPED",
            true
        )
        if (isSkipped) return

        // A missing source screen is reported to analytics as "".
        val sourceScreen = requireArguments().getString("ru.goulash.todoki.extra.ARG_SOURCE_SCREEN", "")

        // API 33 added the typed getSerializable; older versions use the deprecated call and a
        // nullable cast, so a missing login type falls back to PHONE on every version.
        val loginType = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable("ru.goulash.todoki.SmsFragment.RESULT_LOGIN_TYPE", LoginType::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable("ru.goulash.todoki.SmsFragment.RESULT_LOGIN_TYPE") as LoginType?
        }

        // For example, a result carrying WhatsApp is tracked as WHATSAPP with the stored source
        // screen.
        analyticsUtility.trackLogin(
            method =  mapLoginType(loginType),
            sourceScreen = sourceScreen
        )
    }

    /**
     * Must run before super.onCreate so that the injected router and holder are set before the
     * base class's onCreate runs.
     */
    private fun initComponent() {
        val component = DaggerLoginComponent
            .builder()
            .appComponent(getAppComponent())
            .activityComponent(getActivityComponent())
            .fragmentModule(FragmentModule(this))
            .build()
        this.component = component
        component.inject(this)
    }

    /**
     * Touch events are ignored by this fragment.
     */
    override fun onTouch(event: MotionEvent) {

    }

    override fun getComponent(): LoginComponent {
        return this.component!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent()
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on first creation. Skipping navigation on recreation
        // avoids pushing the SMS screen a second time.
        when (savedInstanceState){
            null -> {
                // isFromLaunch is true only when the source screen equals LaunchFragment's
                // canonical name. A missing argument gives "", so it is false.
                val isFromLaunch = requireArguments().getString("ru.goulash.todoki.extra.ARG_SOURCE_SCREEN", "") == LaunchFragment::class.java.canonicalName
                // If the arguments lack these flags, showNav defaults to true and canSkip defaults
                // to false.
                router.navigateTo(Screens.smsScreen(
                    showNav = requireArguments().getBoolean("ru.goulash.todoki.extra.ARG_SHOW_NAV_BAR", true),
                    canSkip = requireArguments().getBoolean("ru.goulash.todoki.extra.ARG_CAN_SKIP", false),
                    isFromLaunch = isFromLaunch,
                ))
            }
            else -> Unit
        }
        // Registered on every onCreate, including recreation. With this fragment as lifecycle
        // owner, results are delivered only while it is at least started.
        getResultFragmentManager().setFragmentResultListener(
            "ru.goulash.todoki.SmsFragment.REQUEST_KEY",
            this,
            ::onSmsResult
        )
    }
}
