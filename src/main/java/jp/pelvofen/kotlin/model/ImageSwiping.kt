/*
 * An observable list of swipe items with a current index, which the SnapHelper updates as pages
 * attach. Each reload resets the index to 0 and replaces the contents under the same lock the
 * index setter uses, notifying observers after each change.
 */
package jp.pelvofen.kotlin.model

import android.os.Parcelable

import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.util.SnapHelper

class ImageSwiping : ListModel<ImageSwipeItem>() {
    var index: Int = 0
        private set(value) {
            // An index past the end is rejected only when the list has items; an empty list
            // accepts any value.
            if (!isEmpty() && value > lastIndex) throw AssertionError("illegal operation.")
            synchronized(this) {
                field = value
                notifyUpdate()
            }
        }

    val snapHelper: SnapHelper = object : SnapHelper() {
        override fun onAttachedWindow(position: Int) {
            // The position wraps to the list size; for example, position 7 with 5 items gives
            // index 2.
            index = position % size
        }
    }

    fun remove(i: Int): ImageSwipeItem {
        return removeAt(i)
    }

    override fun removeAt(i: Int): ImageSwipeItem {
        return super.removeAt(i)
    }

    fun reload(list: Array<Parcelable>) {
        // The index is reset before the list is cleared, so observers are notified once for the
        // index and again for the new contents.
        index = 0
        synchronized(this) {
            clear()
            list.forEach { parcelized ->
                val item = parcelized as ImageSwipeItem
                add(item)
            }
            notifyUpdate()
        }
    }

    fun <T> reload(model: List<T>, adder: (T) -> ImageSwipeItem?) {
        index = 0
        synchronized(this) {
            clear()
            model.forEach {
                // Entries for which adder returns null are skipped; for example, 5 entries with 2
                // nulls leave 3 items.
                val item = adder.invoke(it) ?: return@forEach
                add(item)
            }
            notifyUpdate()
        }
    }

}
