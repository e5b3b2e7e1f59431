/*
 * Event payload naming an album, a photo, whether it was added, and a SnackbarAction choice;
 * DesignAlbumDictionary.sendAddedEvent posts it.
 */
package jp.pelvofen.kotlin.model.album

class DesignAlbumAddedEvent(val albumId: Int, val name: String,
                            val photoId: Long, val isAdded: Boolean,
                            val action: SnackbarAction) {

    enum class SnackbarAction {
        ShowAlbumList,
        ShowAlbumDetail,
        ShowNewAlbumDetail,
        Non
    }
}
