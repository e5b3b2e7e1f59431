/*
 * Color-tag row for the design conditions screen. A tap passes the row's item to the parent's
 * replaceDesignTagChoices, the same call the photo-tag rows make.
 */
package jp.pelvofen.app.view.photo.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.app.view.common.HolderFactory

class DesignSearchColorTagHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractPhotoColorTagHolder<DesignConditionsSettingFragment>(viewGroup, inflater) {


    override fun onHolderClick(model: PhotoColorTag) {
        parent.replaceDesignTagChoices(model.item)
    }


    /**
     * The companion serves as the HolderFactory, so the class name itself can be passed wherever a
     * factory that builds this row is needed.
     */
    companion object : HolderFactory<DesignSearchColorTagHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignSearchColorTagHolder {
            return DesignSearchColorTagHolder(viewGroup, inflater)
        }
    }
}
