/*
 * Holds one user's profile as a list model of at most one User, loaded through UserCache by the
 * user id read from the bundle. reload() runs the SingleRequest loader, whose reloadable asks
 * UserCache for the user and stores the answer in _user. A null answer marks the profile
 * unavailable and evicts the id. On success the list is replaced with that user and observers are
 * notified. An observer registered on UserCache at construction reloads on each User event with
 * the same id, and unregisterAllObserver removes it again. Shared fields are guarded by locking on
 * the model itself.
 */
package jp.pelvofen.app.model.user

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observer
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable
import jp.pelvofen.app.util.cache.UserCache

class ProfileOriginModel(parser: BundleParser) : ListModel<User>(), RequestCancelable by RequestCancelEntity() {

    val userId: Int = parser.getExInt("user_id")

    /**
     * Compared once at construction, so a later login change does not update it.
     */
    val isMe: Boolean = NBPrefs.instance().loggedUserId == userId

    /**
     * Set false when the cache answers null for this id; reset to true only by
     * reload(refreshEnabled = true).
     */
    var isAvailable: Boolean = true
        private set

    private var _user: User? = null

    var openSalon: Boolean = false
        private set

    // Reloads this profile whenever the cached user with the same id is updated
    private val userUpdateObserver: Observer by lazy {
        EventObserver().apply {
            eventClass = User::class.java
            _callback = EventCallback { _: EventObserver, ev: User ->
                if (ev.value.id == userId) {
                    // Passes an empty ResultCallback, so this event-driven reload shows up only
                    // through the list update notifications.
                    reload(callback = ResultCallback())
                }
            } as AbstractEventCallback<Any>
        }
    }

    init {
        UserCache.instance().registerObserver(userUpdateObserver)
    }

    private val loader = SingleRequest(reloadable = object : SingleRequestReloadable<User> {
        override fun reload(callback: ResultCallback<User>) {
            UserCache.instance().get(false, userId, this@ProfileOriginModel, object : ResultCallback<User?>() {
                override fun success(resp: User?) {
                    // _user is written and read back under the model lock, so a concurrent refresh
                    // that clears it cannot interleave; the local copy is then checked outside the
                    // lock.
                    val user = synchronized(this@ProfileOriginModel) {
                        _user = resp
                        _user
                    }
                    // A null user means the profile is gone: the id is dropped from UserCache and
                    // the caller gets a failure that carries no ResponseError.
                    if (user == null) {
                        isAvailable = false
                        UserCache.instance().remove(userId)
                        callback.notifyFailure()
                    } else
                        callback.notifySuccess(user)
                }

                override fun failure(error: ResponseError) {
                    callback.notifyFailure(error)
                }
            })
        }
    }, cancelable = this)

    /**
     * Only ever sets the flag to true; nothing in this class resets it.
     */
    fun openSalon() {
        synchronized(this) {
            openSalon = true
            notifyUpdate()
        }
    }

    fun reload(refreshEnabled: Boolean = false, callback: ResultCallback<User>) {
        if (refreshEnabled)
            // The refresh path detaches observers from the old user, evicts this id from UserCache
            // and re-enables availability before the loader runs.
            synchronized(this) {
                _user?.unregisterAllObserver()
                _user = null
                UserCache.instance().remove(userId)
                isAvailable = true
            }
        loader
                .success {
                    // Clearing first leaves the list holding exactly the loaded user, and the
                    // notification is sent under the same lock.
                    synchronized(this) {
                        clear()
                        add(it)
                        notifyUpdate()
                    }
                    callback.notifySuccess(it)
                }
                .failure {
                    // The loader's error is not forwarded, so callers only see notifyFailure()
                    // with no arguments.
                    callback.notifyFailure()
                }.execute()
    }

    /**
     * Removes the cache observer before the base observers, so this model stops reloading on User
     * events.
     */
    override fun unregisterAllObserver() {
        UserCache.instance().unregisterObserver(userUpdateObserver)
        super.unregisterAllObserver()
    }
}
