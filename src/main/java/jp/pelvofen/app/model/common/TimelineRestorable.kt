/*
 * Holds one TimelineState. Each putRestoreState overload builds a state and replaces the stored
 * one. restorePosition turns a state into an index and by default reports nothing restored.
 */
package jp.pelvofen.app.model.common

interface TimelineRestorable {

    companion object {
        /**
         * These sentinels are the TimelineState defaults, meaning no position and no offset.
         */
        const val POSITION_IS_NOT_RESTORED = -1
        const val NO_OFFSET = 92185639
    }

    var restoreState: TimelineState?

    fun putRestoreState(position: Int) {
        putRestoreState(TimelineState(restorePosition = position))
    }

    fun putRestoreState(position: Int, offset: Int) {
        putRestoreState(TimelineState(restorePosition = position, offset = offset))
    }

    fun putRestoreState(id: Any) {
        putRestoreState(TimelineState(restoreId = id))
    }

    fun putRestoreState(id: Any, offset: Int) {
        putRestoreState(TimelineState(restoreId = id, offset = offset))
    }

    fun putRestoreState(state: TimelineState) {
        restoreState = state
    }

    fun resetRestoreState() {
        restoreState = null
    }

    fun restorePosition(state: TimelineState): Int =
        POSITION_IS_NOT_RESTORED
}
