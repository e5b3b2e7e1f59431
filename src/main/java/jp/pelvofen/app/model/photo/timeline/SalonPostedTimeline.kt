/*
 * Search timeline limited to photos posted by a fixed list of salons. The list is kept in the
 * bundle, and the search conditions are built with latest order and all parts. Before each page it
 * resets the conditions' salon ids, then runs the parent search.
 */
package jp.pelvofen.app.model.photo.timeline

import android.os.Bundle
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.util.OrderManager

class SalonPostedTimeline(bundle: Bundle) : DesignSearchTimeline(bundle) {

    companion object {
        const val TIMELINE_ID = "salon_posted_timeline"
        const val EXTRA_SALON_IDS = "salon_ids"

        /**
         * Ids are joined with underscores: [3, 8] gives "salon_posted_timeline_3_8", and an empty
         * list ends in "_".
         */
        fun id(salonIds: List<Int>) = "${TIMELINE_ID}_${salonIds.joinToString("_")}"

        fun bundle(salonIds: List<Int>, id: String = id(salonIds)) : Bundle {
            val conditions = PhotoSearchConditions(OrderManager.instance().designOrder(OrderManager.DesignOrder.Latest))
            conditions.salonIds.addAll(salonIds)
            conditions.part = PhotoSearchConditions.Part.All
            val bundle = DesignSearchTimeline.bundle(conditions, id)
            // The ids are stored separately from the conditions so that the constructor can read
            // them back.
            bundle.putIntArray(EXTRA_SALON_IDS, salonIds.toIntArray())
            return bundle
        }
    }

    /**
     * Construction fails with AssertionError when the bundle has no salon id array.
     */
    val salonIds: List<Int> = bundle.getIntArray(EXTRA_SALON_IDS)?.toList() ?: throw AssertionError("illegal operation.")

    override fun <Model : PagingListModel<Photo>> onPaging(callback: ResultCallback<Model>) {
        // Clearing before adding means the conditions hold exactly this list on every page, with
        // no ids accumulating across calls.
        this.conditions.salonIds.clear()
        this.conditions.salonIds.addAll(this.salonIds)
        super.onPaging(callback)
    }
}
