/*
 * A read-only design row for any HomeChildFragment. It uses an empty Bundle, attaches snack bars
 * to its own itemView and turns off album-create delegation, and at construction it disables
 * clicks and clears the foreground.
 */
package jp.pelvofen.app.view.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.util.setSafeForeground
import jp.pelvofen.app.view.common.HolderFactory

class DisplayOnlyDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : BasicDesignHolder<HomeChildFragment<*, *>>(viewGroup, inflater) {
    /**
     * The bundle is a fresh empty one because this holder reads no timeline model.
     */
    override val timelineBundle = Bundle()
    override val snackBarTargetView: View
        get() = itemView
    override val albumCreateDelegateEnabled = false

    init {
        disableClick()
        itemView.setSafeForeground(null)
    }

    companion object : HolderFactory<DisplayOnlyDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DisplayOnlyDesignHolder {
            return DisplayOnlyDesignHolder(viewGroup, inflater)
        }
    }
}
