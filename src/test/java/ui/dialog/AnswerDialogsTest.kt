/*
 * Tests the confirm-style dialogs by pressing their buttons and reading what each one posts to the
 * activity's fragment manager under its request and result keys. The answers helper opens a fresh
 * dialog for each button and expects it to be gone after the press. CheckAddressModal gets a
 * second test for the address and title it shows and for the false result it posts when dismissed.
 */
package ui.dialog

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.modal.CheckAddressModal
import clearcart.ClearCartDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obterel.android.R
import ru.obterel.android.idle
import ru.obterel.android.startActivity

@RunWith(RobolectricTestRunner::class)
class AnswerDialogsTest {

    private val activity = startActivity()

    /**
     * Shows a new dialog for each button, presses it, and gives what the listener heard each time.
     */
    private fun answers(newDialog: () -> DialogFragment, requestKey: String, resultKey: String, vararg buttons: Int) =
        buttons.map { button ->
            val results = mutableListOf<Any?>()
            // setFragmentResultListener replaces any earlier listener for the same key, so each
            // results list only gets its own dialog's answer.
            activity.supportFragmentManager.setFragmentResultListener(requestKey, activity) { _, bundle ->
                results += bundle.get(resultKey)
            }
            val dialog = newDialog()
            dialog.showNow(activity.supportFragmentManager, null)
            // The click and the following idle must deliver the result and remove the dialog
            // before isAdded is checked.
            dialog.requireView().findViewById<TextView>(button)!!.performClick()
            idle()
            assertFalse(dialog.isAdded)
            results
        }

    @Test
    fun eachDialogAnswersItsButtonsAndCloses() {
        // Each button is expected to post exactly one value: true for the first, false for the
        // second.
        val yesNo = listOf(listOf(true), listOf(false))
        assertEquals(yesNo, answers(ClearCartDialog::newInstance, "ru.goulash.todoki.request_key", "result_key",
            R.id.confirm_button, R.id.cancel_button))
        assertEquals(yesNo, answers(SelectAddressDialog::newInstance, "ru.goulash.todoki.SelectAddressDialog.request_key",
            "result_key", R.id.positive_button, R.id.negative_button))
        // The gender dialog answers with the Ints 1 and 2 rather than booleans.
        assertEquals(listOf(listOf(1), listOf(2)), answers(SelectGenderDialog::newInstance,
            "ru.goulash.todoki.SelectGenderDialog.request_key", "ru.goulash.todoki.SelectGenderDialog.result_key",
            R.id.male_button, R.id.female_button))
        // A lambda is used because this newInstance takes arguments; the false flag makes it the
        // delivery variant.
        assertEquals(yesNo, answers({ CheckAddressModal.newInstance("Lenina", "5", false) },
            "ru.goulash.todoki.CheckAddressModal.REQUEST_KEY", CheckAddressModal.RESULT_KEY,
            R.id.confirm_button, R.id.cancel_button))
    }

    @Test
    fun checkAddressModalShowsTheAddressAndTitleAndAnswersFalseWhenDismissed() {
        val results = mutableListOf<Any?>()
        activity.supportFragmentManager.setFragmentResultListener("ru.goulash.todoki.CheckAddressModal.REQUEST_KEY",
            activity) { _, bundle -> results += bundle.get(CheckAddressModal.RESULT_KEY) }
        // The second modal passes an empty house and the flag true; it is expected to show the
        // street alone and the pickup title.
        for ((modal, texts) in mapOf(
            CheckAddressModal.newInstance("Lenina", "5", false) to listOf("Lenina 5", "Check the delivery address"),
            CheckAddressModal.newInstance("Lenina", "", true) to listOf("Lenina", "Check the pickup address"),
        )) {
            modal.showNow(activity.supportFragmentManager, null)
            val view = modal.requireView()
            assertEquals(texts, listOf(R.id.address_text, R.id.title_text).map { view.findViewById<TextView>(it)!!.text.toString() })
            // Dismissing without pressing a button is expected to post false, once per modal.
            modal.dismiss()
        }
        assertEquals(listOf(false, false), results)
    }
}
