/*
 * Builds flat, sectioned search-history lists for designs and salons from NBDatabase and notifies
 * Observable listeners when they change. Each load clears its list under the instance lock. It
 * then adds, for every table that has rows, a SearchHistorySection header followed by one row per
 * cursor record, and calls notifyUpdate. Readers take a copy through designHistory or
 * salonHistory. The clear methods delete history rows and leave the lists either reloaded or
 * empty.
 */
package jp.pelvofen.app.util

import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.model.SavedSearchConditions
import jp.pelvofen.app.model.SearchConditionsHistory
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.view.salon.search.SearchHistorySection

class SearchHistoryHelper : Observable() {
    enum class Type {
        Design, Salon
    }

    /**
     * Opened lazily on the first load or clear; the helpers used below are reached through the
     * receiver of db.use.
     */
    val db by lazy {
        NBDatabase(Pelvofen.context)
    }
    private val designItems: MutableList<Any> = mutableListOf()
    private val salonItems: MutableList<Any> = mutableListOf()

    /**
     * Returns a fresh copy on every access, so callers can hold or change it without affecting the
     * list that later loads rewrite.
     */
    val designHistory: List<Any>
        get() = mutableListOf<Any>().apply {
            addAll(designItems)
        }

    val salonHistory: List<Any>
        get() = mutableListOf<Any>().apply {
            addAll(salonItems)
        }

    /**
     * The design list holds saved conditions first and search history second; for example, two
     * saved rows and no history give three items, a header and two SavedSearchConditions.
     */
    fun loadDesign() {
        synchronized(this) {
            designItems.clear()

            db.use {
                photoTimelineHelper.getAll()?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        designItems.add(
                            SearchHistorySection(
                                "保存した検索条件",
                                this@SearchHistoryHelper,
                                R.drawable.ic_keep,
                                false
                            )
                        )

                        // Reads up to count rows starting from the first and stops early if the
                        // cursor cannot advance; a table with no rows adds no header.
                        for (n in 0 until cursor.count) {
                            val id = cursor.getInt(cursor.getColumnIndexOrThrow("photo_timeline_id"))
                            val title = cursor.getString(cursor.getColumnIndexOrThrow("photo_timeline_title"))
                            val query = cursor.getString(cursor.getColumnIndexOrThrow("photo_timeline_query"))
                            designItems.add(SavedSearchConditions(id, title, query))

                            if (!cursor.moveToNext()) {
                                break
                            }
                        }
                    }
                }

                photoHistoryHelper.getAll()?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        designItems.add(
                            SearchHistorySection(
                                "検索履歴",
                                this@SearchHistoryHelper,
                                R.drawable.ic_active_menu_icon_reservation_history,
                                true
                            )
                        )
                        for (n in 0 until cursor.count) {
                            val id = cursor.getInt(cursor.getColumnIndexOrThrow("photo_search_history_id"))
                            val title = cursor.getString(cursor.getColumnIndexOrThrow("photo_search_history_title"))
                            val query = cursor.getString(cursor.getColumnIndexOrThrow("photo_search_history_query"))
                            designItems.add(SearchConditionsHistory(id, title, query))

                            if (!cursor.moveToNext()) {
                                break
                            }
                        }
                    }
                }
            }

            notifyUpdate()
        }
    }

    /**
     * Salon history has a single section with no icon, so an empty table leaves the list empty.
     */
    fun loadSalon() {
        synchronized(this) {
            salonItems.clear()

            db.use {
                salonHistoryHelper.getAll()?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        salonItems.add(
                            SearchHistorySection(
                                "検索履歴",
                                this@SearchHistoryHelper,
                                null,
                                true
                            )
                        )
                        for (n in 0 until cursor.count) {
                            val id = cursor.getInt(cursor.getColumnIndexOrThrow("salon_search_history_id"))
                            val title = cursor.getString(cursor.getColumnIndexOrThrow("salon_search_history_title"))
                            val query = cursor.getString(cursor.getColumnIndexOrThrow("salon_search_history_query"))
                            salonItems.add(SearchConditionsHistory(id, title, query))

                            if (!cursor.moveToNext()) {
                                break
                            }
                        }
                    }
                }
            }

            notifyUpdate()
        }
    }

    /**
     * Deletes only the photo search-history rows; saved conditions remain, so the list is reloaded
     * from the database, and loadDesign sends the notification.
     */
    fun clearDesign() {
        synchronized(this) {
            designItems.clear()
            db.use {
                photoHistoryHelper.deleteAll()
            }
        }

        loadDesign()
    }

    /**
     * The salon list holds only history, so after deleting it the list is left empty and notified
     * without a reload.
     */
    fun clearSalon() {
        synchronized(this) {
            salonItems.clear()

            db.use {
                salonHistoryHelper.deleteAll()
            }

            notifyUpdate()
        }
    }
}
