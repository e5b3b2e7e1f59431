/*
 * Makes a list look endless. Once it holds more than one item it reports Integer.MAX_VALUE rows
 * and wraps positions with modulo. After the first non-empty update it jumps near the middle, so
 * the user can scroll either way.
 */
package jp.pelvofen.kotlin.view.adapter.core

import jp.pelvofen.kotlin.model.common.AbstractListModel
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator

open class InfiniteRecyclerAdapter constructor(
    generator: RecyclerItemHolderGenerator<*>,
    listModel: AbstractListModel<*>
) : AbstractRecyclerAdapter(generator, listModel) {
    private var scrollCenterFlag = true

    override fun getItemCount(): Int {
        return if (listModel.size > 1) Integer.MAX_VALUE else listModel.size
    }

    override fun getItem(position: Int): Any {
        return super.getItem((position % listModel.size))
    }

    override fun notifyAdapterUpdate() {
        synchronized(this) {
            val size = listModel.size
            if (size != 0) {
                if (scrollCenterFlag) {
                    scrollCenterFlag = false

                    recyclerView.scrollToPosition(0)
                    recyclerView.post {
                        // The offset is a multiple of size, so the middle row maps back to
                        // firstPosition: with size 3 and firstPosition 0, 2147483647 / 3 / 2 * 3 =
                        // 1073741823, which is index 0.
                        val center = Integer.MAX_VALUE / size / 2 * size + firstPosition
                        recyclerView.scrollToPosition(center)
                    }
                }
            } else {
                scrollCenterFlag = true
            }
        }
    }

    protected open val firstPosition: Int = 0
}
