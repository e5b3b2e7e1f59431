/*
 * Binds hash tag rows in the design search settings, leaving layout and display to
 * AbstractHashTagHolder. A tap passes the row's HashTag to selectedHashTag on the parent
 * fragment's model.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.kotlin.model.photo.HashTag
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.AbstractHashTagHolder

class DesignSearchHashTagHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
  AbstractHashTagHolder<DesignConditionsSettingFragment>(viewGroup, inflater) {

  companion object : HolderFactory<DesignSearchHashTagHolder> {
    override fun generate(
      viewGroup: ViewGroup, inflater: LayoutInflater
    ): DesignSearchHashTagHolder =
      DesignSearchHashTagHolder(viewGroup, inflater)
  }

  override fun onHolderClick(model: HashTag) {
    // Selection is handed to the fragment's model, and this holder keeps no selection state of its
    // own.
    parent.model.selectedHashTag(model)
  }
}
