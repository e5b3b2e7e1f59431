/*
 * Expands photos from a DesignTimeline into displayed items, either singly or grouped into
 * LargePhoto blocks. When the column setting is not 2 and isStandOut is set, addExpandedItems
 * first fills the last LargePhoto that has room, or else collects photos in buffer. With three
 * photos buffered, the first one whose video registers with VideoPlayerManager heads a LargePhoto
 * holding the other two; otherwise all three are added singly. onAfterOriginModelUpdate flushes
 * leftover photos, and rebuild empties the state before notifying the origin.
 */
package jp.pelvofen.app.model.photo

import jp.pelvofen.app.model.common.ExpandedPagingModel
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineState
import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.ExpandedItemRemover
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.VideoPlayerManager
import jp.pelvofen.app.view.photo.LargePhoto
import jp.pelvofen.app.view.photo.PhotoVideo

/**
 * タイムラインの作品展開モデル
 */
abstract class TimelineExpandedModel(
        origin: DesignTimeline,
        val fragmentName: String,
        handler: HandlerToAudible,
        private val isStandOut: Boolean = true) : ExpandedPagingModel<Photo, DesignTimeline>(origin, handler), TimelineRestorable {
    /**
     * Always read from the origin model, so the backing field is never used.
     */
    final override var restoreState: TimelineState? = null
        get() = originModel.restoreState

    override fun restorePosition(state: TimelineState): Int {
        val restoreId = state.restoreId

        val restoreItem = this.firstOrNull {
            if (it is Photo) {
                // A restoreId that is not an Int never matches.
                return@firstOrNull it.value.id == (restoreId as? Int)
            }
            if (it !is LargePhoto) {
                return@firstOrNull false
            }
            // A LargePhoto matches by its head photo or by any child, so the index points at the
            // whole block.
            if (it.photo.value.id == (restoreId as? Int)) {
                return@firstOrNull true
            }
            if (it.child.any {
                it.value.id == (restoreId as? Int)
            }) {
                return@firstOrNull true
            }
            return@firstOrNull false
        }
        if (restoreItem == null) {
            return super<TimelineRestorable>.restorePosition(state)
        }
        // The saved state is cleared only after a match, so a later attempt can still find the
        // item.
        originModel.resetRestoreState()
        return indexOf(restoreItem)
    }

    override fun removeExpandedItems(remover: ExpandedItemRemover<Any>, position: Int, originItem: Photo) {
        // Reuses the id lookup, so removing a photo grouped in a LargePhoto removes the whole
        // block.
        val index = restorePosition(TimelineState(restoreId = originItem.value.id))
        if (index < 0) {
            return
        }
        remover.remove(this[index])
    }

    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        if (!NBPrefs.instance().designTimelineColumn.equals(2) && isStandOut) {

            // 子に空きのある最後の LargePhoto があればそこへ追加する
            val lastLarge = this.withIndex().findLast {
                if (it.value !is LargePhoto) {
                    return@findLast false
                }
                // Blocks built here get two children, so a block with fewer still has room.
                return@findLast (it.value as LargePhoto).child.size < 2
            }
            if (lastLarge != null) {
                (lastLarge.value as LargePhoto).child.add(originItem)
                return
            }

            buffer.add(Buffer(originItem, position))
            // Waits for three photos: the first and second calls return here with one and two
            // buffered.
            if (buffer.size != 3) {
                return
            }

            // Because find stops at the first match, set is called only until one photo registers.
            val video = buffer.find {
                Intermediary.ForPhoto.hasVideo(it.photo.value) && VideoPlayerManager.instance().set(fragmentName, it.photo.value.id, it.position)
            }
            if (video == null) {
                for (b in buffer) {
                    adder.add(b.photo)
                }
                buffer.clear()
                return
            }

            // The direction depends on whether the head's position is a multiple of 3: position 6
            // gives Left and 7 gives Right.
            val large = LargePhoto(video.photo, video.position, if (video.position.rem(3) == 0) LargePhoto.Direction.Left else LargePhoto.Direction.Right)
            with(large.child) {
                addAll(buffer.filter { it != video }.map {
                    it.photo
                })
            }
            adder.add(large)
            buffer.clear()
            return
        }

        // Without grouping, a photo whose video registers becomes a PhotoVideo.
        if (Intermediary.ForPhoto.hasVideo(originItem.value) && VideoPlayerManager.instance().set(fragmentName, originItem.value.id, position)) {
            adder.add(PhotoVideo(originItem))
            return
        }
        adder.add(originItem)
    }

    private val buffer: MutableList<Buffer> = mutableListOf()

    /**
     * Photos left waiting because fewer than three arrived are added singly, so none are dropped.
     */
    override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
        if (buffer.isEmpty()) {
            return
        }

        for (b in buffer) {
            adder.add(b.photo)
        }
        buffer.clear()
        return
    }

    private class Buffer(val photo: Photo, val position: Int)

    /**
     * 再構築処理
     */
    fun rebuild() {
        /**
         * Clearing the buffer, start index and items before notifyUpdate makes the rebuild start
         * from an empty model.
         */
        buffer.clear()
        resetStartIndex()
        clear()
        originModel.notifyUpdate()
    }
}
