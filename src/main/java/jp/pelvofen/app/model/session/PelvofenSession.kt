/*
 * Holds the app's single signed-in session: it tracks the logged-in user and their liked,
 * followed, masked and bookmarked ids, and keeps the salon plan and EC user class tables from the
 * Start API. The companion's initialize releases any previous session, builds a new one and runs
 * start. start fetches remote config and, if prefs hold no NBSession, first obtains one, then
 * calls Start. Start's response fills the tables, loads the account ids, writes prefs, loads
 * banners and photo tags, and then notifies the caller. The session lock guards the id sets and
 * tables. The companion's instance overloads pass the session on or send the user to the splash
 * screen, and its suspend helpers wrap the callback APIs.
 */
package jp.pelvofen.app.model.session

import android.app.Activity

import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.api.common.NBSession
import jp.pelvofen.app.api.common.NBSessionApiOperations
import jp.pelvofen.app.api.common.NBSessionError
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.AccountLoginWebview
import jp.pelvofen.app.api.generated.AccountLogout
import jp.pelvofen.app.api.generated.ApiServicesAccountAccountInfoRecord
import jp.pelvofen.app.api.generated.ApiV6ServicesStartV6StartResponseEcUserClassInfo
import jp.pelvofen.app.api.generated.ApiV6ServicesStartV6StartResponseSalonPlanInfo
import jp.pelvofen.app.api.generated.CoreModelsCommerceUser_classEcUserClass
import jp.pelvofen.app.api.generated.CoreModelsSalonsPlanSalonPlan
import jp.pelvofen.app.api.generated.ServicesUsersRecordPersonal_infoPersonalInformationRecord
import jp.pelvofen.app.api.generated.Start
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.NBAdBanners
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.service.NBFcmService
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.NBPrefsDelegate
import jp.pelvofen.app.util.NBPrefsEntity
import jp.pelvofen.app.util.PhotoTagManager
import jp.pelvofen.app.util.RemoteConfig
import jp.pelvofen.app.util.cache.SalonMenuBookmarkedDictionary
import jp.pelvofen.app.util.launch

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The private constructor means sessions are made only by the companion's initialize; the prefs
 * used throughout come from the delegated NBPrefsEntity.
 */
class PelvofenSession private constructor() : NBPrefsDelegate by NBPrefsEntity() {
    /**
     * Interface form of the session callback; instance(getter) adapts it to the lambda overload.
     */
    interface NBSessionGetter {
        fun callback(session: PelvofenSession)
    }

    /**
     * Callback given to start; newAppVersionNotify is called separately from success or failure,
     * whenever the Start response header recommends a newer app version.
     */
    abstract class StartRequestCallback(heartbeatSensible: HeartbeatSensible) : ResultCallback<PelvofenSession>(heartbeatSensible) {
        abstract fun newAppVersionNotify()
    }

    /**
     * These getters call each type's instance on every access, passing this session to all but
     * loginUser.
     */
    val loginUser: LoginUser get() = LoginUser.instance()
    val likedIds: PhotoLikedIds get() = PhotoLikedIds.instance(this)
    val followingIds: FollowingIds get() = FollowingIds.instance(this)
    val followerIds: FollowerIds get() = FollowerIds.instance(this)
    val salonBookmarkedIds: SalonBookmarkedIds get() = SalonBookmarkedIds.instance(this)
    val salonMenuBookmarkedIds: SalonMenuBookmarkedIds get() = SalonMenuBookmarkedIds.instance(this)
    val designTimelineMaskedUserIds: DesignTimelineMaskedUserIds get() = DesignTimelineMaskedUserIds.instance(this)
    val articleBookmarkedIds: ArticleBookmarkedIds get() = ArticleBookmarkedIds.instance(this)
    val designAlbumBookmarkedIds: DesignAlbumBookmarkedIds get() = DesignAlbumBookmarkedIds.instance(this)

