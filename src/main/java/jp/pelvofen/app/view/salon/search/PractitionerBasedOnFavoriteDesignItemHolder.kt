/*
 * Shows one practitioner as a card with the icon, name and nearby station. Tapping the card sends
 * an analytics event and opens that practitioner's detail screen. Before each bind,
 * notifyItemChanged sizes the card from the window width and sets its margins, then passes the
 * model to the binders registered in init.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup


import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonPractitionerRecord
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPractitionerSimpleCardBinding

class PractitionerBasedOnFavoriteDesignItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<Wrap<ServicesSalonsRecordSalonPractitionerRecord>, RowPractitionerSimpleCardBinding, SalonSearchFragment>(
        RowPractitionerSimpleCardBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<PractitionerBasedOnFavoriteDesignItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerBasedOnFavoriteDesignItemHolder {
            return PractitionerBasedOnFavoriteDesignItemHolder(viewGroup, inflater)
        }
    }

    /**
     * Each registered lambda runs with the bound view as its receiver, so view means that card
     * child and m is the current model.
     */
    init {
        register(binding.iconUser, { m ->
            view.set(m.value.image, view.layoutParams.width, this@PractitionerBasedOnFavoriteDesignItemHolder) {
                it.get_q85_Url(width = view.layoutParams.width)
            }
        })
        register(binding.txtName, { m ->
            view.text = m.value.name
        })
        // If getAllNearStation returns null, " - " is shown instead.
        register(binding.txtArea, { m ->
            view.text =
                    with(Intermediary.ForSalon) { m.value.salon.getAllNearStation() }
                            ?: " - "
        })
    }

    /**
     * The event is sent before navigation. The cast requires the parent to be a HomeChildFragment
     * and throws ClassCastException otherwise.
     */
    override fun onHolderClick(model: Wrap<ServicesSalonsRecordSalonPractitionerRecord>) {
        FirebaseManager.Event.SearchSalonTopPractitionerBasedOnFavoriteDesign.send()
        (parent as HomeChildFragment<*, *>).replaceFragment(PractitionerDetailFragment::class.java, PractitionerDetailFragment.arguments(model.value.salon.id, model.value.id))
    }

    override fun notifyItemChanged(model: Wrap<ServicesSalonsRecordSalonPractitionerRecord>) {
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).let {
            // For example, a windowWidth of 1080 gives 1080 / 2.8 = 385.7, which is truncated to
            // 385, so about 2.8 cards fit across the screen.
            it.width = (windowWidth / 2.8f).toInt()
            it.topMargin = px(4)
            it.bottomMargin = px(8)
            it.marginEnd = px(8)
        }
        // Layout params are changed before super binds the registered views, so each bind sees the
        // new size.
        super.notifyItemChanged(model)
    }
}
