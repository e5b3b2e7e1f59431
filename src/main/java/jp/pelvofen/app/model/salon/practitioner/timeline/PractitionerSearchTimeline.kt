/*
 * Builds a paged practitioner search from a Bundle that carries a timeline id and serialized
 * search conditions. onPaging turns those conditions into an API request. It then fetches
 * schedules for the returned practitioners through fetchCalendar. Only after that succeeds does it
 * record the total count and load the page. Any failure, from the search or from the schedule
 * fetch, goes to the callback and leaves the loaded elements as they were.
 */
package jp.pelvofen.app.model.salon.practitioner.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonAcceptableCustomers
import jp.pelvofen.app.api.generated.CoreSearchPractitionerPractitionerSearchOrder
import jp.pelvofen.app.api.generated.SalonSearchPractitionerResult
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonPractitionerRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.salon.practitioner.PractitionerSearchConditions
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.launch

/**
 * The constructor throws AssertionError when the bundle has no id under EXTRA_ID.
 */
open class PractitionerSearchTimeline(bundle: Bundle) : PractitionerTimeline(
    bundle.getString(EXTRA_ID) ?: throw AssertionError("illegal operation")
) {

    companion object {

        const val TIMELINE_ID = "practitioner_search_timeline"

        private const val EXTRA_CONDITIONS = "timeline_conditions"

        /**
         * The timeline id joins id, an underscore and conditions.toUriFormat(), so different
         * conditions give different ids, for example "practitioner_search_timeline_" followed by
         * the URI form.
         */
        fun bundle(conditions: PractitionerSearchConditions, id: String = TIMELINE_ID): Bundle = Bundle().also { bundle ->
            bundle.putString(EXTRA_ID, "${id}_${conditions.toUriFormat()}")
            // The constructor reads both keys and throws if either is missing, so bundles for this
            // class should come from this function rather than PractitionerTimeline.bundle.
            bundle.putSerializable(EXTRA_CONDITIONS, conditions)
        }
    }

    /**
     * search conditions
     */
    var conditions: PractitionerSearchConditions = bundle.getSerializable(EXTRA_CONDITIONS) as? PractitionerSearchConditions
        ?: throw AssertionError("illegal operation.")

    // total count reported by the last page response
    var totalCount = 0
        /**
         * This is written only after a page and its schedules load successfully, so it holds the
         * count from the most recent successful page.
         */
        private set

    /**
     * ページング
     */
    override fun <Model : PagingListModel<Wrap<ServicesSalonsRecordSalonPractitionerRecord>>> onPaging(callback: ResultCallback<Model>) {
        // Empty collections, false flags and a blank scrolling key are sent as null rather than as
        // empty or false values.
        SalonSearchPractitionerResult.api.call(SalonSearchPractitionerResult.Request(
            prefIds = conditions.prefectureIds.keys.takeIf {
                // Prefectures are sent only when no major city, city or station is chosen. For
                // example, a prefecture plus a station sends only stationIds.
                it.isNotEmpty() && conditions.majorCityIds.isEmpty() && conditions.cityIds.isEmpty() && conditions.stationIds.isEmpty()
            }?.toSet(),
            majorCityIds = conditions.majorCityIds.keys.takeIf(Set<Int>::isNotEmpty)?.toSet(),
            cityIds = conditions.cityIds.keys.takeIf(Set<String>::isNotEmpty)?.toSet(),
            stationIds = conditions.stationIds.keys.takeIf(Set<Int>::isNotEmpty)?.toSet(),
            geoPoints = conditions.geoPoint?.joinToString(",")?.let(::setOf),
            reservableDates = conditions.reservableDate.takeIf(Set<String>::isNotEmpty),
            reservableTimeRanges = Intermediary.ForSalon.reservableTimeRanges(conditions),
            keyword = conditions.keyword,
            featureIds = conditions.features.keys.takeIf(Set<Int>::isNotEmpty)?.toSet(),
            budgetIds = Intermediary.ForSalon.budgetIds(conditions)?.toSet(),
            menuCategoryIds = conditions.menuCategories.keys.takeIf(Set<Int>::isNotEmpty)?.toSet(),
            gelIds = conditions.gels.keys.takeIf(Set<Int>::isNotEmpty)?.toSet(),
            specialtyIds = conditions.specialties.keys.takeIf(Set<Int>::isNotEmpty)?.toSet(),
            experienceIds = conditions.experiences.keys.takeIf(Set<Int>::isNotEmpty)?.toSet(),
            certificationIds = conditions.certifications.keys.takeIf(Set<Int>::isNotEmpty)?.toSet(),
            preferInstantReservation = conditions.instantOnly.takeIf { it },
            acceptableCustomers = conditions.takeIf { it.reservableOnly && it.instantOnly }
                ?.let { CoreModelsSalonsBasicSalonAcceptableCustomers.ALL },
            reservableOnly = conditions.reservableOnly.takeIf { it },
            outOfOffering = false.takeIf { conditions.reservableOnly },
            interestedPhotos = conditions.interestedPhotos.takeIf { it },
            order = CoreSearchPractitionerPractitionerSearchOrder.values().firstOrNull {
                // The order is matched by label against conditions.order.value. If no label
                // matches, null is sent.
                it.label == this@PractitionerSearchTimeline.conditions.order.value
            },
            scrollingKey = scrollingKey.takeIf(String::isNotEmpty),
            limit = this@PractitionerSearchTimeline.conditions.limit.takeIf { it > 0 }
        ))
            .success { response ->
                launch({
                    // Practitioners marked outOfOffering are skipped for the schedule fetch, but
                    // they still appear in the loaded page, since loadFrom maps every item.
                    val notOutOfElements = response.data.items.filter { practitioner -> !practitioner.outOfOffering }

                    // This maps practitioner id to salon id. If a practitioner id repeats, the
                    // later entry wins.
                    fetchCalendar(notOutOfElements.associate {
                        it.id to it.salon.id
                    })
                }) { result ->
                    if (result.error != null) {
                        // On a schedule failure the page is not loaded and totalCount keeps its
                        // old value.
                        callback.notifyFailure(result.error)
                        return@launch
                    }
                    totalCount = response.data.totalCount
                    // Loading happens after fetchCalendar has stored schedules, so the loaded
                    // elements already have their schedules available.
                    loadFrom(response.data.scrollingKey, response.data.items.map { Wrap(it) })
                    // This is an unchecked cast of the timeline itself to the caller's Model type.
                    callback.notifySuccess(this@PractitionerSearchTimeline as Model)
                }
            }
            .error {
                // This path is for a failed search request; no schedules are fetched.
                callback.notifyFailure(it)
            }
    }
}