    /**
     * Null data changes nothing and still returns this, so callers can chain. The id sets are
     * replaced under the session lock, so release cannot interleave with a partial load. Liked,
     * following, follower and masked ids are converted to sets; the other lists are passed as they
     * are.
     */
    fun loadFrom(data: ApiServicesAccountAccountInfoRecord?): PelvofenSession {
        if (data != null) {
            synchronized(this) {
                loginUser.loadFrom(data)
                likedIds.loadFrom(data.likedPhotoIds.toSet())
                followingIds.loadFrom(data.followingUserIds.toSet())
                followerIds.loadFrom(data.followerUserIds.toSet())
                salonBookmarkedIds.loadFrom(data.bookmarkedSalonIds)
                designTimelineMaskedUserIds.loadFrom(data.timelineMaskedUserIds.toSet())
                articleBookmarkedIds.loadFrom(data.bookmarkedArticleIds)
                designAlbumBookmarkedIds.loadFrom(data.bookmarkedAlbumIds)
                salonMenuBookmarkedIds.loadFrom(data.bookmarkedSalonMenuIds)
                // Runs on every call that carries data, and always passes the same lazily created
                // observer object.
                salonMenuBookmarkedIds.registerObserver(salonMenuBookmarkedIdsObserver)

                // Runs after every id set is loaded, so Firebase reads the session's new state.
                FirebaseManager.instance().setLoginUserProperty(this)
            }
        }
        return this
    }

    // Clears the cached salon menu dictionary whenever the bookmarked menu ids change
    private val salonMenuBookmarkedIdsObserver by lazy {
        // lazy gives each session one observer instance, created on first registration.
        AbstractObserver {
            SalonMenuBookmarkedDictionary.instance().get().clear()
        }
    }

    /**
     * Both the new-session path and the maintenance-end path wait 100 ms before calling Start. If
     * obtaining the session fails, only notifyFailure is called, and Start is never requested.
     */
    private fun start(callback: StartRequestCallback) {
        RemoteConfig.instance().fetch()
        if (prefs.nbSession == null) {
            // A stored v5 session flag selects MIGRATE; otherwise INITIATE creates a fresh
            // session.
            NBSessionApiOperations.instance().call(if (prefs.hasV5Session) NBSessionError.MIGRATE else NBSessionError.INITIATE, null, object : Intermediary.CommonErrorHandleable {
                override val nbSessionCallback: ResultCallback<NBSession> = object : ResultCallback<NBSession>() {
                    override fun success(response: NBSession) {
                        // The first block runs the 100 ms delay; callStart runs only after it
                        // completes.
                        launch({
                            delay(100)
                        }) {
                            callStart(this@PelvofenSession, callback)
                        }
                    }

                    override fun failure(error: ResponseError) {
                        callback.notifyFailure(error)
                    }
                }

                // When maintenance ends, start continues into Start, just as it does after a
                // successful session call.
                override fun terminateMaintenance() {
                    launch({
                        delay(100)
                    }) {
                        callStart(this@PelvofenSession, callback)
                    }
                }
            })
        } else {
            // An NBSession already in prefs skips session setup and goes straight to Start.
            callStart(this, callback)
        }
    }

    fun getLoginUser(callback: ResultCallback<LoginUser.UserData>) = loginUser.getUser(this, callback)

    fun getPersonalInfo(callback: ResultCallback<ServicesUsersRecordPersonal_infoPersonalInformationRecord>) = loginUser.getPersonalInfo(this, callback)

    /**
     * Clears the cached user before fetching. Without a callback, the result goes to a default
     * ResultCallback whose heartbeat check always returns true.
     */
    fun refreshLoginUser(callback: ResultCallback<LoginUser.UserData>? = null) {
        loginUser.clear()
        getLoginUser(callback ?: ResultCallback(HeartbeatSensible { true }))
    }

