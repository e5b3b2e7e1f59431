/*
 * A serializable image-pick result carrying file paths and Instagram fields; deleteAll removes
 * whichever listed files still exist.
 */
package jp.pelvofen.app.activity

import java.io.File
import java.io.Serializable

class ChooseImageResult(val choseFiles: List<String>, val instagramId: String, val instagramComment: String, val instagramTagCandidates: Set<Int>) : Serializable {
    fun deleteAll() {
        for(it in choseFiles) {
            File(it).takeIf { it.exists() }?.delete()
        }
    }
}
