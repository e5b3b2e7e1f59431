/*
 * Renders a string as a QR code bitmap on a background thread. Dark modules are drawn opaque black
 * on a transparent background. The bitmap is handed to the callback through the handler, and it is
 * never delivered if encoding fails.
 */
package jp.pelvofen.kotlin.model

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder
import jp.pelvofen.kotlin.util.HandlerToAudible

class EncoderQRCodeModel {

    @Throws(WriterException::class)
    fun export(
        data: String,
        width: Int = 500,
        height: Int = 500,
        handler: HandlerToAudible,
        callback: (bitmap: Bitmap) -> Unit
    ) {
        // Encoding runs off the caller's thread, so export returns at once and the result arrives
        // later.
        Thread {
            val bitmap = try { object : BarcodeEncoder() {
                override fun createBitmap(matrix: BitMatrix): Bitmap {
                    val width = matrix.width
                    val height = matrix.height
                    // Pixels are stored row by row, so the pixel at (x, y) sits at y * width + x.
                    val pixels = IntArray(width * height)
                    for (y in 0 until height) {
                        val offset = y * width
                        for (x in 0 until width) {
                            // -0x1000000 is ARGB 0xFF000000, which is opaque black, and 0 is fully
                            // transparent.
                            pixels[offset + x] = if (matrix[x, y]) -0x1000000 else 0x00000000
                        }
                    }
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                    return bitmap
                }
            }.encodeBitmap(
                data,
                BarcodeFormat.QR_CODE,
                width,
                height
            ) } catch (e: WriterException) {
                // Encoding failed, so no bitmap is delivered.
                return@Thread
            }
            // The callback runs through handler.post, not on the encoding thread.
            handler.post {
                callback(bitmap)
            }
        }.start()
    }

}
