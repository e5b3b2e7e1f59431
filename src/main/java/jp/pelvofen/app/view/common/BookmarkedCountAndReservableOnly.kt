/*
 * Holds a total count plus a reservable-only filter flag for the count-and-button header. The
 * factories build it from either bookmark model. toggle returns a new instance with the flag
 * flipped and the count kept, leaving the given instance unchanged.
 */
package jp.pelvofen.app.view.common

import jp.pelvofen.app.model.salon.MenuBookmarkedListModel
import jp.pelvofen.app.model.salon.timeline.FavoriteSalonTimeline

class BookmarkedCountAndReservableOnly(
    count: Int,
    val reservableOnly: Boolean
) : CountAndButtonHolderItem(count) {
    companion object {
        @JvmStatic
        fun create(model: FavoriteSalonTimeline) = BookmarkedCountAndReservableOnly(
            model.totalCount,
            model.conditions.reservableOnly
        )
        @JvmStatic
        fun create(model: MenuBookmarkedListModel) = BookmarkedCountAndReservableOnly(
            model.totalCount,
            model.reservableOnly
        )

        @JvmStatic
        fun toggle(model: BookmarkedCountAndReservableOnly) = BookmarkedCountAndReservableOnly(
            model.count,
            model.reservableOnly.not()
        )
    }
}
