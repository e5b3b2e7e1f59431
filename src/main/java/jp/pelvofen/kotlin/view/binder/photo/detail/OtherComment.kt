/*
 * Distinct Comment subtype, built by passing an existing Comment to the superclass constructor.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import jp.pelvofen.kotlin.model.photo.Comment

class OtherComment : Comment {
    constructor(comment: Comment) : super(comment)
}