    /**
     * The token is exchanged first, and a missing userId is stored as 0. The user is then fetched
     * through the companion's getLoginUser, which yields null for non-members, and null is
     * reported as failure. LoginEvent is posted before the caller is notified.
     */
    fun login(token: String, loginCallback: ResultCallback<LoginUser.UserData>) {
        AccountLoginWebview.api.call(AccountLoginWebview.Request(token)).success {
            prefs.loggedUserId = it.data.userId ?: 0
            launch({
                getLoginUser()
            }) { data ->
                if (data != null) {
                    loginUser.postEvent(LoginEvent(data))
                    loginCallback.notifySuccess(data)
                } else {
                    loginCallback.notifyFailure()
                }
            }
        }.error {
            loginCallback.notifyFailure(it)
        }
    }

    /**
     * The caller is notified before AppUtils.logout runs with this session.
     */
    fun logout(callback: ResultCallback<PelvofenSession>) {
        AccountLogout.api.call(AccountLogout.Request()).success {
            callback.notifySuccess(this)
            AppUtils.logout(this)
        }.error {
            callback.notifyFailure(it)
        }
    }

    /**
     * Both lists are cleared and refilled from each Start response under the session lock.
     */
    private val salonPlans = mutableListOf<ApiV6ServicesStartV6StartResponseSalonPlanInfo>()
    private val ecUserClasses = mutableListOf<ApiV6ServicesStartV6StartResponseEcUserClassInfo>()

    /**
     * Clears every cache under the lock, then drops the companion's reference, so initialized
     * becomes false.
     */
    fun release() {
        synchronized(this) {
            loginUser.clear()
            likedIds.clear()
            followingIds.clear()
            followerIds.clear()
            salonBookmarkedIds.clear()
            salonMenuBookmarkedIds.clear()
            designTimelineMaskedUserIds.clear()
            articleBookmarkedIds.clear()
            designAlbumBookmarkedIds.clear()
        }
        instance = null
    }

    /**
     * The user class falls back to USER when there is no member data. For example, if the class is
     * USER and ecUserClasses has an entry whose value is USER, that entry's basePointReturnRate is
     * returned. With no matching entry, an AssertionError is thrown.
     */
    suspend fun geEcBasePointReturnRate(): Float {
        val userClass = getUserClass()
        val info = ecUserClasses.find { it.value == userClass }
        if (info == null) throw AssertionError("${userClass.label} is no found.")
        return info.basePointReturnRate
    }

    /**
     * Returns false for any plan absent from the last Start response, including before Start
     * succeeds.
     */
    fun isShouldSimplifyOnList(plan: CoreModelsSalonsPlanSalonPlan): Boolean {
        return synchronized(this) {
            salonPlans.find { it.plan == plan }?.shouldSimplifyOnList ?: false
        }
    }

    /**
     * On success, the steps run in order: FCM token update, table refill, account load, prefs
     * writes, banners, photo tags, and finally notifySuccess. retry repeats the whole call with
     * the same session and callback. The request runs in MainScope, and the version header is read
     * only after onRequest returns.
     */
    private fun callStart(session: PelvofenSession, callback: StartRequestCallback) {
        Start.api.success { res ->
            // 成功時
            NBFcmService.updateFCMToken()
            synchronized(session) {
                session.salonPlans.clear()
                session.ecUserClasses.clear()
                session.salonPlans.addAll(res.data.salonPlans)
                session.ecUserClasses.addAll(res.data.ecUserClasses)
            }
            session.loadFrom(res.data.account)
            session.prefs.taxRate = res.data.taxRate
            session.prefs.startApiTimestamp = res.data.timestamp.origin
            // The local nanoTime is stored next to the server timestamp taken from the same
            // response.
            session.prefs.startAppTimestamp = System.nanoTime()
            session.prefs.onlinePaymentMinimum = res.data.onlinePaymentMinimumCapturableAmount
            NBAdBanners.instance().loadFrom(res.data.banners)
            PhotoTagManager.instance().loadFrom(res.data.photoTags)
            callback.notifySuccess(session)
        }.error {
            callback.notifyFailure(it)
        }.apply {
            retry = {
                callStart(session, callback)
            }
            MainScope().launch {
                onRequest(Start.Request())
                // Compare the recommended app version from the response header with the installed one
                client.responseHeaders["X_NB_RECOMMENDED_APP_VERSION"]?.let { header ->
                    header.firstOrNull()
                        ?.split(".")?.map { it.toInt() }
                        ?.let { recommended ->
                            val current = AppUtils.versionName.split(".").map { it.toInt() }
                            // Versions are compared component by component. A higher installed
                            // component stops the check, an equal one moves on, and a lower one
                            // triggers newAppVersionNotify. For example, recommended 3.2.0 against
                            // installed 3.1.5 notifies at the second component, while installed
                            // 3.3.0 stops there silently. Both strings must be dot-separated
                            // integers; a component the installed version lacks counts as 0.
                            for ((index, num) in recommended.withIndex()) {
                                if (current.getOrElse(index) { 0 } > num) {
                                    break
                                } else if (current.getOrElse(index) { 0 } != num) {
                                    callback.newAppVersionNotify()
                                    break
                                }
                            }
                        }

                }
            }
        }
    }

