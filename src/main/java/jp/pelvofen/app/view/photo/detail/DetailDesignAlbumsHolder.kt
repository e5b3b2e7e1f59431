/*
 * Strip in the design detail that lists the albums a photo is saved in, built on
 * WrapSnapItemsHolder. This class supplies the strip's title, an id for each wrapped album record,
 * the holders used for its items and what the more action opens. The base holder takes care of
 * laying out and binding the items.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.album.PickupDesignAlbumsFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.model.album.timeline.PickupDesignAlbums
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.WrapSnapItemsHolder

/**
 * Strip of the albums the photo is saved in (DetailDesignAlbumHolder cards); "more" opens the
 * whole list.
 */
class DetailDesignAlbumsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
  WrapSnapItemsHolder<ServicesPhotosAlbumRecordPhotoAlbumRecord, DesignDetailFragment<*>>(viewGroup, inflater) {

  override val title: String = "保存されているアルバム"

  /**
   * The element id comes from the wrapped album record's own id.
   */
  override fun getElementId(element: Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>): Number = element.value.id

  /**
   * Album records render with DetailDesignAlbumHolder and ProgressItem with ProgressItemHolder, so
   * the strip can hold a loading row alongside the albums.
   */
  override fun registerHolder(generator: RecyclerItemHolderGenerator<DesignDetailFragment<*>>) {
    generator.register(ServicesPhotosAlbumRecordPhotoAlbumRecord::class.java, DetailDesignAlbumHolder)
    generator.register(ProgressItem::class.java, ProgressItemHolder)
  }

  override fun onClickMore(model: TimelineModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>) {
    // Only a PickupDesignAlbums model carries the photo id the full list needs; for any other
    // model type the tap does nothing.
    val photoId = (model as? PickupDesignAlbums)?.photoId ?: return
    parent.replaceFragment(PickupDesignAlbumsFragment::class.java, PickupDesignAlbumsFragment.arguments(photoId))
  }

  companion object : HolderFactory<DetailDesignAlbumsHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DetailDesignAlbumsHolder(viewGroup, inflater)
  }
}
