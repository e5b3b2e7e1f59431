/*
 * A serializable restore target: a position or an id, plus an optional offset.
 */
package jp.pelvofen.app.model.common

import java.io.Serializable

class TimelineState (
    val restorePosition: Int = TimelineRestorable.POSITION_IS_NOT_RESTORED,
    val restoreId: Any? = null,
    val offset: Int = TimelineRestorable.NO_OFFSET
) : Serializable
