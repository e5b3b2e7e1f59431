/*
 * Shows recommended design albums in the two-column grid, with a header for switching the sort
 * order. The model is taken from a shared dictionary, so its albums and chosen order can outlive
 * this view. The header is built after the base view setup. It writes the chosen order into the
 * model and reloads through onRefresh, and it is released when the view is destroyed.
 */
package jp.pelvofen.app.fragment.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumAlbumOrder
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.album.timeline.RecommendedDesignAlbums
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.invisible
import jp.pelvofen.app.view.common.CountAndOrderHolder
import jp.pelvofen.databinding.FragmentLatestDesignAlbumBinding

/**
 * 2列表示でアルバムを表示するFragmentです<br />
 * 並び順を切り替えて表示します
 *
 */
class LatestDesignAlbumFragment : DesignAlbumTimelineFragment<FragmentLatestDesignAlbumBinding>() {

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    override fun generateViewBinding(inflater: LayoutInflater): FragmentLatestDesignAlbumBinding {
        val binding: FragmentLatestDesignAlbumBinding = FragmentLatestDesignAlbumBinding.inflate(inflater)
        // The empty state is set up during inflation from a new Bundle, because each read of
        // emptyStateArguments builds one.
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        return binding
    }

    override val emptyStateArguments: Bundle
        get() {
            return Bundle().apply{
                putDefaultEmptyIconProperty(R.drawable.ic_nail_album, this)
                putString("empty_state_message", "アルバムを取得できませんでした")
                putString("empty_state_action", "再読み込み")
            }
        }

    override val model: RecommendedDesignAlbums by lazy{
        // If the dictionary holds another type under this key, the cast throws.
        DesignAlbumsDictionary.instance()[RecommendedDesignAlbums.bundle()] as RecommendedDesignAlbums
    }
    /**
     * Assigned in onAfterCreateView; a read before that throws.
     */
    private lateinit var orderHolder : CountAndOrderHolder<ServicesPhotosAlbumAlbumOrder>

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        orderHolder = object : CountAndOrderHolder<ServicesPhotosAlbumAlbumOrder>(binding.includeRowOrderAndCount, recyclerView, layoutInflater) {

            // Rebuilt on each read: the recommended order comes first, with its label converted to
            // an Int, followed by the default album orders from OrderManager.
            override val orders: List<Order> get() {
                val orders: MutableList<Order> = mutableListOf()

                // お勧め順を追加
                orders.add(Order(ServicesPhotosAlbumAlbumOrder.BY_RECOMMENDED.label.toInt(), "おすすめ順"))
                orders += OrderManager.instance().orders(OrderManager.ListKind.AlbumDefault)
                return orders
            }

            override fun equalsOrder(order: Order): Boolean {
                return model.order.label == order.value
            }

            override fun onSelectedOrder(order: Order) {
                if (model.order.label == order.value) return

                // When no enum label matches, the order stays as it was, but the list is still
                // refreshed.
                ServicesPhotosAlbumAlbumOrder.values().find { it.label == order.value }
                        ?.let { model.order = it }
                this@LatestDesignAlbumFragment.onRefresh()
            }
        }
        // The spinner's end position is set to the header's move threshold, so the spinner stops
        // at that offset below the header.
        refreshLayout.setProgressViewOffset(false, 0, orderHolder.headerBehavior.moveThreshold.toInt())
        // The count is hidden here, and the model's current order is marked as selected in the
        // header.
        orderHolder.binding.txtCount.invisible()
        orderHolder.notifyItemChanged(model.order)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        orderHolder.onDestroy()
    }
}
