/*
 * Holds a photo selection result as serializable file paths plus two text values, and can delete
 * those chosen files from disk.
 */
package jp.pelvofen.kotlin.activity

import java.io.File
import java.io.Serializable

/**
 * 写真選択結果
 */
class ChooseImageResult(val choseFiles: List<String>,
                        val instagramId: String,
                        val instagramComment: String) : Serializable {

    fun deleteAll() {
        choseFiles
                .map { File(it) }
                .filter { it.exists() }
                .forEach { it.delete() }
    }

}
