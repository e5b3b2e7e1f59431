/*
 * Builds the search arguments for a timeline that lists only bookmarked salons, ten at a time.
 */
package jp.pelvofen.app.model.salon.timeline

import android.os.Bundle

import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.salon.search.SalonSearchConditions

class FavoriteSalonTimeline(arguments: Bundle) : SalonSearchTimeline(arguments) {

    companion object {

        const val TIMELINE_ID = "favorite_salon_timeline"

        fun bundle(): Bundle {
            // The conditions are changed inside apply before the inherited bundle helper packs
            // them with TIMELINE_ID.
            return bundle(
                SalonSearchConditions(Order(11, "お気に入り順"))
                    .apply {
                        bookmarkedOnly = true
                        limit = 10
                    },
                TIMELINE_ID
            )
        }

    }

}
