/*
 * Binds the video filter row of the design search settings, summarising the conditions'
 * three-state hasVideo value as a label and a colour. A tap hands the same conditions object to
 * DesignVideoRequirementsFragment through the parent's replaceFragment.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.kotlin.fragment.design.search.DesignVideoRequirementsFragment
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class DesignSearchHasVideoHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
  AbstractHolder<DesignSearchHasVideo, DesignConditionsSettingFragment>(
    inflater.inflate(R.layout.row_design_search_has_video, viewGroup, false)
  ) {

  companion object : HolderFactory<DesignSearchHasVideoHolder> {
    override fun generate(
      viewGroup: ViewGroup, inflater: LayoutInflater
    ): DesignSearchHasVideoHolder = DesignSearchHasVideoHolder(viewGroup, inflater)
  }

  init {
    put<AppCompatTextView>(R.id.txt_conditions) { model ->
      view.text = when (model.conditions.hasVideo) {
        true -> "動画あり"
        false -> "動画なし"
        else -> "すべて"
      }

      // Only null is muted, so an explicit false still shows in the strong colour as a set
      // condition.
      view.setTextColor(
        ViewUtil.getColor(
          if (model.conditions.hasVideo != null) R.color.secondary_900 else R.color.secondary_500
        )
      )
    }
  }

  /**
   * The cast requires the parent fragment to also be a HomeChildFragment; if it is not, a
   * ClassCastException is thrown at tap time.
   */
  override fun onHolderClick(model: DesignSearchHasVideo) {
    (parent as HomeChildFragment).replaceFragment(
      DesignVideoRequirementsFragment::class.java,
      DesignVideoRequirementsFragment.arguments(model.conditions)
    )
  }
}
