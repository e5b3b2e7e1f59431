/*
 * A salon list row that hands binding, clicks and teardown to a SalonBasicHolder built over the
 * included row layout. Before each delegation it does its own part: the base bind, sending the
 * click event, or the base teardown.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.HolderSalonBinding

/* ************************************************************
 *
 * class SalonHolder
 *   サロンViewHolder
 *
 */
class SalonHolder(viewGroup: ViewGroup?, inflater: LayoutInflater)
  : NBHolder<SalonHolderItem, HolderSalonBinding, HomeChildFragment<*, *>>(HolderSalonBinding.inflate(inflater, viewGroup, false)) {

  private val holder = SalonBasicHolder(binding.includeRowSalonHolder, false)
  
  override fun notifyItemChanged(model: SalonHolderItem) {
    super.notifyItemChanged(model)
    // Copied on every bind so the inner holder always traces with the current parent.
    holder.parentTraceable = parentTraceable
    holder.notifyItemChanged(model.value)
  }
  
  override fun onHolderClick(model: SalonHolderItem) {
    // Sends the row's analytics event, if there is one, before the click is handled.
    model.event?.send()
    
    holder.onHolderClick(model.value)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Destroys the inner holder after this one.
    holder.onDestroy()
  }

  companion object: HolderFactory<SalonHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonHolder {
      return SalonHolder(viewGroup, inflater)
    }
  }
}
