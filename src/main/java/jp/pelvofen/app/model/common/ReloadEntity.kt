/*
 * Turns a lambda into a `Reloadable`; `reload` passes the callback straight to it.
 */
package jp.pelvofen.app.model.common

class ReloadEntity(private val reloadCallback: (AbstractCallback) -> Unit) : Reloadable {
    override fun reload(callback: AbstractCallback) = reloadCallback.invoke(callback)
}
