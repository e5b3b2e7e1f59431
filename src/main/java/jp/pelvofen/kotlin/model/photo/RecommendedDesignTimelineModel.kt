package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.album.PickupAlbums
import jp.pelvofen.kotlin.util.BundleParser

class RecommendedDesignTimelineModel(parser: BundleParser) : DesignTimelineModel(parser) {
    // Reuses the shared pickup albums, registering a new one if none exists yet
    val pickupAlbums : PickupAlbums by lazy {
        DesignAlbumsDictionary.instance()[PickupAlbums.id(-1)] as? PickupAlbums ?:
        PickupAlbums().also { DesignAlbumsDictionary.instance().put(it) }
    }

    /**
     * Reading pickupAlbums triggers the lazy lookup, so the first clear() registers a new
     * PickupAlbums in the shared dictionary if none exists.
     */
    override fun clear() {
        pickupAlbums.clear()
        super.clear()
    }
}
