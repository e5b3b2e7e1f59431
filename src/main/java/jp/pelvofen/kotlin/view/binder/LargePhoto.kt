/*
 * Row model for the large-photo timeline: one main photo, its row position, the side it sits on,
 * and extra photos.
 */
package jp.pelvofen.kotlin.view.binder

import jp.pelvofen.kotlin.model.photo.Photo

class LargePhoto(val photo: Photo, val position: Int, private val direction: Direction) {

    enum class Direction {
        Left, Right
    }

    val isLeft: Boolean
        get() = direction == Direction.Left
    val isRight: Boolean
        get() = direction == Direction.Right

    /**
     * LargePhotosHolder reads at most the first two entries.
     */
    val child: MutableList<Photo> = ArrayList()
}
