/*
 * Marker model with no data, used as the empty row's type.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

class DesignAlbumItemEmpty {}
