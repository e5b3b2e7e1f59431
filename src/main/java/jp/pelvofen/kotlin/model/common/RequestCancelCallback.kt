/*
 * Hooks that RequestCancelEntity.cancel calls before and after cancelling requests.
 */
package jp.pelvofen.kotlin.model.common

open class RequestCancelCallback {

    open fun onAfterCancel() {

    }

    open fun onBeforeCancel() {

    }
}
