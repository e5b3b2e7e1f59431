/*
 * Row holder that shows a SearchByManicurist list through SnapItemsHolder2, drawing each
 * ManicuristFeatures item with ManicuristFeaturesHolder; the companion serves as its
 * HolderFactory.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SnapItemsHolder2

class SearchByManicuristHolder(
    viewGroup: ViewGroup, inflater: LayoutInflater
) : SnapItemsHolder2<SearchByManicurist, SalonSearchFragment>(viewGroup, inflater) {

    override fun registerHolder(generator: RecyclerItemHolderGenerator<SalonSearchFragment>) {
        generator.register(ManicuristFeatures::class.java, ManicuristFeaturesHolder)
    }

    companion object: HolderFactory<SearchByManicuristHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SearchByManicuristHolder(viewGroup, inflater)
    }

    init {
        // Only the bottom padding changes, to px(16); the left, top and right padding from the
        // layout are kept.
        itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, px(16))
    }
}
