/*
 * An image's id and uri, with an enabled flag that only disable() clears.
 */
package jp.pelvofen.kotlin.fragment

import android.net.Uri

class MediaStoreImage(
        val id: Long,
        val uri: Uri
) : AbstractImage() {

    var enabled: Boolean = true
        private set

    fun disable() {
        enabled = false
    }
}
