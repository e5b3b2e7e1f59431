/*
 * A full-screen dialog lists salons and hands the picked one to onSelectedCallback before closing.
 * The host does the actual loading through onPagingCallback. The inner Model wraps the host's
 * callback, replaces its items with SmallSalon wrappers and updates the empty-state view when the
 * load finishes. The first load and swipe-to-refresh both show the spinner, and
 * onFinishResultCallback hides it again.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.salon.SmallSalon
import jp.pelvofen.view.annotation.ById

class ChooseSalonDialog : AbstractListModelDialog() {
    override val layoutResourceId = R.layout.dialog_choose_salon
    override val fullScreenEnabled = true

    @ById(R.id.swipe_refresh_main)
    lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * The caller assigns these three callbacks. By default selection does nothing, paging is
     * reported as off, and no fetch happens.
     */
    var onSelectedCallback: (Salon) -> Unit = {}
    var pagingEnabled: () -> Boolean = { false }
    var onPagingCallback: (ResultCallback<List<Salon>>) -> Unit = {}

    /**
     * The listener runs before dismiss, while the dialog is still attached.
     */
    fun chose(salon: Salon) {
        onSelectedCallback.invoke(salon)
        dismiss()
    }

    private fun paging() {
        // The inherited resultCallback receives the success or failure that Model.paging forwards.
        model.paging(resultCallback)
    }

    private fun updateRefreshUI(refreshEnabled: Boolean) {
        // The change is queued with post, not applied at once.
        post {
            refreshLayout.isRefreshing = refreshEnabled
        }
    }

    override fun onFinishResultCallback() {
        super.onFinishResultCallback()
        updateRefreshUI(false)
    }

    override fun createAdapter(): AbstractRecyclerAdapter = object : AbstractRecyclerAdapter(
            holderGenerator,
            model
    ), PagingRecyclerAdapterDelegate {
        override val threshold = 15
        // modelPagingEnabled is read again on each access. A change to pagingEnabled takes effect
        // without rebuilding the adapter.
        override var adapterPagingEnabled = false
        override val modelPagingEnabled: Boolean
            get() = pagingEnabled()

        override fun onPagingAdapter() {
            paging()
        }

    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        // The SmallSalon binder is registered with SalonItemHolder, and the divider padding
        // applies to that registration.
        divider.includePadding(manager.register(SmallSalon::class.java, SalonItemHolder))
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        refreshLayout.setOnRefreshListener {
            updateRefreshUI(true)
            // Clearing first notifies the adapter, so the old rows disappear before the reload
            // starts.
            model.clear()
            paging()
        }

        // The empty-state action button only closes the dialog.
        setOnClickEmptyStateAction { dismiss() }

        // 初回ロード時もリフレッシュ表示したいのでこのタイミングで表示
        updateRefreshUI(true)
        paging()
    }

    override fun getEmptyStateArguments() = Bundle().apply {
        putInt("empty_state_icon", R.drawable.ic_clock)
        putString("empty_state_message", "過去に予約したサロンがありません\nネイルノートはネイルブックから\n予約したサロンのみ選択できます")
        putString("empty_state_action", "閉じる")
    }

    inner class Model : ListModel<SmallSalon>() {

        /**
         * The cast narrows the inherited return type to SmallSalon.
         */
        override fun removeAt(index: Int) = super.removeAt(index) as SmallSalon

        fun paging(callback: ResultCallback<List<Salon>>) {
            onPagingCallback.invoke(object : ResultCallback<List<Salon>>(this@ChooseSalonDialog) {
                override fun success(response: List<Salon>) {
                    // The outer callback is notified before the model's contents change.
                    callback.notifySuccess(response)
                    // This takes the same lock as clear() below, so clearing, adding and notifying
                    // happen together.
                    synchronized(this@Model) {
                        this@Model.clear()
                        // Each result replaces the whole list instead of appending. For example, 3
                        // salons arriving after 20 leave 3 items.
                        addAll(response.map(::SmallSalon))
                        notifyUpdate()
                    }
                }

                override fun failure() {
                    callback.notifyFailure()
                }

                override fun finish() {
                    // The empty state depends only on the contents. A failed load on an empty list
                    // also shows it.
                    if (this@Model.isEmpty()) {
                        showEmptyStateView()
                    } else {
                        hideEmptyStateView()
                    }
                }
            })
        }

        override fun clear() = synchronized(this@Model) {
            super.clear()
            notifyUpdate()
        }
    }

    /**
     * The model is created on first access. It is an inner class so it can reach the dialog's
     * callbacks and empty-state methods.
     */
    private val model: Model by lazy { Model() }

    companion object {

        @JvmStatic
        fun show(manager: FragmentManager) = ChooseSalonDialog().apply { show(manager, null) }

    }
}
