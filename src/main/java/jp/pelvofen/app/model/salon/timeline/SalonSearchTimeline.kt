/*
 * Runs a paged salon search built from a SalonSearchConditions object carried in a Bundle. The
 * companion's bundle stores both the conditions and a timeline id that ends with the conditions'
 * URI form, and the constructor reads both back, failing with AssertionError if either is missing.
 * Each onPaging call turns the conditions into a SalonSearchResult request, then fetches calendars
 * for the returned salons. Only when both calls succeed does it update totalCount, load the page
 * and notify the callback.
 */
package jp.pelvofen.app.model.salon.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonAcceptableCustomers
import jp.pelvofen.app.api.generated.CoreSearchSalonSalonSearchOrder
import jp.pelvofen.app.api.generated.SalonSearchResult
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.launch

/**
 * The bundle must contain EXTRA_ID, which bundle() below always writes; otherwise construction
 * throws AssertionError.
 */
abstract class SalonSearchTimeline(
    bundle: Bundle
) : SalonTimeline(bundle.getString(EXTRA_ID) ?: throw AssertionError("illegal operation.")) {

    companion object {
        const val EXTRA_CONDITIONS = "salon_search_conditions"

        /**
         * For id "top", EXTRA_ID becomes "top_" followed by conditions.toUriFormat(true), so the
         * same id with different conditions yields different timeline ids.
         */
        fun bundle(conditions: SalonSearchConditions, id: String): Bundle {
            val bundle = SalonTimeline.bundle(
                "${id}${"_"}${conditions.toUriFormat(true)}" // EXTRA_IDには "_" 以下のQueryも付与
            )
            bundle.putSerializable(EXTRA_CONDITIONS, conditions)
            return bundle
        }
    }

    /**
     * Cast fails to null for a missing or foreign value, which then throws AssertionError.
     */
    val conditions = bundle.getSerializable(EXTRA_CONDITIONS) as? SalonSearchConditions
        ?: throw AssertionError("illegal operation.")

    /**
     * Holds the server's total from the last page that loaded successfully; it stays 0 before the
     * first one.
     */
    var totalCount: Int = 0
        private set

    // ----------------------------------------------------------
    // 表示データのページング
    // ----------------------------------------------------------

    override fun <Model : PagingListModel<Salon>> onPaging(callback: ResultCallback<Model>) {
        SalonSearchResult.api.call(
            SalonSearchResult.Request(
                prefIds = conditions.prefectureIds.keys.takeIf {
                    // Prefecture ids are sent only when no major city, city or station is chosen,
                    // so the narrower area filter takes priority.
                    it.isNotEmpty() && conditions.majorCityIds.isEmpty() && conditions.cityIds.isEmpty() && conditions.stationIds.isEmpty()
                }?.toSet(),
                majorCityIds = conditions.majorCityIds.keys.takeIf { it.isNotEmpty() }?.toSet(),
                cityIds = conditions.cityIds.keys.takeIf { it.isNotEmpty() }?.toSet(),
                stationIds = conditions.stationIds.keys.takeIf { it.isNotEmpty() }?.toSet(),
                geoPoints = conditions.geoPoint?.joinToString(",")?.run { setOf(this) },
                reservableDates = conditions.reservableDate.takeIf { it.isNotEmpty() },
                reservableTimeRanges = Intermediary.ForSalon.reservableTimeRanges(conditions),
                keyword = conditions.keyword,
                featureIds = conditions.features.keys.takeIf { it.isNotEmpty() }?.toSet(),
                budgetIds = Intermediary.ForSalon.budgetIds(conditions)?.toSet(),
                menuCategoryIds = conditions.menuCategories.keys.takeIf { it.isNotEmpty() }?.toSet(),
                gelIds = conditions.gels.keys.takeIf { it.isNotEmpty() }?.toSet(),
                paymentMethodIds = Intermediary.ForSalon.paymentMethodIds(conditions),
                canPayOnline = conditions.canPayOnline.takeIf { it },
                specialtyIds = conditions.specialties.keys.takeIf { it.isNotEmpty() }?.toSet(),
                experienceIds = conditions.experiences.keys.takeIf { it.isNotEmpty() }?.toSet(),
                certificationIds = conditions.certifications.keys.takeIf { it.isNotEmpty() }?.toSet(),
                preferInstantReservation = conditions.instantOnly.takeIf { it },
                acceptableCustomers = CoreModelsSalonsBasicSalonAcceptableCustomers.ALL.takeIf { conditions.reservableOnly && conditions.instantOnly },
                reservableOnly = conditions.reservableOnly.takeIf { it },
                bookmarked = conditions.bookmarkedOnly.takeIf { it },
                checkIn = conditions.checkIn.takeIf { it },
                hasJobPost = conditions.hasJobPost.takeIf { it },
                order = CoreSearchSalonSalonSearchOrder.values().find { it.label == conditions.order.value },

                scrollingKey = scrollingKey.takeIf { it.isNotEmpty() },
                limit = conditions.limit.takeIf { it > 0 },
            ),
            cancelable = this,
        ).success { response ->
            launch({
                // The set drops repeated ids so each salon's calendar is requested once.
                val salonIds = response.data.items.map { it.id }.toSet()
                fetchCalendar(salonIds)
            }) { result ->
                val error = result.error
                // A calendar failure fails the whole page: items, scrollingKey and totalCount from
                // the search response are all discarded.
                if (error != null) {
                    callback.notifyFailure(error)
                } else {
                    totalCount = response.data.totalCount
                    // The response's scrollingKey is handed on here, so the next onPaging sends
                    // it. An empty key is sent as null, which requests the start of the results.
                    loadFrom(
                        scrollingKey = response.data.scrollingKey,
                        items = response.data.items.map { Salon(it) },
                    )
                    // The timeline itself is the model returned to the caller.
                    callback.notifySuccess(this@SalonSearchTimeline as Model)
                }
            }
        }.error {
            // Search failure skips the calendar fetch and leaves the loaded data unchanged.
            callback.notifyFailure(it)
        }
    }
}
