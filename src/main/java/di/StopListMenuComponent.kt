/*
 * A component that can inject the stop-list dialog.
 */
package di

import ru.obterel.android.view.dialog.StopListDialog

interface StopListMenuComponent {

    fun inject(dialog: StopListDialog)
}
