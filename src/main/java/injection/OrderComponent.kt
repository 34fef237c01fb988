/*
 * A Dagger component that injects OrderFragment and the stop-list dialog, from the app and
 * activity components plus a per-fragment navigation module.
 */
package injection

import dagger.Component
import module.FragmentModule
import ru.obterel.android.view.dialog.StopListDialog
import ui.order.OrderFragment

@Component(dependencies = [AppComponent::class, ActivityComponent::class], modules = [FragmentModule::class])
interface OrderComponent {

    fun inject(fragment: OrderFragment)

    fun inject(dialog: StopListDialog)
}
