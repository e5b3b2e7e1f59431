/*
 * Marks a photo's Comment as the owner's, for OwnerCommentHolder to bind.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import jp.pelvofen.kotlin.model.photo.Comment
import jp.pelvofen.kotlin.model.photo.Photo

class OwnerComment(photo: Photo) : Comment(photo)
