/*
 * A bottom sheet whose content is the layout that a subclass names.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * Returning null leaves the sheet with no content view, because onCreateView then returns
     * null.
     */
    abstract fun getLayoutResId(): Int?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return getLayoutResId()?.let { inflater.inflate(it, container, false) }
    }
}
