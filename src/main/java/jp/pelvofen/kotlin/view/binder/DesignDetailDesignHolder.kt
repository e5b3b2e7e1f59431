/*
 * Binds a design row inside a design detail screen and, on click, opens another design detail
 * screen for the tapped photo. The click sends moveEventForDesignDetail when it is set, then
 * builds the new screen's arguments from the parent's first visible item.
 */
package jp.pelvofen.kotlin.view.binder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class DesignDetailDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractDesignHolder<DesignDetailFragment<*>>(viewGroup, inflater) {

    companion object : HolderFactory<DesignDetailDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DesignDetailDesignHolder(viewGroup, inflater)
    }

    override fun getSnackBarTargetView(): View? = parent.recyclerView

    override fun getTimelineBundle(): Bundle? {
        // Throws instead of returning a bundle, so no caller may ask this holder for its timeline
        // bundle.
        throw AssertionError("illegal operation.")
    }

    /**
     * Requires parent to be a HomeChildFragment. When there is no first visible item, or it
     * returns no bundle, singleBundle(model.id) is used instead. The new fragment is tagged by the
     * photo id.
     */
    override fun onHolderClick(model: Photo) {
        moveEventForDesignDetail?.send()
        (parent as HomeChildFragment).replaceFragment(
            DesignDetailFragment::class.java,
            DesignDetailFragment.arguments(
                parent
                    .findFirstVisibleItem()
                    ?.getTimelineBundle(model)
                        ?: DesignTimelineModel.singleBundle(model.id), model.id, salonId), DesignDetailFragment.tag(model.id))
    }
}
