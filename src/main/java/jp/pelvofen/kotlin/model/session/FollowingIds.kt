/*
 * Tracks the IDs of users being followed as a toggleable set, shared as one lazily created
 * instance. toggle sends a follow or unfollow request and updates membership from the server's
 * answer before notifying the caller.
 */
package jp.pelvofen.kotlin.model.session

import jp.pelvofen.kotlin.api.user.ToggleFollowRequest
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.ToggleableSet
import org.json.JSONArray

class FollowingIds private constructor(val session: PelvofenSession) : ToggleableSet<Long>() {
    override fun parser(array: JSONArray, index: Int): Long {
        return array.optLong(index)
    }

    fun toggle(userId: Long, callback: ResultCallback<Boolean>) {
        // Membership is read before the request, so the request asks for the opposite state; a
        // true result adds the ID and false removes it.
        val followed = this.contains(userId)
        this.start(userId) {
            ToggleFollowRequest(userId, !followed).success { result ->
                if (result) {
                    this.add(userId)
                } else {
                    this.remove(userId)
                }
                callback.notifySuccess(result)
            }.failure {
                callback.notifyFailure()
            }.finish(
                it
            ).execute()
        }
    }

    companion object {
        private var instance: FollowingIds? = null
        fun instance(session: PelvofenSession): FollowingIds {
            val result = instance ?: FollowingIds(session)
            instance = result
            return result
        }
    }
}
