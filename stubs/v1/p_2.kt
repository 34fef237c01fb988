// Stand-in for the app's router, which the code names by an unreadable name: Cicerone's Router
// under the short names that the code calls.
package v1

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen

class p_2 : Router() {

    fun i(screen: Screen) = navigateTo(screen)

    fun g(screen: Screen) = newRootScreen(screen)

    fun h(screen: Screen) = replaceScreen(screen)

    fun e() = exit()
}
