/*
 * Shows a link preview for a URL in a talk message. Each model change fetches the URL's metadata,
 * fills in the title, description and thumbnail on success and hides the row on failure. A tap
 * posts the URL to HomeActivity as a scheme.
 */
package jp.pelvofen.app.view.salon.talk

import android.view.LayoutInflater

import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.NBUrlMetadata
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.talk.NBShareUrl
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowMessageShareUrlBinding

class NbShareUrlHolder(inflater: LayoutInflater)
    : NBHolder<NBShareUrl, RowMessageShareUrlBinding, NBFragment<*>>(RowMessageShareUrlBinding.inflate(inflater, null, false)) {

    /**
     * Width applied to the row once metadata arrives; the caller sets it, and it stays 0
     * otherwise.
     */
    var maxWidth = 0

    override fun notifyItemChanged(model: NBShareUrl) {
        super.notifyItemChanged(model)

        model.fetch(object : ResultCallback<NBUrlMetadata>(this) {
            override fun success(response: NBUrlMetadata) {
                itemView.visible()
                binding.txtTitle.setText(response.title)
                binding.txtDescription.setText(response.description)
                itemView.layoutParams.width = this@NbShareUrlHolder.maxWidth

                // An empty imageUrl hides the thumbnail so that a recycled row does not keep the
                // previous link's image.
                if (response.imageUrl.isNotEmpty()) {
                    binding.imgThumbnail.visible()
                    binding.imgThumbnail.setImageURI(response.imageUrl)
                } else {
                    binding.imgThumbnail.gone()
                }
            }

            override fun failure() {
                itemView.gone()
            }
        })
    }

    override fun onHolderClick(model: NBShareUrl) {

        HomeActivity.postScheme(
                parent.safeActivity,
                model.url
        )
    }
}
