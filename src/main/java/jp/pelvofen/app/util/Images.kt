package jp.pelvofen.app.util

import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import androidx.core.content.FileProvider
import java.io.File
import jp.pelvofen.app.Pelvofen

/**
 * 画像ファイルの受け渡し.
 */
object Images {

    /**
     * A content Uri for the file through the app's FileProvider, so another app (the camera) can
     * write to it.
     */
    @JvmStatic
    fun imageFileUri(file: File): Uri =
        FileProvider.getUriForFile(Pelvofen.context, "jp.pelvofen.provider", file)

    /**
     * The pixel size of the image file, read from its header without decoding the pixels; null
     * when the file is not a decodable image.
     */
    @JvmStatic
    fun getBitmapOption(file: File): Size? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        return if (options.outWidth > 0 && options.outHeight > 0) Size(options.outWidth, options.outHeight) else null
    }
}
