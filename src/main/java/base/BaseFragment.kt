/*
 * The base of the flow fragments. Each flow builds a bare container and attaches its navigator to
 * its holder only between onResume and onPause. The subclass supplies the router and holder, and
 * screens opened through that router land in the container. It also reaches the app and activity
 * components and the router one level up.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import injection.ActivityComponent
import injection.AppComponent
import ru.obterel.android.App
import ru.obterel.android.MainActivity
import ru.obterel.android.R

/**
 * A flow: its child screens open in its own container through its router while it is resumed.
 */
abstract class BaseFragment : Fragment() {

    abstract var router: Router

    abstract var holder: NavigatorHolder

    /**
     * Created lazily because requireActivity only works once the fragment is attached.
     * childFragmentManager keeps child screens nested inside this flow rather than in the
     * activity.
     */
    private val navigator by lazy { AppNavigator(requireActivity(), R.id.flow_container, childFragmentManager) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The id must match the container id the navigator targets, or opened screens have nowhere
        // to go.
        return FrameLayout(requireContext()).apply { id = R.id.flow_container }
    }

    override fun onResume() {
        super.onResume()
        holder.setNavigator(navigator)
    }

    /**
     * Removed before super.onPause so no transaction runs on a paused flow. Cicerone keeps
     * commands sent while no navigator is set and applies them once onResume sets it again.
     */
    override fun onPause() {
        holder.removeNavigator()
        super.onPause()
    }

    fun getAppComponent(): AppComponent = (requireActivity().application as App).appComponent

    fun getActivityComponent(): ActivityComponent = (requireActivity() as MainActivity).activityComponent

    /**
     * A flow nested in another flow gets that flow's router; a top-level flow gets the activity's
     * router.
     */
    fun getParentRouter(): Router = (parentFragment as? BaseFragment)?.router ?: (requireActivity() as MainActivity).router

    fun getResultFragmentManager(): FragmentManager = childFragmentManager

    open fun onTouch(event: MotionEvent) {
    }
}
