/*
 * A SectionHolder for DividerDisabledSection with its divider switched off; the companion acts as
 * the HolderFactory that builds it from a parent and an inflater.
 */
package jp.pelvofen.kotlin.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.DividerDisabledSection

class DividerDisabledSectionHolder(parent: ViewGroup?, inflater: LayoutInflater) :
    SectionHolder<DividerDisabledSection, HomeChildFragment<*>>(parent, inflater) {

    companion object : HolderFactory<DividerDisabledSectionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DividerDisabledSectionHolder {
            return DividerDisabledSectionHolder(viewGroup, inflater)
        }
    }

    override val dividerEnabled: Boolean = false
}
