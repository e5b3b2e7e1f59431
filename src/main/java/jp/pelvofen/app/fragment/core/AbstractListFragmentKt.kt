/*
 * Helpers around AbstractListFragment. Two Bundle extensions store and read a TimelineState under
 * EXTRA_RESTORE_POSITION. setScrollEventObserver registers an observer on a model; on a
 * ScrollEvent, it waits for layout and a short delay, then scrolls the list to a computed
 * position.
 */
@file:JvmName("AbstractListFragmentKt")

package jp.pelvofen.app.fragment.core

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.OnlyOnceEventObserver
import jp.pelvofen.app.model.common.ScrollEvent
import jp.pelvofen.app.model.common.TimelineState
import jp.pelvofen.app.util.ViewUtil

fun Bundle.getTimelineRestoreState(): TimelineState? {
    // Returns null when the key is missing or holds something other than a TimelineState.
    return getSerializable(AbstractListFragment.EXTRA_RESTORE_POSITION) as? TimelineState
}

fun Bundle.setTimelineRestoreState(state: TimelineState?) {
    // A null state removes the key, so a later read returns null rather than an older state.
    if (state == null) {
        remove(AbstractListFragment.EXTRA_RESTORE_POSITION)
        return
    }
    putSerializable(AbstractListFragment.EXTRA_RESTORE_POSITION, state)
}

fun AbstractListFragment<*>.setScrollEventObserver(
    model: Observable,
    offset: Int = 0,
    getPosition: (ScrollEvent) -> Int
): OnlyOnceEventObserver {
    // On each event the scroll target id is dropped from arguments, then the scroll waits for the
    // next layout pass plus 250 ms.
    val callback = EventCallback<ScrollEvent>(this) { _, ev ->
        arguments?.remove(AbstractListFragment.EXTRA_SCROLL_TARGET_ID)
        // レイアウト完了後に処理する
        ViewUtil.addOnGlobalLayoutListener(recyclerView, this) {
            // 250ms 遅らせてスクロールする
            postDelay(250) {
                // Positions of 0 or below are skipped, so this never scrolls to the first item;
                // for example, 5 with offset 0 places item 5 at the top edge.
                val notNullPosition = getPosition(ev).takeIf {
                    it > 0
                } ?: return@postDelay
                val manager = recyclerView.layoutManager as LinearLayoutManager
                manager.scrollToPositionWithOffset(notNullPosition, offset)
            }
        }
    }
    // The observer is typed to ScrollEvent, and the callback is stored after a cast to the untyped
    // callback type the observer holds.
    val observer = OnlyOnceEventObserver()
    observer.eventClass = ScrollEvent::class.java
    @Suppress("UNCHECKED_CAST")
    observer._callback = callback as AbstractEventCallback<Any>
    // Returns the registered observer so the caller can keep it.
    return model.registerObserver(observer) as OnlyOnceEventObserver
}
