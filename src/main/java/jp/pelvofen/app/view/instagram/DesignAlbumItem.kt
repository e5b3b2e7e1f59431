/*
 * Pairs a photo album record with the rendered design bitmap shown for it.
 */
package jp.pelvofen.app.view.instagram

import android.graphics.Bitmap
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord

class DesignAlbumItem(
    val album: ServicesPhotosAlbumRecordPhotoAlbumRecord, val designBitmap: Bitmap
)
