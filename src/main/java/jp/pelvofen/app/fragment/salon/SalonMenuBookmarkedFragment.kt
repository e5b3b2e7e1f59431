/*
 * Shows the user's bookmarked salon menus as a single-column list that pages, refreshes on swipe
 * and has a header with a count and a reservable-only toggle. Records come from the cached
 * MenuBookmarkedListModel in SalonMenuBookmarkedDictionary, which a wrapping list model turns into
 * display items. Each paging step first reloads the tax rate, then pages, so every item can show a
 * tax-aware price. Loading waits until the page is selected, and toggling the header filter
 * changes the shared model and reloads the list.
 */
package jp.pelvofen.app.fragment.salon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesSalonsMenusBookmarkBookmarkedSalonMenuRecord
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.salon.CountOfSalonsBookmarked
import jp.pelvofen.app.model.salon.MenuBookmarkedListModel
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.model.salon.TaxRate
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.cache.SalonMenuBookmarkedDictionary
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.BookmarkedCountAndReservableOnly
import jp.pelvofen.app.view.common.BookmarkedCountAndReservableOnlyHolder
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SymmetryDividerGenerator
import jp.pelvofen.app.view.salon.SalonMenuBookmarkedHolder
import jp.pelvofen.app.view.salon.SalonMenuBookmarkedItem
import jp.pelvofen.databinding.FragmentSalonRelatedFavoritesChildBinding

/**
 * サロンのお気に入りメニュー一覧Fragment
 */
