/*
 * Binds photo tag category rows in the design search settings on top of AbstractPhotoTagHolder.
 * The condition label is supplied through the updateConditions override, and a tap hands the
 * category to the parent's replaceDesignTagChoices.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.kotlin.model.photo.PhotoTagCategory
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.photo.AbstractPhotoTagHolder

class DesignSearchPhotoTagHolder(
  viewGroup: ViewGroup, inflater: LayoutInflater
) : AbstractPhotoTagHolder<DesignConditionsSettingFragment>(viewGroup, inflater) {

  companion object : HolderFactory<DesignSearchPhotoTagHolder> {
    override fun generate(
      viewGroup: ViewGroup, inflater: LayoutInflater
    ): DesignSearchPhotoTagHolder = DesignSearchPhotoTagHolder(viewGroup, inflater)
  }

  override fun updateConditions(view: TextView, model: PhotoTagCategory) {
    // The label comes from the fragment's conditions, looked up by this category's id, not from
    // the category model itself.
    val conditions = parent.conditions.toDisplayConditions(model.id)
    view.text = conditions
    // The colour depends on a plain text comparison, so the label is muted only when
    // toDisplayConditions returns exactly the placeholder "指定なし".
    view.setTextColor(
      ViewUtil.getColor(if (conditions == "指定なし") R.color.secondary_500 else R.color.secondary_900)
    )
  }

  override fun onHolderClick(model: PhotoTagCategory) {
    parent.replaceDesignTagChoices(model)
  }
}
