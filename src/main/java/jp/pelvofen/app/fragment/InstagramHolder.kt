/*
 * Binds one Instagram media item to a square grid cell. The binders registered in init run for
 * each bound item: one loads the thumbnail, and the other shows the "uploaded" overlay. Media that
 * is already imported shows the overlay and ignores taps, while other media hides it and stays
 * clickable. A tap passes the media to the activity's image model, and the companion object is the
 * factory the fragment registers.
 */
package jp.pelvofen.app.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.facebook.drawee.view.SimpleDraweeView

import jp.pelvofen.app.api.generated.ServicesAccountInstagramInstagramMedia
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowInstagramGridBinding

class InstagramHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<ServicesAccountInstagramInstagramMedia, RowInstagramGridBinding, InstagramFragment>(RowInstagramGridBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.ivPhoto) { bs, m ->
            val view = bs.view as SimpleDraweeView
            view.setImageURI(m.thumbnailUrl)
        }
        register(binding.layUploaded) { bs, m ->
            if (m.imported) {
                bs.setState(BinderState.Visible)
                disableClick()
            } else {
                bs.setState(BinderState.Gone)
                enableClick()
            }
        }
    }

    /**
     * Called by the fragment's adapter on creation, this uses holderHeight for both sides so every
     * cell is square.
     */
    fun init(holderHeight: Int) {
        itemView.layoutParams.apply {
            width = holderHeight
            height = holderHeight
        }
    }

    override fun onHolderClick(model: ServicesAccountInstagramInstagramMedia) {
        super.onHolderClick(model)
        // Reaches the activity's model through the owning InstagramFragment, so the holder must
        // belong to that fragment.
        parent.parentActivity.model.receivedInstagram(model)
    }

    companion object: HolderFactory<InstagramHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = InstagramHolder(viewGroup, inflater)
    }

}
