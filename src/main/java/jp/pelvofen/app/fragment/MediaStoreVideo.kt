/*
 * Holds one media-store video's id, URI and mm:ss duration text, with an enabled flag that only
 * disable can clear, and id -1 marks the placeholder built by dummy.
 */
package jp.pelvofen.app.fragment

import android.net.Uri

import jp.pelvofen.app.model.common.Record

import kotlin.jvm.JvmStatic

class MediaStoreVideo(val id: Long, val uri: Uri, durationMillisec: Long) : Record() {
    /**
     * Sub-second time is dropped, so 125000 ms becomes 125 s and is shown as 02:05.
     */
    val duration = String.format("%02d:%02d", (durationMillisec/1000).let { it / 60 }, (durationMillisec/1000).let { it % 60 })
    var enabled = true
        private set
    fun isDummy() = id == -1L
    fun disable() {
        enabled = false
    }

    companion object {

        @JvmStatic
        fun dummy() = MediaStoreVideo(-1L, Uri.parse("https://photos.example/"), 0L)
    }
}
