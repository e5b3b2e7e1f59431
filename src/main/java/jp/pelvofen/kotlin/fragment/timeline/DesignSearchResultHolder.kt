/*
 * Design card holder for the search result list. It takes its timeline bundle from the hosting
 * DesignSearchResultFragment's origin model. It tags moves to design detail with the from-search
 * event and shows snackbars on the parent's refresh layout. The companion builds instances for
 * adapter registration.
 */
package jp.pelvofen.kotlin.fragment.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder

class DesignSearchResultHolder(
    parent: ViewGroup,
    inflater: LayoutInflater
) : AbstractDesignHolder<DesignSearchResultFragment>(parent, inflater) {

    /**
     * Lazy, so the parent is looked up only on first use; the cast fails if the holder is hosted
     * by any other fragment type.
     */
    override val timelineBundle: Bundle? by lazy {
        ((parentTraceable() as DesignSearchResultFragment).model.originModel).timelineBundle
    }


    override fun getMoveEventForDesignDetail(): FirebaseManager.Event? {
        return FirebaseManager.Event.DesignDetailFromSearch
    }

    companion object : HolderFactory<DesignSearchResultHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            DesignSearchResultHolder(viewGroup, inflater)
    }

    override fun getSnackBarTargetView(): View? {
        return parent.refreshLayout
    }

}
