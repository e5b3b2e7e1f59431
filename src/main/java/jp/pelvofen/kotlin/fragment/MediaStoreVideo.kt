/*
 * A video record with an id, uri and enabled flag; the duration becomes an mm:ss string, e.g.
 * 125000 ms gives 02:05.
 */
package jp.pelvofen.kotlin.fragment

import android.net.Uri
import jp.pelvofen.kotlin.model.common.Record
import kotlin.jvm.JvmStatic

class MediaStoreVideo(
        val id: Long,
        val uri: Uri,
        durationMillisec: Long
) : Record() {

    var enabled: Boolean = true
        private set

    // Formatted as mm:ss
    val duration: String = "%02d:%02d".format(
            durationMillisec / 1000 / 60, durationMillisec / 1000 % 60)

    /**
     * dummy() uses id -1 and zero duration, so this is true for those instances.
     */
    val isDummy: Boolean
        get() = id == -1L

    fun disable() {
        enabled = false
    }

    companion object {
        @JvmStatic
        fun dummy(): MediaStoreVideo = MediaStoreVideo(-1, Uri.parse("https://placeholder.example/"), 0)
    }
}
