/*
 * Holds a single Photo as an immutable property.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import jp.pelvofen.kotlin.model.photo.Photo

class ImageItems(val photo: Photo)
