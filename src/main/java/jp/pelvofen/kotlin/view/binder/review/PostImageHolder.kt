/*
 * Binds one review photo slot to an image view, showing a placeholder until an image URI exists,
 * and turns taps into actions. An empty slot opens the image picker directly. A filled slot opens
 * an action dialog whose three callbacks each act on this same model: clear the image, call
 * resetImageUrl, or pick again.
 */
package jp.pelvofen.kotlin.view.binder.review

import android.app.Activity
import android.view.LayoutInflater
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.SalonReviewFragment
import jp.pelvofen.kotlin.fragment.salon.SalonReviewImageActionDialog
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class PostImageHolder(inflater: LayoutInflater) : AbstractHolder<PostImage, SalonReviewFragment>(inflater.inflate(R.layout.row_post_review_image, null, false)) {
    init {
        this.put(R.id.img_image, { binder, it ->
            binder.view.hierarchy.setPlaceholderImage(ViewUtil.getDrawable(R.drawable.ic_add_image))
            binder.view.setImageURI(it.displayImageUri)
        })
    }

    override fun onHolderClick(model: PostImage) {
        // A slot counts as filled when it has either a locally chosen file or an existing URL.
        val hasImage = model.hasImageFile || model.hasImageUrl

        if (!hasImage) {
            model.chooseImage(parent.safeActivity as Activity)
            return
        }

        val dialog = SalonReviewImageActionDialog.show(model.form.firstReview, model.hasImageFile, model.hasImageUrl, model.fileChanged, parent)

        dialog.clearCallback = {
            model.clearImage()
        }

        dialog.restoreCallback = {
            model.resetImageUrl()
        }

        dialog.chooseCallback = {
            model.chooseImage(parent.safeActivity as Activity)
        }
    }
}
