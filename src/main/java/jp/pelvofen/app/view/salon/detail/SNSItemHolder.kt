/*
 * Shows Instagram, Facebook and X buttons for a salon's SNS item. Each button is hidden when its
 * field is empty and, when tapped, opens a link through an ACTION_VIEW intent.
 */
package jp.pelvofen.app.view.salon.detail

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.salon.detail.SNSItem
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonDetailSnsBinding

class SNSItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<SNSItem, RowSalonDetailSnsBinding, SalonFragment>(
        RowSalonDetailSnsBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        register(binding.btnInstagram) { model ->
            setVisible(model.instagram.isNotEmpty())
            view.setOnClickListener {
                // The instagram field is treated as a handle and appended to the site URL, as the
                // twitter field is for x.com below.
                move("https://www.instagram.com/${model.instagram}")
            }
        }
        register(binding.btnFacebook) { model ->
            setVisible(model.facebook.isNotEmpty())
            view.setOnClickListener {
                // Unlike the other two fields, facebook is opened as given, so it must already be
                // a full URL.
                move(model.facebook)
            }
        }
        register(binding.btnTwitter) { model ->
            setVisible(model.twitter.isNotEmpty())
            view.setOnClickListener {
                move("https://x.com/${model.twitter}")
            }
        }
    }

    private fun move(url: String) {
        // Does nothing when the holder has no activity.
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object : HolderFactory<SNSItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SNSItemHolder {
            return SNSItemHolder(viewGroup, inflater)
        }
    }
}
