/*
 * A section row holder that shows the title of a RequiredSection model in txtTitle. It is generic
 * over its parent type, unlike RequiredSection2Holder, which is fixed to LifecycleOwner.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.databinding.RowSectionRequiredBinding

class RequiredSectionHolder<Parent : Any>(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<RequiredSection, RowSectionRequiredBinding, Parent>(RowSectionRequiredBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtTitle) { item, model ->
            item.view.text = model.title
        }
    }

    /**
     * This factory fixes Parent to HomeChildFragment, so holders made through it expect that
     * parent type.
     */
    companion object: HolderFactory<RequiredSectionHolder<HomeChildFragment<*,*>>> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                : RequiredSectionHolder<HomeChildFragment<*,*>> {
            return RequiredSectionHolder(viewGroup,inflater)
        }
    }
}
