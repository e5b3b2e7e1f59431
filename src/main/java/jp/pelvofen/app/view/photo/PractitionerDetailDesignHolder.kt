/*
 * Design row for the practitioner detail screen. It supplies BasicDesignHolder with the timeline
 * bundle and snackbar anchor taken from its parent fragment.
 */
package jp.pelvofen.app.view.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.view.common.HolderFactory

class PractitionerDetailDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : BasicDesignHolder<PractitionerDetailFragment>(viewGroup, inflater) {
    companion object : HolderFactory<PractitionerDetailDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
                PractitionerDetailDesignHolder(viewGroup, inflater)
    }

    /**
     * Throws AssertionError when the parent's model has no design timeline bundle.
     */
    override val timelineBundle: Bundle get() = parent.exModel.designTimelineBundle ?: throw AssertionError("illegal operation.")

    /**
     * Snackbars are shown against the parent's refresh layout.
     */
    override val snackBarTargetView: View get() = parent.refreshLayout
}
