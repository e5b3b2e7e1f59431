/*
 * Runs a fixed hook sequence when notified: preprocess, then success or failure, then finish.
 * Subclasses override the empty hooks.
 */
package jp.pelvofen.kotlin.model.common

import jp.pelvofen.util.HeartbeatSensible

open class AbstractCallback(
        val heartbeatSensible: HeartbeatSensible? = null
) {
    protected open fun preprocess() {
    }

    protected open fun success() {
    }

    protected open fun failure() {
    }

    protected open fun finish() {
    }

    open fun notifySuccess() {
        // Every hook is skipped once a given heartbeat reports not alive. With no heartbeat, the
        // hooks always run.
        if (heartbeatSensible == null || heartbeatSensible.isAlive) {
            preprocess()
            success()
            finish()
        }
    }

    open fun notifyFailure() {
        if (heartbeatSensible == null || heartbeatSensible.isAlive) {
            preprocess()
            failure()
            finish()
        }
    }
}
