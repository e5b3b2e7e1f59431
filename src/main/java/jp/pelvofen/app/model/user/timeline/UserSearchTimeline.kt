/*
 * Pages through user search results for a keyword set on the timeline before paging. With an empty
 * keyword no request is made: the list is cleared under the timeline's lock, an update is notified
 * and the callback succeeds at once. Otherwise the keyword and current scrolling key go to the
 * search request, and the returned page and next key are loaded before the timeline is reported.
 */
package jp.pelvofen.app.model.user.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.api.generated.UserSearch
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap

/**
 * Userを検索するTimeline
 */
class UserSearchTimeline(bundle: Bundle) : UserTimeline(bundle.getString("user_timeline_id")
        ?: throw AssertionError("illegal operation.")) {

    /**
     * Starts empty, so paging before a keyword is set yields an empty list instead of a request.
     */
    var keyword: String = ""

    override fun <Model : PagingListModel<Wrap<ServicesUsersRecordUserRecord>>> onPaging(callback: ResultCallback<Model>) {
        if (keyword.isEmpty()) {
            // Clear and notify share one synchronized block on the timeline, so other code locking
            // on it sees both done or neither.
            synchronized(this) {
                clear()
                notifyUpdate()
            }
            callback.notifySuccess(this as Model)
            return
        }

        UserSearch.api.call(
                UserSearch.Request(
                        keyword = keyword,
                        scrollingKey = scrollingKey.takeIf(String::isNotEmpty)),
                cancelable = this)
                .success {
                    loadFrom(it.data.scrollingKey, it.data.items.map { Wrap(it) })
                    callback.notifySuccess(this as Model)
                }
                .error { callback.notifyFailure(it) }
    }

    companion object {
        /** User検索に関するTimelineの識別子 */
        const val TIMELINE_ID = "user_search_timeline"

    }

}
