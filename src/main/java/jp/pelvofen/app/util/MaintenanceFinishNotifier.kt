/*
 * One lazily created shared Eventer, obtained through instance(). sendFinishEvent posts a new
 * MaintenanceFinishEvent and then calls notifyUpdate, in that order.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.model.common.Eventer

class MaintenanceFinishNotifier private constructor(): Eventer() {

	companion object {
		private var instance: MaintenanceFinishNotifier? = null
		fun instance(): MaintenanceFinishNotifier {
			if (MaintenanceFinishNotifier.instance == null) {
				MaintenanceFinishNotifier.instance = MaintenanceFinishNotifier()
			}
			return MaintenanceFinishNotifier.instance!!
		}
	}
	fun sendFinishEvent() {
		super.postEvent(MaintenanceFinishEvent())
		notifyUpdate()
	}
}
