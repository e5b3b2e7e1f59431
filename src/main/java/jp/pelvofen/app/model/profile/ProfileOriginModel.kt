/*
 * Holds one user's profile as a one-item list model, loaded through UserCache by the user id read
 * from the bundle parser. reload runs a SingleRequest whose reloadable asks the cache for the
 * user; on success the list is cleared, refilled with that user and observers are notified. An
 * observer registered with UserCache at construction reloads whenever a User event carries the
 * same id, and unregisterAllObserver removes it. A null user from the cache marks the profile
 * unavailable and evicts that id.
 */
package jp.pelvofen.app.model.profile

import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observer
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.user.User
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable
import jp.pelvofen.app.util.cache.UserCache

class ProfileOriginModel(parser: BundleParser) : ListModel<User>(),
        RequestCancelable by RequestCancelEntity() {

    val userId: Int = parser.getExInt("user_id")
    /**
     * Compared once at construction against the logged-in user id kept in preferences.
     */
    val isMe: Boolean = NBPrefs.instance().loggedUserId == userId


    var openSalon: Boolean = false
        private set

    private var user: User? = null

    // Reloads this profile whenever the cached user with the same id is updated
    private val userUpdateObserver: Observer by lazy {
        val callback = EventCallback<User> { _, ev ->
            if (ev.value.id == userId) {
                // Reloads with refreshEnabled false and an empty callback, so only the list
                // observers learn of the change.
                reload(callback = ResultCallback())
            }
        }
        EventObserver().apply {
            eventClass = User::class.java
            @Suppress("UNCHECKED_CAST")
            _callback = callback as AbstractEventCallback<Any>
        }
    }


    private val loader: SingleRequest<User> = SingleRequest(reloadable = object : SingleRequestReloadable<User> {
        override fun reload(callback: ResultCallback<User>) {
            UserCache.instance().get(userId = userId, cancelable = this@ProfileOriginModel, callback = object : ResultCallback<User?>() {
                override fun success(response: User?) {
                    // The user is stored and read back under the model's lock, the same lock that
                    // reload and openSalon use.
                    val res = synchronized(this@ProfileOriginModel) {
                        user = response
                        user
                    }
                    if (res == null) {
                        isAvailable = false
                        UserCache.instance().remove(userId)
                        callback.notifyFailure()
                    } else {
                        callback.notifySuccess(res)
                    }

                }

                override fun failure() {
                    callback.notifyFailure()
                }

            })
        }

    }, cancelable = this)


    var isAvailable = true
        private set

    init {
        UserCache.instance().registerObserver(userUpdateObserver)
    }

    fun reload(refreshEnabled: Boolean = false, callback: ResultCallback<User>) {
        // A forced refresh drops the held user's observers and evicts its cache entry, so the
        // cache must look it up again, and it resets isAvailable.
        if (refreshEnabled) {
            synchronized(this) {
                user?.unregisterAllObserver()
                user = null

                UserCache.instance().remove(userId)
                isAvailable = true
            }
        }

        loader.apply {
            success { res ->
                synchronized(this@ProfileOriginModel) {
                    clear()
                    add(res)
                    notifyUpdate()
                }

                callback.notifySuccess(res)
            }
            failure {
                callback.notifyFailure()
            }

            execute()
        }
    }

    /**
     * The cache observer is removed first so User events no longer start reloads after teardown.
     */
    override fun unregisterAllObserver() {
        UserCache.instance().unregisterObserver(userUpdateObserver)
        super.unregisterAllObserver()
    }


    fun openSalon() {
        synchronized(this) {
            openSalon = true
            notifyUpdate()
        }
    }
}
