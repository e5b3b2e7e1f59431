/*
 * Pairs a loaded thumbnail with its source uri for stale-result checks.
 */
package jp.pelvofen.app.fragment

import android.graphics.Bitmap
import android.net.Uri

class GalleryVideoResult(val uri: Uri, val bmp: Bitmap)
