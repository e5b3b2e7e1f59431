/*
 * Holds one image for the record editor, either a remote URL or a local file, and turns it into a
 * URI string for display.
 */
package jp.pelvofen.kotlin.api.nailnote

import android.net.Uri
import java.io.File

/**
 * ネイルのカルテ編集で扱う画像（URLまたはファイル）
 */
class EditNailnoteImage {

    val url: String?
    val file: File?

    val imageUri: String
        get() {
            // A URL takes priority over a file. With neither set, reading imageUri throws
            // AssertionError.
            if (null == url) {
                if (null != file) {
                    return Uri.fromFile(file).toString()
                } else {
                    throw AssertionError("illegal operation.")
                }
            } else {
                return url
            }
        }

    /**
     * @param url 画像のURL。nullの場合はfileが使われる
     * @param file 画像のファイル
     */
    constructor(url: String? = null, file: File? = null) {
        this.url = url
        this.file = file
    }
}
