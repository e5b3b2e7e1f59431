/*
 * Renders an album section on the top screen for one seasonal design theme, built on
 * SnapAlbumsHolder. The base class reads the overridden settings. The title binder set up in init
 * fills the header from the bound model. registerHolder supplies the child holders for album
 * records and for the progress row, and onClickMore opens the full pickup list for the same theme.
 */
package jp.pelvofen.app.view.top

import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.album.PickupAlbumFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.album.timeline.SeasonalDesignAlbums
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.album.SnapAlbumsHolder

class TopPickupAlbumsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SnapAlbumsHolder(viewGroup, inflater) {

    override val moreButtonEnabled: Boolean = true
    /**
     * Caps this section at 10 albums, with the see-more button enabled above.
     */
    override val limit: Int = 10
    override val moreButtonTitle: Spanned = ViewUtil.seeMoreText()
    override fun getMessage(): String = "✼｡. ネイルで季節を楽しもう .｡✼  シーズンデザインに焦点を当てたアルバムをピックアップ！"

    companion object : HolderFactory<TopPickupAlbumsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopPickupAlbumsHolder {
            return TopPickupAlbumsHolder(viewGroup, inflater)
        }
    }

    init {
        // The bound item must be a SeasonalDesignAlbums, or the cast throws; its name goes before
        // a fixed suffix to form the header text.
        binding.txtTitle
            .register { item ->
                view.text = "${(item as SeasonalDesignAlbums).name}のおすすめアルバム"
            }
    }

    /**
     * Album records are drawn by TopPickupAlbumHolder and the progress row by ProgressItemHolder.
     */
    override fun registerHolder(generator: RecyclerItemHolderGenerator<HomeChildFragment<*, *>>) {
        generator.register(ServicesPhotosAlbumRecordPhotoAlbumRecord::class.java, TopPickupAlbumHolder)
        generator.register(ProgressItem::class.java, ProgressItemHolder)
    }

    override fun onClickMore(model: TimelineModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>) {
        FirebaseManager.Event.ACTION_TAP_TOP_SEASON_ALBUM_TOP.send()
        // Sends the tap event first, then replaces the fragment, passing the theme's name so the
        // pickup screen lists albums for the same season; the model must also be a
        // SeasonalDesignAlbums here.
        parent.replaceFragment(PickupAlbumFragment::class.java, PickupAlbumFragment.arguments((model as SeasonalDesignAlbums).name))
    }
}
