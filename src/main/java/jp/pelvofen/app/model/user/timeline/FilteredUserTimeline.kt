/*
 * Pages through the users of the user list screen and lets single users be dropped from the loaded
 * list. onPaging passes only the current scrolling key, with no other parameter, and on success
 * loads the page and next key before reporting the timeline to the callback. remove takes the
 * timeline's own lock, so it does not interleave with other code locking on the same object.
 */
package jp.pelvofen.app.model.user.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.api.generated.UserListTimelineFilteredUsers
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap

/**
 * ユーザーリスト画面のTimeline
 */
class FilteredUserTimeline(bundle: Bundle) : UserTimeline(bundle.getString("user_timeline_id")
        ?: throw AssertionError("illegal operation.")) {

    override fun <Model : PagingListModel<Wrap<ServicesUsersRecordUserRecord>>> onPaging(callback: ResultCallback<Model>) {
        // As in the album timeline, the key goes through toIntOrNull, so an empty or non-numeric
        // key is sent as null.
        UserListTimelineFilteredUsers.api.call(
                UserListTimelineFilteredUsers.Request(
                        scrollingKey = scrollingKey.takeIf(String::isNotEmpty)?.toIntOrNull()),
                cancelable = this)
                .success {
                    loadFrom(it.data.scrollingKey, it.data.items.map { Wrap(it) })
                    callback.notifySuccess(this as Model)
                }
                .error { callback.notifyFailure(it) }
    }

    /** 指定されたユーザ情報を削除する */
    fun remove(item: ServicesUsersRecordUserRecord) {
        synchronized(this) {
            // Matches on user id, not object identity, so every loaded entry with the same id is
            // removed.
            removeIf { it.value.id == item.id }
        }
    }

    companion object {
        /** ユーザーリスト画面に関するTimelineの識別子 */
        const val TIMELINE_ID = "filtered_user_timeline"
    }

}
