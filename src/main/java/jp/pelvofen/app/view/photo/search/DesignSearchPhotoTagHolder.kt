/*
 * Photo-tag category row for the design conditions screen. It fills the inherited conditions hook
 * from the parent's current search conditions and reopens the parent's tag choices on a tap.
 */
package jp.pelvofen.app.view.photo.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsTagCategoryRecord
import jp.pelvofen.app.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.photo.AbstractPhotoTagHolder

class DesignSearchPhotoTagHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractPhotoTagHolder<DesignConditionsSettingFragment>(viewGroup, inflater) {


    /**
     * Looks up the display text for this category id in the parent's conditions. The placeholder
     * 指定なし is drawn in secondary_500 and any chosen value in secondary_900, so the color check
     * depends on that exact string.
     */
    override fun updateConditions(view: TextView, model: ServicesPhotosRecordTagsTagCategoryRecord) {
        val value = parent.conditions.toDisplayConditions(model.id)
        view.text = value
        view.setTextColor(ViewUtil.getColor(if (value == "指定なし") R.color.secondary_500 else R.color.secondary_900))
    }

    override fun onHolderClick(model: ServicesPhotosRecordTagsTagCategoryRecord) {
        parent.replaceDesignTagChoices(model)
    }


    companion object : HolderFactory<DesignSearchPhotoTagHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignSearchPhotoTagHolder {
            return DesignSearchPhotoTagHolder(viewGroup, inflater)
        }
    }
}
