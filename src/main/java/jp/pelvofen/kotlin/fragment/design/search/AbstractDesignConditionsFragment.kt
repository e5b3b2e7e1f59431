/*
 * Base for the design search condition screens. It turns a PhotoSearchConditions into a result
 * screen and manages the saved and past searches in its list. Subclasses supply originModel.
 * deleteSavedItem notifies that observable after a database delete, and all of its observers are
 * dropped when the view is torn down.
 */
package jp.pelvofen.kotlin.fragment.design.search

import android.text.TextUtils

import androidx.fragment.app.Fragment

import jp.pelvofen.kotlin.fragment.AbstractConditionsFragment
import jp.pelvofen.kotlin.fragment.common.HomeFragment
import jp.pelvofen.kotlin.model.SavedSearchConditions
import jp.pelvofen.kotlin.model.SearchConditionsHistory
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.SearchHistoryHelper
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.binder.DesignSearchHistorySectionHolder
import jp.pelvofen.kotlin.view.binder.SearchHistorySection

abstract class AbstractDesignConditionsFragment : AbstractConditionsFragment<PhotoSearchConditions>() {




    abstract val originModel: Observable


    val historyHelper by lazy { SearchHistoryHelper() }


    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Runs after the parent's teardown and removes every observer registered on originModel.
        originModel.unregisterAllObserver()
    }





    override fun replaceSearchResult(conditions: PhotoSearchConditions) {
        ViewUtil.hideKeybord(editKeyword)
        // A non-empty free word replaces whatever order the conditions carried with relevance
        // order. With no free word, the given order is kept.
        if (!TextUtils.isEmpty(conditions.freeWord)) {
            conditions.order = OrderManager.instance().designOrder(OrderManager.DesignOrder.Relevance)
        }
        // If no home fragment is found from the parent, nothing is shown. Otherwise its top is
        // swapped for a design search result screen built from these conditions.
        getHomeFragment(parentFragment)?.let {
            it.replaceTop {
                it.replaceFragment(DesignSearchResultFragment::class.java, DesignSearchTimelineModel.bundle(DesignTimelineKind.SearchResult, conditions, true))
            }
        }
    }


    fun deleteSavedItem(model: SavedSearchConditions) {
        // Deletes the saved row by its id, then notifies originModel so its observers can refresh
        // the list.
        historyHelper.db.use { it.photoTimelineHelper.deleteAt(model.id) }
        originModel.notifyUpdate()
    }



    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)
        manager.register(SearchHistorySection::class.java, DesignSearchHistorySectionHolder)
        manager.register(SavedSearchConditions::class.java, SavedSearchConditionsHolder)
        manager.register(SearchConditionsHistory::class.java, DesignSearchHistoryHolder)
    }


}
