/*
 * Reuses the SnapAlbumsHolder carousel for a salon's design albums, with a fixed title. It tells
 * the carousel's item generator which holder to build for each item class: album records become
 * SalonDesignAlbumItemHolder cards, and ProgressItem entries become ProgressItemHolder rows.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.album.SnapAlbumsHolder

class SalonDesignAlbumHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    SnapAlbumsHolder(viewGroup, inflater) {
    override val title: String = "ネイルアルバム"

    override fun registerHolder(generator: RecyclerItemHolderGenerator<HomeChildFragment<*, *>>) {
        // The companion object of each holder class is passed as its factory.
        generator.register(
            ServicesPhotosAlbumRecordPhotoAlbumRecord::class.java,
            SalonDesignAlbumItemHolder
        )
        generator.register(ProgressItem::class.java, ProgressItemHolder)
    }

    companion object : HolderFactory<SalonDesignAlbumHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): SalonDesignAlbumHolder {
            return SalonDesignAlbumHolder(viewGroup, inflater)
        }
    }
}
