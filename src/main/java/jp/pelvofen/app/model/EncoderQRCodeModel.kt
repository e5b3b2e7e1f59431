/*
 * Encodes a string as a QR code bitmap on a new thread and posts the result to the callback
 * through the given handler; dark modules are drawn black and the rest transparent.
 */
package jp.pelvofen.app.model

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder
import jp.pelvofen.app.util.HandlerToAudible

class EncoderQRCodeModel {

	@Throws(WriterException::class)
	fun export(data: String, width: Int = 500, height: Int = 500, handler: HandlerToAudible, callback: (Bitmap)->Unit) {
		Thread(Runnable {
			val encoder = object: BarcodeEncoder() {
				override fun createBitmap(matrix: BitMatrix): Bitmap {

					val width = matrix.width
					val height = matrix.height
					val pixels = Array(width * height) { 0 }
					val color = Color.BLACK
					val transparent = Color.TRANSPARENT

					for (y in 0 until height) {
						// Pixels are row-major, so with width 500 the module at (3, 2) lands at
						// index 2 * 500 + 3 = 1003.
						val offset = y * width
						for (x in 0 until width) {
							pixels[offset + x] = if (matrix.get(x, y)) color else transparent
						}
					}
					val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
					bitmap.setPixels(pixels.toIntArray(), 0, width, 0, 0, width, height)
					return bitmap
				}

			}
			val bitmap = encoder.encodeBitmap(data, BarcodeFormat.QR_CODE, width, height)
			// Posting hands the bitmap to the handler's thread rather than calling back on the
			// worker thread.
			handler.post {
				callback(bitmap)
			}

		}).start()
	}
}
