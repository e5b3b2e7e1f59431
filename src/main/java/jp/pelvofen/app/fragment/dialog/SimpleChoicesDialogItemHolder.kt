/*
 * Shows a choice's text and dims it to 0.2 alpha unless its index equals the dialog model's
 * currentPosition, so only the middle row is fully opaque. The companion factory lets the dialog
 * register this holder for Item rows.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSimpleChoicesItemBinding

class SimpleChoicesDialogItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<SimpleChoicesDialog.Item, RowSimpleChoicesItemBinding, SimpleChoicesDialog>(
  RowSimpleChoicesItemBinding.inflate(inflater, viewGroup, false)) {

  companion object : HolderFactory<SimpleChoicesDialogItemHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
      SimpleChoicesDialogItemHolder(viewGroup, inflater)
  }

  init {
    this.register(binding.txtTitle) {
      // Padding rows have index -1, so they are not treated as selected while currentPosition is a
      // value index.
      val isSelected = parent.model.currentPosition == it.index
      view.text = it.value
      view.alpha = if(isSelected) 1.0f else 0.2f
    }
  }

}
