/*
 * Shows a bottom sheet with confirm and cancel buttons and reports the choice to whoever listens
 * for its fragment result. Both buttons post a boolean under the same request key and then dismiss
 * the sheet.
 */
package clearcart

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import base.BaseBottomDialogFragment
import base.viewBinding
import databinding.DialogClearCartBinding
import ru.obterel.android.R

class ClearCartDialog : BaseBottomDialogFragment() {

    private val binding by viewBinding(DialogClearCartBinding::bind)

    override fun getLayoutResId(): Int? = R.layout.dialog_clear_cart

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached after super.onViewCreated so that the binding has a view to bind
        // to.
        binding.confirmButton.setOnClickListener(this::onConfirmClick)
        binding.cancelButton.setOnClickListener(this::onCancelClick)
    }

    private fun onConfirmClick(view: View) {
        // The listening fragment has to register for this exact request key and read the boolean
        // stored under "result_key"; true means confirm.
        setFragmentResult(
            "ru.goulash.todoki.request_key",
            bundleOf("result_key" to true)
        )
        dismiss()
    }

    private fun onCancelClick(view: View) {
        // This uses the same key as confirm, so the listener tells the two choices apart only by
        // the false value.
        setFragmentResult(
            "ru.goulash.todoki.request_key",
            bundleOf("result_key" to false)
        )
        dismiss()
    }

    companion object {

        fun newInstance(): ClearCartDialog {
            return ClearCartDialog()
        }
    }
}
