/*
 * Turns a file's raw bytes or a bitmap's PNG encoding into a Base64 string, without line breaks
 * unless other flags are passed.
 */
package jp.pelvofen.app.util

import android.graphics.Bitmap
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

class Base64Encoder {
    private fun encode(data: ByteArray, flags: Int = Base64.NO_WRAP): String = Base64.encodeToString(data, flags)

    fun encode(from: File, flags: Int = Base64.NO_WRAP): String {
        val buffer = ByteArray(from.length().toInt())
        FileInputStream(from).use { inputStream ->
            inputStream.read(buffer)
        }
        return encode(buffer, flags)
    }

    fun encode(from: Bitmap, flags: Int = Base64.NO_WRAP): String {
        val bos = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality value 100 here.
        from.compress(Bitmap.CompressFormat.PNG, 100, bos)
        val buffer = bos.toByteArray()
        return encode(buffer, flags)
    }
}
