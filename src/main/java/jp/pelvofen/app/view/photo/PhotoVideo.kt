/*
 * Wraps a Photo as the row model bound by PhotoVideoHolder.
 */
package jp.pelvofen.app.view.photo

import jp.pelvofen.app.model.photo.Photo

class PhotoVideo(val photo: Photo)