    /**
     * Owns the one process-wide session and the entry points that reach it.
     */
    companion object {
        /**
         * True from initialize until a session's release nulls the reference.
         */
        val initialized
            get() = instance != null

        private var instance: PelvofenSession? = null

        /**
         * The old session is released before the new one starts. instance is assigned once start
         * returns, while Start itself finishes asynchronously.
         */
        fun initialize(callback: StartRequestCallback) {
            instance?.release()
            val session = PelvofenSession()
            session.start(callback)
            instance = session
        }

        fun instance(getter: NBSessionGetter) {
            instance { session -> getter.callback(session) }
        }

        /**
         * With no session, the callback is not invoked, and the splash activity is started
         * instead.
         */
        fun instance(callback: (session: PelvofenSession) -> Unit) {
            instance?.let { session ->
                callback(session)
            } ?: Pelvofen.startSplashActivity()
        }

        /**
         * The lambda after ?: is invoked immediately. It finishes the given activity and then
         * opens the splash screen, and the callback is not run.
         */
        fun instance(activity: Activity, callback: (session: PelvofenSession) -> Unit) {
            instance?.let {
                callback(it)
            } ?: {
                activity.finish()
                Pelvofen.startSplashActivity()
            }()
        }

        fun release() {
        }

        /**
         * Non-members get null at once, without touching the session. For members, refresh clears
         * loginUser before the request, and any failure resumes with null.
         */
        suspend fun getLoginUser(refresh: Boolean = false): LoginUser.UserData? = suspendCoroutine { cont ->
            if (NBPrefs.instance().userIsMember) {
                PelvofenSession.instance { session ->
                    if (refresh) {
                        session.loginUser.clear()
                    }
                    session.getLoginUser(object : ResultCallback<LoginUser.UserData>() {
                        override fun success(response: LoginUser.UserData) {
                            cont.resume(response)
                        }

                        override fun failure() {
                            cont.resume(null)
                        }
                    })
                }
            } else {
                cont.resume(null)
            }
        }

        /**
         * Falls back to USER when there is no user data or when precedenceEcContext or its
         * userClass is null.
         */
        suspend fun getUserClass(): CoreModelsCommerceUser_classEcUserClass {
            return getLoginUser()?.precedenceEcContext?.userClass ?: CoreModelsCommerceUser_classEcUserClass.USER
        }

        /**
         * Unlike getLoginUser, there is no membership check: any existing session is asked, and
         * failure resumes with null.
         */
        suspend fun getPersonalInfo(refresh: Boolean = false): ServicesUsersRecordPersonal_infoPersonalInformationRecord? = suspendCoroutine { cont ->
            PelvofenSession.instance { session ->
                if (refresh) {
                    session.loginUser.clear()
                }
                session.getPersonalInfo(object : ResultCallback<ServicesUsersRecordPersonal_infoPersonalInformationRecord>() {
                    override fun success(response: ServicesUsersRecordPersonal_infoPersonalInformationRecord) {
                        cont.resume(response)
                    }

                    override fun failure() {
                        cont.resume(null)
                    }
                })
            }
        }
    }
}
