/*
 * Wraps a VideoGalleryModel, passes paging to it and places one VideoGalleryApp cell ahead of the
 * videos. Origin items that report isDummy are not added, so they never get a cell.
 */
package jp.pelvofen.app.fragment

import jp.pelvofen.app.model.common.ExpandedPagingModel
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.HandlerToAudible

class ExpandedVideoGalleryModel(
  origin: VideoGalleryModel,
  handler: HandlerToAudible
) : ExpandedPagingModel<MediaStoreVideo, VideoGalleryModel>(origin, handler) {
  override fun onPaging() {
    originModel.paging<VideoGalleryModel>()
  }

  override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int,
                                originItem: MediaStoreVideo) {
    if (isEmpty()) {
      adder.add(VideoGalleryApp())
    }
    if (!originItem.isDummy()) {
      adder.add(originItem)
    }
  }
}
