/*
 * Runs one load at most until reset, and tracks it through a `ReloadStateEntity`. `reload` starts
 * only from `Still`. Results that arrive when the state is no longer `Reloading` are ignored, for
 * example after a cancel has already set `Failure`. `requestReloadAndWait` suspends until the
 * state reaches `Success` or `Failure`. `reset` runs the reset action and goes back to `Still`.
 */
package jp.pelvofen.app.model.common

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class ReloadOnlyOnce(val cancelable: RequestCancelable? = null, val reloadable: Reloadable, val resettable: () -> Unit = {}, initialState: ReloadState = ReloadState.Still, private val entity: ReloadStateEntity = ReloadStateEntity(cancelable, initialState)) : Observable(), ReloadStateDelegate by entity {

    init {
        cancelable?.resetCancel()
        // Registers this object with the entity, so the entity's updates reach it.
        entity.registerObserver(this)
    }

    fun reload() {
        // Only `Still` passes this check, so a load that already ran or is still running is never
        // started twice.
        when (reloadState) {
            ReloadState.Reloading, ReloadState.Success, ReloadState.Failure -> return
            else -> {}
        }
        setReloading()
        reloadable.reload(object : AbstractCallback() {

            override fun success() {
                if (reloadState != ReloadState.Reloading) return
                setSuccess()
            }

            override fun failure() {
                if (reloadState != ReloadState.Reloading) return
                setFailure()
            }
        })
    }

    /**
     * Reloads as reload does and waits for the end: true on Success, false on Failure (also when
     * the load had already ended so).
     */
    suspend fun requestReloadAndWait(): Boolean = suspendCoroutine { continuation ->
        val observer = object : Observer {
            private var resumed = false

            override fun notifyUpdate() {
                val result = when (reloadState) {
                    ReloadState.Success -> true
                    ReloadState.Failure -> false
                    else -> return
                }
                synchronized(this) {
                    // Guards against resuming the continuation twice when several notifications
                    // report an end state.
                    if (resumed) return
                    resumed = true
                }
                // Removed after the notification in progress, which iterates the observers.
                Handler(Looper.getMainLooper()).post { unregisterObserver(this) }
                continuation.resume(result)
            }
        }
        registerObserver(observer)
        reload()
        // Checks the state once by hand, because a load that had already ended sends no new
        // notification.
        observer.notifyUpdate()
    }

    fun reset() {
        resettable.invoke()
        // If a load is still running, `setStill` leaves the state unchanged, while the reset
        // action has already run.
        setStill()
    }
}
