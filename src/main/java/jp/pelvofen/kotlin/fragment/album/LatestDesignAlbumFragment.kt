/*
 * Lists the latest designs with a sort header. The model is the entry stored in
 * DesignAlbumsDictionary under 0 when that entry is a DesignTopAlbums; otherwise a new one is
 * created and stored there, so later instances share its items. Choosing an order in the header
 * writes it into the model conditions and refreshes the list, and the header is destroyed along
 * with the view.
 */
package jp.pelvofen.kotlin.fragment.album

import android.os.Bundle
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.Order
import jp.pelvofen.kotlin.model.album.DesignAlbumsConditions
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.album.DesignTopAlbums
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.CountAndOrderHolder

/**
 * 最新デザイン一覧
 */
class LatestDesignAlbumFragment : DesignAlbumTimelineFragment<DesignTopAlbums>() {
    override val layoutResourceId = R.layout.fragment_latest_design_album

    override val model: DesignTopAlbums by lazy {
        when (val dictionaryModel = DesignAlbumsDictionary.instance().get(0)) {
            is DesignTopAlbums -> dictionaryModel
            else -> {
                DesignTopAlbums().apply {
                    DesignAlbumsDictionary.instance().put(this)
                }
            }
        }
    }

    private lateinit var orderHolder: CountAndOrderHolder<DesignAlbumsConditions>

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // 並び替え
        orderHolder = object: CountAndOrderHolder<DesignAlbumsConditions>(itemView, recyclerView, layoutInflater) {

            // The model's recommended order comes first, followed by the default album orders.
            override fun getOrders(): List<Order> = ArrayList<Order>().apply {
                add(model.recommendOrder)
                addAll(OrderManager.instance().orders(OrderManager.ListKind.AlbumDefault))
            }

            override fun equalsOrder(order: Order): Boolean = model.conditions.order.value == order.value

            // Choosing the order that is already active does nothing, so the list is not reloaded.
            override fun onSelectedOrder(order: Order) {
                if (model.conditions.order.value == order.value) {
                    return
                }
                model.conditions.order = order
                onRefresh()
            }
        }.also {
            // The refresh spinner's end position is set to the header's move threshold.
            refreshLayout.setProgressViewOffset(false, 0, it.headerBehavior.moveThreshold.toInt())
            it.txtCountBinder.state = BinderState.Gone
            // Binds the current conditions at once so the header shows the active order.
            it.notifyItemChanged(model.conditions)
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        orderHolder.onDestroy()
    }
}
