package module

import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import dagger.Module
import dagger.Provides

/**
 * The navigation of one flow fragment: its own router and the holder of its navigator.
 */
@Module
class FragmentModule(fragment: Fragment) {

    /**
     * One Cicerone per module, so each flow's back stack stays apart from the activity's.
     */
    private val cicerone = Cicerone.create()

    /**
     * Both providers share the Cicerone above, so this router's commands reach the navigator set
     * on that holder.
     */
    @Provides
    fun provideRouter(): Router = cicerone.router

    @Provides
    fun provideNavigatorHolder(): NavigatorHolder = cicerone.getNavigatorHolder()
}
