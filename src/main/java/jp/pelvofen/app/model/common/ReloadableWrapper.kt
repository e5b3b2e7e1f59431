/*
 * Lets callers share one load and its success. After a success, `reload` answers success at once
 * without calling the loader. A call made while a load is running only replaces the stored
 * callback, so only the latest caller hears the result. For example, if A starts a load and B
 * calls during it, only B is notified. `finish` clears the callback, and a cancel clears it
 * beforehand so no result is delivered.
 */
package jp.pelvofen.app.model.common

open class ReloadableWrapper(private val loader: Reloadable, cancelable: RequestCancelable? = null) {

    constructor(reloadCallback: (AbstractCallback) -> Unit, cancelable: RequestCancelable? = null) : this(loader = ReloadEntity(reloadCallback), cancelable = cancelable)

    init {
        cancelable?.registerRequestCancelCallback(BeforeCancelCallback {
            synchronized(this) {
                optReloadableCallback = null
            }
        })
    }

    private var optReloadableCallback: AbstractCallback? = null
    val isReloading get() = optReloadableCallback != null

    var hasData = false
        private set

    fun reset() {
        synchronized(this) {
            // Does nothing while a load is running, so the pending caller still gets its result.
            if (!isReloading) {
                hasData = false
                optReloadableCallback = null
            }
        }
    }

    fun reload(callback: AbstractCallback) {
        synchronized(this) {
            if (hasData) {
                callback.notifySuccess()
                return
            }
            // Whether a load was running before the stored callback is replaced.
            val isReloading = isReloading
            optReloadableCallback = callback
            if (isReloading) return // 処理中ならこれ以上させない。
        }
        loader.reload(object : AbstractCallback() {

            override fun success() {
                synchronized(this@ReloadableWrapper) {
                    hasData = true
                }
                // The stored callback is read when the result arrives, so it goes to whoever
                // called last.
                optReloadableCallback?.notifySuccess()
            }

            override fun failure() {
                optReloadableCallback?.notifyFailure()
            }

            override fun finish() {
                synchronized(this@ReloadableWrapper) {
                    optReloadableCallback = null
                }
            }
        })
    }
}
