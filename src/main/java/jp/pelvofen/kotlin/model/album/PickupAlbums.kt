/*
 * Holds the seasonal pickup albums as one paged list under a fixed id. Season.lookup picks a
 * season from the current date. Its tag goes into the PickupsAlbum call made through a
 * SingleRequest, and its title is exposed as pickupName. Paging notifies observers and then the
 * caller. reload reports success at once when the list has entries and pages only when it is
 * empty.
 */
package jp.pelvofen.kotlin.model.album

import jp.pelvofen.kotlin.api.album.PickupsAlbum
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable

class PickupAlbums : DesignAlbums(ID, id(ID)), Reloadable {

    private val request = SingleRequest(null, object : SingleRequestReloadable<PickupAlbums>() {
        override fun reload(callback: ResultCallback<PickupAlbums>) {
            // The season is looked up each time this request runs, so the tag follows the date of
            // the fetch.
            PickupsAlbum(this@PickupAlbums, Season.lookup().tag).executeWith(callback)
        }
    })

    /**
     * Evaluated on every read, separately from the tag used when the current albums were fetched.
     */
    val pickupName: String get() = Season.lookup().title

    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        request.success{
            notifyUpdate()

            callback.notifySuccess(this@PickupAlbums)
        }.failure {
            callback.notifyFailure()
        }.execute()
    }

    override fun reload(callback: AbstractCallback) {
        if (!isEmpty()) {
            notifyUpdate()

            callback.notifySuccess()

            return
        }

        paging(object : ResultCallback<DesignAlbums>() {
            override fun success(response: DesignAlbums) {
                callback.notifySuccess()
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    /**
     * Each window is a pair of "MM-dd HH:mm:ss" strings, inclusive at both ends, with a display
     * title and the tag passed to PickupsAlbum.
     */
    private enum class Season constructor(
            val lower: String,
            val upper: String,
            val title: String,
            val tag: String
    ) {
        /**
         * Windows overlap (Christmas and Winter both start at 11-01), so declaration order
         * decides: lookup returns the first match.
         */
        Christmas("11-01 00:00:00", "12-25 23:59:59", "クリスマス", "xmas"),
        NewYear("12-26 00:00:00", "01-11 23:59:59", "お正月・成人式", "new_year"),
        Spring("02-01 00:00:00", "04-30 23:59:59", "春", "spring"),
        Rainy("05-01 00:00:00", "06-30 23:59:59", "梅雨", "rainy"),
        Summer("07-01 00:00:00", "08-31 23:59:59", "夏", "summer"),
        Autumn("09-01 00:00:00", "10-31 23:59:59", "秋", "autumn"),
        /**
         * Christmas and NewYear are checked first, so Winter only matches what they leave of its
         * window, i.e. January 12 through 31.
         */
        Winter("11-01 00:00:00", "01-31 23:59:59", "冬", "winter");

        companion object {
            @JvmStatic
            fun lookup(): PickupAlbums.Season {
                val now = System.currentTimeMillis()
                val timeModel = DateModel(now, "yyyy-MM-dd HH:mm:ss")

                Season.values().forEach {
                    // Each bound is the current year joined to the season's month-day string and
                    // parsed with the same pattern.
                    val lower = DateModel(String.format("%d-%s", timeModel.year, it.lower), "yyyy-MM-dd HH:mm:ss")
                    val upper = DateModel(String.format("%d-%s", timeModel.year, it.upper), "yyyy-MM-dd HH:mm:ss")

                    // Seasons spanning the turn of the year need one bound moved by a year
                    if (it == Winter || it == NewYear) {
                        // Late in the year the upper bound moves into next year, so NewYear runs
                        // from this 12-26 to next 01-11. Early in the year the lower bound moves
                        // back a year, so Winter runs from the previous 11-01 to this 01-31. In
                        // other months the upper bound stays before the lower one, so these two
                        // never match.
                        if (timeModel.month >= 11) {
                            upper.addYear()
                        } else if (timeModel.month <= 1) {
                            lower.addYear(-1)
                        }
                    }

                    // values() iterates in declaration order, and both ends of the window are
                    // inclusive.
                    if (timeModel.time >= lower.time && timeModel.time <= upper.time) {
                        return it
                    }
                }

                // Fallback when no window contains the current time.
                return Season.Spring
            }
        }
    }

    companion object : DesignAlbumIdFactory {
        /**
         * Same fixed id value as FollowingUserAlbums.ID; only the tag differs between the two.
         */
        const val ID: Long = -1

        override val tag: String = "pickup"
    }
}
