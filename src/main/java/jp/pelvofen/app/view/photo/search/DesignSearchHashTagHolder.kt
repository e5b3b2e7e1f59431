/*
 * Hash-tag row for the design conditions screen. It reuses the shared hash-tag binding and, on a
 * tap, hands the tapped record to the parent's model through selectedHashTag.
 */
package jp.pelvofen.app.view.photo.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesPhotosHashTagRecord
import jp.pelvofen.app.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.app.view.common.HolderFactory

class DesignSearchHashTagHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractHashTagHolder<DesignConditionsSettingFragment>(viewGroup, inflater) {


    override fun onHolderClick(model: ServicesPhotosHashTagRecord) {
        parent.model.selectedHashTag(model)
    }


    /**
     * The companion acts as the factory that builds this holder for a given parent view group and
     * inflater.
     */
    companion object : HolderFactory<DesignSearchHashTagHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignSearchHashTagHolder {
            return DesignSearchHashTagHolder(viewGroup, inflater)
        }
    }
}
