/*
 * Holds the current account record under a lock and fetches it on demand. getUser answers at once
 * from the held record. Otherwise the callback is queued and only one AccountMe request runs at a
 * time, its outcome fanned out to every queued callback. requestEnabled is reset once the request
 * finishes. getPersonalInfo builds on getUser, and listeners get notifyUpdate after a successful
 * fetch.
 */
package jp.pelvofen.app.model.session

import java.util.ArrayList

import jp.pelvofen.app.api.generated.AccountMe
import jp.pelvofen.app.api.generated.ApiServicesAccountAccountInfoRecord
import jp.pelvofen.app.api.generated.ServicesUsersRecordPersonal_infoPersonalInformationRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Eventer
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.user.User

class LoginUser private constructor() : Eventer() {
    /**
     * Throws AssertionError instead of returning null, so callers must first know that user is
     * set.
     */
    private val safeUser
        get() = user ?: throw AssertionError("user is null.")
    private var user: UserData? = null
    val userData: UserData? get() = user
    internal val safePersonalInfo
        get() = user?.value?.personalInfo ?: throw AssertionError("personalInfo is null.")
    private val hasData
        get() = user != null
    private val callbacks = mutableSetOf<ResultCallback<UserData>>()
    private var requestEnabled = true

    fun loadFrom(data: ApiServicesAccountAccountInfoRecord) {
        synchronized(this) {
            user = UserData(data)
        }
    }

    fun clear() {
        synchronized(this) {
            user = null
        }
    }

    fun getUser(session: PelvofenSession, callback: ResultCallback<UserData>) {
        synchronized(this) {
            if (hasData) {
                callback.notifySuccess(safeUser)
                return
            }

            callbacks.add(callback)
            // A request is already in flight; this callback waits for its result.
            if (!requestEnabled) {
                return
            }
            requestEnabled = false
        }

        clear()

        AccountMe.api.call(AccountMe.Request()).success {
            // safeUser below throws AssertionError unless the record has been stored by the time
            // this block runs.
            session.loadFrom(it.data)

            synchronized(this) {
                callbacks.forEach { callback ->
                    callback.notifySuccess(safeUser)
                }
                callbacks.clear()
            }

            notifyUpdate()
        }.error {
            synchronized(this) {
                callbacks.forEach { callback ->
                    callback.notifyFailure()
                }
                callbacks.clear()
            }
        }.finished {
            synchronized(this) {
                requestEnabled = true
            }
        }
    }

    fun getPersonalInfo(
        session: PelvofenSession,
        callback: ResultCallback<ServicesUsersRecordPersonal_infoPersonalInformationRecord>
    ) {
        synchronized(this) {
            if (hasData) {
                callback.notifySuccess(safePersonalInfo)
                return
            }
        }

        clear()
        // heartbeatSensible is passed through so the wrapper matches the caller's callback;
        // personal info is read from the record held after the fetch.
        getUser(session, object: ResultCallback<UserData>(callback.heartbeatSensible) {
            override fun success(response: UserData) {
                callback.notifySuccess(safePersonalInfo)
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    /**
     * Returns an empty list when no user is held.
     */
    fun getSalons() = user?.salons ?: ArrayList()

    /**
     * user is wrapped once at construction, while the other properties read value on each access.
     */
    inner class UserData(val value: ApiServicesAccountAccountInfoRecord) {
        val user = User(value.user)
        val salons get() = value.salons
        val precedenceEcContext get() = value.precedenceEcContext
        val availableNbPoint get() = value.availableNbPoint
    }

    companion object {
        private var instance: LoginUser? = null

        /**
         * Created lazily on the first call and reused afterwards.
         */
        fun instance(): LoginUser {
            var instance = this.instance
            if (instance == null) {
                instance = LoginUser()
                this.instance = instance
            }
            return instance
        }
    }
}
