/*
 * Runs the app's startup sequence once and shares its result through a single instance. On the
 * first call, reload copies the launch intent's data string into action, then waits on two loads
 * gathered in a DelayedCollection: resolving a Firebase dynamic link, which may rewrite action,
 * and initializing PelvofenSession. state moves from STILL to EXECUTING, then to COMPLETED or
 * FAILED, and notifyUpdate tells observers of each outcome. A reload during EXECUTING waits for
 * the running load through an observer, and a reload after COMPLETED only re-resolves the dynamic
 * link.
 */
package jp.pelvofen.kotlin.model

import android.text.TextUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.DelayedCollection
import jp.pelvofen.kotlin.model.common.DelayedCollectionCallback
import jp.pelvofen.kotlin.model.common.DelayedItem
import jp.pelvofen.kotlin.model.common.MainThreadReloadable
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.util.HeartbeatSensible

class StartModel private constructor() : Observable() {
    companion object {
        private var instance: StartModel? = null

        /**
         * Creates the instance lazily on the first call and returns that same object on every
         * later call.
         */
        fun instance(): StartModel {
            val obj = instance
            return if (obj != null) {
                obj
            } else {
                StartModel().also {
                    instance = it
                }
            }
        }
    }

    enum class State {
        STILL, EXECUTING, COMPLETED, FAILED
    }

    /**
     * Reads and writes are synchronized, and the setter is private, so only reload and reset
     * change it.
     */
    var state: State = State.STILL
        @Synchronized
        get() {
            return field
        }
        @Synchronized
        private set(value) {
            field = value
        }
    /**
     * Holds the launch intent's data string, or empty when the intent has no data; a resolved
     * dynamic link may replace or extend it.
     */
    var action = ""

    /**
     * Set to true only by newAppVersionNotify during session initialization; nothing here sets it
     * back to false.
     */
    var latestAppVersion = false
        private set

    val completed: Boolean
        get() {
            return state == State.COMPLETED
        }

    /**
     * Leaves a running load alone; COMPLETED or FAILED go back to STILL so the next reload runs
     * the whole startup again.
     */
    fun reset() {
        if (state != State.EXECUTING) {
            state = State.STILL
        }
    }

    fun prefetch(activity: AbstractActivity) {
        reload(activity, ResultCallback(activity))
    }

    fun reload(activity: AbstractActivity, callback: ResultCallback<StartModel>) {
        // Re-read on every call, including calls made after COMPLETED, so action always starts
        // from the current intent.
        action = activity.intent?.dataString ?: ""
        @Suppress("DEPRECATION")
        val dynamicLinksReloadable = object : MainThreadReloadable(activity.handlerToAudible.handler) {
            override fun onReload(callback: AbstractCallback) {
                val pendingDynamicLinkData: Task<PendingDynamicLinkData> =
                    FirebaseDynamicLinks.getInstance().getDynamicLink(activity.intent)
                pendingDynamicLinkData.addOnSuccessListener(
                    activity
                ) { data ->
                    if (data != null) {
                        val deepLink = data.link
                        if (deepLink != null) {
                            // With a tutorial launch action A and deep link L, action becomes
                            // "A/?next=L"; in any other case L replaces action.
                            action = if (!TextUtils.isEmpty(action) && action.contains(PelvofenScheme.AppScheme.Tutorial.path)) {
                                "$action/?next=$deepLink"
                            } else {
                                deepLink.toString()
                            }
                        }
                    }
                    // Reported as success even with no link data, so a launch without a dynamic
                    // link does not fail startup.
                    callback.notifySuccess()
                }
                    .addOnFailureListener(activity) { callback.notifyFailure() }
            }
        }

        // Once complete, only the dynamic link is resolved again; the session is not reinitialized
        // and state stays COMPLETED whatever the outcome.
        if (state == State.COMPLETED) {
            dynamicLinksReloadable.reload(object : AbstractCallback() {
                override fun success() {
                    callback.notifySuccess(this@StartModel)
                    notifyUpdate()
                }

                override fun failure() {
                    callback.notifyFailure()
                    notifyUpdate()
                }
            })
            return
        }
        if (state == State.EXECUTING) {
            // Drops earlier waiters so only the latest caller is answered; notified keeps that
            // answer to one, because notifyUpdate can fire more than once.
            unregisterAllObserver()
            var notified = false
            registerObserver(AbstractObserver {
                if (!notified) {
                    notified = true
                    if (state == State.COMPLETED) {
                        callback.notifySuccess(this@StartModel)
                    } else {
                        callback.notifyFailure()
                    }
                }
            })
            return
        } else {
            state = State.EXECUTING
        }

        val loadingCollection = DelayedCollection()
        // Ensures the failure is reported only once.
        var isLoadFailed = false
        loadingCollection.addItem(dynamicLinksReloadable)

        loadingCollection.addItem(object : MainThreadReloadable(activity.handlerToAudible.handler) {
            override fun onReload(callback: AbstractCallback) {
                // The heartbeat check passed to the session request always returns true.
                PelvofenSession.initialize(object : PelvofenSession.StartRequestCallback(HeartbeatSensible {
                    return@HeartbeatSensible true
                }) {
                    override fun newAppVersionNotify() {
                        latestAppVersion = true
                    }

                    override fun success(response: PelvofenSession) {
                        // For members, album loading starts with a callback that discards its
                        // result, so it never delays or fails startup.
                        if (NBPrefs.instance().userIsMember) {
                            DesignAlbumsDictionary.instance().get(
                                true, NBPrefs.instance().loggedUserId, null,
                                ResultCallback()
                            )
                        }
                        callback.notifySuccess()
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
        })

        loadingCollection.ensureAll(object : DelayedCollectionCallback {
            override fun onLoadComplete(itemCollection: DelayedCollection) {
                // Set before notifying, so a waiting observer registered during EXECUTING sees
                // COMPLETED and reports success.
                state = State.COMPLETED
                callback.notifySuccess(this@StartModel)
                notifyUpdate()
            }

            override fun onItemLoadFailure(adapter: DelayedItem<Reloadable>) {
                // A failed item and a failed collection can both report, so the flag, checked
                // under the model's lock, lets only the first one mark FAILED and notify.
                synchronized(this@StartModel) {
                    if (!isLoadFailed) {
                        isLoadFailed = true
                        state = State.FAILED
                        callback.notifyFailure()
                        notifyUpdate()
                    }
                }
            }

            override fun onLoadFailure(itemCollection: DelayedCollection) {
                synchronized(this@StartModel) {
                    if (!isLoadFailed) {
                        isLoadFailed = true
                        state = State.FAILED
                        callback.notifyFailure()
                        notifyUpdate()
                    }
                }
            }
        })
    }
}
