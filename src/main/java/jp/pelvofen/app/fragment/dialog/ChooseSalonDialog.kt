/*
 * Shows a full-screen, refreshable list of salons and reports the id of the one the user picks.
 * The dialog does not fetch data itself. paging() passes a wrapped result callback to
 * onPagingCallback, which the caller supplies, and Model replaces its items with whatever list
 * comes back. A refresh clears the model and pages again. The swipe spinner is switched on before
 * each request and off in onFinishResultCallback. After each request, finish shows or hides the
 * empty-state view, and that view's action button dismisses the dialog.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.NBSalon
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.salon.SalonSelectionItemHolder
import jp.pelvofen.app.view.salon.SimpleSalonHolderItem
import jp.pelvofen.databinding.DialogChooseSalonBinding

class ChooseSalonDialog : AbstractListModelDialog<DialogChooseSalonBinding>() {

    override val fullScreenEnabled: Boolean = true

    private val model: Model by lazy { Model() }

    /**
     * Receives the id passed by chose(). The default lambda does nothing.
     */
    var onSelectedCallback: (Int) -> Unit = {}
    /**
     * The property already generates a JVM setter named setOnSelectedCallback, so this explicit
     * setter is given another JVM name to avoid a signature clash.
     */
    @JvmName("assignOnSelectedCallback")
    fun setOnSelectedCallback(value: (Int) -> Unit) { onSelectedCallback = value }

    /**
     * Read on every access of the adapter's modelPagingEnabled, so the caller can turn further
     * paging on or off while the dialog is open. It is false by default.
     */
    var pagingEnabled: () -> Boolean = { false }

    /**
     * Should be set before the view is created, because onAfterCreateView pages at once. The
     * default never invokes the callback it is given, so no list arrives.
     */
    var onPagingCallback: (ResultCallback<List<NBSalon>>) -> Unit = {}
    @JvmName("assignOnPagingCallback")
    fun setOnPagingCallback(value: (ResultCallback<List<NBSalon>>) -> Unit) { onPagingCallback = value }

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override fun generateViewBinding(inflater: LayoutInflater): DialogChooseSalonBinding {
        val binding = DialogChooseSalonBinding.inflate(inflater, null, false)
        // Configured during inflation, so the empty-state view is ready before any result asks for
        // it.
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        return binding
    }

    override val emptyStateArguments: Bundle
        get() = Bundle().apply {
            putDefaultEmptyIconProperty(R.drawable.ic_clock, this)
            putString(
                "empty_state_message",
                "\u904e\u53bb\u306b\u4e88\u7d04\u3057\u305f\u30b5\u30ed\u30f3\u304c\u3042\u308a\u307e\u305b\u3093\n\u30cd\u30a4\u30eb\u30ce\u30fc\u30c8\u306f\u30cd\u30a4\u30eb\u30d6\u30c3\u30af\u304b\u3089\n\u4e88\u7d04\u3057\u305f\u30b5\u30ed\u30f3\u306e\u307f\u9078\u629e\u3067\u304d\u307e\u3059"
            )
            putString("empty_state_action", "\u9589\u3058\u308b")
        }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        divider.includePadding(
            manager.register(
                SimpleSalonHolderItem::class.java,
                SalonSelectionItemHolder.Companion
            )
        )
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.viewTitle.editAppearance {
            // Four corner values, of which only the first two are non-zero, applied to the title
            // view in the light color.
            editCorner(intArrayOf(4, 4, 0, 0), R.color.light)
        }
        // Pull-to-refresh empties the list first so stale salons disappear, then fetches again.
        binding.swipeRefreshMain.setOnRefreshListener {
            updateRefreshUI(true)
            model.clear()
            paging()
        }
        setOnClickEmptyStateAction {
            dismiss()
        }
        // On the initial load, the spinner is shown before the first request goes out.
        updateRefreshUI(true)
        paging()
    }

    fun chose(salon: NBSalon) {
        // Only the salon's id leaves the dialog, and the callback runs before dismissal.
        onSelectedCallback(salon.id)
        dismiss()
    }

    override fun onFinishResultCallback() {
        super.onFinishResultCallback()
        updateRefreshUI(false)
    }

    private fun updateRefreshUI(refreshEnabled: Boolean) {
        post { binding.swipeRefreshMain.isRefreshing = refreshEnabled }
    }

    override fun createAdapter(): AbstractRecyclerAdapter =
        object : AbstractRecyclerAdapter(holderGenerator, model), PagingRecyclerAdapterDelegate {

            override var adapterPagingEnabled: Boolean = false

            // Delegates to the dialog's pagingEnabled lambda each time it is read.
            override val modelPagingEnabled: Boolean
                get() = pagingEnabled()

            override fun onPagingAdapter() {
                paging()
            }
        }

    private fun paging() {
        model.paging(getResultCallback())
    }

    inner class Model : ListModel<SimpleSalonHolderItem>() {

        fun paging(callback: ResultCallback<List<NBSalon>>) {
            // The caller's onPagingCallback receives this wrapper. Its success and failure are
            // forwarded to the dialog's callback, and finish updates the empty state.
            onPagingCallback(object : ResultCallback<List<NBSalon>>(this@ChooseSalonDialog) {
                override fun success(response: List<NBSalon>) {
                    // The outer callback is told first and the list is replaced afterwards. Each
                    // success therefore swaps in the whole response instead of appending a page.
                    callback.notifySuccess(response)
                    // Replace the list contents under the model's lock
                    synchronized(this@Model) {
                        // clear() takes the same monitor again, which is allowed because JVM
                        // monitors are reentrant. It also notifies, so one replacement notifies
                        // twice: once with the list empty and once with it filled.
                        clear()
                        addAll(response.map { SimpleSalonHolderItem(it) })
                        notifyUpdate()
                    }
                }

                override fun failure() {
                    callback.notifyFailure()
                }

                override fun finish() {
                    // Picks the view from the current item count: no items shows the empty state,
                    // otherwise the list is shown.
                    if (isEmpty()) {
                        showEmptyStateView()
                    } else {
                        hideEmptyStateView()
                    }
                }
            })
        }

        override fun removeAt(index: Int): SimpleSalonHolderItem = super.removeAt(index)

        /**
         * Locks and notifies so observers see the emptied list. Both a refresh and each successful
         * page go through here.
         */
        override fun clear() {
            synchronized(this) {
                super.clear()
                notifyUpdate()
            }
        }
    }

    companion object {

        @JvmStatic
        fun show(manager: FragmentManager): ChooseSalonDialog = ChooseSalonDialog().apply {
            show(manager, null)
        }
    }
}
