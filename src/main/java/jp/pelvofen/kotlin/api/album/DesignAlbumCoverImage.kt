/*
 * Holds an optional local cover image file together with an optional cover image URL; either may
 * be null.
 */
package jp.pelvofen.kotlin.api.album

import java.io.File

class DesignAlbumCoverImage(
        val image: File?,
        val coverImageUrl: String?
)
