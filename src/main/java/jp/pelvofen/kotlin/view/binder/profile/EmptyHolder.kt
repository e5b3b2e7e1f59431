/*
 * Shows a profile-detail row for an Empty model by writing the model's message into the row's text
 * view when it is bound.
 */
package jp.pelvofen.kotlin.view.binder.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.profile.Empty
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class EmptyHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : ProfileDetailHolder<Empty>(inflater.inflate(R.layout.row_profile_detail_empty, viewGroup, false)) {

    init {
        // The lambda gets the binder and the model, so the text follows whichever Empty is bound
        // to this holder.
        put<TextView>(R.id.txt_message) { binder, model -> binder.view.text = model.message }
    }

    companion object : HolderFactory<EmptyHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): EmptyHolder {
            return EmptyHolder(viewGroup, inflater)
        }
    }
}
