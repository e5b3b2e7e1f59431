/*
 * Pairs an album with the design bitmap that DesignAlbumHolder scales and shows.
 */
package jp.pelvofen.kotlin.view.binder.instagram

import android.graphics.Bitmap
import jp.pelvofen.kotlin.model.album.DesignAlbum

class DesignAlbumItem(
        val album: DesignAlbum,
        val designBitmap: Bitmap)
