/*
 * A `ReloadOnlyOnce` that also keeps the model it loads; every other argument is passed through.
 */
package jp.pelvofen.app.model.common

open class ReloadOnlyOnceForModel<T>(val model: T, cancelable: RequestCancelable? = null, reloadable: Reloadable, resettable: () -> Unit = {}, initialState: ReloadState = ReloadState.Still) : ReloadOnlyOnce(cancelable, reloadable, resettable, initialState)
