/*
 * Binds a link detail row: the model's text becomes a clickable span, and a tap opens model.url.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.kotlin.model.salon.detail.LinkDetailData
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class LinkDataHolder(viewGroup: ViewGroup, inflater: LayoutInflater): DetailDataHolder<LinkDetailData>(viewGroup, inflater) {

    companion object: HolderFactory<LinkDataHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LinkDataHolder {
            return LinkDataHolder(viewGroup, inflater)
        }
    }

    override fun expandedData(view: TextView, model: LinkDetailData) {
        // Without LinkMovementMethod, taps would not reach the clickable span.
        view.movementMethod = LinkMovementMethod.getInstance()
        // The span's text is model.data. FLAG_ACTIVITY_NEW_TASK lets the view intent start from
        // context even when it is not an Activity.
        view.text = ViewUtil.createSpannableString(model.data, mapOf(model.url to model.data)) { _, _ ->
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(model.url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

}
