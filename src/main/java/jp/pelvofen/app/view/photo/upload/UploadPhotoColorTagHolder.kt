/*
 * Provides the upload-screen row for a color tag category. On click it takes the design form from
 * the first entry of the parent's originModel, opens the limited tag choice dialog for this
 * category, and writes the chosen result back into that same form.
 */
package jp.pelvofen.app.view.photo.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.activity.DesignUploadActivity
import jp.pelvofen.app.fragment.design.upload.UploadFragment
import jp.pelvofen.app.fragment.dialog.DesignTagChoicesDialog
import jp.pelvofen.app.model.photo.upload.DesignForm
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.photo.search.AbstractPhotoColorTagHolder
import jp.pelvofen.app.view.photo.search.PhotoColorTag

class UploadPhotoColorTagHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractPhotoColorTagHolder<UploadFragment>(viewGroup, inflater) {
    companion object :
        HolderFactory<UploadPhotoColorTagHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): UploadPhotoColorTagHolder {
            return UploadPhotoColorTagHolder(viewGroup, inflater)
        }
    }

    init {
        binding.apply {
            // The divider is shown in this upload row.
            divider.visible()
        }
    }

    override fun onHolderClick(model: PhotoColorTag) {
        // Returns without a dialog when originModel is empty or its first entry is null.
        val form = parent.originModel.firstOrNull() as DesignForm? ?: return
        val tagCategoryId = model.item.id
        DesignTagChoicesDialog.show(
            tagCategoryId,
            form.conditions, limited = true, parent = parent.safeActivity as DesignUploadActivity
        ).apply {
            // The callback writes into the form captured at click time.
            setOnSelected {
                form.set(it)
            }
        }
    }
}
