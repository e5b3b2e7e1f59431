/*
 * Shows one practitioner feature as an icon tile with its name. A tap starts a practitioner
 * search. The tap builds new conditions, lets the item's setter fill them, adds the stored area
 * query if there is one, and passes the result to the parent fragment's onSearch.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.model.salon.practitioner.PractitionerSearchConditions
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowManicuristFeatureBinding

class ManicuristFeaturesHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
  : NBHolder<ManicuristFeatures, RowManicuristFeatureBinding, SalonSearchFragment>(RowManicuristFeatureBinding.inflate(inflater, viewGroup, false))
{
  companion object: HolderFactory<ManicuristFeaturesHolder>
  {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ManicuristFeaturesHolder
    {
      return ManicuristFeaturesHolder(viewGroup, inflater)
    }
  }

  init
  {
    register(binding.imgIcon) { model ->
      val width = ((windowWidth - px(24) - px(32)) / 3.5f).toInt()
      itemView.layoutParams.width = width
      view.layoutParams.width = width
      view.layoutParams.height = width
      // The image URL is requested at the same computed width as the tile.
      view.set(model.icon, width, this@ManicuristFeaturesHolder) { image -> image.get_w_Url(width = width) }
    }
    register(binding.txtName) { model ->
      view.text = model.name
    }
  }

  override fun onHolderClick(model: ManicuristFeatures)
  {
    FirebaseManager.Event.ActionTapSearchSalonTopP_Tag.send()

    // Fresh conditions are made on each tap, so conditions from earlier taps never carry over.
    val conditions = PractitionerSearchConditions()
    model.setter.invoke(conditions)

    // The area is applied only when a query is stored in prefs. If none is stored, the search has
    // no area.
    prefs.selectedAreaQuery?.let {
      conditions.setArea(SalonSearchConditions(it))
    }

    parent.onSearch(conditions)
  }
}
