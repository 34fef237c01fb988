/*
 * Dialog that asks a yes/no question about an address and hands the answer to whoever listens on
 * its request key. The positive button publishes true and the negative button publishes false,
 * both under "result_key", and each then dismisses the dialog. The button listeners are attached
 * in onViewCreated, after the superclass call.
 */
package ui.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import base.BaseBottomDialogFragment
import base.viewBinding
import ru.obterel.android.R
import ru.obterel.android.databinding.DialogSelectAddressBinding

class SelectAddressDialog : BaseBottomDialogFragment() {

    companion object Factory {
        fun newInstance(): SelectAddressDialog {
            return SelectAddressDialog()
        }
    }

    private val binding by viewBinding(DialogSelectAddressBinding::bind)

    private fun onPositiveClick(view: View) {
        setFragmentResult(
            "ru.goulash.todoki.SelectAddressDialog.request_key",
            bundleOf("result_key" to true)
        )
        // The result is already set, so dismissing here does not drop the answer.
        dismiss()
    }

    private fun onNegativeClick(view: View) {
        setFragmentResult(
            "ru.goulash.todoki.SelectAddressDialog.request_key",
            bundleOf("result_key" to false)
        )
        dismiss()
    }

    override fun getLayoutResId(): Int? = R.layout.dialog_select_address

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda's view shadows the onViewCreated parameter and is the clicked button.
        binding.positiveButton.setOnClickListener { view ->
            onPositiveClick(view)
        }
        binding.negativeButton.setOnClickListener { view ->
            onNegativeClick(view)
        }
    }
}
