/*
 * Declares an empty class that carries no data, only its type.
 */
package jp.pelvofen.app.view.photo.album

class DesignAlbumItemEmpty
