/*
 * Inflates the required-section row layout and shows the section's title in its text view on each
 * bind. The companion object is the HolderFactory that builds these holders for HomeChildFragment
 * parents, inflating into the given parent without attaching.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

/**
 * 必須項目explanationを表すテキスト
 *
 */
open class RequiredSectionHolder<in Model : RequiredSection, in Parent>(
        viewGroup: ViewGroup,
        inflater: LayoutInflater)
    : AbstractHolder<Model, Parent>(inflater.inflate(R.layout.row_section_required, viewGroup, false)) {
    init {
        // Reads only title, so every RequiredSection subtype binds the same way.
        put<TextView, RequiredSection>(R.id.txt_title) {
            view.text = it.title
        }
    }

    companion object : HolderFactory<RequiredSectionHolder<RequiredSection, HomeChildFragment<*>>> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RequiredSectionHolder<RequiredSection, HomeChildFragment<*>> {
            return RequiredSectionHolder(viewGroup, inflater)
        }
    }
}
