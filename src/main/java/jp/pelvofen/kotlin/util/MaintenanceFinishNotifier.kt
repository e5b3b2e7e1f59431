/*
 * Lazily created singleton Eventer that announces the end of maintenance by posting a
 * MaintenanceFinishEvent and then calling notifyUpdate.
 */
package jp.pelvofen.kotlin.util

import jp.pelvofen.kotlin.model.common.Eventer

/**
 * メンテナンス解除を通知する.
 */
class MaintenanceFinishNotifier
/**
 * The private constructor forces callers through instance().
 */
private constructor() : Eventer() {
    /** メンテナンス完了を通知する. */
    fun sendFinishEvent() {
        postEvent(MaintenanceFinishEvent())
        notifyUpdate()
    }

    companion object {
        // Singleton.
        private var instance: MaintenanceFinishNotifier? = null

        /** @return Instance.
         */
        fun instance(): MaintenanceFinishNotifier {
            if (instance == null) {
                instance = MaintenanceFinishNotifier()
            }
            // Non-null here because the branch above assigns it.
            return instance!!
        }
    }
}
