/*
 * Implementers supply getTag, and id joins it to ownerId with a dot, so tag "t" and owner 42 give
 * "t.42".
 */
package jp.pelvofen.kotlin.model.album

interface DesignAlbumIdFactory {

    fun getTag(): String

    fun id(ownerId: Long): String {
        return getTag() + "." + ownerId
    }
}
