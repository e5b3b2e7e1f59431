/*
 * Binds the header row of the design upload list, showing a guide image and opening a web page
 * when the row is tapped.
 */
package jp.pelvofen.app.view.photo.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.activity.DesignUploadActivity
import jp.pelvofen.app.fragment.design.upload.UploadFragment
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowUploadHeaderBinding

class HeaderHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<Header, RowUploadHeaderBinding, UploadFragment>(
    RowUploadHeaderBinding.inflate(inflater, viewGroup, false)
) {

    init {
        register(binding.imgGuide) {
            // Loads the bundled guide_design drawable rather than a remote image.
            view.setActualImageResource(R.drawable.guide_design)
        }
    }

    /**
     * Opens a fixed article path under ServerUrl.url through the host activity, which must be a
     * DesignUploadActivity for the cast to succeed.
     */
    override fun onHolderClick(model: Header) {
        (parent.safeActivity as DesignUploadActivity).openExternallyWithToken(
            ServerUrl.url + "article/774"
        )
    }

    companion object : HolderFactory<HeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HeaderHolder {

            return HeaderHolder(viewGroup, inflater)
        }
    }
}
