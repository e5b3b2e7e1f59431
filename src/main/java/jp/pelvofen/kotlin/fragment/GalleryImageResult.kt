/*
 * Pairs a loaded thumbnail bitmap with the uri of its image.
 */
package jp.pelvofen.kotlin.fragment

import android.graphics.Bitmap
import android.net.Uri

class GalleryImageResult(
    val uri: Uri, val bmp: Bitmap
)
