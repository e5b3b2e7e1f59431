/*
 * Renders a design search result row: a salon image and one design photo side by side, with the
 * station and salon name below. The init block registers a binder for each view, and
 * notifyItemChanged resizes the row after the base bind. A click stores the photo to restore on
 * the parent's origin model and then replaces the parent with the salon screen for that salon.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.timeline.AbstractPhotoSearchTimelineFragment
import jp.pelvofen.app.fragment.timeline.DesignSearchResultSalon
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignSearchResultSalonBinding

class DesignSearchResultSalonHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<DesignSearchResultSalon, RowDesignSearchResultSalonBinding, AbstractPhotoSearchTimelineFragment<*>>(
    RowDesignSearchResultSalonBinding.inflate(inflater, viewGroup, false)
) {
    init {
        val holder = this
        register(binding.img1) { model ->
            val layoutParams = view.layoutParams
            // Each image is a square a quarter of the window wide, and the same width is used when
            // building the image URL; for example, a 1080 window gives 270×270.
            layoutParams.width = holder.windowWidth / 4
            layoutParams.height = layoutParams.width
            view.set(model.salon.image, view.layoutParams.width, holder) { image ->
                image.get_q85_Url(width = view.layoutParams.width)
            }
        }
        register(binding.img2) { model ->
            val layoutParams = view.layoutParams
            layoutParams.width = holder.windowWidth / 4
            layoutParams.height = layoutParams.width
            // first() throws if the photo has no images.
            view.set(model.photo.images.first(), view.layoutParams.width, holder) { image ->
                image.get_q85_Url(width = view.layoutParams.width)
            }
        }
        register(binding.txtStation) {
            view.update(it.salon)
        }
        register(binding.txtName) {
            view.text = it.salon.name
        }
    }

    override fun notifyItemChanged(model: DesignSearchResultSalon) {
        super.notifyItemChanged(model)
        // Set after the base bind. The width is half the window, which is the room for the two
        // quarter-width images, plus px(1); for example, a 1080 window gives 540 + px(1).
        itemView.layoutParams.width = windowWidth / 2 + px(1)
    }

    override fun onHolderClick(model: DesignSearchResultSalon) {
        parent.apply {
            // The restore id is stored before replaceFragment, while this parent is still the
            // current screen.
            this.model.originModel.putRestoreState(model.restorePhotoId())
            replaceFragment(SalonFragment::class.java, SalonFragment.arguments(model.salon.id))
        }
    }

    companion object : HolderFactory<DesignSearchResultSalonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignSearchResultSalonHolder {
            return DesignSearchResultSalonHolder(viewGroup, inflater)
        }
    }
}
