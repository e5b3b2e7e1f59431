/*
 * Shows the user's own design albums as a pull-to-refresh list with a sort-order header, a footer
 * hint that opens a help article, and an empty state that offers to create an album.
 * onAfterCreateView does the setup. It registers an observer so that a MyDesignAlbums.UpdateEvent
 * clears exModel and reloads. It also builds the order header, whose selection writes model.order
 * and reloads. onBeforeDestroyView releases both. After each load, onFinishResultCallback hides
 * the header while the model is empty. The add-album toolbar item and the empty-state action both
 * start DesignAlbumEditActivity.
 */
package jp.pelvofen.app.fragment.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.activity.DesignAlbumEditActivity
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumAlbumOrder
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.album.timeline.MyDesignAlbums
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.tintIcon
import jp.pelvofen.app.view.common.CountAndOrderHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.album.HintText
import jp.pelvofen.app.view.photo.album.HintTextHolder
import jp.pelvofen.databinding.FragmentMyDesignAlbumBinding

class MyDesignAlbumFragment : AbstractDesignAlbumListFragment<FragmentMyDesignAlbumBinding>() {

    /** ソート用ヘッダー */
    private lateinit var orderHolder: CountAndOrderHolder<ServicesPhotosAlbumAlbumOrder>

    /** ネイルアルバムの使い方記事へ遷移 */
    private val moveQuestionArticle: () -> Unit = {
        replaceFragment(ArticleDetailFragment::class.java, ArticleDetailFragment.arguments(1135, "article_detail_1135"))
    }

    override val recyclerView: RecyclerView
        get() = binding.mainList
    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    /**
     * Lazy, so the same observer instance is passed to registerObserver and later to
     * unregisterObserver for this fragment.
     */
    private val eventObserver by lazy {
        EventObserver().apply {
            eventClass = MyDesignAlbums.UpdateEvent::class.java
            @Suppress("UNCHECKED_CAST")
            _callback = EventCallback<Any>(this@MyDesignAlbumFragment) { _, _ ->
                exModel.clear()
                // exModel is cleared before reloading, so the footer set in onAfterCreateView is
                // also dropped by this path.
                onRefresh()
            } as AbstractEventCallback<Any>
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // イベント登録
        model.registerObserver(eventObserver)

        // フッター情報登録
        exModel.setFooter(HintText("ネイルアルバムの使い方", R.drawable.ic_question_circle) { moveQuestionArticle() })

        // The header's choices come from OrderManager's MyAlbum list, and an entry counts as
        // selected when its value equals the label of model.order.
        orderHolder = object : CountAndOrderHolder<ServicesPhotosAlbumAlbumOrder>(binding.includeRowOrderAndCount, recyclerView, layoutInflater) {
            override val orders: List<Order> get() = OrderManager.instance().orders(OrderManager.ListKind.MyAlbum)
            override fun equalsOrder(order: Order): Boolean = model.order.label == order.value
            override fun onSelectedOrder(order: Order) {
                // Picking the order that is already active does nothing, which avoids a needless
                // reload.
                if (model.order.label == order.value) return
                // The order's value is mapped back to the enum by label; if no enum constant has
                // that label, the method returns before model.order changes or any reload starts.
                model.order = ServicesPhotosAlbumAlbumOrder.values().firstOrNull { it.label == order.value } ?: return
                onRefresh()
            }
        }
        // The spinner's end offset is set to the header's move threshold, so the refresh indicator
        // is pulled down to the header's threshold rather than stopping at the top of the list.
        refreshLayout.setProgressViewOffset(false, 0, orderHolder.headerBehavior.moveThreshold.toInt())
        // Syncs the header's selected entry with whatever order the model already holds, for
        // example after the view is recreated.
        orderHolder.notifyItemChanged(model.order)

        // クリック設定
        setOnClickHintTextAction(moveQuestionArticle)
        setOnClickEmptyStateAction { DesignAlbumEditActivity.startActivity(safeActivity) }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Tears down the header built in onAfterCreateView and removes the observer registered
        // there.
        orderHolder.onDestroy()
        model.unregisterObserver(eventObserver)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)

        // Registers holders for the footer's HintText and for Underline rows, in addition to the
        // base class's holders.
        manager.register(HintText::class.java, HintTextHolder)
        manager.register(Underline::class.java, UnderlineHolder)
    }

    override fun onFinishResultCallback() {
        super.onFinishResultCallback()
        // With no albums, the count-and-order header is hidden, so only the empty state shows.
        if (model.isEmpty()) {
            orderHolder.gone()
        } else {
            orderHolder.visible()
        }
    }

    /**
     * Latest is the order used when none has been chosen.
     */
    protected override val defaultOrder: OrderManager.AlbumOrder = OrderManager.AlbumOrder.Latest

    /**
     * Inflated without a parent, and the empty-state include is filled from emptyStateArguments
     * right away.
     */
    override fun generateViewBinding(inflater: LayoutInflater): FragmentMyDesignAlbumBinding
            = FragmentMyDesignAlbumBinding.inflate(inflater, null, false).also { binding ->
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
    }

    /** 空画面設定 */
    override val emptyStateArguments: Bundle get() = Bundle().apply {
        // Icon and texts are passed under string keys; the action label drives the empty-state
        // button that starts album creation.
        putDefaultEmptyIconProperty(R.drawable.ic_nail_album, this)
        putString("empty_state_message", "つくったアルバムがありません")
        putString("empty_state_action", "アルバムをつくる")
        putDefaultEmptyIconProperty(R.drawable.ic_inactive_menu_icon_nail_album, this)
        putString("empty_state_hint_message", "ネイルアルバムの使い方")
        putInt("empty_state_hint_message_icon", R.drawable.ic_question_circle)
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.design_album_list)
        toolbar.menu.tintIcon(R.id.menu_add_album, R.color.secondary_600)
    }

    /**
     * Returns true for every item id, so any menu click counts as handled even when it matches no
     * branch.
     */
    override fun onClickMenu(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add_album -> {
                DesignAlbumEditActivity.startActivity(safeActivity)
            }
        }
        return true
    }

    companion object {
        /**
         * Wraps the MyDesignAlbums bundle in the base list fragment's arguments;
         * MyDesignAlbumsFragment uses this for its first tab.
         */
        fun arguments(): Bundle = AbstractDesignAlbumListFragment.arguments(MyDesignAlbums.bundle())
    }
}
