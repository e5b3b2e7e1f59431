/*
 * Keeps the ordered swipe items and the shown index, notifying observers when either changes; the
 * snap helper turns the visible position into the index.
 */
package jp.pelvofen.app.model

import android.os.Parcelable

import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.util.SnapHelper

class ImageSwiping : ListModel<ImageSwipeItem>() {
    var index : Int = 0
        /**
         * Rejects a value past lastIndex unless the list is empty, where any value is stored.
         */
        private set(x) {
            when {
                !isEmpty() && x > lastIndex -> { throw AssertionError("illegal operation.") }
            }
            synchronized(this) {
                field = x
                notifyUpdate()
            }
        }

    val snapHelper: SnapHelper = object : SnapHelper() {
        override fun onAttachedWindow(position: Int) {
            // Wraps the position by size, so position 7 with 5 items gives index 2.
            index = position % size
        }
    }

    @JvmName("removeIndex")
    fun remove(index: Int) = removeAt(index)
    override fun removeAt(index: Int): ImageSwipeItem {
        return super.removeAt(index)
    }

    fun reload(list: Array<Parcelable>) {
        // Resetting to 0 first means the bounds check passes for a list of any size.
        index = 0
        synchronized(this) {
            clear()
            list.forEach { add(it as ImageSwipeItem) }
            notifyUpdate()
        }
    }
    fun <T> reload(model: List<T>, adder: (T) -> ImageSwipeItem?) {
        index = 0
        synchronized(this) {
            clear()
            // Elements for which adder returns null are skipped.
            model.forEach { adder(it)?.let { add(it) } }
            notifyUpdate()
        }
    }


}
