/*
 * Shows a DividerDisabledSection through SectionHolder with its divider turned off, and is created
 * through its companion factory.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.DividerDisabledSection

class DividerDisabledSectionHolder(parent: ViewGroup?, inflater: LayoutInflater)
    : SectionHolder<DividerDisabledSection, HomeChildFragment<*, *>>(parent, inflater) {
    /**
     * Reports false for dividerEnabled, the only change made to SectionHolder.
     */
    override val dividerEnabled: Boolean = false

    companion object: HolderFactory<DividerDisabledSectionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DividerDisabledSectionHolder {
            return DividerDisabledSectionHolder(viewGroup, inflater)
        }
    }
}
