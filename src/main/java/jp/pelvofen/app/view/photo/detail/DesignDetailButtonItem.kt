/*
 * Wraps one `Photo` as the data bound to a `DesignDetailButtonHolder` row.
 */
package jp.pelvofen.app.view.photo.detail

import jp.pelvofen.app.model.photo.Photo

class DesignDetailButtonItem(val photo: Photo)
