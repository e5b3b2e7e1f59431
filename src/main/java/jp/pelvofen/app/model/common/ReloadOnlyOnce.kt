package jp.pelvofen.app.model.common

open class ReloadOnlyOnce(val cancelable: RequestCancelable? = null, val reloadable: Reloadable, val resettable: () -> Unit = {}, initialState: ReloadState = ReloadState.Still, private val entity: ReloadStateEntity = ReloadStateEntity(cancelable, initialState)) : Observable(), ReloadStateDelegate by entity {

    // Clears any earlier cancel state before this instance starts loading.
    init {
        cancelable?.resetCancel()
        entity.registerObserver(this)
    }

    fun reload() {
        // Runs at most once until reset: only Still starts a load, and every other state returns.
        when (reloadState) {
            ReloadState.Reloading, ReloadState.Success, ReloadState.Failure -> return
            else -> {}
        }
        setReloading()
        reloadable.reload(object : AbstractCallback() {

            override fun success() {
                // Drops a late result once a cancel has already marked the load Failure.
                if (reloadState != ReloadState.Reloading) return
                setSuccess()
            }

            override fun failure() {
                if (reloadState != ReloadState.Reloading) return
                setFailure()
            }
        })
    }

    fun reset() {
        resettable.invoke()
        setStill()
    }
}
