/*
 * Holds an album's title, description and public flag, copyable from a DesignAlbum's matching
 * fields.
 */
package jp.pelvofen.app.view.photo.album

import jp.pelvofen.app.model.album.DesignAlbum

open class AlbumData(
  val title: String,
  val description: String,
  val isPublic: Boolean
) {
  constructor(designAlbum: DesignAlbum) : this(
    designAlbum.title,
    designAlbum.description,
    designAlbum.isPublic
  )
}
