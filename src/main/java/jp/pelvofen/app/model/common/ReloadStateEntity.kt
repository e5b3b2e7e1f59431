/*
 * Holds one `ReloadState` and notifies observers on each change. Allowed moves are `Still` to
 * `Reloading`, `Reloading` to `Success` or `Failure`, and any state except `Reloading` to `Still`.
 * Asking for the state already held does nothing and sends no notification. Any other move throws
 * `AssertionError`. When the linked cancelable is cancelled, a state other than `Success` or
 * `Still` becomes `Failure`.
 */
package jp.pelvofen.app.model.common

class ReloadStateEntity(cancelable: RequestCancelable? = null, initialState: ReloadState = ReloadState.Still) : Observable(), ReloadStateDelegate {

    init {
        // Runs after the cancel delegates. A finished success or an idle state stays as it is; a
        // running load is marked as failed.
        cancelable?.registerRequestCancelCallback(AfterCancelCallback {
            synchronized(this) {
                if (state == ReloadState.Success) return@AfterCancelCallback
                if (state == ReloadState.Still) return@AfterCancelCallback
            }
            set(ReloadState.Failure)
        })
    }

    private var state = initialState
        /**
         * The value is assigned and observers notified under the same lock, so they read the state
         * in the order it changed.
         */
        private set(value) {
            synchronized(this) {
                field = value
                notifyUpdate()
            }
        }

    override val reloadState get() = synchronized(this) { state }

    private fun set(state: ReloadState) {
        this.state = state
    }

    override fun setStill() {
        synchronized(this) {
            // Resetting is refused during a load, so the load's own result can still be applied.
            if (state == ReloadState.Reloading) {
                return
            }
        }
        set(ReloadState.Still)
    }

    override fun setReloading() {
        synchronized(this) {
            if (state == ReloadState.Reloading) {
                return
            }
            if (state != ReloadState.Still) {
                throw AssertionError("illegal operation.(current state = $state)")
            }
        }
        set(ReloadState.Reloading)
    }

    override fun setSuccess() {
        synchronized(this) {
            if (state == ReloadState.Success) {
                return
            }
            if (state != ReloadState.Reloading) {
                throw AssertionError("illegal operation.(current state = $state)")
            }
        }
        set(ReloadState.Success)
    }

    override fun setFailure() {
        synchronized(this) {
            if (state == ReloadState.Failure) {
                return
            }
            if (state != ReloadState.Reloading) {
                throw AssertionError("illegal operation.(current state = $state)")
            }
        }
        set(ReloadState.Failure)
    }
}
