package base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * Binds the fragment's current view on first use, and again once the view is replaced.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> {
    // Kept across view recreation and shared by every read of this property.
    var binding: T? = null
    return ReadOnlyProperty { fragment, _ ->
        val view = fragment.requireView()
        // A new view fails the identity check, so a stale binding is replaced.
        binding?.takeIf { it.root === view } ?: bind(view).also { binding = it }
    }
}
