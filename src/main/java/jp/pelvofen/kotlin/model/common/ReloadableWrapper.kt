/*
 * Wraps a Reloadable so that concurrent reload calls share one load and a successful load is
 * remembered until reset.
 */
package jp.pelvofen.kotlin.model.common

open class ReloadableWrapper(private val loader: Reloadable) {
    /**
     * Non-null exactly while a load is running; it holds the most recent caller's callback, and
     * only that callback receives the outcome.
     */
    private var optReloadableCallback: AbstractCallback? = null
    private val reloadableCallback get() = optReloadableCallback ?: throw AssertionError("illegal operation.")

    var hasData = false
        private set
    val isReloading
        get() = optReloadableCallback != null

    fun reset() {
        synchronized(this) {
            if (!isReloading) {
                hasData = false
                optReloadableCallback = null
            }
        }
    }

    fun reload(callback: AbstractCallback) {
        synchronized(this) {
            // After a success, later calls succeed at once without touching the loader.
            if (hasData) {
                return callback.notifySuccess()
            }

            val isReloading = isReloading
            optReloadableCallback = callback
            // A call that arrives mid-load only replaces the stored callback and returns without
            // starting a second load.
            if (isReloading) {
                return
            }
        }

        loader.reload(object : AbstractCallback() {
            override fun success() {
                synchronized(this@ReloadableWrapper) {
                    hasData = true
                }

                reloadableCallback.notifySuccess()
            }

            override fun failure() {
                reloadableCallback.notifyFailure()
            }

            override fun finish() {
                synchronized(this@ReloadableWrapper) {
                    optReloadableCallback = null
                }
            }
        })
    }
}
