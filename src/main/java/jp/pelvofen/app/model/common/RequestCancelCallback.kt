/*
 * Hooks run just before and just after a cancel; both do nothing unless overridden.
 */
package jp.pelvofen.app.model.common

open class RequestCancelCallback {
    open fun onBeforeCancel() {}
    open fun onAfterCancel() {}
}
