/*
 * Supplies the bookmark timeline with one reloadable item. Each reload sends a new bookmark list
 * request and reports the request's success or failure to the callback it was given.
 */
package jp.pelvofen.kotlin.model.salon

import jp.pelvofen.kotlin.api.salon.BookmarkListRequest
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Reloadable

class BookmarksModel : SalonTimelineModel(SalonTimelineKind.Bookmark) {
    override fun registerDelayedItems(adder: (Reloadable) -> Unit) {
        adder(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                // This model is passed both as the request's argument and as its notify handler.
                BookmarkListRequest(this@BookmarksModel)
                        .registerNotifyHandler(this@BookmarksModel)
                        .success { callback.notifySuccess() }
                        .failure { callback.notifyFailure() }
                        .execute()
            }
        })
    }
}
