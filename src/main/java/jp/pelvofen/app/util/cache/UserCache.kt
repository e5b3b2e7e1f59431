/*
 * Caches User objects by user id, fetches missing ones through the UserByids API, and keeps the
 * cache in step with each response. updateFollowCount edits cached users in place and notifies
 * their observers; it never fetches.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.api.generated.ServicesUsersFollowToggleFollowResult
import jp.pelvofen.app.api.generated.UserByids
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.user.User
import jp.pelvofen.app.util.NBPrefs

class UserCache private constructor() : ItemCache<Int, User>() {
    override fun put(item: User) {
        put(item.value.id, item)
    }

    /**
     * Unless refreshEnabled is true, a cached user goes to callback at once with no request;
     * otherwise, or on a miss, a request is made for just this id.
     */
    fun get(refreshEnabled: Boolean = false, userId: Int, cancelable: RequestCancelable? = null, callback: ResultCallback<User?>) {
        (if (!refreshEnabled) this else null)?.also {cache->
            cache.get(userId)?.also {
                callback.notifySuccess(it)
                return
            }
        }
        UserByids.api.call(UserByids.Request(setOf(userId)), cancelable = cancelable).success {
            val user = it.data[userId]?.let { User(it) }
            // A user absent from the response is evicted so a stale entry is not served later, and
            // callback then receives null.
            if (user == null) remove(userId) else put(user)
            callback.notifySuccess(user)
        }.error {
            callback.notifyFailure(it)
        }
    }

    fun updateFollowCount(targetUserId: Int, result: ServicesUsersFollowToggleFollowResult) {
        // A loggedUserId of zero or below means no one is logged in, and both count updates are
        // skipped.
        val userId = NBPrefs.instance().loggedUserId.takeIf { it > 0 }
        if (userId != null) {
            get(userId)?.also {
                it.followingCount = result.actorFollowingCount
                it.notifyUpdate()
            }
            get(targetUserId)?.also {
                it.followerCount = result.targetFollowerCount
                it.notifyUpdate()
            }
        }
    }

    companion object {
        private var instance: UserCache? = null
        fun instance(): UserCache {
            var cache = instance
            if (cache == null) {
                cache = UserCache()
                instance = cache
            }
            return cache
        }
    }
}
