/*
 * Extends the salon search timeline so that, for popular or recommended order, a request for
 * prioritized salons runs before the calendar fetch. The returned salons are stored in
 * SalonDictionary and in prioritizedSalons. Their ids are then merged into the ids passed to the
 * parent's calendar fetch. prioritizedSalons and prioritizedSalonIsNotFound together stop the
 * request from repeating until clear() resets both.
 */
package jp.pelvofen.app.model.salon.timeline

import android.os.Bundle

import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonAcceptableCustomers
import jp.pelvofen.app.api.generated.CoreSearchSalonSalonSearchOrder
import jp.pelvofen.app.api.generated.SalonSearchPrioritized
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Result as NBResult
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.cache.SalonDictionary

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SalonSearchResultTimeline(bundle: Bundle) : SalonSearchTimeline(bundle) {
    companion object {
        const val TIMELINE_ID = "salon_search_timeline"
    }

    /**
     * Set when the prioritized request returned no salons, so later fetches skip the request
     * instead of asking again.
     */
    private var prioritizedSalonIsNotFound = false

    /**
     * Order values, compared with conditions.order.value, for which prioritized salons are
     * requested.
     */
    private val sortOrderToDisplayPrioritizedSalons = listOf(OrderManager.SalonOrder.Popular.apiParam, OrderManager.SalonOrder.Recommend.apiParam)

    /**
     * Filled by the first successful prioritized request and emptied only by clear().
     */
    val prioritizedSalons = mutableListOf<PrioritizedSalon>()

    /**
     * The prioritized request runs only when more than two ids are passed (one or two skip it),
     * the order is popular or recommended, nothing is loaded yet and no earlier request came back
     * empty; otherwise this is a plain call to the parent.
     */
    override suspend fun fetchCalendar(salonIds: Set<Int>): NBResult<Boolean> {
        // For popular/recommended order, load prioritized salons once and include them in the calendar fetch
        if (salonIds.size > 2 &&
                sortOrderToDisplayPrioritizedSalons.any { it == conditions.order.value } &&
                prioritizedSalons.isEmpty() &&
                !prioritizedSalonIsNotFound) {
            // suspendCoroutine turns the callback API into a suspend call; it is resumed from
            // either the success or the error branch. In the request, prefecture ids are sent only
            // when no major city, city or station is chosen. Empty id sets and false flags become
            // null. An order label with no matching enum value also gives null.
            return suspendCoroutine { cont ->
                SalonSearchPrioritized.api.call(
                        SalonSearchPrioritized.Request(
                                prefIds = conditions.prefectureIds.keys.let { if (it.isNotEmpty() && conditions.majorCityIds.isEmpty() && conditions.cityIds.isEmpty() && conditions.stationIds.isEmpty()) it.toSet() else null },
                                majorCityIds = conditions.majorCityIds.keys.let { if (it.isNotEmpty()) it.toSet() else null },
                                cityIds = conditions.cityIds.keys.let { if (it.isNotEmpty()) it.toSet() else null },
                                stationIds = conditions.stationIds.keys.let { if (it.isNotEmpty()) it.toSet() else null },
                                geoPoints = conditions.geoPoint?.let { setOf(it.joinToString(",")) },
                                reservableDates = conditions.reservableDate.let { if (it.isNotEmpty()) it else null },
                                reservableTimeRanges = Intermediary.ForSalon.reservableTimeRanges(conditions),
                                keyword = conditions.keyword,
                                featureIds = conditions.features.keys.let { if (it.isNotEmpty()) it.toSet() else null },
                                budgetIds = Intermediary.ForSalon.budgetIds(conditions)?.toSet(),
                                menuCategoryIds = conditions.menuCategories.keys.let { if (it.isNotEmpty()) it.toSet() else null },
                                gelIds = conditions.gels.keys.let { if (it.isNotEmpty()) it.toSet() else null },
                                paymentMethodIds = Intermediary.ForSalon.paymentMethodIds(conditions),
                                canPayOnline = conditions.canPayOnline.let { if (it) it else null },
                                specialtyIds = conditions.specialties.keys.let { if (it.isNotEmpty()) it.toSet() else null },
                                experienceIds = conditions.experiences.keys.let { if (it.isNotEmpty()) it.toSet() else null },
                                certificationIds = conditions.certifications.keys.let { if (it.isNotEmpty()) it.toSet() else null },
                                preferInstantReservation = conditions.instantOnly.let { if (it) it else null },
                                acceptableCustomers = conditions.let { if (it.reservableOnly && it.instantOnly) CoreModelsSalonsBasicSalonAcceptableCustomers.ALL else null },
                                reservableOnly = conditions.reservableOnly.let { if (it) it else null },
                                checkIn = conditions.checkIn.let { if (it) it else null },
                                bookmarked = conditions.bookmarkedOnly.let { if (it) it else null },
                                order = CoreSearchSalonSalonSearchOrder.values().firstOrNull { it.label == conditions.order.value }
                        )
                ).success {
                    // Each salon is put into the shared dictionary before it is wrapped as a
                    // PrioritizedSalon.
                    it.data.forEach { SalonDictionary.instance().put(Salon(it)) }
                    prioritizedSalons.addAll(it.data.map { PrioritizedSalon(Salon(it)) })
                    // An empty response sets the flag, so every later call goes straight to the
                    // parent fetch.
                    prioritizedSalonIsNotFound = prioritizedSalons.isEmpty()
                    // The parent fetch suspends, so it cannot run inside the callback and is
                    // launched in a coroutine. Set plus merges the ids, so a prioritized salon
                    // already in salonIds is requested once.
                    MainScope().launch {
                        cont.resume(super.fetchCalendar(salonIds + it.data.map { it.id}))
                    }
                }.error {
                    // An error is passed back without a calendar fetch and without setting the
                    // flag, so the next fetch tries the prioritized request again.
                    cont.resume(NBResult(it))
                }
            }
        }
        // Path taken when the conditions above do not hold or the prioritized salons are already
        // loaded.
        return super.fetchCalendar(salonIds)
    }

    /**
     * Resetting both the list and the flag lets the next search request prioritized salons again.
     */
    override fun clear() {
        prioritizedSalons.clear()
        prioritizedSalonIsNotFound = false
        super.clear()
    }
}
