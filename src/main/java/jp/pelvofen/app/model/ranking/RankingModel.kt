/*
 * Keeps the ranking screen's selected tab and a one-shot pending display state taken from launch
 * arguments. reload sets the tab from the "tab" extra; only when the scheme key is present does it
 * clear that tab's cached timeline, store a DisplayData and remove the key, so the same arguments
 * are not applied twice. reflectData then passes a copy of the pending data to a callback once and
 * clears it.
 */
package jp.pelvofen.app.model.ranking

import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.cache.RankingTimelineCache

class RankingModel : RequestCancelable by RequestCancelEntity() {
    enum class Tab(val key: String) {
        Salon("salon"),
        Design("design"),
        Nailist("nailist"),
        Ec("item");

        companion object {
            @JvmStatic
            fun lookup(key: String): Tab = Tab.values().firstOrNull { it.key == key } ?: Design

            @JvmStatic
            fun lookup(index: Int): Tab = when (index) {
                0 -> Salon
                1 -> Design
                2 -> Nailist
                3 -> Ec
                else -> Design
            }
        }
    }

    inner class DisplayData {
        val date: String?
        val kindIndex: Int
        val spanIndex: Int

        constructor(date: String?, kindIndex: Int, spanIndex: Int) {
            this.date = date
            this.kindIndex = kindIndex
            this.spanIndex = spanIndex
        }

        constructor(args: BundleParser) {
            this.date = args.getString("date")
            // A missing "kind" gives "0", so index 0; a non-numeric value makes toInt throw.
            this.kindIndex = args.getString("kind", "0")?.toInt() ?: 0
            this.spanIndex = args.getString("span", "0")?.toInt() ?: 0
        }

        constructor(old: DisplayData) : this(
            old.date,
            old.kindIndex,
            old.spanIndex
        )
    }

    private var displayData: DisplayData? = null

    var currentTab = Tab.Design

    fun reflectData(callback: (DisplayData) -> Unit) {
        val element: DisplayData? = synchronized(this) {
            // Copying and clearing happen under the same lock, so a second call gets nothing, and
            // the callback runs after the lock is released.
            val loaded = this.displayData?.let { DisplayData(it) }
            this.displayData = null
            loaded
        }
        element?.let { callback(it) }
    }

    fun reload(args: BundleParser) {
        currentTab = Tab.lookup(args.getExValue("tab").toString())
        if (!args.containsKey("pelvofen_scheme")) {
            return
        }
        RankingTimelineCache.instance().get(
            currentTab.key
        )?.clear()

        synchronized(this) {
            displayData = DisplayData(args)
        }
        args.bundle.remove("pelvofen_scheme")
    }

}
