/*
 * A Dagger component for the activity that uses the app component as a dependency; it declares no
 * members.
 */
package injection

import dagger.Component

@Component(dependencies = [AppComponent::class])
interface ActivityComponent
