/*
 * Holds one photo and returns it each time the function is called.
 */
package jp.pelvofen.kotlin.fragment.design

import jp.pelvofen.kotlin.model.photo.Photo

internal class MoveToSharePhotoProvider(private val photo: Photo) : () -> Photo {

    override fun invoke(): Photo {
        return photo
    }
}
