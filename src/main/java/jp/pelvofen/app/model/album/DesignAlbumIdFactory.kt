/*
 * Builds ids as tag, a dot, then owner id, for example bookmarked.42.
 */
package jp.pelvofen.app.model.album

interface DesignAlbumIdFactory {

    val tag: String

    fun id(ownerId: Int) = "$tag.$ownerId"
}
