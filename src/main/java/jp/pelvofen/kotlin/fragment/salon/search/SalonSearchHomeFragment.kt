/*
 * Runs the home screen of salon search. replaceForSearch fetches the given conditions, stores them
 * in the cached salon timeline model and records them in history. It then resets both the salon
 * and the design timelines and shows the result fragment. The two timeline models are looked up in
 * their caches on each access, using key bundles built from fixed default conditions.
 */
package jp.pelvofen.kotlin.fragment.salon.search

import android.os.Bundle
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeFragment
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.model.salon.SalonSearchModel
import jp.pelvofen.kotlin.model.salon.SalonTimelineModel
import jp.pelvofen.kotlin.model.salon.search.BrowsingSalons
import jp.pelvofen.kotlin.model.salon.search.NearbySalons
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.NBDatabase
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.util.cache.SalonTimelineModelCache

class SalonSearchHomeFragment : HomeFragment() {
    private val db by lazy { NBDatabase(safeContext) }
    val browsingSalons by lazy { BrowsingSalons.instance() }
    val nearBySalons by lazy { NearbySalons.instance() }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_salon_search_home
    }

    /**
     * Recomputed on every read, with a key built from empty SalonSearchConditions. If the cache
     * returns a model of another type for that key, the cast throws ClassCastException.
     */
    val salonTimelineModel: SalonSearchModel
        get() {
            return SalonTimelineModelCache.instance().get(SalonTimelineModel.arguments(kind = SalonTimelineModel.SalonTimelineKind.SearchResult).apply {
                putSerializable("salon_conditions", SalonSearchConditions())
            }) as SalonSearchModel
        }

    val designTimelineModel: DesignSearchTimelineModel
        get() {
            // The key uses the SearchResult kind and the default design order, so it does not
            // change with the user's chosen conditions.
            return DesignTimelineCache.instance().get(DesignSearchTimelineModel.bundle(DesignTimelineKind.SearchResult, PhotoSearchConditions(OrderManager.instance().designDefaultOrder(OrderManager.ListKind.DesignDefault)))) as DesignSearchTimelineModel
        }

    fun receivedScheme(uri: String) {
        // The URI is stored in the arguments before replaceTop runs, so it is already there when
        // the top is replaced.
        safeArguments.putString("scheme", uri)
        replaceTop()
    }

    fun addHistory(conditions: SalonSearchConditions) {
        db.use {
            // No part is ignored, so the history entry's display text covers state, conditions and
            // nearby. It is saved together with the conditions' URI form.
            val model = conditions.toDisplay(ignoreState = false,
                    ignoreConditions = false,
                    ignoreNearBy = false)
            salonHistoryHelper.add(model, conditions.fromUri())
        }
    }

    fun replaceForSearch(conditions: SalonSearchConditions, event: FirebaseManager.Event? = FirebaseManager.Event.SalonSearchResultFromTop, allClearEnabled: Boolean = false) {
        conditions.fetch(object : AbstractCallback(this@SalonSearchHomeFragment) {
            // Runs only when fetch reports success; otherwise nothing is stored, recorded or
            // navigated.
            override fun success() {
                salonTimelineModel.conditions = conditions
                addHistory(conditions)

                // With the default false, the current stack is kept and only the result screen is
                // replaced below.
                if (allClearEnabled) {
                    replaceTop()
                }

                // A pop happens only when rollback to the result fragment's name reports true.
                if (notSavedFragmentStateManager.rollback(SalonSearchResultFragment::class.java.simpleName)) {
                    notSavedFragmentStateManager.popBackStack(true)
                }
                // Observers are removed before the clears, so screens registered earlier are not
                // notified of the reset.
                salonTimelineModel.unregisterAllObserver()
                designTimelineModel.unregisterAllObserver()
                salonTimelineModel.clear()
                // The design conditions go back to their defaults before the clear, while the
                // salon model keeps the new conditions set above.
                designTimelineModel.conditions.resetConditions()
                designTimelineModel.clear()

                // The result screen gets an empty Bundle; the new conditions reach it only through
                // the cached salonTimelineModel.
                replaceFragment(SalonSearchResultFragment::class.java, Bundle(), clearTop = true)
                // Sent after the replace; the default is SalonSearchResultFromTop, and passing
                // null sends no event.
                event?.send()
            }
        })
    }
}
