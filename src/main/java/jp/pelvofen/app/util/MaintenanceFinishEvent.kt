/*
 * Event type with no fields of its own, posted by MaintenanceFinishNotifier.sendFinishEvent.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.model.common.AbstractEvent

class MaintenanceFinishEvent: AbstractEvent()
