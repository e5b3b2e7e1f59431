/*
 * Adapts the latest design timeline for the top screen, with its own layout, automatic logging,
 * loading on first display and a title.
 */
package jp.pelvofen.kotlin.fragment.timeline

import android.os.Bundle
import android.view.View

import jp.pelvofen.R
import jp.pelvofen.kotlin.util.PV

class TopLatestDesignFragment : LatestDesignTimelineFragment() {
    override val layoutResourceId: Int
        get() = R.layout.fragment_top_list

    /**
     * Read once at construction, this enables auto logging on the PV that the parent returns, or
     * stays null if the parent has none.
     */
    override val pv: PV? = super.pv?.apply { enableAutoLogging() }

    override val firstLoadingEnabled: Boolean
        get() = true

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setTitle("最新のデザイン")
    }
}
