/*
 * Salon wraps a salon record and works out display values once, in init. These include whether the
 * salon has any social account, an image list, photo lists, the transit time to the first station,
 * a review list with the pickup review first, and a recent-reservation message. All of these
 * except bookmarkCount are read-only and are not recomputed if the record changes.
 */
package jp.pelvofen.app.model.salon

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsReviewSalonReviewRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.model.photo.SimplePhoto
import jp.pelvofen.app.model.salon.review.ReviewList

class Salon(val value: ServicesSalonsRecordSalonRecord) : Record() {
    val hasSns: Boolean
    val imageList: List<SalonImageUrl>
    val recentPhotos: List<SimplePhoto>
    val pickupPhotos: List<SimplePhoto>
    val popularPhotos: List<SimplePhoto>
    val transitTime: Int?
    val hasAnyStation: Boolean
    val includesPickupReviews: ReviewList
    val lastReservationMessage: LastReservationMessage?
    var bookmarkCount: Int = value.bookmarkCount

    init {
        // Twitter and Instagram names are tested only for emptiness, while the Facebook URL may
        // also be null.
        hasSns = value.twitterUserName.isNotEmpty() || !value.facebookPageUrl.isNullOrEmpty() || value.instagramUsername.isNotEmpty()

        // Gallery images come first, then popular photos, so popular photos appear both here and
        // in popularPhotos.
        imageList = value.images.map { SalonImageUrl(it) } + value.popularPhotos.map { SalonImageUrl(it) }
        recentPhotos = value.recentPhotos.map { SimplePhoto(it) }
        pickupPhotos = value.pickupPhotos.map { SimplePhoto(it) }
        popularPhotos = value.popularPhotos.map { SimplePhoto(it) }
        // Null when there are no stations; otherwise it is the first station's value.
        transitTime = value.stations.firstOrNull()?.transitTime
        hasAnyStation = value.stations.isNotEmpty()

        // Pickup review first, followed by the recent reviews without it
        val temp = arrayListOf<ServicesRecordsSalonsReviewSalonReviewRecord>()
        value.pickupReview?.let {
            temp.add(it)
            // Drops the pickup review from the recent list by id, so pickup id 7 with recent ids
            // [5, 7, 9] gives [7, 5, 9].
            temp.addAll(value.recentReviews.filter { rr -> rr.id != it.id })
        } ?: let {
            temp.addAll(value.recentReviews)
        }
        includesPickupReviews = ReviewList(temp)

        // A missing timestamp becomes 0L, which lookup maps to null.
        lastReservationMessage = LastReservationMessage.lookup(value.lastReservationTimestamp?.date?.time ?: 0L)
    }

    enum class LastReservationMessage(val message: String) {
        H_24("24時間以内にネット予約した方がいます！"),
        H_48("48時間以内にネット予約した方がいます！"),
        W_1("1週間以内にネット予約した方がいます！"),
        W_2("2週間以内にネット予約した方がいます！"),
        D_30("30日以内にネット予約した方がいます！"),
        D_60("60日以内にネット予約した方がいます！");

        companion object {
            @JvmStatic
            fun lookup(time: Long): LastReservationMessage? {
                // Guards against zero and negative times.
                if (time <= 0L) return null

                // A future time gives a negative rel, which matches H_24.
                val rel = System.currentTimeMillis() - time
                return when {
                    // 24 * 3600 * 1000 is 86,400,000 ms, so a reservation 30 hours ago
                    // (108,000,000 ms) skips H_24 and matches H_48 at 172,800,000.
                    rel <= 24 * 3600 * 1000 -> LastReservationMessage.H_24
                    rel <= 48 * 3600 * 1000 -> LastReservationMessage.H_48
                    else -> null
                }
            }
        }
    }
}
