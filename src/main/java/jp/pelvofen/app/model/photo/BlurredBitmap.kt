/*
 * Wraps a decoded Bitmap so blurred images have their own type.
 */
package jp.pelvofen.app.model.photo

import android.graphics.Bitmap

class BlurredBitmap(val image:Bitmap)
