package jp.pelvofen.app.view.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.view.common.HolderFactory

class ProfileDetailDesignHolder(parent: ViewGroup, inflater: LayoutInflater) :
        BasicDesignHolder<ProfileFragment>(parent, inflater) {

    companion object : HolderFactory<ProfileDetailDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ProfileDetailDesignHolder {
            return ProfileDetailDesignHolder(viewGroup, inflater)
        }
    }

    /**
     * Reads the timeline bundle from the owning fragment's model on every read, so it follows
     * whatever the model currently holds.
     */
    public override val timelineBundle: Bundle
        get() = parent.model.designTimelineBundle

    /**
     * Snack bars from this holder attach to the fragment's refresh layout.
     */
    override val snackBarTargetView: View?
        get() = parent.refreshLayout
}
