/*
 * Event carrying only whether a validation succeeded.
 */
package jp.pelvofen.kotlin.fragment.salon

import jp.pelvofen.model.core.event.AbstractEvent

class ValidationEvent(val isSuccess: Boolean) : AbstractEvent()
