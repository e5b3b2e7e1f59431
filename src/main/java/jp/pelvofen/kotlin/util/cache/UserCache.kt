/*
 * Serves User objects by id from one shared cache instance, made on the first instance() call, and
 * falls back to a UserByIdRequest on a miss or a forced refresh.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.api.user.UserByIdRequest
import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.profile.User

class UserCache private constructor() : ItemCache<Long, User>() {

    companion object {
        private var instance: UserCache? = null
        fun instance(): UserCache {
            if (instance == null) {
                instance = UserCache()
            }
            return instance!!
        }
    }

    override fun put(item: User) {
        put(item.id, item)
    }

    /**
     * With refreshEnabled true the cache is skipped. The request's success reports the first
     * returned user, or null for an empty list, and any failure calls notifyFailure.
     */
    operator fun get(refreshEnabled: Boolean = false, userId: Long, callback: ResultCallback<User>) {
        if (!refreshEnabled) {
            val user = get(userId)
            if (user != null) {
                callback.notifySuccess(user)
                return
            }
        }
        UserByIdRequest(userId)
                .success { list -> callback.notifySuccess(list.firstOrNull()) }
                .failure { callback.notifyFailure() }
                .execute()
    }

}
