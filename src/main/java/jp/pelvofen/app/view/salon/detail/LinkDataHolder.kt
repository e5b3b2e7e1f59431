/*
 * Binds a title and a tappable link row. The data text becomes a clickable span that opens
 * model.url through an ACTION_VIEW intent started from the hosting activity.
 */
package jp.pelvofen.app.view.salon.detail

import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.salon.detail.LinkDetailData
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonDetailDataBinding

class LinkDataHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<LinkDetailData, RowSalonDetailDataBinding, SalonFragment>(RowSalonDetailDataBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<LinkDataHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LinkDataHolder {
            return LinkDataHolder(viewGroup, inflater)
        }

    }

    init {
        register(binding.txtTitle) { view.text = it.title }
        register(binding.txtData) { model ->
            view.apply {
                // LinkMovementMethod passes touches on to clickable spans; without it the span
                // text would not react to taps.
                movementMethod = LinkMovementMethod.getInstance()
                // The map pairs the URL with the shown text, and the callback ignores both
                // arguments and always opens model.url; when activity is null a tap does nothing.
                text = ViewUtil.createSpannableString(model.data, mapOf(model.url to model.data)) { _, _ ->
                    activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(model.url)))
                }
            }
        }
    }

}
