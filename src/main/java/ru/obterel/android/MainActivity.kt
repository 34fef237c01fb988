/*
 * The single activity. It builds its component from the app component and owns the top-level
 * Cicerone instance. Its navigator is attached only while fragments are resumed. Flows reach its
 * router when no parent flow has one.
 */
package ru.obterel.android

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import injection.ActivityComponent
import injection.DaggerActivityComponent

/**
 * The launcher: it holds the activity component and the app-level navigation, whose screens and
 * dialogs open in its container.
 */
class MainActivity : AppCompatActivity() {

    lateinit var activityComponent: ActivityComponent

    private val cicerone = Cicerone.create()

    val router: Router
        get() = cicerone.router

    /**
     * Lazy so the navigator is built only once the activity exists; screens open in the container
     * that setContentView creates.
     */
    private val navigator by lazy { AppNavigator(this, R.id.container) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate, since restored fragments are created there and may ask for
        // this component.
        activityComponent = DaggerActivityComponent.builder()
            .appComponent((application as App).appComponent)
            .build()
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Attached once fragments are resumed, so commands queued earlier by Cicerone then run
        // with fragment transactions allowed.
        cicerone.getNavigatorHolder().setNavigator(navigator)
    }

    override fun onPause() {
        // Removed before the activity pauses, so no transaction runs after the state may be saved.
        cicerone.getNavigatorHolder().removeNavigator()
        super.onPause()
    }
}
