package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.databinding.RowPopupListBinding

/**
 * A list shown over the screen on demand (e.g. hashtag suggestions). registerHolders registers
 * the holders of the item types; the caller adds itemView to its container and positions it.
 * parentTraceable must be set before the first show.
 */
class PopupListHolder<T : Observable>(
  inflater: LayoutInflater,
  registerHolders: RecyclerItemHolderGenerator<LifecycleOwner>.() -> Unit
) : NBHolder<List<T>, RowPopupListBinding, LifecycleOwner>(RowPopupListBinding.inflate(inflater, null, false)) {

  private val listModel = ListModel<T>()

  private val generator = RecyclerItemHolderGenerator<LifecycleOwner>(inflater) { parent }.apply(registerHolders)

  init {
    binding.recyclerview.layoutManager = LinearLayoutManager(inflater.context)
    itemView.visibility = View.GONE
  }

  fun isShowing(): Boolean = itemView.visibility == View.VISIBLE

  fun show(items: List<T>) {
    if (binding.recyclerview.adapter == null) {
      binding.recyclerview.adapter = AbstractRecyclerAdapter(generator, listModel)
    }
    listModel.clear()
    listModel.addAll(items)
    listModel.notifyUpdate()
    itemView.visibility = View.VISIBLE
  }

  /**
   * Returns false when the popup was not showing.
   */
  fun hide(): Boolean {
    if (!isShowing()) return false
    itemView.visibility = View.GONE
    return true
  }
}
