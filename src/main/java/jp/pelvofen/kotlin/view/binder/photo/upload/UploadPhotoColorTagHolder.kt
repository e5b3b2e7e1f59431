/*
 * Reuses the shared color tag row from AbstractPhotoColorTagHolder and changes only what a tap
 * does. A tap opens the activity's tag choice screen for the tapped tag's item. The companion
 * factory builds the holder for the adapter.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.fragment.design.upload.UploadFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.photo.AbstractPhotoColorTagHolder
import jp.pelvofen.kotlin.view.adapter.binder.photo.PhotoColorTag

class UploadPhotoColorTagHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractPhotoColorTagHolder<UploadFragment>(viewGroup, inflater) {

    override fun onHolderClick(model: PhotoColorTag) {
        parent.designUploadActivity.callDesignTagChoicesFragment(model.item)
    }

    companion object : HolderFactory<UploadPhotoColorTagHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): UploadPhotoColorTagHolder {
            return UploadPhotoColorTagHolder(viewGroup, inflater)
        }
    }
}
