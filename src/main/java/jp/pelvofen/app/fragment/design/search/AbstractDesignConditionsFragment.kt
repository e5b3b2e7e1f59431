/*
 * Shared base for the design search and narrowing screens, wiring the parent conditions fragment
 * to the design search layout's toolbar, list and search input. Submitting conditions hides the
 * keyboard, switches the order to relevance when a free word is set, and has the enclosing home
 * fragment replace its top with a design search result screen built from those conditions. The
 * list gets holders for history sections, saved conditions and history entries. Deleting a saved
 * entry goes through the history helper's database before design history is loaded again.
 */
package jp.pelvofen.app.fragment.design.search

import android.view.LayoutInflater

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.app.fragment.AbstractConditionsFragment
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.app.model.SavedSearchConditions
import jp.pelvofen.app.model.SearchConditionsHistory
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.SearchHistoryHelper
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.salon.search.DesignSearchHistorySectionHolder
import jp.pelvofen.app.view.salon.search.SearchHistorySection
import jp.pelvofen.databinding.FragmentDesignSearchConditionsBinding
import jp.pelvofen.databinding.RowSearchInputBinding

// 検索画面・絞り込み画面の共通処理クラス
abstract class AbstractDesignConditionsFragment : AbstractConditionsFragment<PhotoSearchConditions, FragmentDesignSearchConditionsBinding>() {
    /**
     * Model supplied by subclasses; all of its observers are unregistered when the view is torn
     * down.
     */
    abstract val originModel: Observable

    override val searchInputView: RowSearchInputBinding
        get() = binding.includeRowSearchInput

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val toolbar: Toolbar
        get() = binding.toolBar

    override fun generateViewBinding(inflater: LayoutInflater): FragmentDesignSearchConditionsBinding {
        return FragmentDesignSearchConditionsBinding.inflate(inflater, null, false)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        originModel.unregisterAllObserver()
    }

    val historyHelper by lazy { SearchHistoryHelper() }

    override fun replaceSearchResult(conditions: PhotoSearchConditions) {
        ViewUtil.hideKeybord(editKeyword)
        // A non-empty free word overrides any chosen order with relevance, while a null or empty
        // one keeps the order as it is.
        if (!conditions.freeWord.isNullOrEmpty()) {
            conditions.order = OrderManager.instance().designOrder(OrderManager.DesignOrder.Relevance)
        }
        // If no home fragment is found from the parent, nothing is replaced and the search only
        // hides the keyboard.
        getHomeFragment(parentFragment)?.let { homeFragment ->
            homeFragment.replaceTop {
                homeFragment.replaceFragment(
                    DesignSearchResultFragment::class.java,
                    DesignSearchTimeline.bundle(conditions, DesignSearchTimeline.id(conditions), true)
                )
            }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)
        manager.register(SearchHistorySection::class.java, DesignSearchHistorySectionHolder)
        manager.register(SavedSearchConditions::class.java, SavedSearchConditionsHolder)
        manager.register(SearchConditionsHistory::class.java, DesignSearchHistoryHolder)
    }

    /**
     * Deletes inside the database use block, then calls loadDesign so history is read again after
     * the delete.
     */
    fun deleteSavedItem(model: SavedSearchConditions) {
        historyHelper.db.use {
            photoTimelineHelper.deleteAt(model.id)
        }
        historyHelper.loadDesign()
    }
}
