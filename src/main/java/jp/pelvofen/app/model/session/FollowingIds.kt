/*
 * Keeps the set of followed user ids and toggles one follow through the API. toggle reads current
 * membership and requests the opposite state. The server's followed flag then decides whether the
 * id is added or removed, and the user's cached counts are refreshed. The finally handle from
 * start goes to finished, so it runs after success or error.
 */
package jp.pelvofen.app.model.session

import jp.pelvofen.app.api.generated.UserToggleFollow
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ToggleableSet
import jp.pelvofen.app.util.cache.UserCache

import org.json.JSONArray

class FollowingIds private constructor(val session : PelvofenSession):
    ToggleableSet<Int>() {
    /**
     * optInt yields 0 for a missing or non-numeric entry instead of throwing.
     */
    override fun parser(array: JSONArray, index: Int): Int = array.optInt(index)

    fun toggle(userId: Int, callback: ResultCallback<Boolean>) {
        val followed = contains(userId)

        start(userId) { finally ->
            UserToggleFollow.api.call(UserToggleFollow.Request(userId, !followed))
                .success {
                    // The set follows the server's answer rather than !followed, so local state
                    // matches the server even if they disagree.
                    if (it.data.followed) {
                        add(userId)
                    } else {
                        remove(userId)
                    }
                    UserCache.instance().updateFollowCount(userId, it.data)
                    callback.notifySuccess(it.data.followed)
                }
                .error { callback.notifyFailure(it) }
                .finished(finally)
        }
    }

    companion object {
        private var instance: FollowingIds? = null

        /**
         * Only the first call's session is kept; later calls return that instance whatever session
         * they pass.
         */
        fun instance(session: PelvofenSession): FollowingIds {
            var instance = this.instance
            if (instance == null) {
                instance = FollowingIds(session)
                this.instance = instance
            }
            return instance
        }
    }
}
