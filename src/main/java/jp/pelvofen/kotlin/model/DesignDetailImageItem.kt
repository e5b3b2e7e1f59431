/*
 * Observable model pairing a photo, an optional video string and its swipe item.
 */
package jp.pelvofen.kotlin.model

import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.photo.Photo

class DesignDetailImageItem(
    val photo: Photo,
    val video: String?,
    val imageItem: ImageSwipeItem
) : Observable()
