/*
 * Coordinates app startup through one shared model with a synchronized State. On the first reload
 * it runs two main-thread loads together: one resolves a Firebase Dynamic Link from the activity's
 * intent into action, and the other starts the session and, for members, begins paging the design
 * albums. A DelayedCollection reports either completion or the first failure, which sets COMPLETED
 * or FAILED, answers the caller's ResultCallback and notifies observers. A reload made while
 * loading waits as an observer for that notification, and a reload after completion only re-reads
 * the dynamic link. restart and release return the state to STILL so the next reload starts over,
 * and reset does the same unless a load is running.
 */
package jp.pelvofen.app.model

import android.net.Uri
import android.text.TextUtils
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.api.common.NBSessionApiOperations
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.album.timeline.MyDesignAlbums
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.DelayedCollection
import jp.pelvofen.app.model.common.DelayedCollectionCallback
import jp.pelvofen.app.model.common.DelayedItem
import jp.pelvofen.app.model.common.MainThreadReloadable
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.NBPrefs

class StartModel private constructor() : Observable() {

    companion object {

        /**
         * Created on the first call to instance() and reused after that.
         */
        private var instance: StartModel? = null

        fun instance(): StartModel {
            if (instance == null) {
                instance = StartModel()
            }
            return instance!!
        }

        // リスタートイベント通知
        fun restart(event: NBSessionApiOperations.RestartEvent) {
            // The event's contents are not read. Any restart moves an existing model back to STILL
            // and does nothing if no model has been created yet.
            instance?.state = State.STILL
        }
    }

    enum class State { STILL, EXECUTING, COMPLETED, FAILED }

    /**
     * Holds the intent's data string, or an empty string when there is none, possibly replaced or
     * extended by the resolved dynamic link.
     */
    var action = ""

    /**
     * Becomes true once session start reports a newer app version, and nothing in this class sets
     * it back.
     */
    var latestAppVersion = false
        private set

    // 状態
    var state = State.STILL
        get() = synchronized(this) { field }
        /**
         * Writes lock on the model itself, which is the same lock the failure handlers below hold
         * while they set FAILED.
         */
        private set(value) {
            synchronized(this) { field = value }
        }

    val completed: Boolean
        get() = state == State.COMPLETED

    // リセット
    fun reset(): Unit {
        // A running load is left alone, so its pending callbacks still see EXECUTING until that
        // load ends.
        when (state) {
            State.EXECUTING -> Unit
            else -> state = State.STILL
        }
    }

    fun reload(activity: AbstractActivity<*>, callback: ResultCallback<StartModel>): Unit {
        action = activity.intent?.dataString ?: ""

        // Used in both the first full load and the lighter COMPLETED path below.
        val firebaseDynamicLinksReloader = object : MainThreadReloadable(activity.handlerToAudible.handler) {
            override fun onReload(callback: AbstractCallback) {
                FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(activity.intent)
                        .addOnSuccessListener(activity) {
                            it?.also {
                                it.link?.also {
                                    // チュートリアル遷移中ならリンクを next パラメータとして引き継ぐ
                                    action = if (!TextUtils.isEmpty(action) && Regex("/tutorial/?$").find(action) != null) "$action/?next=${Uri.encode(it.toString())}" else it.toString()
                                }
                            }
                            // Success is reported even when the intent carried no dynamic link, so
                            // a missing link never fails startup.
                            callback.notifySuccess()
                        }
                        .addOnFailureListener(activity) { callback.notifyFailure() }
            }
        }

        when (state) {
            // The session is not started again. Only the dynamic link is refreshed, and the state
            // stays COMPLETED whether this refresh succeeds or fails.
            State.COMPLETED -> firebaseDynamicLinksReloader.reload(object : AbstractCallback() {
                override fun success() {
                    callback.notifySuccess(this@StartModel)
                    this@StartModel.notifyUpdate()
                }

                override fun failure() {
                    callback.notifyFailure()
                    this@StartModel.notifyUpdate()
                }
            })
            State.EXECUTING -> {
                // Removes every observer on the model, so only this latest caller is answered when
                // the running load finishes, and earlier waiting callers are dropped.
                unregisterAllObserver()
                // Makes the observer answer only once, even if notifyUpdate fires again later, for
                // example from a later COMPLETED-path reload.
                var notified = false
                registerObserver(AbstractObserver {
                    if (!notified) {
                        notified = true
                        when (this@StartModel.state) {
                            State.COMPLETED -> callback.notifySuccess(this@StartModel)
                            else -> callback.notifyFailure()
                        }
                    }
                })
            }
            else -> {
                // 状態変更
                state = State.EXECUTING

                // ロード準備
                DelayedCollection().apply {
                    // Shared by both failure handlers so that only the first failure changes the
                    // state and notifies.
                    var failed = false

                    addItem(firebaseDynamicLinksReloader)

                    addItem(object : MainThreadReloadable(activity.handlerToAudible.handler) {
                        override fun onReload(callback: AbstractCallback) {
                            PelvofenSession.initialize(object : PelvofenSession.StartRequestCallback(HeartbeatSensible { true }) {
                                override fun newAppVersionNotify() = Unit.apply { latestAppVersion = true }

                                override fun success(response: PelvofenSession) {
                                    // Album paging starts with an empty callback and is not
                                    // awaited, so session success is reported before paging
                                    // finishes.
                                    if (NBPrefs.instance().userIsMember) {
                                        (DesignAlbumsDictionary.instance()[MyDesignAlbums.bundle()] as MyDesignAlbums).paging(ResultCallback())
                                    }
                                    callback.notifySuccess()
                                }

                                override fun failure() = callback.notifyFailure()
                            })
                        }
                    })

                    ensureAll(object : DelayedCollectionCallback {
                        override fun onLoadComplete(itemCollection: DelayedCollection) {
                            // The state is set before the callback so that code reacting to it
                            // already sees completed as true.
                            this@StartModel.state = State.COMPLETED

                            callback.notifySuccess(this@StartModel)
                            this@StartModel.notifyUpdate()
                        }

                        override fun onItemLoadFailure(adapter: DelayedItem<Reloadable>) {
                            // The lock and the failed flag together ensure that a single failing
                            // load never notifies twice, even if both this handler and
                            // onLoadFailure fire.
                            synchronized(this@StartModel) {
                                if (!failed) {
                                    failed = true

                                    this@StartModel.state = State.FAILED

                                    callback.notifyFailure()
                                    this@StartModel.notifyUpdate()
                                }
                            }
                        }

                        override fun onLoadFailure(itemCollection: DelayedCollection) {
                            synchronized(this@StartModel) {
                                if (!failed) {
                                    failed = true

                                    this@StartModel.state = State.FAILED

                                    callback.notifyFailure()
                                    this@StartModel.notifyUpdate()
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    // 起動データを破棄して、次のreloadで最初から読み込む
    fun release() {
        // Unlike reset, this also clears a running load's state, so the next reload starts a fresh
        // load.
        state = State.STILL
    }

}
