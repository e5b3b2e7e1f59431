/*
 * Wraps a GalleryModel so that the shown list begins with fixed action cells ahead of the images.
 * Paging is passed to the origin model. For each origin item, the adder receives the leading
 * cells, if needed, and then the item itself.
 */
package jp.pelvofen.app.fragment

import jp.pelvofen.app.model.common.ExpandedPagingModel
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.HandlerToAudible

class ExpandedGalleryModel(
  origin: GalleryModel,
  private val instagramEnabled: Boolean,
  handler: HandlerToAudible
) : ExpandedPagingModel<AbstractImage, GalleryModel>(origin, handler) {
  override fun onPaging() {
    originModel.paging<GalleryModel>()
  }

  override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int,
                                originItem: AbstractImage) {
    // While this model is still empty, Camera, GalleryApp and, when enabled, InstagramApp are
    // added first; with Instagram on, the first MediaStoreImage lands at index 3.
    if (isEmpty()) {
      adder.add(Camera())
      adder.add(GalleryApp())
      if (instagramEnabled) {
        adder.add(InstagramApp())
      }
    }
    // Other AbstractImage subtypes, such as DummyImage, are not added.
    if (originItem is MediaStoreImage) {
      adder.add(originItem)
    }
  }
}
