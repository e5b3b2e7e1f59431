/*
 * Row model for the large-photo layout: one main photo, its row position, the side it sits on, and
 * companion photos collected in child.
 */
package jp.pelvofen.app.view.photo

import jp.pelvofen.app.model.photo.Photo

class LargePhoto(val photo: Photo, val position: Int, private val direction: Direction) {
    enum class Direction { Left, Right }

    val child = mutableListOf<Photo>()
    val isLeft: Boolean
        get() = direction == Direction.Left
    val isRight: Boolean
        get() = direction == Direction.Right
}
