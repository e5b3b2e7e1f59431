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
 * Needs a bundle built by bundle() below; a missing id or conditions entry throws AssertionError
 * at construction.
 */
abstract class SalonSearchTimeline(
    bundle: Bundle
) : SalonTimeline(bundle.getString(EXTRA_ID) ?: throw AssertionError("illegal operation.")) {

    companion object {
        const val EXTRA_CONDITIONS = "salon_search_conditions"

        /**
         * The id gets "_" plus the conditions as a URI query, so the same base id with different
         * conditions yields distinct timeline ids.
         */
        fun bundle(conditions: SalonSearchConditions, id: String): Bundle {
            val bundle = SalonTimeline.bundle(
                "${id}${"_"}${conditions.toUriFormat(true)}" // EXTRA_IDには "_" 以下のQueryも付与
            )
            bundle.putSerializable(EXTRA_CONDITIONS, conditions)
            return bundle
        }
    }

    val conditions = bundle.getSerializable(EXTRA_CONDITIONS) as? SalonSearchConditions
        ?: throw AssertionError("illegal operation.")

    var totalCount: Int = 0
        private set

    // ----------------------------------------------------------
    // 表示データのページング
    // ----------------------------------------------------------

    override fun <Model : PagingListModel<Salon>> onPaging(callback: ResultCallback<Model>) {
        // Empty sets, false flags, an empty scrolling key and a non-positive limit become null
        // rather than being sent as empty, false or zero values.
        SalonSearchResult.api.call(
            SalonSearchResult.Request(
                prefectures = conditions.prefectureIds.keys.takeIf {
                    // Prefectures are sent only when no major city, city or station is chosen, so
                    // a finer area selection replaces the prefecture filter.
                    it.isNotEmpty() && conditions.majorCityIds.isEmpty() && conditions.cityIds.isEmpty() && conditions.stationIds.isEmpty()
                }?.toSet(),
                majorCities = conditions.majorCityIds.keys.takeIf { it.isNotEmpty() }?.toSet(),
                cities = conditions.cityIds.keys.takeIf { it.isNotEmpty() }?.toSet(),
                stations = conditions.stationIds.keys.takeIf { it.isNotEmpty() }?.toSet(),
                geoPoint = conditions.geoPoint?.joinToString(",")?.run { setOf(this) },
                reservableDate = conditions.reservableDate.takeIf { it.isNotEmpty() },
                reservableTimeRanges = Intermediary.ForSalon.reservableTimeRanges(conditions),
                searchText = conditions.keyword,
                salonFeatureIds = conditions.features.keys.takeIf { it.isNotEmpty() }?.toSet(),
                budgets = Intermediary.ForSalon.budgetIds(conditions)?.toSet(),
                menuCategories = conditions.menuCategories.keys.takeIf { it.isNotEmpty() }?.toSet(),
                gels = conditions.gels.keys.takeIf { it.isNotEmpty() }?.toSet(),
                paymentMethodIds = Intermediary.ForSalon.paymentMethodIds(conditions),
                canPayOnline = conditions.canPayOnline.takeIf { it },
                specialtyIds = conditions.specialties.keys.takeIf { it.isNotEmpty() }?.toSet(),
                experienceIds = conditions.experiences.keys.takeIf { it.isNotEmpty() }?.toSet(),
                certificationIds = conditions.certifications.keys.takeIf { it.isNotEmpty() }?.toSet(),
                bookable = conditions.instantOnly.takeIf { it },
                acceptableCustomers = CoreModelsSalonsBasicSalonAcceptableCustomers.ALL.takeIf { conditions.reservableOnly && conditions.instantOnly },
                hasVacantSeat = conditions.reservableOnly.takeIf { it },
                isNew = conditions.bookmarkedOnly.takeIf { it },
                checkInable = conditions.checkIn.takeIf { it },
                hasJobPost = conditions.hasJobPost.takeIf { it },
                userScheduleId = conditions.bookmarkedOnly.takeIf { it },
                order = CoreSearchSalonSalonSearchOrder.values().find { it.label == conditions.order.value },

                scrollingKey = scrollingKey.takeIf { it.isNotEmpty() },
                limit = conditions.limit.takeIf { it > 0 },
            ),
            cancelable = this,
        ).success { response ->
            launch({
                // Calendars for this page's salons are fetched before the page is loaded, so
                // schedules are in place before the items appear.
                val salonIds = response.data.items.map { it.id }.toSet()
                fetchCalendar(salonIds)
            }) { result ->
                val error = result.error
                // If the calendar fetch fails, nothing from the search response is applied:
                // totalCount stays as it was and loadFrom is not called.
                if (error != null) {
                    callback.notifyFailure(error)
                } else {
                    totalCount = response.data.totalCount
                    loadFrom(
                        scrollingKey = response.data.scrollingKey,
                        items = response.data.items.map { Salon(it) },
                    )
                    callback.notifySuccess(this@SalonSearchTimeline as Model)
                }
            }
        }.error {
            // A search error is reported directly, and no calendar fetch happens.
            callback.notifyFailure(it)
        }
    }
}
