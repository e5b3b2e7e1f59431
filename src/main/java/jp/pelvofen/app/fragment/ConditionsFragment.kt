/*
 * Binds AbstractConditionsFragment to the FragmentConditionsBinding layout and supplies its
 * toolbar, main list and included search input row to the base class. Subclasses still provide the
 * model and the conditions handling.
 */
package jp.pelvofen.app.fragment

import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import jp.pelvofen.databinding.FragmentConditionsBinding
import jp.pelvofen.databinding.RowSearchInputBinding

abstract class ConditionsFragment<Conditions : Serializable> :
  AbstractConditionsFragment<Conditions, FragmentConditionsBinding>() {
  override val toolbar: Toolbar get() {
    return binding.toolBar
  }

  override val recyclerView: RecyclerView
    get() = binding.mainList

  override fun generateViewBinding(inflater: LayoutInflater): FragmentConditionsBinding {
    // Inflated without a parent, so no layout params from a container are applied to the root.
    return FragmentConditionsBinding.inflate(inflater, null, false)
  }

  override val searchInputView: RowSearchInputBinding
    get() = binding.includeRowSearchInput
}
