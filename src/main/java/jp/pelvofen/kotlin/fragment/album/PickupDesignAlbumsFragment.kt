/*
 * Lists the albums in which one photo is saved, caching the PickupDesignAlbums model in
 * DesignAlbumsDictionary under a key built from the owner id and the photo id.
 */
package jp.pelvofen.kotlin.fragment.album

import android.os.Bundle
import android.view.View
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.album.PickupDesignAlbums

class PickupDesignAlbumsFragment : DesignAlbumListFragment() {

    override val publicDisabled = true

    private val photoId by lazy { safeArguments.getLong("photo_id") }

    override val model: DesignAlbums by lazy {
        val albums = DesignAlbumsDictionary.instance()["pickup.${ownerId}.${photoId}"]

        // Only an entry of exactly this type is reused; otherwise a new one is created and put
        // into the dictionary.
        albums as? PickupDesignAlbums ?: PickupDesignAlbums(photoId, ownerId).also {
            DesignAlbumsDictionary.instance().put(it)
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("保存されているアルバム")
    }

    companion object {

        /**
         * Extends the parent's owner-id arguments with the photo id that photoId reads.
         */
        fun arguments(ownerId: Long, photoId: Long): Bundle = arguments(ownerId).apply {
            putLong("photo_id", photoId)
        }

    }
}
