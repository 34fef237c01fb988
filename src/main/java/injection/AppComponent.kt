/*
 * The app-wide Dagger component; it has no modules and declares no members.
 */
package injection

import dagger.Component

@Component
interface AppComponent
