/*
 * Starts a load and reports its outcome through the given callback.
 */
package jp.pelvofen.app.model.common

interface Reloadable {

    fun reload(callback: AbstractCallback)
}
