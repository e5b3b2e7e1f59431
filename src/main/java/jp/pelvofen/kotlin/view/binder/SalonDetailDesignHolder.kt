/*
 * Supplies the base design holder on the salon screen with the salon model's timeline bundle and
 * the refresh layout as the snackbar host.
 */
package jp.pelvofen.kotlin.view.binder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class SalonDetailDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractDesignHolder<SalonFragment>(viewGroup, inflater) {

    /**
     * Because this is a getter rather than a cached value, the bundle is re-read from the parent's
     * model on every access.
     */
    override val timelineBundle: Bundle
        get() = parent.model.designTimelineModel.timelineBundle

    override val snackBarTargetView: View
        get() = parent.refreshLayout

    companion object : HolderFactory<SalonDetailDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonDetailDesignHolder {
            return SalonDetailDesignHolder(viewGroup, inflater)
        }
    }
}
