/*
 * Shows one salon in the salon search results list, reusing the shared salon timeline row binding
 * but with search-specific analytics events and holder kind. Instances are built through the
 * companion factory. After the base class binds a model, notifyItemChanged may replace the station
 * line with a walking time from the current location.
 */
package jp.pelvofen.kotlin.fragment.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.SalonTimelineItem
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.StationView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.SalonHolder
import jp.pelvofen.kotlin.view.adapter.binder.SalonTimelineHolder

/**
 * Salon Search Result Holder
 */
class SalonSearchResultHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SalonTimelineHolder(inflater.inflate(R.layout.row_salon_search_result, viewGroup, false)) {

    /**
     * Factory the adapter calls to inflate row_salon_search_result into the given parent without
     * attaching it.
     */
    companion object : HolderFactory<SalonSearchResultHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonSearchResultHolder = SalonSearchResultHolder(viewGroup, inflater)
    }

    override val moveEventForSalonDetail: FirebaseManager.Event
        get() = FirebaseManager.Event.SalonDetailFromSearch

    override val kind: SalonHolder.Kind
        get() = SalonHolder.Kind.NewTimeline

    override val bookmarkEvent: FirebaseManager.Event
        get() = FirebaseManager.Event.SalonSearchBookmark

    /**
     * The base binding runs first, so the station text and icon it sets are overwritten only when
     * both conditions hold; otherwise the base station display stays.
     */
    override fun notifyItemChanged(model: SalonTimelineItem) {
        super.notifyItemChanged(model)

        val travelMinute = model.salon.transitTime
        // Expects the holder's parent to be a SalonSearchResultTimelineFragment. The walking line
        // appears only when the search has a geoPoint and the salon has a transitTime.
        if ((parent as SalonSearchResultTimelineFragment).searchModel.conditions.geoPoint != null && travelMinute != null) {
            val stationView = salonHolder.stationBinder.view as StationView
            // The %d takes the minutes unchanged, so a transitTime of 7 puts 7 into the text.
            stationView.text = String.format("現在地から徒歩%d分", travelMinute)
            stationView.setLeftDrawable(R.drawable.ic_icon_pin,
                    12,
                    colorRes = R.color.secondary_500)
        }
    }
}
