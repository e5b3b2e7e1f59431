/*
 * Holds one row of practitioners chosen from the user's favorite designs on the salon search
 * screen. Its companion acts as the factory that creates it, and registerHolder tells the row's
 * item generator how to build each element.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.salon.practitioner.timeline.PractitionerTimelineBasedOnFavoriteDesign
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SnapItemsHolder2

class PractitionerBasedOnFavoriteDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : SnapItemsHolder2<PractitionerTimelineBasedOnFavoriteDesign, SalonSearchFragment>(viewGroup, inflater) {
    companion object : HolderFactory<PractitionerBasedOnFavoriteDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerBasedOnFavoriteDesignHolder {
            return PractitionerBasedOnFavoriteDesignHolder(viewGroup, inflater)
        }
    }

    override fun registerHolder(generator: RecyclerItemHolderGenerator<SalonSearchFragment>) {
        // Wrap::class.java is the erased class, so every Wrap element in this row, whatever its
        // type argument, is given to PractitionerBasedOnFavoriteDesignItemHolder.
        generator.register(Wrap::class.java, PractitionerBasedOnFavoriteDesignItemHolder)
    }
}
