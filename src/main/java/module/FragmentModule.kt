package module

import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Cicerone
import dagger.Module
import dagger.Provides
import v1.j_2
import v1.p_2

/**
 * The navigation of one flow fragment: its own router and the holder of its navigator.
 */
@Module
class FragmentModule(fragment: Fragment) {

    private val cicerone = Cicerone.create(p_2())

    @Provides
    fun provideRouter(): p_2 = cicerone.router

    @Provides
    fun provideNavigatorHolder(): j_2 = cicerone.getNavigatorHolder()
}
