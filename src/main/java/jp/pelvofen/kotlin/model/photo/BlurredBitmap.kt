/*
 * Wraps a decoded blur image, which is null when decoding produced nothing.
 */
package jp.pelvofen.kotlin.model.photo

import android.graphics.Bitmap

class BlurredBitmap(val image: Bitmap?)
