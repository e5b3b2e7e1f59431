/*
 * Builds the displayed gallery list from the origin image model, and paging is delegated to that
 * origin.
 */
package jp.pelvofen.kotlin.fragment

import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.model.common.ExpandedPagingModel
import jp.pelvofen.kotlin.util.HandlerToAudible

class ExpandedGalleryModel(origin: GalleryModel, val instagramEnabled : Boolean, handler: HandlerToAudible) :
                ExpandedPagingModel<AbstractImage, GalleryModel>(origin, handler) {
    override fun onPaging() {
        originModel.paging()
    }

    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: AbstractImage) {
        // While the model is empty, the shortcut cells are added ahead of the item, e.g. a first
        // MediaStoreImage with instagramEnabled true yields Camera, GalleryApp, InstagramApp, then
        // the image.
        if (isEmpty) {
            adder.add(Camera())
            adder.add(GalleryApp())
            if (instagramEnabled) {
                adder.add(InstagramApp())
            }

        }
        // Other image types, such as DummyImage, add nothing themselves, though the shortcuts may
        // still be added above.
        if (originItem is MediaStoreImage) {
            adder.add(originItem)
        }
    }
}
