/*
 * Keeps the recommended users for one user id as this list's contents, loaded through a single
 * request object. fetch attaches handlers to that request and then runs it; a success replaces the
 * whole list before telling the caller.
 */
package jp.pelvofen.kotlin.model.profile

import jp.pelvofen.kotlin.api.user.ListFollowingRecommendedUsers
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable

class RecommendedUsers(val userId: Long) : ListModel<User>() {

    private val task = SingleRequest<ListModel<User>>(reloadable = object: SingleRequestReloadable<ListModel<User>>() {
        override fun reload(callback: ResultCallback<ListModel<User>>) {
            ListFollowingRecommendedUsers(userId)
                    .success { callback.notifySuccess(it) }
                    .failure { callback.notifyFailure() }
                    .execute()
        }
    })

    fun fetch(callback: AbstractCallback) {
        task.success {
            // Clear and addAll run under one lock, so the swap happens as a single locked step.
            synchronized(this) {
                clear()
                addAll(it)
            }
            callback.notifySuccess()
        }
        task.failure { callback.notifyFailure() }
        task.execute()
    }

    override fun removeAt(index: Int): User {
        return super.removeAt(index)
    }
}
