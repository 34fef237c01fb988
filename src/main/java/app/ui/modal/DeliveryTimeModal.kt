/*
 * Shows a delivery-time message with an icon and a description of its type, and on confirm reports
 * true through the fragment result API. newInstance stores the type ordinal, date, time and time
 * zone id in arguments. onViewCreated reads them and builds a DeliveryTimeInfo only when a date is
 * present. Only the confirm button sends a result; no other way of closing sends one.
 */
package app.ui.modal

import android.os.Bundle
import android.view.View

import androidx.core.widget.TextViewCompat
import androidx.fragment.app.setFragmentResult

import base.BaseModalFragment
import base.viewBinding

import databinding.ModalDeliveryTimeBinding

import delivery.DeliveryTimeInfo

import java.util.Date

import model.DeliveryTime

import ru.obterel.android.R

class DeliveryTimeModal : BaseModalFragment() {

    companion object {

        private const val INFO_TYPE = "ru.goulash.todoki.DeliveryTimeModal.INFO_TYPE"
        private const val DELIVERY_DATE = "ru.goulash.todoki.DeliveryTimeModal.DELIVERY_DATE"
        private const val DELIVERY_TIME = "ru.goulash.todoki.DeliveryTimeModal.DELIVERY_TIME"

        private const val REQUEST_KEY = "ru.goulash.todoki.DeliveryTimeModal.REQUEST_KEY"
        internal const val RESULT_KEY = "ru.goulash.todoki.DeliveryTimeModal.RESULT_KEY"

        fun newInstance(
            deliveryTypeOrdinal: Int, deliveryDate: Date?, deliveryTime: Int?,
            displayTimeZone: String?,
        ): DeliveryTimeModal {
            return DeliveryTimeModal().apply {
                // A capacity of 4 fits the four entries. A null time is stored as 0, so the reader
                // cannot tell null from 0. The time zone uses a literal key, not a constant.
                arguments = Bundle(4).apply {
                    putInt(INFO_TYPE, deliveryTypeOrdinal)
                    putSerializable(DELIVERY_DATE, deliveryDate)
                    putInt(DELIVERY_TIME, deliveryTime ?: 0)
                    putString("display_time_zone", displayTimeZone)
                }
            }
        }
    }

    override fun layoutId(): Int = R.layout.modal_delivery_time

    private val binding by viewBinding(ModalDeliveryTimeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments() throws if no arguments were set. An ordinal outside values() throws
        // ArrayIndexOutOfBoundsException.
        val infoType = DeliveryTime.InfoType.values()[requireArguments().getInt(INFO_TYPE)]
        val deliveryDate = requireArguments().getSerializable(DELIVERY_DATE) as? Date
        val deliveryTime = requireArguments().getInt(DELIVERY_TIME)
        val displayTimeZoneId: String? = requireArguments().getString("display_time_zone")
        // A missing date makes deliveryTimeInfo null. The text is then set to null, no icon is
        // shown, and the description keeps the layout's text.
        val deliveryTimeInfo =
            deliveryDate?.let {
                DeliveryTimeInfo(
                    infoType,
                    it,
                    deliveryTime,
                    displayTimeZoneId
                )
            }

        binding.deliveryTimeText.setText(deliveryTimeInfo?.getText(requireContext()))
        // The drawable goes at the start edge: on the left in left-to-right layouts and on the
        // right in right-to-left ones.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
            binding.deliveryTimeText,
            deliveryTimeInfo?.getIcon(requireContext()),
            null,
            null,
            null
        )
        if (deliveryTimeInfo != null) {
            binding.descriptionText.setText(getTypeText(deliveryTimeInfo.type))
        }

        binding.confirmButton.setOnClickListener(::onConfirmClicked)
    }

    /**
     * SELF_REGULAR joins the regular text, a blank line and the delivery regular text, and UNKNOWN
     * yields an empty string. Because the when is returned, it must cover every constant.
     */
    private fun getTypeText(type: DeliveryTimeInfo.Type): String {
        return when (type) {
            DeliveryTimeInfo.Type.SELF_REGULAR -> "${getString(R.string.delivery_time_type_regular_text)}\n\n" +
                    getString(R.string.delivery_time_type_delivery_regular_text)

            DeliveryTimeInfo.Type.DELIVERY_REGULAR ->
                getString(R.string.delivery_time_type_delivery_regular_text)

            DeliveryTimeInfo.Type.DELIVERY_CLOSED ->
                getString(R.string.delivery_time_type_closed_text)

            DeliveryTimeInfo.Type.DELIVERY_HIGH_LOAD ->
                getString(R.string.delivery_time_type_high_load_text)

            DeliveryTimeInfo.Type.UNKNOWN -> ""
        }
    }

    /**
     * This is the only place a result is set, and it is always true.
     */
    private fun onConfirmClicked(view: View) {
        setFragmentResult(REQUEST_KEY, Bundle().apply {
            putBoolean(RESULT_KEY, true)
        })
        dismiss()
    }
}
