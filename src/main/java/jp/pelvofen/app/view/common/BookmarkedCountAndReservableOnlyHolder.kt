/*
 * Specialises the count-and-button header for the reservable-only filter. It has a 60-unit
 * container with half vertical padding, and the button's fill, stroke and text colour switch
 * between primary shades when the filter is on and neutral shades when it is off.
 */
package jp.pelvofen.app.view.common

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.setPadding
import jp.pelvofen.databinding.HolderCountAndButtonBinding

open class BookmarkedCountAndReservableOnlyHolder(
    binding: HolderCountAndButtonBinding,
    recyclerView: RecyclerView,
    refresh: SwipeRefreshLayout
) : CountAndButtonHolder<BookmarkedCountAndReservableOnly>(binding, recyclerView) {

    /**
     * Overrides the base 44; because this initialiser runs before the init block below, the header
     * behavior first built there already sees 60.
     */
    override val containerHeight: Int = 60
    init {
        // The horizontal padding gets the full value and the vertical padding half of it. For
        // example, if px(16) gives 32, the sides get 32 and the top and bottom get 16.
        val padding = AppUtils.px(16)
        binding.container.setPadding(padding, padding / 2, padding, padding / 2)
        // This is the first use of the lazy header behavior, so it is built here with the subclass
        // height.
        setProgressViewOffset(refresh)
    }

    override fun updateButton(view: AppCompatTextView, item: BookmarkedCountAndReservableOnly) {
        view.text = "ネット予約可"

        view.editAppearance {
            // With the filter on, the button has a primary_50 fill with primary_400 stroke and
            // text; with it off, it has a light fill, a secondary_300 stroke and secondary_900
            // text.
            editCorner(16, if (item.reservableOnly)R.color.primary_50 else R.color.light)
            editStroke((if (item.reservableOnly)R.color.primary_400 else R.color.secondary_300))
        }
        view.setPadding(12, 8)

        view.setTextColor(ViewUtil.getColor(if (item.reservableOnly)R.color.primary_400 else R.color.secondary_900))
    }
}
