/*
 * Holder for a SalonList row in photo search timelines. It shows the list's items in a snapping
 * item strip with a fixed title and no more button, and registers DesignSearchResultSalonHolder to
 * draw each DesignSearchResultSalon. The companion factory lets a holder generator create it.
 */
package jp.pelvofen.app.fragment.timeline

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SnapItemsHolder
import jp.pelvofen.app.view.salon.DesignSearchResultSalonHolder

class DesignSearchResultSalonsHolder (
        viewGroup: ViewGroup, inflater: LayoutInflater): SnapItemsHolder<SalonList, AbstractPhotoSearchTimelineFragment<*>>(viewGroup, inflater) {

    override val moreButtonEnabled = false

    override val title = "このデザインができるサロン"

    override fun registerHolder(generator: RecyclerItemHolderGenerator<AbstractPhotoSearchTimelineFragment<*>>) {

        generator.register(DesignSearchResultSalon::class.java, DesignSearchResultSalonHolder)
    }

    override fun generateRestoreKey(model: SalonList): String {

        // Adds the model index to the parent's key, so each SalonList index gets a different key;
        // index 2 gives the base key followed by "_2".
        return super.generateRestoreKey(model) + "_" + model.index
    }
    
    companion object : HolderFactory<DesignSearchResultSalonsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
                DesignSearchResultSalonsHolder(viewGroup, inflater)
    }
}
