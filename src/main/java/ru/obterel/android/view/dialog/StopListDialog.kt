/*
 * Implements the stop-list dialog as a Moxy view whose presenter comes from whichever Dagger
 * component is available. The presenter is first set up from the fragment arguments. It then
 * drives one of three modes: a plain stop list, an unavailable-items choice, or a message. Each
 * mode relabels the two buttons and rewires their clicks. Outcomes reach the host through
 * resultListener, which must be set with setListener before onStart, or the dialog dismisses
 * itself straight away.
 */
package ru.obterel.android.view.dialog

import adapters.StopListAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import base.viewBinding
import common.BaseDialogFragment
import databinding.FragmentStopListBinding
import di.StopListMainComponent
import di.StopListMenuComponent
import injection.OrderComponent
import javax.inject.Inject
import model.CartItemModel
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.obterel.android.R
import ru.obterel.android.presenter.StopListPresenter
import stoplist.StopListItem
import stoplist.StopListMessage
import views.StopListView

class StopListDialog : BaseDialogFragment(), StopListView {

    /**
     * This field is filled by Dagger in onCreate and then handed to Moxy by createPresenter, so
     * injection has to happen before Moxy asks for the presenter.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: StopListPresenter

    /**
     * This is not saved in the arguments, so a recreated fragment has it null unless setListener
     * is called again.
     */
    private var resultListener: ((Boolean) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    private val binding: FragmentStopListBinding by viewBinding(FragmentStopListBinding::bind)
    override val peekHeight: Int = 75

    /**
     * The adapter starts empty, and updateItems fills it whenever one of the show modes runs.
     */
    private var adapter = StopListAdapter(emptyList())

    /**
     * The three actions map to presenter flags as follows: retry with navigation to the menu,
     * retry without navigation, and neither.
     */
    private fun onRetryClick(view: View) {
        presenter.onActionSelected(retry = true, isNavigateToMenu = true)
    }

    private fun onAcceptClick(view: View) {
        presenter.onActionSelected(retry = true, isNavigateToMenu = false)
    }

    private fun onCancelClick(view: View) {
        presenter.onActionSelected(retry = false, isNavigateToMenu = false)
    }

    /**
     * This reports straight to the host, bypassing the presenter, and does not dismiss the dialog
     * itself.
     */
    private fun onPositiveClick(view: View) {
        resultListener!!.invoke(true)
    }

    private fun onNegativeClick(view: View) {
        resultListener!!.invoke(false)
    }

    /**
     * Only the message's action is passed on; the clicked view is ignored.
     */
    private fun onAcceptMessageClick(message: StopListMessage, view: View) {
        presenter.onMessageConfirm(message.action)
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = adapter

        // Consume the back key so the dialog can't be closed with it
        dialog?.setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    /**
     * Moxy calls this to get the presenter, which is already injected by then. If arguments is
     * non-null, all four keys must be present, or the !! throws. Every parcelable in the item
     * array must be a CartItemModel, or the cast throws.
     */
    @ProvidePresenter
    fun createPresenter(): StopListPresenter {
        arguments?.let {
            presenter.setup(
                it.getString("ru.goulash.todoki.STOP_LIST_TITLE")!!,
                it.getParcelableArray("ru.goulash.todoki.STOP_LIST_ITEMS")!!
                    .map { item -> item as CartItemModel },
                it.getString("ru.goulash.todoki.CATALOG_STOP_LIST_OK")!!,
                it.getString("ru.goulash.todoki.STOP_LIST_CANCEL")!!
            )
        }

        return presenter
    }

    fun setListener(listener: (Boolean) -> Unit) {
        resultListener = listener
    }

    override fun getLayoutRes(): Int? = R.layout.fragment_stop_list

    /**
     * An empty or null list only hides the RecyclerView and leaves the adapter's previous items in
     * place.
     */
    private fun updateItems(items: List<StopListItem>?) {
        if (items.isNullOrEmpty()) {
            binding.recyclerView.visibility = View.GONE
            return
        }

        binding.recyclerView.visibility = View.VISIBLE
        adapter.setItems(items)
    }

    /**
     * In message mode, OK confirms the message's action through the presenter, while cancel asks
     * for a retry with navigation to the menu.
     */
    override fun showMessage(items: List<StopListItem>, message: StopListMessage) {
        binding.okButton.setText(R.string.pos_ok)
        binding.cancelButton.setText(R.string.actions_cancel)
        binding.okButton.visibility = View.VISIBLE
        binding.cancelButton.visibility = View.VISIBLE
        binding.titleText.text = message.text

        binding.okButton.setOnClickListener {
            onAcceptMessageClick(message, it)
        }
        binding.cancelButton.setOnClickListener {
            onRetryClick(it)
        }

        updateItems(items)
    }

    override fun showUnavailableItems(items: List<StopListItem>) {
        binding.okButton.text = getString(R.string.stop_list_accept_unavailable_ok)
        binding.cancelButton.text = getString(R.string.stop_list_accept_unavailable_cancel)
        binding.okButton.visibility = View.VISIBLE
        binding.cancelButton.visibility = View.VISIBLE
        // The title comes from the first item, so items must not be empty. A null title falls back
        // to the default string.
        binding.titleText.text = items[0].title ?: getString(R.string.stop_list_accept_unavailable_title)

        binding.okButton.setOnClickListener(this::onAcceptClick)
        binding.cancelButton.setOnClickListener(this::onCancelClick)

        updateItems(items)
    }

    /**
     * In the plain stop-list mode, both buttons go straight to the result listener, as
     * onPositiveClick and onNegativeClick show.
     */
    override fun showStopList(items: List<StopListItem>, title: String, okText: String, cancelText: String) {
        binding.okButton.text = okText
        binding.cancelButton.text = cancelText
        binding.okButton.visibility = View.VISIBLE
        binding.cancelButton.visibility = View.VISIBLE

        binding.titleText.text = title

        binding.okButton.setOnClickListener(this::onPositiveClick)
        binding.cancelButton.setOnClickListener(this::onNegativeClick)

        updateItems(items)
    }

    /**
     * The presenter finishes the flow here, so the host receives the navigate flag before the
     * dialog closes.
     */
    override fun closeWithResult(isNavigateToMenu: Boolean) {
        resultListener!!.invoke(isNavigateToMenu)
        dismiss()
    }

    override fun showProgress(value: Boolean) {
        binding.progressLayout.root.isVisible = value
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The optional dismiss callback runs before the base class handles the dismissal.
        dismissListener?.invoke()
        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Components are checked in a fixed order and the first one present injects. If none is
        // present, onCreate fails before super is called.
        when {
            hasComponent(StopListMainComponent::class.java) -> {
                getComponent(StopListMainComponent::class.java).inject(this)
            }
            hasComponent(StopListMenuComponent::class.java) -> {
                getComponent(StopListMenuComponent::class.java).inject(this)
            }
            hasComponent(OrderComponent::class.java) -> {
                getComponent(OrderComponent::class.java).inject(this)
            }
            else -> throw IllegalStateException("Unknown component StopListDialog")
        }

        // super.onCreate runs only after injection, so the presenter field is set before the base
        // class's creation logic runs.
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Without a result listener the dialog has nobody to report to
        if (resultListener == null) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list and the back-key handler are wired once the view and the dialog exist.
        setupList()
    }
}
