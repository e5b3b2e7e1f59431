package jp.pelvofen.app.util

import android.content.Context
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.model.common.Observable
import org.json.JSONArray

/**
 * 閲覧履歴. Each kind keeps its ids in the app's preferences, oldest first, without duplicates.
 */
class BrowsingHistoryStorage private constructor() {

    companion object {
        private var instance: BrowsingHistoryStorage? = null

        @JvmStatic
        fun instance(): BrowsingHistoryStorage = synchronized(this) {
            instance ?: BrowsingHistoryStorage().also { instance = it }
        }
    }

    /** 閲覧したサロン */
    val salon = History("salon", 100)

    /**
     * One kind of history. Observers are notified after every put.
     */
    class History(private val key: String, private val capacity: Int) : Observable() {

        private val prefs
            get() = Pelvofen.context.getSharedPreferences("browsing_history", Context.MODE_PRIVATE)

        val ids: List<Int>
            get() = synchronized(this) {
                val array = JSONArray(prefs.getString(key, "[]") ?: "[]")
                (0 until array.length()).map { array.optInt(it) }
            }

        /**
         * Moves id to the newest end; the oldest ids go once the capacity is passed.
         */
        fun put(id: Int) {
            synchronized(this) {
                val list = ids.filter { it != id } + id
                prefs.edit().putString(key, JSONArray(list.takeLast(capacity)).toString()).apply()
            }
            notifyUpdate()
        }
    }
}
