/*
 * Shows a photo color tag on the design search conditions screen. It reuses the layout and binding
 * of AbstractPhotoColorTagHolder and adds only click handling and a factory.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.photo.AbstractPhotoColorTagHolder
import jp.pelvofen.kotlin.view.adapter.binder.photo.PhotoColorTag

class DesignSearchColorTagHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : AbstractPhotoColorTagHolder<DesignConditionsSettingFragment>(viewGroup, inflater) {

    /**
     * A tap passes the tag's item to the owning fragment's replaceDesignTagChoices; this holder
     * keeps no selection state of its own.
     */
    override fun onHolderClick(model: PhotoColorTag) {
        parent.replaceDesignTagChoices(model.item)
    }

    /**
     * Lets the class name itself be registered wherever a HolderFactory is expected.
     */
    companion object : HolderFactory<DesignSearchColorTagHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): DesignSearchColorTagHolder {
            return DesignSearchColorTagHolder(viewGroup, inflater)
        }
    }
}
