/*
 * Holds the ranking screen's selected tab and the filter conditions for each tab, and makes sure
 * every tab's date list is fetched before use. The conditions live in a companion object, so all
 * instances share them and a fetch done once serves later instances. reload sends one dates
 * request per tab through a DelayedCollection. Once all are loaded, it applies a date passed in
 * the arguments to the current tab's selection, then reports success.
 */
package jp.pelvofen.kotlin.model.ranking

import jp.pelvofen.kotlin.api.ranking.RankingDatesRequest
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.DelayedCollection
import jp.pelvofen.kotlin.model.common.DelayedCollectionCallback
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.BundleParser

import kotlin.jvm.JvmStatic

class RankingModel(args: BundleParser) {

    /**
     * Unrecognized keys fall back to Design: "salon" gives Salon, while "foo" gives Design.
     */
    var currentTab = Tab.lookup(args.getExValue("tab").toString())
    var autoReloadEnabled = false

    /**
     * Conditions are indexed by Tab ordinal, so the conditions list must stay in the enum order
     * Salon, Design, Nailist.
     */
    val designConditions get() = conditions[Tab.Design.ordinal]
    val nailistConditions get() = conditions[Tab.Nailist.ordinal]
    val salonConditions get() = conditions[Tab.Salon.ordinal]

    val currentTabConditions: RankingConditions
        get() {
            return when (currentTab) {
                Tab.Salon -> salonConditions
                Tab.Design -> designConditions
                Tab.Nailist -> nailistConditions
            }
        }

    /**
     * Date to preselect from the arguments; it is cleared once matched, so later reloads do not
     * apply it again.
     */
    private var dateMetadata: String? = args.getString("date")

    fun reload(callback: ResultCallback<RankingModel>) {
        // Skips the network when every tab already has a date list, since the lists are shared by
        // all instances.
        if (isNotEmpty.not()) {
            val collection = DelayedCollection().apply {
                for (type in Tab.values()) {
                    addItem(object : Reloadable {
                        override fun reload(callback: AbstractCallback) {
                            // Each tab's request fills the conditions at that tab's ordinal.
                            RankingDatesRequest(type, conditions[type.ordinal])
                                    .success { callback.notifySuccess() }
                                    .failure { callback.notifyFailure() }
                                    .execute()
                        }
                    })
                }
            }
            collection.ensureAll(object : DelayedCollectionCallback {
                override fun onLoadComplete(itemCollection: DelayedCollection) {
                    dateMetadata?.let { date ->
                        currentTabConditions.date.list.apply {
                            // Every entry is searched. On a match, the entry's index becomes the
                            // span and the position inside it becomes the date, so the last
                            // matching entry wins. With no match the selection is unchanged and
                            // the date stays pending.
                            forEachIndexed { index, source ->
                                val pos = source.indexOf(date)
                                if (pos >= 0) {
                                    currentTabConditions.selectedSpanIndex = index
                                    currentTabConditions.selectedDateIndex = pos
                                    dateMetadata = null
                                }
                            }
                        }
                    }
                    callback.notifySuccess(this@RankingModel)
                }

                override fun onLoadFailure(itemCollection: DelayedCollection) {
                    callback.notifyFailure()
                }
            })
        } else {
            callback.notifySuccess(this)
        }
    }

    companion object Conditions {
        // Must be initialized before conditions, which uses it
        private val span = listOf("デイリー", "週間", "月間", "合計")

        val conditions = listOf(
                RankingConditions(listOf("すべて"), span),
                RankingConditions(listOf("すべて", "ハンド", "フット"), span),
                RankingConditions(listOf("総合"), span))

        @JvmStatic
        val isNotEmpty: Boolean
            get() {
                // True only when all conditions have a non-empty date list; a single empty list
                // makes reload refetch every tab.
                return conditions.filter { it.date.list.isNotEmpty() }.size == conditions.size
            }
    }

    enum class Tab(val key: String) {
        Salon("salon"),
        Design("design"),
        Nailist("nailist");

        companion object {
            @JvmStatic
            fun lookup(str: String): Tab {
                for (tab in values()) {
                    if (tab.key == str) {
                        return tab
                    }
                }
                return Design
            }

            @JvmStatic
            fun lookup(index: Int): Tab {
                // 0 and 2 map to Salon and Nailist, as their ordinals do; 1 and any out-of-range
                // index give Design.
                return when (index) {
                    0 -> Salon
                    2 -> Nailist
                    else -> Design
                }
            }
        }
    }
}
