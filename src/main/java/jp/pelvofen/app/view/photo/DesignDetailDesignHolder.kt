/*
 * Photo holder used inside the design detail list. It has no timeline bundle of its own: reading
 * timelineBundle throws AssertionError. A tap instead borrows the bundle that the parent's first
 * visible item gives for the tapped photo, then opens another detail screen for it.
 */
package jp.pelvofen.app.view.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.view.common.HolderFactory

class DesignDetailDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : BasicDesignHolder<DesignDetailFragment<*>>(viewGroup, inflater) {

    override val timelineBundle: Bundle
        get() = throw AssertionError("illegal operation.")

    override val snackBarTargetView: View
        get() = parent.binding.mainList

    override fun onHolderClick(model: Photo) {
        // If there is no visible item, or it yields no bundle for this photo, the tap does
        // nothing. Otherwise moveEventForDesignDetail is sent, when set, before the fragment is
        // replaced.
        parent.findFirstVisibleItem()?.let {
            it.getTimelineBundle(model)?.let {
                moveEventForDesignDetail?.send()
                parent.replaceFragment(DesignDetailFragment::class.java, DesignDetailFragment.arguments(it, model.value.id), DesignDetailFragment.tag(model.value.id))
            }
        }
    }

    companion object : HolderFactory<DesignDetailDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignDetailDesignHolder {
            return DesignDetailDesignHolder(viewGroup, inflater)
        }
    }
}
