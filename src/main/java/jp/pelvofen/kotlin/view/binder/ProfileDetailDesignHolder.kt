/*
 * Supplies the base design holder on the profile screen with two things: the timeline bundle from
 * the profile fragment's model, and the view that snackbars attach to.
 */
package jp.pelvofen.kotlin.view.binder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ProfileDetailDesignHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractDesignHolder<ProfileFragment>(parent, inflater) {

    /**
     * By lazy, the bundle is read once through parentTraceable() on first access and then cached,
     * so a later replacement of the profile's bundle is not seen here.
     */
    override val timelineBundle: Bundle by lazy {
        parentTraceable().originModel.profileModel.designTimeline.timelineBundle
    }

    override val snackBarTargetView: View
        get() {
            return parent.refreshLayout
        }

    companion object : HolderFactory<ProfileDetailDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ProfileDetailDesignHolder {
            return ProfileDetailDesignHolder(viewGroup, inflater)
        }
    }
}
