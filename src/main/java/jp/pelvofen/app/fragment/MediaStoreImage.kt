/*
 * Holds one media-store image's id and URI with an enabled flag that only disable can clear.
 */
package jp.pelvofen.app.fragment

import android.net.Uri

class MediaStoreImage(val id: Long, val uri: Uri) : AbstractImage() {
    var enabled = true
        private set
    fun disable() {
        enabled = false
    }

}
