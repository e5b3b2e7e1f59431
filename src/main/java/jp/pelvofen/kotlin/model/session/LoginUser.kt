/*
 * Caches the logged-in account's user, salons and personal info, filled from an account JSON
 * object by loadFrom. getUser and getPersonalInfo answer from the cache when both parts are
 * present. Otherwise callbacks are queued, and concurrent callers share a single AccountMeRequest.
 * On success every queued callback gets the user data, which is then posted as an event with an
 * update notice; on failure every queued callback is told of the failure.
 */
package jp.pelvofen.kotlin.model.session

import jp.pelvofen.kotlin.api.account.AccountMeRequest
import jp.pelvofen.kotlin.model.common.Eventer
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.profile.PersonalInfo
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.mutableListOf
import org.json.JSONObject

class LoginUser private constructor() : Eventer() {
    inner class UserData constructor(val user: User, val salons: List<Salon>)

    private var user: UserData? = null
    private var personalInfo: PersonalInfo? = null

    /**
     * Throws AssertionError when empty, so reads after a request assume session.loadFrom has
     * filled this cache.
     */
    private val safeUser get() = user ?: throw AssertionError("user is null.")
    private val safePersonalInfo get() = personalInfo ?: throw AssertionError("personalInfo is null.")

    /**
     * False while an AccountMeRequest is in flight, so later callers only queue their callbacks.
     */
    private var requestEnabled = true
    private val callbacks = mutableSetOf<ResultCallback<UserData>>()

    private val hasData get() = user != null && personalInfo != null

    fun loadFrom(accountObject: JSONObject) {
        synchronized(this) {
            user = UserData(
                User.generate(accountObject.optJSONObject("user")),
                accountObject.optJSONArray("salons").mutableListOf(Salon)
            )
            personalInfo = PersonalInfo.generate(accountObject.optJSONObject("personal_info"))
        }
    }

    fun clear() {
        synchronized(this) {
            user = null
            personalInfo = null
        }
    }

    fun postLoginEvent(user: UserData) {
        this.postEvent(LoginEvent(user))
    }

    fun getUser(session: PelvofenSession, callback: ResultCallback<UserData>) {
        synchronized(this) {
            if (this.hasData) {
                callback.notifySuccess(this.safeUser)
                return
            }
            // Queued before the flag check, so a caller arriving mid-request is answered by the
            // request already running.
            this.callbacks.add(callback)
            if (!requestEnabled) {
                return
            }
            requestEnabled = false
        }
        this.clear()
        AccountMeRequest().success {
            session.loadFrom(it)
            synchronized(this) {
                for (obs in callbacks) {
                    obs.notifySuccess(safeUser)
                }
                callbacks.clear()
            }
            // Posts the UserData itself, unlike postLoginEvent, which wraps it in a LoginEvent.
            this.postEvent(safeUser)
            this.notifyUpdate()
        }.failure {
            synchronized(this) {
                for (obs in callbacks) {
                    obs.notifyFailure()
                }
                callbacks.clear()
            }
        }.finish {
            synchronized(this) {
                requestEnabled = true
            }
        }.execute()
    }

    fun getPersonalInfo(session: PelvofenSession, callback: ResultCallback<PersonalInfo>) {
        synchronized(this) {
            if (this.hasData) {
                callback.notifySuccess(this.safePersonalInfo)
                return
            }
        }
        this.clear()

        // Delegates to getUser, then reads the personal info filled in by the same load, passing
        // the caller's heartbeatSensible through.
        this.getUser(session, object : ResultCallback<UserData>(callback.heartbeatSensible) {
            override fun success(response: UserData) {
                callback.notifySuccess(this@LoginUser.safePersonalInfo)
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })

    }

    companion object {
        private var instance: LoginUser? = null
        /**
         * Lazily creates one shared instance and returns it on every later call.
         */
        fun instance(): LoginUser {
            val result = instance ?: LoginUser()
            instance = result
            return result
        }
    }
}
