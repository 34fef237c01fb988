/*
 * Asks the user to confirm a delivery or self-delivery address and reports a Boolean answer
 * through the fragment result API. newInstance packs the street, building number and flag into
 * arguments. onCreate copies them into fields, and onViewCreated renders them and wires the
 * buttons. The answered flag is shared by the button handlers and onDismiss, so a button press is
 * not followed by a second, false result.
 */
package app.ui.modal

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResult

import base.BaseModalFragment
import base.viewBinding

import databinding.ModalCheckAddressBinding

import ru.obterel.android.R

class CheckAddressModal : BaseModalFragment() {

    companion object {

        private const val REQUEST_KEY = "ru.goulash.todoki.CheckAddressModal.REQUEST_KEY"
        internal const val RESULT_KEY = "ru.goulash.todoki.CheckAddressModal.RESULT_KEY"

        private const val ADDRESS_STREET = "ru.goulash.todoki.CheckAddressModal.ADDRESS_STREET"
        private const val ADDRESS_BUILD_NUMBER =
            "ru.goulash.todoki.CheckAddressModal.ADDRESS_BUILD_NUMBER"
        private const val IS_SELF_DELIVERY = "ru.goulash.todoki.CheckAddressModal.IS_SELF_DELIVERY"

        fun newInstance(
            addressStreet: String,
            addressNumberBuild: String,
            isSelfDelivery: Boolean
        ): CheckAddressModal {
            return CheckAddressModal().apply {
                arguments = Bundle().apply {
                    putString(ADDRESS_STREET, addressStreet)
                    putString(ADDRESS_BUILD_NUMBER, addressNumberBuild)
                    putBoolean(IS_SELF_DELIVERY, isSelfDelivery)
                }
            }
        }
    }

    override fun layoutId(): Int = R.layout.modal_check_address

    private val binding by viewBinding(ModalCheckAddressBinding::bind)

    private var street: String? = null
    private var buildNumber: String? = null
    private var selfDelivery: Boolean = false
    /**
     * Set by both button handlers before they close the modal; onDismiss checks it.
     */
    private var answered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, street and buildNumber stay null and selfDelivery stays false.
        arguments?.let {
            street = it.getString(ADDRESS_STREET)
            buildNumber = it.getString(ADDRESS_BUILD_NUMBER)
            selfDelivery = it.getBoolean(IS_SELF_DELIVERY)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, street "Lenina" with buildNumber "12" shows "Lenina 12", and with a null or
        // empty buildNumber it shows "Lenina". A null street leaves the text the layout sets.
        street?.let {
            val address = buildString {
                append(it)
                if (!buildNumber.isNullOrEmpty()) {
                    append(" ")
                    append(buildNumber)
                }
            }
            binding.addressText.text = address
        }
        updateTitle(selfDelivery)

        binding.confirmButton.setOnClickListener(::onConfirmClicked)
        binding.cancelButton.setOnClickListener(::onCancelClicked)
    }

    /**
     * true selects the self-delivery title and false the delivery title.
     */
    private fun updateTitle(isSelfDelivery: Boolean) {
        binding.titleText.setText(
            when (isSelfDelivery) {
                true -> R.string.check_address_self_delivery_title
                false -> R.string.check_address_delivery_title
            }
        )
    }

    private fun onConfirmClicked(view: View) {
        setFragmentResult(REQUEST_KEY, Bundle().apply {
            putBoolean(RESULT_KEY, true)
        })
        // Set before dismiss() so that the onDismiss this triggers returns early instead of
        // reporting false after true.
        answered = true
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        setFragmentResult(REQUEST_KEY, Bundle().apply {
            putBoolean(RESULT_KEY, false)
        })
        // Set before closeModal() so that any dismissal that follows does not send a second false.
        answered = true
        closeModal()
    }

    /**
     * A dismissal without a button press, by back or a swipe, reports false as cancel does;
     * after a button press the button's answer is the only one.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (answered) return
        setFragmentResult(REQUEST_KEY, Bundle().apply {
            putBoolean(RESULT_KEY, false)
        })
    }
}
