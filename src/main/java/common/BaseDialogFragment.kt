/*
 * A Moxy bottom-sheet dialog built from a subclass layout, opening at the subclass peek height. It
 * can look up components owned by its parent fragments or by the activity.
 */
package common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import component.ComponentOwner
import moxy.MvpBottomSheetDialogFragment

abstract class BaseDialogFragment : MvpBottomSheetDialogFragment() {

    abstract val peekHeight: Int

    /**
     * A null layout makes onCreateView return null, so the sheet has no content.
     */
    abstract fun getLayoutRes(): Int?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return getLayoutRes()?.let { inflater.inflate(it, container, false) }
    }

    /**
     * Set in onStart because the dialog and its behavior exist by then, not at creation.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.peekHeight = peekHeight
    }

    fun hasComponent(type: Class<*>): Boolean = findComponent(type) != null

    /**
     * Throws NullPointerException when no owner up the chain holds a component of this type; call
     * hasComponent first when that is possible.
     */
    fun <T> getComponent(type: Class<T>): T = type.cast(findComponent(type))!!

    /**
     * The first component of the given type owned by a parent fragment, nearest first, or else by
     * the activity.
     */
    private fun findComponent(type: Class<*>): Any? {
        // For a dialog in fragment A, inside fragment B, inside the activity, the chain is A, B,
        // then the activity. It ends there because the activity is not a Fragment.
        return generateSequence<Any>(parentFragment ?: activity) { (it as? Fragment)?.run { parentFragment ?: activity } }
            .filterIsInstance<ComponentOwner<*>>()
            .map { it.getComponent() }
            .firstOrNull { type.isInstance(it) }
    }
}
