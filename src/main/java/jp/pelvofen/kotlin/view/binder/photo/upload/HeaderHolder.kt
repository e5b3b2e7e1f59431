/*
 * Binds the upload list's header row. It shows a fixed guide image and, when tapped, opens a fixed
 * article address through an ACTION_VIEW intent.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.upload.UploadFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class HeaderHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractHolder<Header, UploadFragment>(inflater.inflate(R.layout.row_upload_header, parent, false)) {
    init {
        put<SimpleDraweeView>(R.id.img_guide) {
            view.setActualImageResource(R.drawable.guide_design)
        }
    }

    /**
     * The Header item carries no data, so the tap ignores it and always opens the same address.
     */
    override fun onHolderClick(model: Header) {
        parent.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://sampleapp.example/article/774")))
    }

    companion object : HolderFactory<HeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HeaderHolder = HeaderHolder(viewGroup, inflater)
    }
}
