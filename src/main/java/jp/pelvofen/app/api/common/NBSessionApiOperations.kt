/*
 * Runs at most one session request at a time (initiate, migrate or refresh) on the main coroutine
 * scope, and queues every caller's delegate under a lock until that request ends. A successful
 * response is stored in NBPrefs, the v5 session is removed, and each queued delegate gets the new
 * session. The exception is an initiate that replaces an existing session: then login data is
 * cleared, delegates are dropped without notice, and a RestartEvent goes to observers added
 * through register. Unhandled errors reach every queued delegate as failures, and release cancels
 * the request and empties the queue.
 */
package jp.pelvofen.app.api.common

import java.util.concurrent.locks.ReentrantLock

import jp.pelvofen.app.api.generated.ServicesSessionAppSessionTokens
import jp.pelvofen.app.api.generated.SessionInitiate
import jp.pelvofen.app.api.generated.SessionMigrate
import jp.pelvofen.app.api.generated.SessionRefresh
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.Eventer
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.Intermediary.CommonErrorHandleable
import jp.pelvofen.app.util.NBPrefs

import kotlin.concurrent.withLock

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NBSessionApiOperations private constructor() {

    /**
     * Posts the restart event with the membership flag that was read before login data is cleared.
     */
    private inner class NeedToRestart : Eventer() {
        fun ignition(userIsMember: Boolean) { postEvent(RestartEvent(userIsMember)) }
    }

    inner class RestartEvent(val userIsMember: Boolean)

    companion object {
        private var instance: NBSessionApiOperations? = null

        /**
         * Created on first use; later calls return the same object.
         */
        fun instance(): NBSessionApiOperations =
            instance ?: NBSessionApiOperations().apply { instance = this }
    }

    private val prefs get() = NBPrefs.instance()

    fun release() {
        // A running session request and the delegates waiting on it (e.g. for the end of a
        // maintenance) belong to the start being dropped: none of them is notified later.
        lock.withLock {
            job?.cancel()
            job = null
            delegateRepository.clear()
        }
    }

    private var job: Job? = null
    private val lock = ReentrantLock()
    private val delegateRepository = mutableListOf<CommonErrorHandleable>()

    fun call(code: NBSessionError, usedSession: NBSession?, delegate: CommonErrorHandleable) {
        lock.withLock {
            // The equality check keeps a delegate queued only once, even when the maintenance
            // wrapper re-enters call with the same delegate.
            if (delegateRepository.firstOrNull { it == delegate } == null) {
                delegateRepository += delegate
            }
            // セッション処理が実行中なら結果の通知を待つ
            if (job != null) {
                return
            }
            // A placeholder job is set while the lock is still held, so a second caller arriving
            // before launch already sees a running request and only queues its delegate.
            job = Job()
        }

        var apiName = ""

        // Intermediary.receiveError gets the first chance to handle the error, through a wrapper
        // whose terminateMaintenance repeats this call with the same code, session and delegate;
        // when the error is not handled, each queued delegate gets the failure and the queue is
        // emptied.
        val errorCallback = object : (ResponseError) -> Unit {
            override fun invoke(error: ResponseError) {
                val handled = Intermediary.receiveError(error, usedSession, object : CommonErrorHandleable {
                    override val nbSessionCallback: ResultCallback<NBSession> = delegate.nbSessionCallback
                    override fun terminateMaintenance() { call(code, usedSession, delegate) }
                })
                if (!handled) {
                    lock.withLock {
                        delegateRepository.forEach { it.nbSessionCallback.notifyFailure(error) }
                        delegateRepository.clear()
                    }
                }
            }
        }

        job = MainScope().launch {
            var data: ServicesSessionAppSessionTokens? = null
            // Only INITIATE with a previously used session counts as a restart; every other branch
            // yields false.
            val restart = when (code) {
                NBSessionError.INITIATE -> {
                    val restart = usedSession != null
                    // This runs before the request is sent: the stored v6 session and the FCM
                    // token are cleared, and all pending API calls are cancelled.
                    if (restart) {
                        // 既存のセッションを破棄して再起動扱いにする
                        NBPrefs.instance().removeV6Session()
                        NBPrefs.instance().fcmToken = ""
                        NBApiOperations.get().allCancel()
                    }

                    apiName = "session_initiate_api"
                    val api = SessionInitiate.api.error(errorCallback).onRequest(SessionInitiate.Request())
                    data = api?.data
                    restart
                }
                NBSessionError.MIGRATE -> {
                    apiName = "session_migrate_api"
                    // The owner auth key is sent only for members; non-members send null.
                    val api = SessionMigrate.api.error(errorCallback).onRequest(
                        SessionMigrate.Request(
                            hashKey = prefs.v5TempAuthKey,
                            refreshToken = prefs.clientRefreshToken,
                            ownerPelvofenAuthKey = if (prefs.userIsMember) prefs.v5AuthKey else null,
                        )
                    )
                    data = api?.data
                    false
                }
                NBSessionError.REFRESH,
                NBSessionError.STALE -> {
                    // Without a previous session there is no key and token to refresh, so initiate
                    // is used instead.
                    data = if (usedSession == null) {
                        apiName = "session_initiate_api"
                        val api = SessionInitiate.api.error(errorCallback).onRequest(SessionInitiate.Request())
                        api?.data
                    } else {
                        apiName = "session_refresh_api"
                        val api = SessionRefresh.api.error(errorCallback).onRequest(
                            SessionRefresh.Request(
                                hashKey = usedSession.key,
                                refreshToken = usedSession.token
                            )
                        )
                        api?.data
                    }
                    false
                }
            }

            // With null data nothing is stored and no delegate is notified here, but job is still
            // cleared below.
            data?.let { seek ->
                val session = NBSession(seek.hashKey, seek.refreshToken)
                prefs.nbSession = session
                // v5session migrateとして削除
                prefs.removeV5Session()

                if (restart) {
                    // UserDefaultsを消す前にmember判定
                    val isMember = prefs.userIsMember
                    NBPrefs.instance().clearLoginUserData()
                    // On restart the queued delegates are dropped without any success or failure
                    // notice; observers learn of the restart through the event instead.
                    lock.withLock { delegateRepository.clear() }
                    needToRestart.ignition(isMember)
                } else {
                    lock.withLock {
                        delegateRepository.forEach { it.nbSessionCallback.notifySuccess(session) }
                        delegateRepository.clear()
                    }
                }
            }

            // Clearing job lets the next call start a new request.
            job = null
        }
    }

    private val needToRestart = NeedToRestart()

    fun register(observer: EventObserver) {
        // Observers registered for any other event class are ignored.
        if (observer.eventClass == RestartEvent::class.java) needToRestart.registerObserver(observer)
    }

    fun unregister(observer: EventObserver) {
        if (observer.eventClass == RestartEvent::class.java) needToRestart.unregisterObserver(observer)
    }
}
