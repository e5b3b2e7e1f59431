/*
 * Binds a hash-tag record into the shared hash-tag row layout and leaves click handling to
 * subclasses that fix the parent type.
 */
package jp.pelvofen.app.view.photo.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesPhotosHashTagRecord
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignHashTagBinding

abstract class AbstractHashTagHolder<Parent>(viewGroup: ViewGroup, inflater: LayoutInflater) :
        NBHolder<ServicesPhotosHashTagRecord, RowDesignHashTagBinding, Parent>(RowDesignHashTagBinding.inflate(inflater, viewGroup, false)) {


    init {
        register(binding.txtName) { model -> view.text = "#${model.word}" }
        // Shows the post count with a locale-dependent grouping separator, so a photoCount of 1234
        // becomes 投稿1,234件.
        register(binding.txtCount) { model -> view.text = "%s%,d件".format("投稿", model.photoCount) }
    }
}
