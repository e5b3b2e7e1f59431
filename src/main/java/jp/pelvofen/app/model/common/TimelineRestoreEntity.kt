/*
 * Sends the restore state into a Bundle reached through args, or to a delegate, never both. Reads
 * prefer the Bundle and fall back to the delegate. With neither, reads return null and writes are
 * dropped.
 */
package jp.pelvofen.app.model.common

import android.os.Bundle
import jp.pelvofen.app.fragment.core.getTimelineRestoreState
import jp.pelvofen.app.fragment.core.setTimelineRestoreState
import jp.pelvofen.app.util.ParentTraceable

class TimelineRestoreEntity(
    val args: ParentTraceable<Bundle>? = null,
    val delegate: TimelineRestorable? = null
): TimelineRestorable {

    init {
        // Both sources at once is rejected, so there is only one place to write.
        if (args != null && delegate != null) {
            throw AssertionError("illegal operation.")
        }
    }

    override var restoreState: TimelineState?
        get() = args?.parent()?.getTimelineRestoreState() ?: delegate?.restoreState
        set(value) {
            if (args != null) {
                args.parent().setTimelineRestoreState(value)
            } else {
                delegate?.restoreState = value
            }
        }
}
