/*
 * Drives the stop-list view. It turns cart items into titled rows and closes the view with a flag
 * that says whether to go to the menu.
 */
package ru.obterel.android.presenter

import javax.inject.Inject
import model.CartItemModel
import moxy.MvpPresenter
import stoplist.StopListItem
import stoplist.StopListMessage
import views.StopListView

class StopListPresenter @Inject constructor() : MvpPresenter<StopListView>() {

    fun setup(title: String, items: List<CartItemModel>, okText: String, cancelText: String) {
        // Each cart item becomes one row titled with the item's name, in the same order.
        viewState.showStopList(items.map { StopListItem(it.name) }, title, okText, cancelText)
    }

    fun onActionSelected(retry: Boolean, isNavigateToMenu: Boolean) {
        viewState.closeWithResult(isNavigateToMenu)
    }

    fun onMessageConfirm(action: StopListMessage.Action) {
        // NAVIGATE_TO_MENU closes with true; STAY closes with false.
        viewState.closeWithResult(action == StopListMessage.Action.NAVIGATE_TO_MENU)
    }
}
