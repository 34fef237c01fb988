/*
 * Dialog that lets the user pick a gender and publishes the choice as an Int code under its own
 * request and result keys. bindListeners runs from onViewCreated after the superclass call, and
 * each button handler sets the result and then dismisses the dialog.
 */
package ui.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import base.BaseBottomDialogFragment
import base.viewBinding
import ru.obterel.android.R
import ru.obterel.android.databinding.DialogSelectGenderBinding

class SelectGenderDialog : BaseBottomDialogFragment() {

    companion object Factory {
        fun newInstance(): SelectGenderDialog {
            return SelectGenderDialog()
        }
    }

    private val binding by viewBinding(DialogSelectGenderBinding::bind)

    /**
     * binding.run evaluates to the last setOnClickListener call, so this function returns Unit.
     */
    private fun bindListeners() = binding.run {
        maleButton.setOnClickListener { view ->
            onMaleClick(view = view)
        }
        femaleButton.setOnClickListener { view ->
            onFemaleClick(view = view)
        }
    }

    private fun onMaleClick(view: View) {
        // Male is sent as 1 and female as 2, so a receiver must read the result key with these
        // same codes.
        setFragmentResult(
            "ru.goulash.todoki.SelectGenderDialog.request_key",
            bundleOf("ru.goulash.todoki.SelectGenderDialog.result_key" to 1),
        )
        dismiss()
    }

    private fun onFemaleClick(view: View) {
        setFragmentResult(
            "ru.goulash.todoki.SelectGenderDialog.request_key",
            bundleOf("ru.goulash.todoki.SelectGenderDialog.result_key" to 2),
        )
        dismiss()
    }

    override fun getLayoutResId(): Int? {
        return R.layout.dialog_select_gender
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }
}
