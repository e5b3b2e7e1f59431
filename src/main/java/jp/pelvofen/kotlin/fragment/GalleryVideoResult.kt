/*
 * Pairs a video's content URI with its loaded thumbnail bitmap.
 */
package jp.pelvofen.kotlin.fragment

import android.graphics.Bitmap
import android.net.Uri

class GalleryVideoResult(val uri: Uri, val bmp: Bitmap)
