/*
 * Picks a season from fixed month-day windows and loads that season's pickup design albums into
 * this paging list. The constructor takes the timeline id and order from the bundle. onPaging asks
 * Season.lookup for a tag and fetches pickups for it. name asks lookup again for a title, so each
 * read re-checks the clock.
 */
package jp.pelvofen.app.model.album.timeline

import android.os.Bundle

import jp.pelvofen.app.api.generated.PhotoAlbumPickups
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumAlbumOrder
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap

/**
 * Both bundle entries are required: a missing id, or an order that isn't a
 * ServicesPhotosAlbumAlbumOrder, throws AssertionError during construction.
 */
class SeasonalDesignAlbums(bundle: Bundle) : AbstractDesignAlbums(
        bundle.getString("design_album_timeline_id") ?: throw AssertionError("illegal operation."),
        bundle.getSerializable("order") as? ServicesPhotosAlbumAlbumOrder ?: throw AssertionError("illegal operation.")
) {

    /**
     * Each bound is "MM-dd HH:mm:ss" and gets the current year prepended at lookup time; windows
     * overlap, so declaration order decides which season wins.
     */
    private enum class Season(val lower: String, val upper: String, val title: String, val tag: String) {

        Christmas("11-01 00:00:00", "12-25 23:59:59", "クリスマス", "xmas"),
        NewYear("12-26 00:00:00", "01-11 23:59:59", "お正月・成人式", "new_year"),
        Spring("02-01 00:00:00", "04-30 23:59:59", "春", "spring"),
        Rainy("05-01 00:00:00", "06-30 23:59:59", "梅雨", "rainy"),
        Summer("07-01 00:00:00", "08-31 23:59:59", "夏", "summer"),
        Autumn("09-01 00:00:00", "10-31 23:59:59", "秋", "autumn"),
        /**
         * Winter only wins for dates that Christmas and NewYear, checked first, leave uncovered,
         * such as mid to late January.
         */
        Winter("11-01 00:00:00", "01-31 23:59:59", "冬", "winter");

        companion object {
            @JvmStatic
            fun lookup(): Season {
                val now = DateModel(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")

                for (s in Season.values()) {
                    val lower = DateModel(String.format("%d-%s", now.year, s.lower), "yyyy-MM-dd HH:mm:ss")
                    val upper = DateModel(String.format("%d-%s", now.year, s.upper), "yyyy-MM-dd HH:mm:ss")

                    // Seasons spanning the turn of the year move one bound into the adjacent year
                    if (s == Winter || s == NewYear) {
                        // Example: on Jan 5, NewYear's lower bound moves back to the previous
                        // year's 12-26 while its upper bound stays at this year's 01-11, so the
                        // date falls inside; in late December the upper bound moves to next year
                        // instead.
                        if (now.month >= 11) {
                            upper.addYear()
                        } else if (now.month <= 1) {
                            lower.addYear(-1)
                        }
                    }

                    // Both bounds are inclusive; the first matching season in declaration order is
                    // returned.
                    if (now.time >= lower.time && now.time <= upper.time) return s
                }
                return Spring
            }
        }
    }

    /**
     * Success passes this list itself to the callback, cast to the caller's Model type; API errors
     * go to notifyFailure, and cancelable = this ties the request to this model.
     */
    override fun <Model : PagingListModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>> onPaging(callback: ResultCallback<Model>) {
        PhotoAlbumPickups.api
                .call(PhotoAlbumPickups.Request(Season.lookup().tag), cancelable = this)
                .success { response ->
                    val records = response.data.map { Wrap(it) }
                    loadFrom(records)
                    @Suppress("UNCHECKED_CAST")
                    callback.notifySuccess(this as Model)
                }
                .error {
                    callback.notifyFailure(it)
                }
    }

    /**
     * Recomputed on every read, so near a boundary it can differ from the tag used by the last
     * fetch.
     */
    val name: String get() = Season.lookup().title

    companion object {

        const val TIMELINE_ID = "seasonal_design_album_timeline"

        fun bundle() = AbstractDesignAlbums.bundle(TIMELINE_ID)

    }

}
