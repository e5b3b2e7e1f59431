/*
 * Configures WrapSnapItemsHolder for album records. It turns off the more button, sets the limit
 * to 10, and identifies each element by the wrapped album's id. Its generator maps album records
 * to SnapAlbumItemHolder and ProgressItem entries to ProgressItemHolder.
 */
package jp.pelvofen.app.view.photo.album

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.WrapSnapItemsHolder

open class SnapAlbumsHolder(viewGroup:ViewGroup, inflater: LayoutInflater) : WrapSnapItemsHolder<ServicesPhotosAlbumRecordPhotoAlbumRecord, HomeChildFragment<*, *>>(viewGroup, inflater) {
    override val moreButtonEnabled = false
    override val limit: Int = 10

    /**
     * The id comes from the wrapped record, not from the Wrap instance.
     */
    override fun getElementId(element: Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>): Number = element.value.id
    /**
     * Holders are chosen by element class, so each class that can appear in the list needs a
     * registration here.
     */
    override fun registerHolder(generator: RecyclerItemHolderGenerator<HomeChildFragment<*, *>>) {
        generator.register(ServicesPhotosAlbumRecordPhotoAlbumRecord::class.java, SnapAlbumItemHolder)
        generator.register(ProgressItem::class.java, ProgressItemHolder)
    }
}
