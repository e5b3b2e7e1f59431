/*
 * Lists bookmarked salons from the FavoriteSalonTimeline, above a header holder that shows a count
 * and a reservable-only toggle. Loading waits until the page is selected, because
 * firstLoadingEnabled is false. Tapping the toggle flips model.conditions.reservableOnly, updates
 * the header and refreshes the list, and each data change pushes a header item built from the
 * model. The holder is created in onAfterCreateView and released in onBeforeDestroyView, so
 * anything that touches it needs a live view.
 */
package jp.pelvofen.app.fragment.salon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.model.salon.timeline.FavoriteSalonTimeline
import jp.pelvofen.app.model.salon.timeline.SalonTimelineDictionary
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.view.common.BookmarkedCountAndReservableOnly
import jp.pelvofen.app.view.common.BookmarkedCountAndReservableOnlyHolder
import jp.pelvofen.databinding.FragmentSalonRelatedFavoritesChildBinding

class SalonBookmarkFragment: AbstractSalonTimelineFragment<FragmentSalonRelatedFavoritesChildBinding>() {

    companion object {
        @JvmStatic
        fun arguments() = Bundle()
    }

    override val pv = PV("id.account.bookmarked_salons")

    override val title: String = "この文字は表示されない"

    override val model by lazy {
        SalonTimelineDictionary.instance().get(FavoriteSalonTimeline.bundle()) as FavoriteSalonTimeline
    }

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    private lateinit var countAndButtonHolder: BookmarkedCountAndReservableOnlyHolder

    override val firstLoadingEnabled: Boolean
        get() = false

    override fun generateViewBinding(inflater: LayoutInflater) =
        FragmentSalonRelatedFavoritesChildBinding.inflate(inflater, null, false).also {
            // The empty-state view is set up at inflation, before onAfterCreateView attaches its
            // click action.
            initEmptyStateView(it.includeEmptyState, emptyStateArguments)
        }

    override val emptyStateArguments: Bundle
        get() = Bundle().also {
            it.putInt("empty_state_icon", R.drawable.empty_salon_like)
            it.putString("empty_state_title", "気になるサロンを見つけたら\n⭐️してみましょう！")
            it.putString("empty_state_message", "☆したメニューはこの画面に表示されます\n複数のサロンを比較検討したい時にも便利です")
        }

    override fun onPageSelected() {
        super.onPageSelected()
        firstLoading()
    }

    override fun onChangeAdapterData() {
        // When the model is empty, the header is left as it was.
        if (model.isNotEmpty()) {
            countAndButtonHolder.notifyItemChanged(BookmarkedCountAndReservableOnly.create(model))
        }
    }

    override fun refreshList() {
        // The holder is reset before super reloads the list, so its state is cleared before new
        // data reaches it through onChangeAdapterData.
        countAndButtonHolder.reset()
        super.refreshList()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setOnClickEmptyStateAction {
            HomeActivity.postScheme(safeActivity, "/nail-salon/")
        }

        countAndButtonHolder = object: BookmarkedCountAndReservableOnlyHolder(
            binding.includeHolderCountAndButton, recyclerView, refreshLayout
        ) {
            override fun updateButton(
                view: AppCompatTextView,
                item: BookmarkedCountAndReservableOnly
            ) {
                super.updateButton(view, item)
                view.setOnClickListener {
                    // The filter is set from the tapped item's negated flag, not from the model's
                    // current value. The holder then gets the toggled item, and onRefresh reloads
                    // the list with the new condition.
                    model.conditions.reservableOnly = !item.reservableOnly
                    notifyItemChanged(BookmarkedCountAndReservableOnly.toggle(item))
                    onRefresh()
                }
            }
        }
    }

    override fun homeUp(): Boolean {
        // Clears the filter before navigating up, so the timeline from the dictionary does not
        // keep reservableOnly on later use.
        model.conditions.reservableOnly = false
        return super.homeUp()
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        // The holder is lateinit, so this throws if onAfterCreateView never assigned it.
        countAndButtonHolder.onDestroy()
    }
}
