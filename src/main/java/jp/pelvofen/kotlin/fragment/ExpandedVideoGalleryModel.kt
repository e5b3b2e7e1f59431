/*
 * Builds the displayed video list from the origin video model: one gallery-app shortcut goes in
 * while it is empty, and dummy videos are dropped.
 */
package jp.pelvofen.kotlin.fragment

import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.model.common.ExpandedPagingModel
import jp.pelvofen.kotlin.util.HandlerToAudible

class ExpandedVideoGalleryModel(origin: VideoGalleryModel, handler: HandlerToAudible) :
                ExpandedPagingModel<MediaStoreVideo, VideoGalleryModel>(origin, handler) {
    override fun onPaging() {
        originModel.paging()
    }

    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: MediaStoreVideo) {
        if (isEmpty) {
            adder.add(VideoGalleryApp())
        }
        if (!originItem.isDummy()) {
            adder.add(originItem)
        }
    }
}
