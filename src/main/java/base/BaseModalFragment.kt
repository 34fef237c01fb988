/*
 * A dialog whose content is the layout that a subclass names, with a one-call way to close it.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

abstract class BaseModalFragment : DialogFragment() {

    abstract fun layoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId(), container, false)
    }

    /**
     * Same as dismiss: it closes the dialog and removes the fragment.
     */
    fun closeModal() = dismiss()
}
