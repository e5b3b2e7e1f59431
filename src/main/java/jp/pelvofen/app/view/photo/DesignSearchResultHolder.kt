/*
 * Binds design rows inside DesignSearchResultFragment by overriding three BasicDesignHolder
 * properties: the bundle comes from the fragment's timelineModel, snack bars attach to its
 * refreshLayout, and moving to design detail uses the DesignDetailFromSearch event. The companion
 * object is the HolderFactory that builds it.
 */
package jp.pelvofen.app.view.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.HolderFactory

class DesignSearchResultHolder(parent: ViewGroup, inflater: LayoutInflater) : BasicDesignHolder<DesignSearchResultFragment>(parent, inflater) {
    override val timelineBundle: Bundle
        get() = parent.timelineModel.bundle
    override val snackBarTargetView: View
        get() = parent.refreshLayout
    override val moveEventForDesignDetail: FirebaseManager.Event
        get() = FirebaseManager.Event.DesignDetailFromSearch

    /**
     * Because the companion implements HolderFactory, the class name itself can be passed wherever
     * a factory is expected.
     */
    companion object : HolderFactory<DesignSearchResultHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignSearchResultHolder {
            return DesignSearchResultHolder(viewGroup, inflater)
        }
    }
}
