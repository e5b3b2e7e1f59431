/*
 * Holds the single process-wide session: initialize releases any earlier session, creates a new
 * one and runs the start request, whose "account" object fills the login user and each id
 * collection through loadFrom. Callers reach the session through instance, which sends the app to
 * the splash screen when no session exists, so initialize must run first. Login, logout and user
 * lookups each run a request and report through a ResultCallback, and release clears every
 * collection and drops the singleton.
 */
package jp.pelvofen.kotlin.model.session

import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.api.StartRequest
import jp.pelvofen.kotlin.api.account.LoginRequest
import jp.pelvofen.kotlin.api.user.LogoutRequest
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.profile.PersonalInfo
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.NBPrefsDelegate
import jp.pelvofen.kotlin.util.NBPrefsEntity
import jp.pelvofen.kotlin.util.RemoteConfig
import jp.pelvofen.util.HeartbeatSensible
import org.json.JSONObject

/**
 * Members of NBPrefsDelegate are forwarded to an NBPrefsEntity created together with each session.
 */
class PelvofenSession private constructor() : NBPrefsDelegate by NBPrefsEntity() {

    val loginUser: LoginUser get() = LoginUser.instance()
    /**
     * Each getter calls instance on every access instead of keeping a field, and passes this
     * session in.
     */
    val likedIds: PhotoLikedIds get() = PhotoLikedIds.instance(this)
    val followingIds: FollowingIds get() = FollowingIds.instance(this)
    val followerIds: FollowerIds get() = FollowerIds.instance(this)
    val salonBookmarkedIds: SalonBookmarkedIds get() = SalonBookmarkedIds.instance(this)
    val designTimelineMaskedUserIds: DesignTimelineMaskedUserIds get() = DesignTimelineMaskedUserIds.instance(this)
    val articleBookmarkedIds: ArticleBookmarkedIds get() = ArticleBookmarkedIds.instance(this)
    val designAlbumBookmarkedIds: DesignAlbumBookmarkedIds get() = DesignAlbumBookmarkedIds.instance(this)

    /**
     * A null object leaves every collection unchanged, while an absent key passes null to that
     * collection's loadFrom; this is returned either way for chaining.
     */
    fun loadFrom(ob: JSONObject?): PelvofenSession {
        synchronized(this) {
            ob?.let {
                loginUser.loadFrom(it)
                likedIds.loadFrom(it.optJSONArray("liked_photo_ids"))
                followingIds.loadFrom(it.optJSONArray("following_user_ids"))
                followerIds.loadFrom(it.optJSONArray("follower_user_ids"))
                salonBookmarkedIds.loadFrom(it.optJSONArray("bookmarked_salon_ids"))
                designTimelineMaskedUserIds.loadFrom(it.optJSONArray("timeline_masked_user_ids"))
                articleBookmarkedIds.loadFrom(it.optJSONArray("bookmarked_article_ids"))
                designAlbumBookmarkedIds.loadFrom(it.optJSONArray("bookmarked_album_ids"))
                FirebaseManager.instance().setLoginUserProperty(this)
            }
        }
        return this
    }

    private fun start(callback: StartRequestCallback) {
        // The remote config fetch is started before the start request is built and executed.
        RemoteConfig.instance().fetch()
        StartRequest(newAppVersionNotify = {
            callback.newAppVersionNotify()
        }).apply {
            success {
                // If the response has no "account" object, loadFrom does nothing but success is
                // still reported.
                loadFrom(it.optJSONObject("account"))
                callback.notifySuccess(this@PelvofenSession)
            }
            failure {
                callback.notifyFailure()
            }
            expandedExecute()
        }
    }

    fun getLoginUser(callback: ResultCallback<LoginUser.UserData>) {
        loginUser.getUser(this, callback)
    }

    fun getPersonalInfo(callback: ResultCallback<PersonalInfo>) {
        loginUser.getPersonalInfo(this, callback)
    }

    fun refreshLoginUser(callback: ResultCallback<LoginUser.UserData>? = null) {
        loginUser.clear()
        // Without a caller callback a default one returning true is used, so the cleared user is
        // still reloaded.
        getLoginUser(callback ?: ResultCallback { true })
    }

    fun login(token: String, loginCallback: ResultCallback<LoginUser.UserData>) {
        LoginRequest(accessToken = token).success {
            // The logged user id is stored before the user lookup, which runs only after a
            // successful login.
            prefs.setLoggedUserId(it)
            getLoginUser(loginCallback)
        }.failure {
            loginCallback.notifyFailure()
        }.execute()
    }

    fun logout(callback: ResultCallback<PelvofenSession>) {
        LogoutRequest().success {
            // The callback is notified before AppUtils.logout receives the session.
            callback.notifySuccess(this)
            AppUtils.logout(this)
        }.failure {
            callback.notifyFailure()
        }.execute()
    }

    abstract class StartRequestCallback(heartbeatSensible: HeartbeatSensible) : ResultCallback<PelvofenSession>(heartbeatSensible) {
        abstract fun newAppVersionNotify()
    }

    fun release() {
        synchronized(this) {
            loginUser.clear()
            likedIds.clear()
            followingIds.clear()
            followerIds.clear()
            salonBookmarkedIds.clear()
            designTimelineMaskedUserIds.clear()
            articleBookmarkedIds.clear()
            designAlbumBookmarkedIds.clear()
        }
        // Cleared outside the lock, so initialized turns false and later instance calls go to the
        // splash screen.
        instance = null
    }

    interface NBSessionGetter {
        fun callback(session: PelvofenSession)
    }

    companion object {
        private var instance: PelvofenSession? = null

        val initialized: Boolean
            get() {
                return instance != null
            }

        fun initialize(callback: StartRequestCallback) {
            // When initialize runs twice, the first session is cleared before its replacement
            // starts.
            instance?.release()
            instance = PelvofenSession().apply { start(callback) }
        }

        fun instance(getter: NBSessionGetter) {
            instance { getter.callback(it) }
        }

        /**
         * The callback runs only when a session exists; otherwise it is never called.
         */
        fun instance(callback: (PelvofenSession) -> Unit) {
            instance?.apply {
                callback(this)
            } ?: run {
                // No session yet: go back to the splash screen to start one
                Pelvofen.startSplashActivity()
            }
        }

    }

}
