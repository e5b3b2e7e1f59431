/*
 * Shows the reservation history as a single-column list that is filled page by page from the
 * ReservationHistory model. On first load, existing items are redrawn by notifying the model; if
 * there are none, the first page is requested. Pull-to-refresh clears the model and pages again,
 * and the adapter's paging delegate asks for the next page without clearing. The fragment observes
 * the model only while its view exists. After each adapter update it scrolls to the item whose id
 * the model keeps for restoring.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.salon.reservation.ReservationHistory
import jp.pelvofen.kotlin.model.salon.reservation.ReservationHistoryItem
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SymmetryDividerGenerator
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate

class ReservationHistoryFragment : AbstractRefreshListFragment() {

    override val layoutResourceId: Int = R.layout.fragment_reservation_history

    override val pv: PV = PV("id.nail-salon.reservation.history")

    /**
     * Obtained lazily on first access; firstLoading treats any items already in it as loaded data.
     */
    val model: ReservationHistory by lazy {
        ReservationHistory.instance()
    }

    override val horizontalCol: Int = 1
    override val verticalCol: Int = 1
    override val dividerSize: Int = 8
    /**
     * The initializer casts recyclerView.adapter, so the first access must come after the adapter
     * is set; a null adapter makes the cast throw. The 8 dp gap is converted with px.
     */
    override val divider: GridItemDecoration by lazy {
        SymmetryDividerGenerator(recyclerView.adapter as AbstractRecyclerAdapter, mCols, px(dividerSize))
    }

    override fun getEmptyStateArguments(): Bundle {
        return Bundle().apply {
            putInt("empty_state_icon", R.drawable.icon_time)
            putString(
                "empty_state_message", """
                サロンにネット予約をすると表示されます
                気に入ったサロンが見つかったら、ネット予約をしてみましょう
                """.trimIndent()
            )
            putString("empty_state_action", "再読み込み")
        }
    }

    /**
     * With refresh true the model is emptied first, so paging starts over; otherwise paging
     * continues from whatever the model already holds. Results go to the inherited resultCallback.
     */
    fun reload(refresh: Boolean = false) {
        if (refresh) model.clear()
        model.paging(resultCallback)
    }

    override fun refreshList() {
        reload(true)
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        val those = this@ReservationHistoryFragment
        return object : AbstractRecyclerAdapter(holderGenerator, model), PagingRecyclerAdapterDelegate {

            override var adapterPagingEnabled: Boolean = false
            override val threshold: Int = 14


            override fun onBindViewHolder(
                viewHolder: AbstractRecyclerItemHolder<Any?, *>,
                position: Int,
                itemViewType: Int
            ) {
                // Both supertypes define this method, so the delegate's version is chosen
                // explicitly.
                super<PagingRecyclerAdapterDelegate>.onBindViewHolder(viewHolder, position, itemViewType)
            }

            override val modelPagingEnabled: Boolean
                get() = model.pagingEnabled

            override fun onPagingAdapter() {
                // Requests the next page without clearing, so loaded items are kept.
                reload()
            }


            override fun notifyAdapterUpdate() {
                super<PagingRecyclerAdapterDelegate>.notifyAdapterUpdate()
                // Scroll back to the item whose id was remembered for restoring the position
                model.firstOrNull { model.restorePositionFromId == it.value.id }?.let { item: ReservationHistoryItem ->
                    those.post {
                        recyclerView.scrollToPosition(model.indexOf(item))
                        model.resetRestorePosition()
                    }
                }
            }
        }
    }


    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // This is the first use of divider, so its initializer runs here.
        divider.includePadding(
            manager.register(ReservationHistoryItem::class.java, ReservationHistoryHolder.Companion)
        )
    }

    override fun firstLoading() {
        // Already loaded items are redrawn without calling super.firstLoading or requesting a
        // page.
        if (model.isNotEmpty()) {
            model.notifyUpdate()
        } else {
            super.firstLoading()
            reload()
        }
    }


    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Paired with unregisterObserver in onBeforeDestroyView, so model updates reach the
        // fragment only while its view exists.
        model.registerObserver(this)
        title = "予約履歴"
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        model.unregisterObserver(this)
    }

}
