/*
 * Holds recommended users for a given user id as a non-paging list that loads only after fetch is
 * called. fetch sets reloadEnabled and notifies observers. onPaging then calls the
 * ListFollowingRecommendedUsers API while the list is empty, and onLoadFrom parses the response's
 * items array into User entries.
 */
package jp.pelvofen.app.model.profile

import jp.pelvofen.app.api.user.ListFollowingRecommendedUsers
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.JsonUtils

import org.json.JSONObject

class RecommendedUsers(val userId: Int) : PagingListModel<User>(),
        RequestCancelable by RequestCancelEntity() {

    override val pagingEnabled: Boolean = false

    var reloadEnabled: Boolean = false
        private set

    fun fetch() {
        synchronized(this) {
            reloadEnabled = true
            notifyUpdate()
        }
    }


    override fun onLoadFrom(ob: JSONObject) {
        JsonUtils.parseArray(this, ob.optJSONArray("items"), User.Companion)
    }

    override fun <Model : PagingListModel<User>> onPaging(callback: ResultCallback<Model>) {
        synchronized(this) {
            // Before fetch, or once items are held, reports success without sending a request.
            if (!reloadEnabled || !isEmpty()) {
                callback.notifySuccess()
                return
            }
        }

        ListFollowingRecommendedUsers(this).apply {
            setCancelable(this@RecommendedUsers)
            registerNotifyHandler(this@RecommendedUsers)
        }.executeWith(callback as ResultCallback<RecommendedUsers>)

    }


}
