/*
 * Pages through bookmarked salon menus, each wrapped in Wrap, and tracks the server's total count
 * and a scrolling key for the next page. onPaging sends the current key with the optional
 * reservable filter. On success it takes the model's lock, stores the new key and total, appends
 * the items and notifies listeners, then reports success to the callback. Setting reservableOnly
 * clears the loaded items and notifies listeners under the same lock.
 */
package jp.pelvofen.app.model.salon

import jp.pelvofen.app.api.generated.SalonMenuBookmarkList
import jp.pelvofen.app.api.generated.ServicesSalonsMenusBookmarkBookmarkedSalonMenuRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap

class MenuBookmarkedListModel : TimelineModel<Wrap<ServicesSalonsMenusBookmarkBookmarkedSalonMenuRecord>>(),
    RequestCancelable by RequestCancelEntity() {

    var totalCount: Int = 0
        private set

    var reservableOnly: Boolean = false
        set(value) {
            synchronized(this) {
                field = value
                clear()
                notifyUpdate()
            }
        }

    @Suppress("UNCHECKED_CAST")
    override fun <Model : PagingListModel<Wrap<ServicesSalonsMenusBookmarkBookmarkedSalonMenuRecord>>> onPaging(callback: ResultCallback<Model>) {
        SalonMenuBookmarkList
            .api
            .call(
                SalonMenuBookmarkList.Request(
                    reservableOnly.takeIf { it },
                    scrollingKey.toIntOrNull(),
                )
            )
            .success { response ->
                synchronized(this) {
                    // A missing next key is stored as "", so the following request sends null as
                    // its key.
                    scrollingKey = response.data.scrollingKey ?: ""
                    totalCount = response.data.totalCount
                    addAll(response.data.items.map {
                        Wrap( it)
                    })
                    notifyUpdate()
                }
                // The cast is unchecked, and callers receive this model itself; the callback runs
                // after the lock is released.
                callback.notifySuccess(this as Model)
            }
            .error {
                callback.notifyFailure(it)
            }
    }

    /**
     * Uses the wrapped record's id as the element id, which may be null.
     */
    override fun getElementId(element: Wrap<ServicesSalonsMenusBookmarkBookmarkedSalonMenuRecord>): Int? {
        return element.value.id
    }
}
