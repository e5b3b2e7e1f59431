/*
 * Expands timeline photos into display items, grouping them into LargePhoto cards when isStandOut
 * is set. Each incoming photo first fills a child slot of the last LargePhoto in the list that has
 * fewer than two children. Otherwise it waits in a buffer; once three photos are buffered, they
 * become one LargePhoto led by a video photo, or they are added singly. onAfterOriginModelUpdate
 * flushes any partial buffer.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.adapter.core.ExpandedItemRemover
import jp.pelvofen.kotlin.model.common.ExpandedPagingModel
import jp.pelvofen.kotlin.util.HandlerToAudible
import jp.pelvofen.kotlin.util.VideoPlayerManager
import jp.pelvofen.kotlin.view.binder.LargePhoto

abstract class TimelineExpandedModel<Model : DesignTimelineModel>(
        origin: Model,
        val fragmentName: String,
        handler: HandlerToAudible,
        private val isStandOut: Boolean = true
)
    : ExpandedPagingModel<Photo, Model>(origin, handler) {
    private inner class Buffer(val photo: Photo, val position: Int ) {}
    /**
     * Holds up to three photos with their origin positions and is emptied after each group of
     * three.
     */
    private val buffer : MutableList<Buffer> = mutableListOf()


    /**
     * Matches a photo directly, or as a LargePhoto's main photo or child, and returns -1 when
     * nothing matches.
     */
    private fun getPositionFromPhotoId(photoId: Long) : Int
            = this.withIndex().firstOrNull {
        when(val item = it.value) {
            is Photo -> item.id == photoId
            is LargePhoto -> item.photo.id == photoId || item.child.find { it.id == photoId } != null
            else -> false
        }
    }?.index ?: -1

    /**
     * Returns -1 when the origin model has no restore id.
     */
    fun getPositionFromPhotoId() : Int =
            (originModel.restorePositionFromId)?.let { getPositionFromPhotoId(it) } ?: -1

    /**
     * Removes the whole item holding the photo, so a LargePhoto is removed along with its
     * children.
     */
    override fun removeExpandedItems(remover: ExpandedItemRemover<Any>, position: Int, originItem: Photo) {
        val integer = getPositionFromPhotoId(originItem.id)
        if (integer >= 0) {
            remover.remove(this[integer])
        }
    }

    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        if(isStandOut) {
            val historyItem = this.findLast { it is LargePhoto && it.child.size < 2 }

            if(historyItem != null) {
                (historyItem as LargePhoto).child.add(originItem)
            } else {
                buffer.add(Buffer(originItem, position))

                if(buffer.size == 3) {
                    // Tries each buffered video photo until VideoPlayerManager.set accepts one.
                    // Main position 6 gives Left, and position 7 gives Right.
                    val largePhoto = buffer.find { it.photo.hasVideo && VideoPlayerManager.instance().set(fragmentName, it.photo.id, it.position) }
                            ?.let { mainItem ->
                                LargePhoto(mainItem.photo, mainItem.position, if (mainItem.position % 3 == 0) LargePhoto.Direction.Left else LargePhoto.Direction.Right)
                                        .also { it.child.addAll(buffer.filter { it != mainItem }.map{ it.photo }) }
                            }

                    if(largePhoto != null) {
                        adder.add(largePhoto)
                    } else {
                        buffer.forEach { adder.add(it.photo) }
                    }

                    buffer.clear()
                }
            }
        } else {
            adder.add(originItem)
        }
    }

    override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
        if(buffer.isNotEmpty()) {
            buffer.forEach { adder.add(it.photo) }
            buffer.clear()
        }
    }

}
