/*
 * Reads and changes a `ReloadState`; `ReloadStateEntity` provides the implementation.
 */
package jp.pelvofen.app.model.common

interface ReloadStateDelegate {
    val reloadState: ReloadState

    fun setStill()
    fun setReloading()
    fun setSuccess()
    fun setFailure()
}
