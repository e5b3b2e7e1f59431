/*
 * A Reloadable that must never be reloaded; calling reload throws AssertionError.
 */
package jp.pelvofen.kotlin.model.common

class EmptyItem : Reloadable {
    override fun reload(callback: AbstractCallback) {
        throw AssertionError("illegal operation.")
    }
}
