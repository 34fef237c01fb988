/*
 * Tests StopListDialog shown inside the child fragment manager of an OrderFragment that sits in
 * MainActivity's container. The dialog reads its title, items and button labels from argument
 * keys. Its answers go to a listener that appends to the shared answers list. The tests check the
 * button answers, that the back key is ignored, closing when no listener is set, the failure
 * outside an OrderFragment, and the unavailable-items and message modes.
 */
package ru.obterel.android.view.dialog

import android.view.KeyEvent
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import model.CartItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obterel.android.R
import ru.obterel.android.idle
import ru.obterel.android.startActivity
import stoplist.StopListItem
import stoplist.StopListMessage
import ui.order.OrderFragment

@RunWith(RobolectricTestRunner::class)
class StopListDialogTest {

    private val activity = startActivity()
    /**
     * The order fragment is added synchronously in init, so its child manager exists before any
     * dialog is shown.
     */
    private val order = OrderFragment.newInstance("A-17")
    private val answers = mutableListOf<Boolean>()

    init {
        activity.supportFragmentManager.beginTransaction().add(R.id.container, order).commitNow()
    }

    /**
     * Defaults to the order's child manager, which the dialog is expected to need; passing the
     * activity's manager shows the failure case.
     */
    private fun show(fragmentManager: FragmentManager = order.childFragmentManager, listen: Boolean = true): StopListDialog {
        val dialog = StopListDialog()
        dialog.arguments = bundleOf(
            "ru.goulash.todoki.STOP_LIST_TITLE" to "Not in stock",
            "ru.goulash.todoki.STOP_LIST_ITEMS" to arrayOf(CartItemModel("Soup"), CartItemModel("Tea")),
            "ru.goulash.todoki.CATALOG_STOP_LIST_OK" to "Remove them",
            "ru.goulash.todoki.STOP_LIST_CANCEL" to "Keep them",
        )
        // Without a listener the dialog is expected to remove itself right after being shown.
        if (listen) dialog.setListener { answers += it }
        dialog.showNow(fragmentManager, null)
        // Runs posted work so that any closing done on show has happened before the caller checks
        // isAdded.
        idle()
        return dialog
    }

    private fun StopListDialog.text(id: Int) = requireView().findViewById<TextView>(id)!!

    private fun StopListDialog.press(id: Int) {
        text(id).performClick()
        idle()
    }

    @Test
    fun listsTheItemsAndAnswersItsButtonsAndKeepsTheBackKey() {
        val dialog = show()
        assertEquals(
            listOf("Not in stock", "Remove them", "Keep them"),
            listOf(R.id.title_text, R.id.ok_button, R.id.cancel_button).map { dialog.text(it).text.toString() }
        )
        // Two CartItemModel arguments should give exactly two list rows.
        assertEquals(2, dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
        // Both buttons are pressed on the same dialog, so with a listener set neither press closes
        // it.
        dialog.press(R.id.ok_button)
        dialog.press(R.id.cancel_button)
        assertEquals(listOf(true, false), answers)

        // A full back key press, down then up; the dialog is expected to consume it and stay
        // showing.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            dialog.requireDialog().dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        }
        idle()
        assertTrue(dialog.requireDialog().isShowing)
    }

    @Test
    fun closesWithoutAListenerAndFailsWithoutAComponent() {
        assertFalse(show(listen = false).isAdded)
        // Shown directly in the activity's manager, with no enclosing order fragment, the dialog
        // is expected to throw.
        assertThrows(IllegalStateException::class.java) { show(activity.supportFragmentManager) }
    }

    @Test
    fun unavailableItemsAndMessageModesCloseThroughThePresenter() {
        val items = listOf(StopListItem(null))
        // Once showUnavailableItems has been called, either button closes the dialog.
        for (button in listOf(R.id.ok_button, R.id.cancel_button)) {
            val dialog = show()
            dialog.showUnavailableItems(items)
            assertEquals("Some items are unavailable", dialog.text(R.id.title_text).text.toString())
            dialog.press(button)
            assertFalse(dialog.isAdded)
        }
        // One dialog for each message action, each answered with ok.
        for (action in StopListMessage.Action.values()) {
            val dialog = show()
            dialog.showMessage(items, StopListMessage("Menu changed", action))
            dialog.press(R.id.ok_button)
        }
        show().apply { showMessage(items, StopListMessage("Menu changed", StopListMessage.Action.STAY)) }.press(R.id.cancel_button)
        // The expected list covers every answer the listener got across the three loops and the
        // final dialog, in the order they came.
        assertEquals(listOf(false, false, true, false, true), answers)
    }
}
