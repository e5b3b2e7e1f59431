/*
 * Pairs a loaded thumbnail bitmap with the URI it was loaded for.
 */
package jp.pelvofen.app.fragment

import android.graphics.Bitmap
import android.net.Uri

class GalleryImageResult(val uri: Uri, val bmp: Bitmap)
