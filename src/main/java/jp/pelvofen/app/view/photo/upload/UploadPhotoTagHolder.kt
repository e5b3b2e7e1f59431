/*
 * Provides the upload-screen row for a tag category. The init block shows the divider and puts a
 * gray arrow to the right of the conditions text. updateConditions fills that text from the design
 * form's choices for the category and darkens it once something is chosen. A click opens the
 * limited tag choice dialog, whose selection is written back into the form. Both methods read the
 * form as the first entry of the parent's originModel and do nothing when there is no such entry.
 */
package jp.pelvofen.app.view.photo.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.activity.DesignUploadActivity
import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsTagCategoryRecord
import jp.pelvofen.app.fragment.design.upload.UploadFragment
import jp.pelvofen.app.fragment.dialog.DesignTagChoicesDialog
import jp.pelvofen.app.model.photo.upload.DesignForm
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.util.setRightDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.photo.AbstractPhotoTagHolder

class UploadPhotoTagHolder(parent: ViewGroup, inflater: LayoutInflater) :
    AbstractPhotoTagHolder<UploadFragment>(parent, inflater) {
    companion object :
        HolderFactory<UploadPhotoTagHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): UploadPhotoTagHolder {
            return UploadPhotoTagHolder(viewGroup, inflater)
        }
    }

    init {
        binding.apply {
            divider.visible()
            // The arrow drawable is 14 at its given size and tinted with the gray icon color.
            txtConditions.setRightDrawable(R.drawable.ic_arrow_right, 14, colorRes = R.color.icon_gray)
            // Leaves a 4 px gap, converted by px, between the text and the arrow.
            txtConditions.compoundDrawablePadding = px(4)
        }
    }

    override fun updateConditions(
        view: TextView,
        model: ServicesPhotosRecordTagsTagCategoryRecord
    ) {
        // A missing or null first entry leaves the text as it was.
        val form = parent.originModel.firstOrNull() as DesignForm? ?: return
        // The text is built from all the form's conditions, keyed by this category's id.
        view.text = form.conditions.toDisplayConditions(model.id)

        // Darker text once at least one tag of this category is chosen
        view.setTextColor(
            ViewUtil.getColor(
                when (!form.conditions.tags[model.id].isNullOrEmpty()) {
                    true -> R.color.text_dark
                    // This branch covers both a category absent from tags and one mapped to an
                    // empty collection.
                    false -> R.color.text_light
                }
            )
        )
    }

    override fun onHolderClick(model: ServicesPhotosRecordTagsTagCategoryRecord) {
        // Follows the same path as the color tag row, keyed here by the category record's own id.
        val form = parent.originModel.firstOrNull() as DesignForm? ?: return
        val tagCategoryId = model.id
        DesignTagChoicesDialog.show(
            tagCategoryId,
            form.conditions, limited = true, parent = parent.safeActivity as DesignUploadActivity
        ).apply {
            setOnSelected {
                form.set(it)
            }
        }
    }
}
