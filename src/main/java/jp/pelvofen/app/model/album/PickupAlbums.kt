/*
 * Holds the seasonal pickup albums under the fixed id -1 and picks the season from the current
 * clock. A SingleRequest fetches the whole pickup list from PhotoAlbumPickups for the current
 * season's tag. Paging runs that request, and reload only fetches when the list is still empty.
 */
package jp.pelvofen.app.model.album

import jp.pelvofen.app.api.generated.PhotoAlbumPickups
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable

class PickupAlbums : DesignAlbums(ID, id(ID)), Reloadable {

    /**
     * This is worked out from the clock on each read, not stored with the loaded albums.
     */
    val pickupName: String
        get() = Season.lookup().title

    private val request = SingleRequest<PickupAlbums>(reloadable = object : SingleRequestReloadable<PickupAlbums> {
        override fun reload(callback: ResultCallback<PickupAlbums>) {

            // The season tag is read at call time, so a reload after a boundary fetches the new
            // season's albums.
            PhotoAlbumPickups.api.call(
                    PhotoAlbumPickups.Request(Season.lookup().tag),
                    cancelable = this@PickupAlbums)
                    .success {
                        // No scrolling key is passed, so the response's data is loaded as the
                        // complete list.
                        this@PickupAlbums.loadFrom(it.data.map { Intermediary.ForAlbum.convert(it) })
                        callback.notifySuccess(this@PickupAlbums)
                    }
                    .error {
                        callback.notifyFailure(it)
                    }
        }
    }, cancelable = this)

    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        request.success {
            notifyUpdate()
            callback.notifySuccess(this@PickupAlbums as Model)
        }.failure {
            // The error detail is dropped here, and the caller gets a plain failure.
            callback.notifyFailure()
        }.execute()
    }

    override fun reload(callback: AbstractCallback) {
        // Albums already in memory are served without a network call, so only an empty list
        // triggers a fetch.
        if (!isEmpty()) {
            notifyUpdate()
            callback.notifySuccess()
            return
        }
        this.paging(object : ResultCallback<DesignAlbums>() {
            override fun success(response: DesignAlbums) {
                callback.notifySuccess()
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    companion object : DesignAlbumIdFactory {
        override val tag: String
            get() = "pickup"

        const val ID = -1
    }

    /**
     * Each bound is "MM-dd HH:mm:ss" with no year and is inclusive at both ends; the year is
     * supplied in lookup.
     */
    private enum class Season(val lower: String, val upper: String, val title: String, val tag: String) {

        Christmas("11-01 00:00:00", "12-25 23:59:59", "クリスマス", "xmas"),	// （クリスマス）
        NewYear("12-26 00:00:00", "01-11 23:59:59", "お正月・成人式", "new_year"),	// （お正月・成人式）
        Spring("02-01 00:00:00", "04-30 23:59:59", "春", "spring"),	// （春）
        Rainy("05-01 00:00:00", "06-30 23:59:59", "梅雨", "rainy"),	// （梅雨）
        Summer("07-01 00:00:00", "08-31 23:59:59", "夏", "summer"),	// （夏）
        Autumn("09-01 00:00:00", "10-31 23:59:59", "秋", "autumn"),	// （秋）
        Winter("11-01 00:00:00", "01-31 23:59:59", "冬", "winter");	// （冬）

        companion object {

            @JvmStatic
            fun lookup(): Season {

                // 年が変わる境界を調べる

                val now = DateModel(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                // Declaration order decides overlaps: Christmas covers Nov 1 to Dec 25 before
                // Winter is tried, and NewYear takes Jan 1 to 11, leaving Winter only Jan 12 to
                // 31.
                for (season in Season.values()) {

                    val lower = DateModel(String.format("%d-%s", now.year, season.lower), "yyyy-MM-dd HH:mm:ss")
                    val upper = DateModel(String.format("%d-%s", now.year, season.upper), "yyyy-MM-dd HH:mm:ss")
                    // For Dec 30, upper moves to next year, so NewYear spans Dec 26 to Jan 11 and
                    // matches; for Jan 5, lower moves back a year, giving the same span ending
                    // this year.
                    if (season == Season.Winter || season == Season.NewYear) {

                        // 冬、もしくは、年初の境界をまたぐ場合の処理
                        if (now.month >= 11)
                            upper.addYear()
                        else if (now.month <= 1)
                            lower.addYear(-1)

                    }
                    if (now.time >= lower.time && now.time <= upper.time) {
                        return season
                    }

                }
                // Spring is returned when no range matches the current time.
                return Season.Spring;
            }
        }
    }
}
