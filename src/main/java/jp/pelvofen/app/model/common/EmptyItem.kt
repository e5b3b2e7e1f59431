/*
 * A Reloadable that throws AssertionError whenever reload is called.
 */
package jp.pelvofen.app.model.common

class EmptyItem : Reloadable {
    override fun reload(callback: AbstractCallback) {
        throw AssertionError("illegal operation.")
    }
}
