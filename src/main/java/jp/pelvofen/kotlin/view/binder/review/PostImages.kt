/*
 * Groups the four image slots of a review form under one text validation. Each slot shares the
 * same form and is told its own index.
 */
package jp.pelvofen.kotlin.view.binder.review

import jp.pelvofen.kotlin.fragment.salon.Validation
import jp.pelvofen.kotlin.model.salon.review.ReviewForm
import jp.pelvofen.kotlin.model.vatidation.TextValidation

class PostImages(val form: ReviewForm, model: TextValidation) : Validation<TextValidation>(model) {
    val images =
        listOf(
            PostImage(form, ReviewForm.ImageIndex.First),
            PostImage(form, ReviewForm.ImageIndex.Second),
            PostImage(form, ReviewForm.ImageIndex.Third),
            PostImage(form, ReviewForm.ImageIndex.Fourth)
        )
}
