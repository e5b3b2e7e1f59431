/*
 * Drops success and failure notifications once the given RequestCancelable reports isCancel and
 * otherwise passes them to the base class; the overrides are final so subclasses keep this check.
 */
package jp.pelvofen.app.model.common

import jp.pelvofen.app.util.HeartbeatSensible

open class ResultCallbackWithCancelable(private val cancelable: RequestCancelable, heartbeatSensible: HeartbeatSensible? = null) : AbstractCallback(heartbeatSensible, false) {

    final override fun notifySuccess() {
        if (cancelable.isCancel) {
            return
        }
        super.notifySuccess()
    }

    final override fun notifyFailure() {
        if (cancelable.isCancel) {
            return
        }
        super.notifyFailure()
    }
}
