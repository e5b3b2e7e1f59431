/*
 * Adapts the shared photo tag row to the upload screen. Each category shows the parent model's
 * current conditions, and a tap opens the activity's tag choice screen for that category. Text and
 * color are read from the conditions at bind time, so they change only when the row is bound
 * again.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.upload.UploadFragment
import jp.pelvofen.kotlin.model.photo.PhotoTagCategory
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.photo.AbstractPhotoTagHolder

class UploadPhotoTagHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractPhotoTagHolder<UploadFragment>(parent, inflater) {

    override fun updateConditions(view: TextView, model: PhotoTagCategory) {
        val conditions = parent.model.conditions
        view.text = conditions.toDisplayConditions(model.id)
        // A category with no entry in conditions.tags is drawn in secondary_500. Any entry, even
        // one with no selected tags, switches it to secondary_900.
        view.setTextColor(ViewUtil.getColor(if (conditions.tags[model.id] == null) R.color.secondary_500 else R.color.secondary_900))
    }

    override fun onHolderClick(model: PhotoTagCategory) {
        parent.designUploadActivity.callDesignTagChoicesFragment(model)
    }

    companion object : HolderFactory<UploadPhotoTagHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): UploadPhotoTagHolder {
            return UploadPhotoTagHolder(viewGroup, inflater)
        }
    }
}
