package jp.pelvofen.kotlin.util

import jp.pelvofen.model.core.event.AbstractEvent

/** メンテナンス完了イベント */
class MaintenanceFinishEvent : AbstractEvent()
