/*
 * Shows the user's salon reservation history as a single-column list with pull-to-refresh and
 * paging, backed by the shared ReservationHistories model. The fragment registers with that model
 * when its view is created and unregisters when the view is destroyed. Every load goes through
 * reload, whose two flags pick between reusing cached items, clearing first, or fetching another
 * page. On the first load it may open a dialog listing reservations awaiting payment. A successful
 * return from entering payment information refreshes the list.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.dialog.AwaitingPaymentDialog
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.reservation.ReservationHistories
import jp.pelvofen.app.model.salon.reservation.ReservationHistoryItem
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SymmetryDividerGenerator
import jp.pelvofen.app.view.sheet.RebookingBottomSheet
import jp.pelvofen.databinding.FragmentReservationHistoryBinding

class ReservationHistoryFragment : AbstractRefreshListFragment<FragmentReservationHistoryBinding>() {

    override val pv = PV("id.nail-salon.reservation.history")

    /**
     * The model comes from ReservationHistories.instance(), so it can already hold items when the
     * fragment opens, and reload relies on that.
     */
    val model by lazy { ReservationHistories.instance() }

    /**
     * The bottom sheet is built lazily over the included layout, so binding must exist before
     * first access; the lambda hands it this fragment.
     */
    val bottomSheet by lazy { RebookingBottomSheet(binding.includeBottomSheetReservation) { this } }

    override val horizontalCol: Int
        get() = 1

    override val verticalCol: Int
        get() = 1

    override val dividerSize: Int
        get() = 8

    /**
     * The spacing is computed from mCols and dividerSize converted with px, and the adapter is
     * looked up from the RecyclerView each time it is needed.
     */
    override val divider: GridItemDecoration by lazy {
        SymmetryDividerGenerator(
            mCols,
            px(dividerSize)
        ) { recyclerView.safeAdapter() }
    }

    override val toolbar: Toolbar
        get() = binding.toolBar

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain


    /**
     * The empty-state view and loading holder are attached here, so they exist before any load
     * starts.
     */
    override fun generateViewBinding(inflater: LayoutInflater) =
        FragmentReservationHistoryBinding.inflate(inflater, null, false).apply {
            initEmptyStateView(includeEmptyState, emptyStateArguments)
            loadingHolder = NBLoadingHolder(includeLayoutLoading)
        }

    override val emptyStateArguments: Bundle
        get() = Bundle().apply {
            putDefaultEmptyIconProperty(R.drawable.icon_time, this)
            putString("empty_state_message",
                "サロンにネット予約をすると表示されます\n気に入ったサロンが見つかったら、ネット予約をしてみましょう"
            )
        }

    /**
     * With refresh true the model is cleared before fetching, for example refreshList calls
     * reload(false, true). Paging calls reload(false, false), which keeps current items.
     */
    fun reload(isFirst: Boolean, refresh: Boolean) {
        getResultCallback<Any>().let { callback ->
            if (refresh) {
                model.clear()
            }

            // On a first load over a model that already has items, no request is made, so the
            // refresh UI is hidden here because no callback will do it.
            if (isFirst && model.isNotEmpty()) {
                model.notifyUpdate()
                showAwaitingPaymentDialog(isFirst)
                hideRefreshUI()
                return
            }

            // Success forwards the response to the callback from getResultCallback, then checks
            // for the payment dialog; failure only forwards the error.
            model.paging(object : ResultCallback<ReservationHistories>(this) {
                override fun success(response: ReservationHistories) {
                    callback.notifySuccess(response)
                    showAwaitingPaymentDialog(isFirst)
                }

                override fun failure(error: ResponseError) {
                    callback.notifyFailure(error)
                }
            })
        }
    }

    /**
     * Runs only for first loads, so refreshes and paging never reopen it; ifEmpty turns an empty
     * match into null so no dialog is shown.
     */
    private fun showAwaitingPaymentDialog(isFirst: Boolean) {
        if (isFirst) {
            model.filter { Intermediary.ForPhoto.awaitingPayment(it.reservation.status) }
                .ifEmpty { null }
                ?.map { it.reservation.id }
                ?.let { AwaitingPaymentDialog.show(it.toIntArray(), this) }
        }
    }

    override fun refreshList() {
        reload(false, true)
    }

    override fun createAdapter(): AbstractRecyclerAdapter {

        // adapterPagingEnabled starts false, while modelPagingEnabled always reads the model's
        // current paging state.
        return object : AbstractRecyclerAdapter(holderGenerator, model) , PagingRecyclerAdapterDelegate {

            override var adapterPagingEnabled: Boolean = false

            override val modelPagingEnabled: Boolean
                get() = model.pagingEnabled

            override fun onPagingAdapter() {
                reload(false, false)
            }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // The holder registration for ReservationHistoryItem is passed on so the divider also
        // applies padding to those items.
        divider.includePadding(
            manager.register(
                ReservationHistoryItem::class.java,
                ReservationHistoryHolder
            )
        )
    }

    override fun firstLoading() {
        super.firstLoading()

        // The first load lets reload reuse cached items and show the payment dialog.
        reload(true, false)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // Pairs with unregister in onAfterDestroyView, so the model only reaches this fragment
        // while its view exists.
        register(model)

        setTitle("予約履歴")

        // ボトムシートの位置を画面高さの20%の位置に設定
        binding.includeBottomSheetReservation.root.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).also { layoutParams ->
                val top = (windowHeight * 0.2f).toInt()
                // For example, a windowHeight of 2000 gives a topMargin of 400.
                layoutParams.topMargin = top
            }
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)

        // Refresh happens only when the result is RESULT_OK for Const.REQUEST_UPDATE and the
        // called_context extra is WebAppContext.EnterPaymentInformation; null data, another
        // result, a missing extra or any other context does nothing.
        data?.let {
            if (resultCode == Activity.RESULT_OK && requestCode == Const.REQUEST_UPDATE) {
                it
            } else {
                null
            }?.let {
                (it.getSerializableExtra("called_context") as? WebAppContext)
            }?.let {
                if (it == WebAppContext.EnterPaymentInformation) {
                    onRefresh()
                }
            }
        }
    }

    override fun onAfterDestroyView() {
        super.onAfterDestroyView()

        unregister(model)
    }
}
