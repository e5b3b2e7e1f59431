/*
 * Carries the album, photo, added flag and snackbar choice for an album-added notification.
 */
package jp.pelvofen.app.model.album

class DesignAlbumAddedEvent(
    val albumId: Int,
    val name: String,
    val photoId: Int,
    val isAdded: Boolean,
    val action: SnackbarAction
) {
        enum class SnackbarAction { ShowAlbumList, ShowAlbumDetail, ShowNewAlbumDetail, Non }
}
