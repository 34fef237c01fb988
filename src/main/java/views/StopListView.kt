/*
 * The stop-list view that Moxy drives. Its display commands are kept and replayed to a recreated
 * view, while closing is not.
 */
package views

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import stoplist.StopListItem
import stoplist.StopListMessage

interface StopListView : MvpView {

    /**
     * AddToEndSingle keeps only the latest call of each such command and replays it when a view
     * attaches again.
     */
    @AddToEndSingle
    fun showMessage(items: List<StopListItem>, message: StopListMessage)

    @AddToEndSingle
    fun showUnavailableItems(items: List<StopListItem>)

    @AddToEndSingle
    fun showStopList(items: List<StopListItem>, title: String, okText: String, cancelText: String)

    /**
     * OneExecution runs once and is never replayed, so a recreated view does not close again.
     */
    @OneExecution
    fun closeWithResult(isNavigateToMenu: Boolean)

    @AddToEndSingle
    fun showProgress(value: Boolean)
}
