/*
 * A Dagger component that injects SmsFragment from the app and activity components plus a
 * per-fragment navigation module.
 */
package injection

import dagger.Component
import module.FragmentModule
import ui.login.SmsFragment

@Component(dependencies = [AppComponent::class, ActivityComponent::class], modules = [FragmentModule::class])
interface LoginComponent {

    fun inject(fragment: SmsFragment)
}
