/*
 * Renders one hashtag suggestion as "#word(count件)", with the count shortened by
 * ViewUtil.formatSI. Tapping it inserts the tag into the description editor.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.upload.UploadFragment
import jp.pelvofen.kotlin.model.photo.HashTag
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class HashTagHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<HashTag, UploadFragment>(inflater.inflate(R.layout.row_hash_tag, viewGroup, false)) {

    init {
        put<TextView>(R.id.txt_name) { view.text = String.format("#%s(%s件)", it.word, ViewUtil.formatSI(it.count)) }
    }

    override fun onHolderClick(item: HashTag) {
        // Looks up the description row's holder, and the tap does nothing when none is returned.
        // Otherwise the tag is applied to the holder's edit view, the resulting text is copied
        // into the upload comment, and the popup closes.
        val holder = parent.getRecyclerHolder(parent.model.getDescriptionIndex()) as DescriptionHolder?

        if (holder != null) {
            parent.model.description.hashTagModel.selectedHashTag(item.word, holder.editBinder.view)
            parent.uploadModel.data.comment = holder.editBinder.view.text.toString()
            holder.hidePopup()
        }
    }

    companion object : HolderFactory<HashTagHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HashTagHolder = HashTagHolder(viewGroup, inflater)
    }
}
