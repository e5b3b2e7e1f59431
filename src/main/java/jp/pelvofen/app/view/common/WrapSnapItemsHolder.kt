package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap

/**
 * SnapItemsHolder over a timeline of wrapped records. The strip shows at most limit elements, and
 * the message line under the title shows getMessage() (hidden while empty).
 */
abstract class WrapSnapItemsHolder<Element, Parent : NBFragment<*>>(viewGroup: ViewGroup, inflater: LayoutInflater) :
  SnapItemsHolder<TimelineModel<Wrap<Element>>, Parent>(viewGroup, inflater) {

  protected open val limit: Int = Int.MAX_VALUE

  /**
   * The id of one element; subclasses keep it in step with their timeline's getElementId.
   */
  abstract fun getElementId(element: Wrap<Element>): Number

  protected open fun getMessage(): String = ""

  init {
    register(binding.txtMessage) {
      view.text = getMessage()
      setVisible(view.text.isNotEmpty())
    }
  }

  override fun generateAdapter(model: TimelineModel<Wrap<Element>>): AbstractRecyclerAdapter {
    val holderGenerator = RecyclerItemHolderGenerator<Parent>(parent.layoutInflater, parentTraceable)
    registerHolder(holderGenerator)

    return object : AbstractRecyclerAdapter(holderGenerator, getSnapList(model)) {
      override fun getItemCount(): Int = minOf(super.getItemCount(), limit)

      // The holders are registered for the element type, so each Wrap is bound as its value.
      override fun getItem(position: Int): Any = super.getItem(position).let { (it as? Wrap<*>)?.value ?: it }

      override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int) {
        super.onBindViewHolder(holder, position)
        this@WrapSnapItemsHolder.onBindViewHolder(holder, position, model)
      }
    }
  }
}
