/*
 * Builds in-memory lists for two search-history screens from database cursors and tells observers
 * when they change. loadDesign fills the design list with saved search conditions and then
 * search-history rows, and each group gets a header only when its cursor has rows. loadSalon does
 * the same with salon history alone. The clear methods empty a list and delete history rows. Every
 * load or clear runs under a lock on this object and ends with notifyUpdate, while the getters
 * hand out copies taken without that lock.
 */
package jp.pelvofen.kotlin.util

import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.model.SavedSearchConditions
import jp.pelvofen.kotlin.model.SearchConditionsHistory
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.view.binder.SearchHistorySection

class SearchHistoryHelper: Observable() {

    enum class Type {
        Design,
        Salon;
    }

    /**
     * Created on first access, so no database object exists until a load or clear runs.
     */
    val db: NBDatabase by lazy {
        NBDatabase(Pelvofen.context)
    }

    /**
     * Mixed rows for display: Section or SearchHistorySection headers, each followed by its
     * SavedSearchConditions or SearchConditionsHistory items.
     */
    private val designItems: MutableList<Any> = ArrayList()
    private val salonItems: MutableList<Any> = ArrayList()

    fun getDesignHistory(): List<Any> {
        // A new list, so a later clear or load does not change what the caller holds.
        val temp = ArrayList<Any>()
        temp.addAll(designItems)
        return temp
    }

    fun getSalonHistory(): List<Any> {
        val temp = ArrayList<Any>()
        temp.addAll(salonItems)
        return temp
    }

    fun loadDesign() {
        synchronized(this) {
            // Cleared first so a reload replaces rather than appends; if a cursor is null or
            // empty, its header and rows are left out.
            designItems.clear()

            db.use {
                // use closes the cursor when the block ends, even if a column lookup throws.
                it.photoTimelineHelper.getAll()?.use {
                    if (it.moveToFirst()) {
                        designItems.add(Section("保存した検索条件"))
                        val count = it.count
                        if (count > 0) {
                            var index = 0
                            // index stops the loop at count rows; for three rows it reads rows 0,
                            // 1 and 2, then index is 3 and the loop ends.
                            loop@ do {
                                index++
                                val id = it.getInt(it.getColumnIndexOrThrow("photo_timeline_id"))
                                val title = it.getString(it.getColumnIndexOrThrow(NBDatabase.Const.PhotoTimeline.TITLE))
                                val query = it.getString(it.getColumnIndexOrThrow(NBDatabase.Const.PhotoTimeline.QUERY))
                                val item = SavedSearchConditions(id, title, query)
                                designItems.add(item)
                            } while (it.moveToNext() && index < count)
                        }
                    }
                }

                it.photoHistoryHelper.getAll()?.use {
                    if (it.moveToFirst()) {
                        designItems.add(SearchHistorySection("検索履歴", this@SearchHistoryHelper))
                        val count = it.count
                        if (count > 0) {
                            var index = 0
                            loop@ do {
                                index++
                                val id = it.getInt(it.getColumnIndexOrThrow("photo_search_history_id"))
                                val title = it.getString(it.getColumnIndexOrThrow(NBDatabase.Const.PhotoHistroy.TITLE))
                                val query = it.getString(it.getColumnIndexOrThrow(NBDatabase.Const.PhotoHistroy.QUERY))
                                val item = SearchConditionsHistory(id, title, query)
                                designItems.add(item)
                            } while (it.moveToNext() && index < count)
                        }
                    }
                }
            }

            // Observers are notified while the lock is still held.
            notifyUpdate()
        }
    }

    fun loadSalon() {
        synchronized(this) {
            salonItems.clear()

            db.use {
                it.salonHistoryHelper.getAll()?.use {
                    if (it.moveToFirst()) {
                        salonItems.add(SearchHistorySection("検索履歴", this@SearchHistoryHelper))
                        var index = 0
                        val count = it.count
                        if (count > 0) {
                            loop@ do {
                                index++
                                val id = it.getInt(it.getColumnIndexOrThrow("salon_search_history_id"))
                                val title = it.getString(it.getColumnIndexOrThrow(NBDatabase.Const.SalonHistory.TITLE))
                                val query = it.getString(it.getColumnIndexOrThrow(NBDatabase.Const.SalonHistory.QUERY))
                                val item = SearchConditionsHistory(id, title, query)
                                salonItems.add(item)
                            } while (it.moveToNext() && index < count)
                        }
                    }
                }
            }

            notifyUpdate()
        }
    }

    fun clearDesign() {
        synchronized(this) {
            // Empties the whole design list, but only photo history rows are deleted, so the next
            // loadDesign shows the saved conditions again.
            designItems.clear()
            db.use {
                it.photoHistoryHelper.deleteAll()
            }
            notifyUpdate()
        }
    }

    fun clearSalon() {
        synchronized(this) {
            salonItems.clear()
            db.use {
                it.salonHistoryHelper.deleteAll()
            }
            notifyUpdate()
        }
    }
}
