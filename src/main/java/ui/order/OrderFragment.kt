/*
 * Container for the order screen. On creation it builds and injects an OrderComponent, and only on
 * first creation does it replace its router's current screen with the order screen, with review
 * enabled, for the order number given to newInstance. The component is built before
 * super.onCreate, and getComponent throws a NullPointerException if it is called before onCreate.
 */
package ui.order

import android.os.Bundle
import base.BaseFragment
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import component.ComponentOwner
import injection.OrderComponent
import injection.DaggerOrderComponent
import javax.inject.Inject
import module.FragmentModule
import ru.obterel.android.Screens

class OrderFragment : BaseFragment(), ComponentOwner<OrderComponent> {

    companion object Factory {
        fun newInstance(orderNumber: String): OrderFragment {
            return OrderFragment().apply {
                // The capacity of 1 matches the single order-number entry.
                arguments = Bundle(1).apply {
                    putString("ru.goulash.todoki.order_number", orderNumber)
                }
            }
        }
    }

    @Inject
    override lateinit var router: Router

    @Inject
    override lateinit var holder: NavigatorHolder

    private var component: OrderComponent? = null

    private fun initComponent() {
        val component = DaggerOrderComponent
            .builder()
            .appComponent(getAppComponent())
            .activityComponent(getActivityComponent())
            .fragmentModule(FragmentModule(this))
            .build()
        this.component = component
        component.inject(this)
    }

    override fun getComponent(): OrderComponent {
        return component!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent()
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // replaceScreen swaps out the current screen instead of stacking a new one on top of
            // it.
            router.replaceScreen(Screens.orderScreen(
                withReview = true,
                orderNumber = requireArguments().getString(
                    "ru.goulash.todoki.order_number",
                    ""
                )
            ))
        }
    }
}
