/*
 * Renders one media thumbnail inside the upload image grid and sends taps to the parent fragment's
 * image action dialog. The row is inflated with no root, so it has no layout params until a
 * container adds it. For that reason UploadImagesHolder must attach it before binding.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

import android.view.LayoutInflater
import android.view.View
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.upload.UploadFragment
import jp.pelvofen.kotlin.model.MediaTemporary
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import com.facebook.imagepipeline.common.ResizeOptions

class UploadImageHolder(inflater: LayoutInflater) :
        AbstractHolder<MediaTemporary, UploadFragment>(inflater.inflate(R.layout.row_upload_image, null, false)) {

    init {

        put<SimpleDraweeView>(R.id.img_photo) { model ->
            if (!parent.designUploadActivity.model.createMode) {
                // 編集時は無効な画像を非表示
                setVisible(model.enabled)
            }

            // Square side taken from the window width. For example, a width of 1080 gives 1080 /
            // 4.5 = 240, so both the row and the decoded bitmap are 240 by 240.
            val size = (windowWidth / 4.5f).toInt()
            val layoutParams = itemView.layoutParams
            layoutParams.width = size
            layoutParams.height = size

            val hierarchy: GenericDraweeHierarchy = view.hierarchy
            hierarchy.placeholderImage = ViewUtil.getDrawable(R.drawable.ic_add_image)

            val mediaUri = model.visibleMediaUri
            // When there is no URI to show, only the add-image placeholder set above is displayed.
            if (mediaUri != null) {
                ViewUtil.loadResizeBitmap(mediaUri, view, ResizeOptions(size, size))
            }
        }
        put<View>(R.id.icon_video) { item -> setVisible(item.isVideoMedia) }
        put<View>(R.id.view_error) { item -> setVisible(item.validationError.isNotEmpty()) }
    }

    override fun onHolderClick(model: MediaTemporary) {
        super.onHolderClick(model)
        // Items flagged editDisabled still get the base click handling but open no action dialog.
        if (model.editDisabled) return
        parent.showImageActionDialog(model)
    }
}