class SalonMenuBookmarkedFragment :
    AbstractRefreshListFragment<FragmentSalonRelatedFavoritesChildBinding>() {

    /**
     * Turns off the base class's automatic first load; onPageSelected starts it instead.
     */
    override val firstLoadingEnabled = false

    /**
     * Created lazily on first use and wraps originModel, so paging and items go through the shared
     * cached record list.
     */
    private val model by lazy {
        object : ExpandedWrapListModel<
                ServicesSalonsMenusBookmarkBookmarkedSalonMenuRecord>(
            originModel, handlerToAudible, getResultCallback()
        ) {
            /**
             * Zero means no rate has loaded yet; addExpandedItems makes no items while it stays
             * zero.
             */
            private var taxRate = 0f

            /**
             * If the reload result has neither a value nor an error, neither branch runs and no
             * page is requested.
             */
            override fun onPaging() {
                // 税率を読み込んでからページングする
                launch({ TaxRate.instance().reload() }) { result ->
                    val value = result.value
                    if (value != null) {
                        hideRefreshUI()
                        taxRate = value
                        // Pages only after taxRate is stored, so items built for this page use the
                        // new rate.
                        super.onPaging()
                    } else if (result.error != null) {
                        // The failure ends the loading as a failed page would, with no page
                        // requested.
                        getResultCallback<Any>().notifyFailure(result.error)
                    }
                }
            }

            /**
             * Produces at most one item per record, and none when the record's menu is null.
             */
            override fun addExpandedItems(
                adder: ExpandedItemAdder<Any>,
                position: Int,
                originItem: Wrap<ServicesSalonsMenusBookmarkBookmarkedSalonMenuRecord>
            ) {
                // A reloaded rate of exactly 0f also leaves every record without an item.
                if (taxRate == 0f) return
                originItem.value.menu?.let { menu ->
                    val tax =
                        Tax(originItem.value.salon.taxIndication, taxRate)
                    // For example, a salon's taxIndication and a rate of 0.1 together form the Tax
                    // that the item uses to show its price.
                    adder.add(
                        SalonMenuBookmarkedItem(menu, originItem.value.salon, tax)
                    )
                }
            }
        }
    }

    /**
     * Read from the dictionary on every access, so every use sees whatever list the cache holds at
     * that moment.
     */
    private val originModel: MenuBookmarkedListModel
        get() = SalonMenuBookmarkedDictionary.instance().get()

    override val horizontalCol = 1
    override val verticalCol = 1
    override val dividerSize = 8
    /**
     * Lazy, so mCols and px are read only when the divider is first used; the lambda gets the
     * adapter each time it runs.
     */
    override val divider: GridItemDecoration by lazy {
        SymmetryDividerGenerator(mCols, px(dividerSize)) { recyclerView.safeAdapter() }
    }

    override val recyclerView: RecyclerView get() = binding.mainList
    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain

    /**
     * Builds a new Bundle on each read; initEmptyStateView reads these three keys.
     */
    override val emptyStateArguments get() = Bundle().apply {
        putInt("empty_state_icon", R.drawable.empty_menu_like)
        putString(
            "empty_state_title", """
            気になるメニューを見つけたら
            💓してみましょう！
        """.trimIndent()
        )
        putString(
            "empty_state_message", """
            ♡したメニューはこの画面に表示されます
            金額などを比較検討したい時にも便利です
        """.trimIndent()
        )
    }

    /**
     * Inflated with no parent and not attached; the empty-state view is set up before the binding
     * is returned.
     */
    override fun generateViewBinding(inflater: LayoutInflater) =
        FragmentSalonRelatedFavoritesChildBinding.inflate(inflater, null, false).apply {
            initEmptyStateView(includeEmptyState, emptyStateArguments)
        }

    override fun onPageSelected() {
        super.onPageSelected()
        firstLoading()
    }

    /**
     * Updates the header only when there are items; its count and toggle state come from
     * originModel.
     */
    override fun onChangeAdapterData() {
        if (model.isNotEmpty()) {
            countAndButtonHolder.notifyItemChanged(BookmarkedCountAndReservableOnly.create(originModel))
        }
    }

    /**
     * Items already loaded are shown again without a reload; otherwise the base loading state
     * starts and the first page is requested.
     */
    override fun firstLoading() {
        if (model.isNotEmpty()) model.notifyUpdate()
        else {
            super.firstLoading()
            model.onPaging()
        }
    }

    /**
     * Clears first so the next page does not add to the old items, and resets the header before
     * new data arrives.
     */
    override fun refreshList() {
        model.clear()
        countAndButtonHolder.reset()
        model.onPaging()
    }

    override fun createAdapter(): AbstractRecyclerAdapter = object :
        AbstractRecyclerAdapter(holderGenerator, model), PagingRecyclerAdapterDelegate {
        // Paging starts when the list scrolls within 20 items of its end; the delegate also needs
        // the model's pagingEnabled to be true.
        override val threshold = 20
        override fun onPagingAdapter() = model.onPaging()
        override var adapterPagingEnabled = false

        override val modelPagingEnabled: Boolean
            get() = model.originModel.pagingEnabled
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Only menu items get divider padding; the progress row is registered without it.
        divider.includePadding(
            manager.register(
                SalonMenuBookmarkedItem::class.java,
                SalonMenuBookmarkedHolder.Companion
            )
        )
        manager.register(ProgressItem::class.java, ProgressItemHolder.Companion)
    }

    /**
     * Set in onAfterCreateView; onChangeAdapterData and refreshList need it set before they run.
     */
    private lateinit var countAndButtonHolder: BookmarkedCountAndReservableOnlyHolder

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        register(originModel)
        with(binding) {
            countAndButtonHolder = object : BookmarkedCountAndReservableOnlyHolder(
                includeHolderCountAndButton!!,
                recyclerView,
                refreshLayout
            ) {

                override fun updateButton(
                    view: AppCompatTextView,
                    item: BookmarkedCountAndReservableOnly
                ) {
                    super.updateButton(view, item)
                    // Flips the filter on the shared model, shows the toggled state at once, then
                    // reloads the list through onRefresh.
                    view.setOnClickListener {
                        originModel.reservableOnly = !item.reservableOnly
                        notifyItemChanged(BookmarkedCountAndReservableOnly.toggle(item))
                        onRefresh()
                    }
                }
            }
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // Resets the shared bookmark counter each time the fragment resumes.
        CountOfSalonsBookmarked.instance().reset()
    }

    companion object {
        @JvmStatic
        fun arguments() = Bundle()
    }
}
