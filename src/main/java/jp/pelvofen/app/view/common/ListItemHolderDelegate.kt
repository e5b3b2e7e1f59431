/*
 * Optional attach and detach callbacks; both default to doing nothing.
 */
package jp.pelvofen.app.view.common

interface ListItemHolderDelegate {
    fun onAttached() {}
    fun onDetached() {}
}
