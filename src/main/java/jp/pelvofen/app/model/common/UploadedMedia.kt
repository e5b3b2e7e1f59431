/*
 * Holds an uploaded item's display URL and optional video URL under an index. It converts them
 * into an NBMedia for requests and writes both into a Bundle under keys scoped by that index.
 */
package jp.pelvofen.app.model.common

import android.os.Bundle

import jp.pelvofen.app.api.generated.NBMedia

class UploadedMedia(override val index: Int, private var videoUrl: String?, private var url: String) : MediaDelegate {
    companion object {
        private const val IDENTIFY = "uploaded_media"
        /**
         * The index is part of each key so several items can share one Bundle. For example, index
         * 2 gives uploaded_media_2_uploaded_video_url.
         */
        fun getVideoUrlKey(index: Int): String {
            return "${IDENTIFY}_${index}_${EXTRA_VIDEO}"
        }

        fun getUrlKey(index: Int): String {
            return "${IDENTIFY}_${index}_uploaded_url"
        }

        private const val EXTRA_VIDEO = "uploaded_video_url"
    }

    /**
     * Copies another item's URLs and gives them a new index.
     */
    constructor(index: Int, item: UploadedMedia) : this(index, item.videoUrl, item.url)

    val hasVideo: Boolean
        get() = videoUrl != null
    val nbMedia: NBMedia
        get() {
            // With a video, the video URL becomes the data and url becomes its thumbnail; without
            // one, url alone is the data.
            return when (val url = videoUrl) {
                null -> {
                    NBMedia(data = this.url)
                }
                else -> NBMedia(data = url, thumbnail = this.url)
            }
        }

    val displayUri: String
        get() = url
    override fun save(state: Bundle) {
        state.putString(getVideoUrlKey(index), videoUrl)
        state.putString(getUrlKey(index), displayUri)
    }

}
