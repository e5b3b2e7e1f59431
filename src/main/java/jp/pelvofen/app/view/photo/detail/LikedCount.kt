/*
 * Wraps a Photo in its own type, for the liked-count entry.
 */
package jp.pelvofen.app.view.photo.detail

import jp.pelvofen.app.model.photo.Photo

class LikedCount(val photo: Photo)
